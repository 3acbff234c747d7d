package share.model;

/**
 * The group to join, null until set.
 */
public class ShareTokenInfo {
    public String groupId;
}
