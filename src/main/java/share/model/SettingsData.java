package share.model;

/**
 * A platform's settings as SdkBridge reads them from SETTINGS; every field starts as null.
 */
public class SettingsData {
    public String clientId = null;
    public String clientKey = null;
    public String clientSecret = null;
    public String redirectURL = null;
    public String token = null;
    public String oauthUrl = null;
    public String apiUrl = null;
}
