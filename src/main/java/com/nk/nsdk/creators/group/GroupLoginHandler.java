/*
 * Runs a Group login in three steps. openSettings copies the platform settings into the static
 * GroupConfig fields. login asks GroupOAuthClient for a request token, and a good token opens
 * GroupWebViewActivity on the authorization page. That activity's result comes back through
 * onActivityResult, which turns the returned token and verifier into a UserProfileResult sent as
 * the LOGIN result. Every failing branch, from a client failure to a bad JSON reply, reports FAIL
 * through sendResult.
 */
package com.nk.nsdk.creators.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.launch.BaseLauncher;
import oauth.OAuthCallback;
import share.model.SettingsData;
import share.model.ShareStatusInfo;
import share.result.UserProfileResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupLoginHandler extends BaseLauncher {

    private GroupOAuthClient oauthClient;


    /**
     * Builds the authorization URL from authUrl and the request token, then starts the web view.
     * The request code here must match the one onActivityResult checks, or the result is ignored.
     */
    private void openAuthPage(String token) {
        String url = GroupConfig.authUrl + "/kara-auth?oauth_token=" + token;
        Intent intent = new Intent(activity, GroupWebViewActivity.class);
        intent.putExtra("url", url);
        this.activity.startActivityForResult(intent, 0x2537);
    }

    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
        // The OAuth client is built once from the application context and reused by later login
        // calls, so init must run before login.
        this.oauthClient = new GroupOAuthClient(getAppContext());
    }

    @Override
    public void login(ShareStatusInfo info) {
        super.login(info);


        oauthClient.requestToken(new OAuthCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // A non-200 code, a missing or non-object data field, or a missing oauth_token
                    // all end as FAIL. The org.json getters throw JSONException for missing keys,
                    // and the catch below reports that.
                    if (data.getInt("code") == 200) {
                        JSONObject result = data.getJSONObject("data");
                        if (result != null) {
                            String token = result.getString("oauth_token");
                            openAuthPage(token);
                        } else {
                            sendResult(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                        }
                    } else {
                        sendResult(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResult(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                }

            }

            @Override
            public void onFailure(int code, JSONObject error) {
                // Failures passed on by the client end the login as FAIL.
                sendResult(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
            }
        });


    }

    @Override
    public void openSettings(SettingsData data) {
        super.openSettings(data);
        // These are static fields, so every handler and client instance shares the latest values.
        // This must run before login, because the token request signs with them.
        GroupConfig.consumerKey = data.clientKey;
        GroupConfig.consumerSecret = data.clientSecret;
        GroupConfig.callbackUrl = data.redirectURL;
        GroupConfig.baseUrl = data.apiUrl;
        GroupConfig.authUrl = data.oauthUrl;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode == 0x2537) {

            UserProfileResult result = new UserProfileResult();
            // RESULT_OK with extras is SUCCESS. RESULT_OK without extras, as GroupWebViewActivity
            // sends on access denied, is FAIL. Any other result code is CANCEL.
            if (resultCode == Activity.RESULT_OK) {

                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    // For token abc and verifier xyz the open id becomes abc_xyz.
                    result.setCode(ShareResultCode.SUCCESS);
                    // The open id carries both the request token and its verifier
                    result.openId = extras.getString("token") + "_" + extras.getString("verifier");

                } else {
                    result.setCode(ShareResultCode.FAIL);
                }
            } else {
                result.setCode(ShareResultCode.CANCEL);
            }
            sendResult(ShareAction.LOGIN, result);
        }
    }
}
