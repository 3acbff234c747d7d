package share.types;

/**
 * Content kinds; ShareRequest.contentType uses this type.
 */
public enum  ShareContentType {
    LINK,
    IMAGE,
    TEXT;
}
