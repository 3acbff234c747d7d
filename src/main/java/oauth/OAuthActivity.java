/*
 * Web view activity that watches each loaded page for an OAuth redirect, saves the authorization
 * code, and asks a subclass-built OAuthClient to fetch the profile before closing. onViewReady
 * creates the client, and handleRedirect, which runs from onPageLoaded, depends on that client
 * already existing.
 */
package oauth;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import app.launch.BaseWebViewActivity;

import org.json.JSONObject;

public abstract class OAuthActivity extends BaseWebViewActivity {

    protected OAuthClient client;
    private static String TAG = "OAuthWebViewActivity";

    @Override
    protected void onViewReady() {
        super.onViewReady();
        client = createClient();
    }

    @Override
    protected void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        handleRedirect(url);
    }

    protected abstract OAuthClient createClient();

    protected void handleRedirect(final String url) {
        // Matches the code as a query parameter. For example, ".../cb?state=x&code=abc" passes
        // through the "&code=" test, and getQueryParameter then returns "abc".
        if (url.contains("?code=") || url.contains("&code=")) {
            Uri uri = Uri.parse(url);
            final String code = uri.getQueryParameter("code");
            Log.i(TAG, "CODE : " + code);
            editor.putString("Code", code);
            editor.commit();

            client.fetchProfile(new OAuthCallback() {
                @Override
                public void onSuccess(JSONObject responseJson) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, JSONObject errorJson) {
                    // A failed profile fetch also reports RESULT_OK and closes the activity.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else if (url.contains("error=access_denied")) {
            Toast.makeText(getApplicationContext(), "Error Occured", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


}
