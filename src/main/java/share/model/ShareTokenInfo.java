package share.model;

/**
 * Holds a single token string, null until set.
 */
public class ShareTokenInfo {
    public String token;
}
