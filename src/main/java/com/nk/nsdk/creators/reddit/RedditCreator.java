package com.nk.nsdk.creators.reddit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.launch.BaseLauncher;
import auth.util.CryptoUtils;
import share.model.SettingsData;
import share.model.ShareInfo;
import share.model.ShareStatusInfo;
import share.result.ExpiredShareResult;
import share.result.UserProfileResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

public class RedditCreator extends BaseLauncher {

    private static final int LOGIN_REQUEST_CODE = 0x2538;
    private RedditOAuthClient oauthClient;

    @Override
    public void setOptions(SharePlatform platform) {
        super.setOptions(platform);
        this.oauthClient = new RedditOAuthClient(getAppContext());
    }

    @Override
    public void onLaunchEvent(SettingsData data) {
        super.onLaunchEvent(data);
        RedditConfig.clientId = data.clientId;
        RedditConfig.clientSecret = data.clientSecret;
        RedditConfig.redirectUrl = data.redirectURL;
        RedditConfig.oauthUrl = data.oauthUrl;
        RedditConfig.apiUrl = data.apiUrl;
    }

    @Override
    public void onCancel(ShareInfo info) {
        super.onCancel(info);
        ExpiredShareResult result = new ExpiredShareResult();
        result.isExpired = oauthClient.isTokenExpired();
        finishLaunch(ShareAction.CHECK_LOGIN, result);
    }

    @Override
    public void setLaunchState(ShareStatusInfo info) {
        super.setLaunchState(info);
        Uri url = Uri.parse(RedditConfig.oauthUrl + "/authorize").buildUpon()
                .appendQueryParameter("client_id", RedditConfig.clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", RedditConfig.redirectUrl)
                .appendQueryParameter("state", CryptoUtils.randomString(16))
                .appendQueryParameter("duration", "temporary")
                .appendQueryParameter("scope", "identity")
                .build();
        Intent intent = new Intent(activity, RedditOAuthActivity.class);
        intent.putExtra("url", url.toString());
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            // The screen ends RESULT_OK once the exchange has run; the profile it stored tells
            // whether it worked.
            UserProfileResult result = resultCode == Activity.RESULT_OK
                    ? oauthClient.readProfile("name", "reddit")
                    : new UserProfileResult(ShareResultCode.CANCEL);
            finishLaunch(ShareAction.LOGIN, result);
        }
    }
}
