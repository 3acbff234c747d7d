/*
 * Tests the QRCode platform's login, where the profile comes from scanning a QR code or picking an
 * image of one. login dispatches LOGIN; the bridge asks for the camera permission when it is
 * missing, then starts CustomCaptureActivity for a result, which scanner checks. png renders text
 * as a real QR image in the cache directory so the gallery path has something to decode. The
 * scanner's result, or the capture screen's forwarded result, ends in a reply with code 0, 1 or 2.
 */
package com.nk.nsdk.creators.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import sdk.bridge.BridgeTestBase;
import sdk.bridge.IdRes;
import sdk.bridge.SdkBridge;

/**
 * Native graphics mode gives real pixel storage and PNG encoding, which the image decoding in
 * these tests depends on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends BridgeTestBase {

    private static void login() {
        SdkBridge.dispatchByName("QRCode", "LOGIN", "{\"relogin\":true}");
    }

    // The scanner the bridge started, with its animation.
    private IntentForResult scanner() {
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CustomCaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        // options holds the activity options the bridge starts the scanner with, and the test
        // requires them to be present.
        assertNotNull(started.options);
        return started;
    }

    // A PNG of text as a QR code, or a blank one.
    private File png(String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // The matrix and the bitmap are both 300 by 300, so each matrix cell maps to exactly
            // one pixel without scaling.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void loginStartsTheScannerOnceTheCameraIsGranted() throws Exception {
        login();
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the activities started so far, so that scanner reads the one started after the
        // grant.
        shadowOf(host).clearNextStartedActivities();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        scanner();

        // The camera permission is now granted, so this LOGIN starts the scanner straight away.
        login();
        Activity screen = Robolectric.buildActivity(CustomCaptureActivity.class, scanner().intent).setup().get();
        // without storage access, the gallery button asks for it
        screen.findViewById(IdRes.photo_gallery).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pickedQrImageBecomesTheProfile() throws Exception {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        IntentForResult started = scanner();
        Activity screen = Robolectric.buildActivity(CustomCaptureActivity.class, started.intent).setup().get();

        screen.findViewById(IdRes.photo_gallery).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("blank.png", null))));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(screen.isFinishing());

        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("code.png", "{\"uid\":7,\"addr\":\"0xabc\"}"))));
        forward(started, screen);
        JSONObject profile = result(1);
        assertEquals(0, profile.getInt("code"));
        // The numeric uid 7 comes back as the string "7" in id, and addr becomes the openId.
        assertEquals("7", profile.getString("id"));
        assertEquals("0xabc", profile.getString("openId"));

        login();
        started = scanner();
        // Cancelling the scanner answers with code 1, while a SCAN_RESULT that is not profile JSON
        // gives code 2.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, result(2).getInt("code"));

        login();
        shadowOf(host).receiveResult(scanner().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "not a profile"));
        assertEquals(2, result(3).getInt("code"));
    }
}
