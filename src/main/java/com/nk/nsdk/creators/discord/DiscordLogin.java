/*
 * Logs in with Discord through the OAuth 2 code flow that OAuthLoginHandler runs; this class
 * supplies the client, the authorize page and the settings. SETTINGS copies the app's values into
 * DiscordConfig's static fields, which authorizeUrl and DiscordOAuthClient read. SETTINGS
 * therefore has to arrive before LOGIN.
 */
package com.nk.nsdk.creators.discord;

import android.content.Context;
import android.net.Uri;

import oauth.OAuthClient;
import oauth.OAuthLoginHandler;
import share.model.SettingsData;

public class DiscordLogin extends OAuthLoginHandler {

    public DiscordLogin() {
        // The arguments are the request code, the screen that shows the authorize page, the
        // profile field holding the user name, and the openId prefix.
        super(0x2539, DiscordOAuthActivity.class, "username", "discord");
    }

    @Override
    protected OAuthClient createClient(Context context) {
        return new DiscordOAuthClient(context);
    }

    @Override
    public void openSettings(SettingsData data) {
        super.openSettings(data);
        DiscordConfig.clientId = data.clientId;
        DiscordConfig.clientSecret = data.clientSecret;
        DiscordConfig.redirectUrl = data.redirectURL;
        DiscordConfig.oauthUrl = data.oauthUrl;
        DiscordConfig.apiUrl = data.apiUrl;
    }

    @Override
    protected Uri authorizeUrl() {
        // Asks for a code with the identify and email scopes; Uri.Builder percent-encodes each
        // value, such as the space between the scopes.
        return Uri.parse(DiscordConfig.oauthUrl + "/authorize").buildUpon()
                .appendQueryParameter("client_id", DiscordConfig.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", DiscordConfig.redirectUrl)
                .appendQueryParameter("scope", "identify email")
                .build();
    }
}
