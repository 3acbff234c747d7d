/*
 * Gives OAuthClient Reddit's token and profile endpoints, both built from RedditConfig, and keeps
 * its state in the RedditPref preferences shared with RedditOAuthActivity.
 */
package com.nk.nsdk.creators.reddit;

import android.content.Context;
import android.content.SharedPreferences;

import oauth.OAuthCallback;
import oauth.OAuthClient;

public class RedditOAuthClient extends OAuthClient {

    public RedditOAuthClient(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences() {
        return context.getSharedPreferences(RedditConfig.prefName, Context.MODE_PRIVATE);
    }

    // Exchanges the code that OAuthActivity stored for an access token.
    @Override
    public void requestToken(OAuthCallback callback) {
        // Reddit's token endpoint is /access_token under oauthUrl, where Discord's is /token; the
        // stored code and redirect url are sent the same way.
        requestToken(RedditConfig.oauthUrl + "/access_token", RedditConfig.clientId, RedditConfig.clientSecret,
                preferences.getString("Code", ""), RedditConfig.redirectUrl, "authorization_code", callback);
    }

    @Override
    public void fetchProfile(OAuthCallback callback) {
        // RedditCreator passes "name" as the field from which this profile's user name is read.
        fetchProfile(RedditConfig.apiUrl + "/api/v1/me", callback);
    }
}
