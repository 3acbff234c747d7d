/*
 * Outcome codes that BaseShareResult serializes as ordinals, so their order matters.
 */
package share.types;

public  enum ShareResultCode {
    SUCCESS,
    CANCEL,
    FAIL,
    INVALID,
    TARGET_UNINSTALL,
    NONE
}
