package share.model;

/**
 * Outcome of a share step; defaults to failure with no message.
 */
public class ShareStatusInfo {
    public boolean success = false;
    public String message = null;
}
