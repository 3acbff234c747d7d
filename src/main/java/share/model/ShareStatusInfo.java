package share.model;

/**
 * LOGIN options: relogin asks for the login flow even while a token is valid; both start unset.
 */
public class ShareStatusInfo {
    public boolean relogin = false;
    public String external = null;
}
