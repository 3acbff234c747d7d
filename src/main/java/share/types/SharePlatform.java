/*
 * Names the platforms the share layer distinguishes, with DEFAULT first at ordinal 0.
 */
package share.types;

public enum SharePlatform {
    DEFAULT,
    WALLET,
    FACE_BOOK,
    GOOGLE,
    WHATS_APP,
    TWITTER,
    REDDIT,
    DISCORD,
    TELEGRAM,
    QRCode,
    Group,
    APPFLYER
}
