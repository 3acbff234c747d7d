/*
 * Static settings for the Group OAuth flow, written by GroupLoginHandler.openSettings and read by
 * the Group OAuth client.
 */
package com.nk.nsdk.creators.group;

public class GroupConfig {
    public static String consumerKey;
    public static String consumerSecret;
    public static String callbackUrl;
    public static String baseUrl;
    public static String authUrl;
    public static String prefName = "GroupPref";
}
