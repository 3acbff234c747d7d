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
    void setOptions(SharePlatform platform);

    // CHECK_LOGIN
    void onCancel(ShareInfo info);

    // LOGIN
    void setLaunchState(ShareStatusInfo info);

    // LOGOUT
    void logout();

    // SHARE
    void setHandler(ShareRequest request);

    // PAY
    void onLaunchFinished(PayData data);

    // EXTERNAL
    void setLaunchInfo(ShareLinkInfo info);

    // JOIN_GROUP
    void setListener(ShareTokenInfo info);

    // SETTINGS
    void onLaunchEvent(SettingsData data);

    // DOWNLOAD
    void onRequest(ShareContentInfo info);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
