package share.model;

/**
 * Title and URL of shared content; both start as null.
 */
public  class ShareContentInfo {
    public String title = null;
    public String url = null;
}
