/*
 * Gives OAuthClient Discord's token and profile endpoints, both built from DiscordConfig, and
 * keeps its state in the DiscordPref preferences shared with DiscordOAuthActivity.
 */
package com.nk.nsdk.creators.discord;

import android.content.Context;
import android.content.SharedPreferences;

import oauth.OAuthCallback;
import oauth.OAuthClient;

public class DiscordOAuthClient extends OAuthClient {

    public DiscordOAuthClient(Context context) {
        super(context);
    }

    @Override
    protected SharedPreferences getPreferences() {
        return context.getSharedPreferences(DiscordConfig.prefName, Context.MODE_PRIVATE);
    }

    // Exchanges the code that OAuthActivity stored for an access token.
    @Override
    public void requestToken(OAuthCallback callback) {
        // The code comes from the "Code" preference; the redirect url is sent again because OAuth
        // 2 requires it to match the one in the authorize request.
        requestToken(DiscordConfig.oauthUrl + "/token", DiscordConfig.clientId, DiscordConfig.clientSecret,
                preferences.getString("Code", ""), DiscordConfig.redirectUrl, "authorization_code", callback);
    }

    @Override
    public void fetchProfile(OAuthCallback callback) {
        // The profile of the user the stored token belongs to; DiscordLogin reads the user name
        // from its "username" field.
        fetchProfile(DiscordConfig.apiUrl + "/users/@me", callback);
    }
}
