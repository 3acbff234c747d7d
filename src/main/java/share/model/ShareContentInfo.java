package share.model;

/**
 * The url of a download and the file name to save it under; both start as null.
 */
public  class ShareContentInfo {
    public String url = null;
    public String saveName = null;
}
