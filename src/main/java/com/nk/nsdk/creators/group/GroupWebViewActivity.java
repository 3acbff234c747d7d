/*
 * Shows the Group authorization page in the OAuth web view and hands the outcome back to
 * GroupLoginHandler. Navigation stays inside the same WebView. handleRedirect looks at redirect
 * URLs for the token and verifier, or for an access-denied error.
 */
package com.nk.nsdk.creators.group;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.nk.nsdk.creators.discord.DiscordConfig;

import oauth.OAuthActivity;
import oauth.OAuthClient;

public class GroupWebViewActivity extends OAuthActivity {
    @Override
    protected SharedPreferences getPreferences() {
        return getSharedPreferences(DiscordConfig.prefName, Context.MODE_PRIVATE);
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        // Returning true marks the navigation as handled, so the page loads in this WebView
        // instead of another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    protected OAuthClient createClient() {
        return new GroupOAuthClient(getApplicationContext());
    }


    @Override
    protected void handleRedirect(String url) {

        // The user has authorized once both the token and the verifier are in the redirect
        if ((url.contains("?oauth_verifier=") || url.contains("&oauth_verifier=")) && (url.contains("?oauth_token=") || url.contains("&oauth_token="))) {

            // getQueryParameter decodes both values. They go back as the token and verifier extras
            // that GroupLoginHandler.onActivityResult reads.
            Uri uri = Uri.parse(url);
            String token = uri.getQueryParameter("oauth_token");
            String verifier = uri.getQueryParameter("oauth_verifier");
            Log.d("GroupWebViewActivity", "token : " + token);
            Log.d("GroupWebViewActivity", "verifier : " + verifier);
            Intent intent = new Intent();
            intent.putExtra("token", token);
            intent.putExtra("verifier", verifier);
            setResult(RESULT_OK, intent);
            finish();

        } else if (url.contains("error=access_denied")) {
            Toast.makeText(getApplicationContext(), "Error Occured", Toast.LENGTH_SHORT).show();
            // RESULT_OK with no extras makes the login handler report FAIL rather than CANCEL.
            setResult(RESULT_OK);
            finish();
        }
    }
}
