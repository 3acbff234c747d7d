package com.nk.nsdk.creators.reddit;

/**
 * Reddit settings from SETTINGS, and the preferences file that keeps the code, token and profile.
 */
public class RedditConfig {
    public static String clientId;
    public static String clientSecret;
    public static String redirectUrl;
    public static String oauthUrl;
    public static String apiUrl;
    public static String prefName = "RedditPref";
}
