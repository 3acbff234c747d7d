/*
 * Logs in with Reddit through the OAuth 2 code flow that OAuthLoginHandler runs; this class
 * supplies the client, the authorize page and the settings. SETTINGS copies the app's values into
 * RedditConfig's static fields, which authorizeUrl and RedditOAuthClient read. SETTINGS therefore
 * has to arrive before LOGIN.
 */
package com.nk.nsdk.creators.reddit;

import android.content.Context;
import android.net.Uri;

import auth.util.CryptoUtils;
import oauth.OAuthClient;
import oauth.OAuthLoginHandler;
import share.model.SettingsData;

public class RedditCreator extends OAuthLoginHandler {

    public RedditCreator() {
        // The request code differs from DiscordLogin's, so in onActivityResult each handler picks
        // up only its own screen's result.
        super(0x2538, RedditOAuthActivity.class, "name", "reddit");
    }

    @Override
    protected OAuthClient createClient(Context context) {
        return new RedditOAuthClient(context);
    }

    @Override
    public void openSettings(SettingsData data) {
        super.openSettings(data);
        RedditConfig.clientId = data.clientId;
        RedditConfig.clientSecret = data.clientSecret;
        RedditConfig.redirectUrl = data.redirectURL;
        RedditConfig.oauthUrl = data.oauthUrl;
        RedditConfig.apiUrl = data.apiUrl;
    }

    @Override
    protected Uri authorizeUrl() {
        // Each call adds a new state value from CryptoUtils.randomString(16), asks for temporary
        // access and uses the identity scope only.
        return Uri.parse(RedditConfig.oauthUrl + "/authorize").buildUpon()
                .appendQueryParameter("client_id", RedditConfig.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", RedditConfig.redirectUrl)
                .appendQueryParameter("state", CryptoUtils.randomString(16))
                .appendQueryParameter("duration", "temporary")
                .appendQueryParameter("scope", "identity")
                .build();
    }
}
