package com.nk.nsdk.creators.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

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


    private void openAuthPage(String token) {
        String url = GroupConfig.authUrl + "/kara-auth?oauth_token=" + token;
        Intent intent = new Intent(activity, GroupWebViewActivity.class);
        intent.putExtra("url", url);
        this.activity.startActivityForResult(intent, 0x2537);
    }

    @Override
    public void setOptions(SharePlatform platform) {
        super.setOptions(platform);
        this.oauthClient = new GroupOAuthClient(getAppContext());
    }

    @Override
    public void setLaunchState(ShareStatusInfo launchInfo) {
        super.setLaunchState(launchInfo);
        Log.d("sssss", "000000000");


        oauthClient.requestToken(new OAuthCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if (data.getInt("code") == 200) {
                        JSONObject result = data.getJSONObject("data");
                        if (result != null) {
                            String token = result.getString("oauth_token");
                            openAuthPage(token);
                        } else {
                            finishLaunch(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                        }
                    } else {
                        finishLaunch(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishLaunch(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
                }

            }

            @Override
            public void onFailure(int code, JSONObject error) {
                finishLaunch(ShareAction.LOGIN, new UserProfileResult(ShareResultCode.FAIL));
            }
        });


    }

    @Override
    public void onLaunchEvent(SettingsData sdConfig) {
        super.onLaunchEvent(sdConfig);
        GroupConfig.consumerKey = sdConfig.clientKey;
        GroupConfig.consumerSecret = sdConfig.clientSecret;
        GroupConfig.callbackUrl = sdConfig.redirectURL;
        GroupConfig.baseUrl = sdConfig.apiUrl;
        GroupConfig.authUrl = sdConfig.oauthUrl;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x2537) {

            UserProfileResult result = new UserProfileResult();
            if (resultCode == Activity.RESULT_OK) {

                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    result.setCode(ShareResultCode.SUCCESS);
                    // The open id carries both the request token and its verifier
                    result.openId = extras.getString("token") + "_" + extras.getString("verifier");

                } else {
                    result.setCode(ShareResultCode.FAIL);
                }
            } else {
                result.setCode(ShareResultCode.CANCEL);
            }
            finishLaunch(ShareAction.LOGIN, result);
        }
    }
}
