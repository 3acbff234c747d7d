/*
 * Runs OAuthActivity's flow for Reddit on the RedditPref file that RedditOAuthClient also reads,
 * so the code stored here reaches the token exchange.
 */
package com.nk.nsdk.creators.reddit;

import android.content.Context;
import android.content.SharedPreferences;

import oauth.OAuthActivity;
import oauth.OAuthClient;

public class RedditOAuthActivity extends OAuthActivity {
    @Override
    protected SharedPreferences getPreferences() {
        return getSharedPreferences(RedditConfig.prefName, Context.MODE_PRIVATE);
    }

    @Override
    protected OAuthClient createClient() {
        return new RedditOAuthClient(getApplicationContext());
    }
}
