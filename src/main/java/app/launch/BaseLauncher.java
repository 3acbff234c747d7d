/*
 * Gives every platform handler a do-nothing default for each LaunchHandler request, plus shared
 * helpers that answer the app through SdkBridge. attachActivity has to run before init, because
 * the init methods of LaunchCreator and OAuthLoginHandler read the stored activity. init stores
 * the platform, and sendResult and notifyRunning put it into every reply. Permission requests go
 * through EasyPermissions with one fixed request code. The grant comes back through
 * onRequestPermissionsResult and reaches onPermissionsAllowed only for that code.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;
import sdk.bridge.SdkBridge;
import share.model.PayData;
import share.model.SettingsData;
import share.model.ShareContentInfo;
import share.model.ShareInfo;
import share.model.ShareLinkInfo;
import share.model.ShareRequest;
import share.model.ShareStatusInfo;
import share.model.ShareTokenInfo;
import share.result.JsonConvertible;
import share.types.ShareAction;
import share.types.SharePlatform;

/**
 * Base of every platform handler: each LaunchHandler method is a no-op here, and the helpers answer
 * the app through SdkBridge under the platform given to init.
 */
public class BaseLauncher implements LaunchHandler, EasyPermissions.PermissionCallbacks {
    // Request code of the permissions asked for through requestPermissions.
    private static final int PERMISSIONS_REQUEST_CODE = 0x3f1;

    /**
     * Set by attachActivity and null until then, so getActivity, getAppContext and
     * requestPermissions need that call first.
     */
    protected Activity activity;
    /**
     * Set by init; sendResult and notifyRunning both read it, so a handler can answer only after
     * init.
     */
    protected SharePlatform platform;

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    @Override
    public void init(SharePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void checkLogin(ShareInfo info) {
    }

    @Override
    public void login(ShareStatusInfo info) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void share(ShareRequest request) {
    }

    @Override
    public void pay(PayData data) {
    }

    @Override
    public void openExternal(ShareLinkInfo info) {
    }

    @Override
    public void joinGroup(ShareTokenInfo info) {
    }

    @Override
    public void openSettings(SettingsData data) {
    }

    @Override
    public void download(ShareContentInfo info) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Answers the app's request: {"platform":P,"action":A,"result":{...}}.
     */
    protected void sendResult(ShareAction action, JsonConvertible result) {
        // SdkBridge wraps the result with this handler's platform and the given action.
        SdkBridge.sendResult(platform, action, result);
    }

    /**
     * Tells the app that a request is running (true) or done (false).
     */
    protected void notifyRunning(boolean running, ShareAction action) {
        JSONObject data = new JSONObject();
        try {
            // Ordinals go out, not names, so the app gets numbers such as
            // {"platform":2,"action":1,"running":true}.
            data.put("platform", platform.ordinal());
            data.put("action", action.ordinal());
            data.put("running", running);
        } catch (JSONException e) {
            // A failed put is only printed, and the notice still goes out with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        SdkBridge.requestNotify(data.toString());
    }

    protected void requestPermissions(String[] permissions) {
        // The fixed request code is what onPermissionsGranted later checks.
        EasyPermissions.requestPermissions(activity, "We need some permissions",
                PERMISSIONS_REQUEST_CODE, permissions);
    }

    /**
     * Called once the permissions asked for through requestPermissions are granted.
     */
    protected void onPermissionsAllowed(List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Grants for any other request code are ignored, so onPermissionsAllowed hears only of
        // requests made through requestPermissions.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            onPermissionsAllowed(perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
