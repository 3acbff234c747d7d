package share.model;

import share.types.ShareContentType;

/**
 * Share request fields; content carries the link or the image file path.
 */
public class ShareRequest {
    public String title;
    public String content;
    public String descriptions;
    public String description;
    public String tags;
    public ShareContentType contentType;
}
