package share.model;

import share.types.ShareContentType;

/**
 * Share request fields; platform holds a content type, not a SharePlatform.
 */
public class ShareRequest {
    public String text;
    public String title;
    public String imageUrl;
    public String description;
    public String linkUrl;
    public ShareContentType platform;
}
