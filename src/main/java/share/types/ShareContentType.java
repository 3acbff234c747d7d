package share.types;

/**
 * Content kinds; ShareRequest.platform uses this type.
 */
public enum  ShareContentType {
    LINK,
    IMAGE,
    TEXT;
}
