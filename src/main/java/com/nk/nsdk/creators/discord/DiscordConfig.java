package com.nk.nsdk.creators.discord;

/**
 * Discord settings from SETTINGS, and the preferences file that keeps the code, token and profile.
 */
public class DiscordConfig {
    public static String clientId;
    public static String clientSecret;
    public static String redirectUrl;
    public static String oauthUrl;
    public static String apiUrl;
    public static String prefName = "DiscordPref";
}
