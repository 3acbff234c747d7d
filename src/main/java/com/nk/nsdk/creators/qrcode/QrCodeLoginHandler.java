/*
 * Logs in by scanning a QR code. login opens CustomCaptureActivity when camera permission is
 * already held and asks for it first when not. onPermissionsAllowed then opens the scanner after a
 * grant. The scanner's SCAN_RESULT text is parsed as JSON whose uid and addr become the result's
 * id and openId, and the outcome is sent as a LOGIN result.
 */
package com.nk.nsdk.creators.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;

import sdk.bridge.core.AnimRes;
import app.launch.BaseLauncher;
import share.model.ShareStatusInfo;
import share.result.UserProfileResult;
import share.types.ShareAction;
import share.types.SharePlatform;
import share.types.ShareResultCode;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class QrCodeLoginHandler extends BaseLauncher {

    public static int scanRequestCode = 1;
    /**
     * Only the camera is requested here; the gallery's storage permissions are requested by
     * CustomCaptureActivity itself.
     */
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    private void launchScanner() {
        // Opens the scanner with the SDK's enter and exit animations. scanRequestCode ties the
        // result back to onActivityResult.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(activity, AnimRes.in, AnimRes.out);
        Intent intent = new Intent(this.activity, CustomCaptureActivity.class);
        ActivityCompat.startActivityForResult(this.activity, intent, scanRequestCode, options.toBundle());
    }

    @Override
    public void init(SharePlatform platform) {
        super.init(platform);
    }

    @Override
    public void login(ShareStatusInfo info) {
        super.login(info);


        if (EasyPermissions.hasPermissions(this.activity, cameraPermissions)) {
            launchScanner();
        } else {
            this.requestPermissions(cameraPermissions);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode) {
            UserProfileResult result = new UserProfileResult();
            // CANCELED maps to CANCEL and RESULT_OK is parsed below. Any other code sends the
            // result with no code set.
            if (resultCode == Activity.RESULT_CANCELED) {
                result.setCode(ShareResultCode.CANCEL);
            } else if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data != null ? data.getExtras() : null;
                if (bundle != null) {
                    // The scanned code is a JSON object with the user id and address
                    String scanResult = bundle.getString("SCAN_RESULT");
                    result.setCode(ShareResultCode.SUCCESS);
                    try {
                        // For example, {"uid":42,"addr":"x1"} gives id 42 and openId x1. Text that
                        // is not JSON, a uid that is not a number, or a missing addr turns the
                        // code back to FAIL.
                        JSONObject curParams = new JSONObject(scanResult);
                        result.id = curParams.getInt("uid") + "";
                        result.openId = curParams.getString("addr");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        result.setCode(ShareResultCode.FAIL);
                    }
                    Log.d("QRCodeCreator", scanResult);

                } else {
                    result.setCode(ShareResultCode.FAIL);
                }
            }
            sendResult(ShareAction.LOGIN, result);
        }
    }

    @Override
    protected void onPermissionsAllowed(List<String> perms) {
        super.onPermissionsAllowed(perms);
        // Runs after a granted permission request, so the scanner opens without a second login
        // call.
        launchScanner();
    }
}
