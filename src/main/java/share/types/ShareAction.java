/*
 * Kinds of share-layer request, from login checks through downloads and permissions.
 */
package share.types;

public enum  ShareAction {
    CHECK_LOGIN,
    LOGIN,
    LOGOUT,
    SHARE,
    PAY,
    EXTERNAL,
    JOIN_GROUP,
    SETTINGS,
    DOWNLOAD,
    PERMISSIONS
}
