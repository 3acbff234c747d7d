/*
 * Runs OAuthActivity's flow for Discord on the DiscordPref file that DiscordOAuthClient also
 * reads, so the code stored here reaches the token exchange.
 */
package com.nk.nsdk.creators.discord;

import android.content.Context;
import android.content.SharedPreferences;

import oauth.OAuthActivity;
import oauth.OAuthClient;

public class DiscordOAuthActivity extends OAuthActivity {
    @Override
    protected SharedPreferences getPreferences() {
        return getSharedPreferences(DiscordConfig.prefName, Context.MODE_PRIVATE);
    }

    @Override
    protected OAuthClient createClient() {
        return new DiscordOAuthClient(getApplicationContext());
    }
}
