package app.launch;

import android.app.Activity;
import android.content.Intent;

import share.model.PayData;
import share.model.SettingsData;
import share.model.ShareContentInfo;
import share.model.ShareInfo;
import share.model.ShareLinkInfo;
import share.model.ShareRequest;
import share.model.ShareStatusInfo;
import share.model.ShareTokenInfo;
import share.types.SharePlatform;

/**
 * A platform handler as SdkManager drives it. SdkManager maps each ShareAction to one of these
 * methods.
 */
public interface LaunchHandler {
    void attachActivity(Activity activity);

    // Runs once per platform, on its first request.
    void init(SharePlatform platform);

    // CHECK_LOGIN
    void checkLogin(ShareInfo info);

    // LOGIN
    void login(ShareStatusInfo info);

    // LOGOUT
    void logout();

    // SHARE
    void share(ShareRequest request);

    // PAY
    void pay(PayData data);

    // EXTERNAL
    void openExternal(ShareLinkInfo info);

    // JOIN_GROUP
    void joinGroup(ShareTokenInfo info);

    // SETTINGS
    void openSettings(SettingsData data);

    // DOWNLOAD
    void download(ShareContentInfo info);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
