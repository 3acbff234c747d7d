/*
 * A QR scanner screen built on the zxing CaptureActivity that can also take a QR image from the
 * gallery. onCreate tunes the capture helper for single QR scans and wires the gallery button. The
 * button either asks for storage permissions or opens the image picker, and the picked image is
 * decoded on a worker thread. A decoded image is returned as the SCAN_RESULT extra with RESULT_OK,
 * the extra that QrCodeLoginHandler reads.
 */
package com.nk.nsdk.creators.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.king.zxing.CaptureActivity;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.decode.ImageDecoder;

import pub.devrel.easypermissions.EasyPermissions;
import sdk.bridge.IdRes;
import sdk.bridge.LayoutRes;
import sdk.bridge.core.util.UriUtils;

public class CustomCaptureActivity extends CaptureActivity {

    /**
     * Serves as both the storage permission request code and the gallery pick request code, and
     * onActivityResult matches on it.
     */
    public static int pickImageRequestCode = 2;

    private void setupGalleryButton() {

        ImageView galleryButton = findViewById(IdRes.photo_gallery);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must be held before the picker opens. Otherwise
                // EasyPermissions asks for them with the same request code.
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Check if permissions are already granted
                boolean galleryPermissionsGranted = EasyPermissions.hasPermissions(CustomCaptureActivity.this, permissions);
                if (galleryPermissionsGranted) {
                    openGallery();
                } else {
                    EasyPermissions.requestPermissions(CustomCaptureActivity.this, "We need some permissions", pickImageRequestCode, permissions);
                }
            }
        });
    }

    private void parseGalleryResult(Intent data) {
        //Parse result.
        String path = UriUtils.getPath(this, data);
        Log.d("CustomCaptureActivity", "path:" + path);

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "Invalid QR Code image", Toast.LENGTH_LONG).show();
            return;
        }

        // Decoding the picked image happens off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Returns null when no QR code is found. The toast must be shown on the UI thread,
                // hence runOnUiThread, and the activity stays open for another try.
                String ret = ImageDecoder.decodeWithDefaults(path);
                Intent resultIntent = new Intent();

                if (ret == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CustomCaptureActivity.this, "QR code recognition failed. You can try scanning with camera", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // On success the activity finishes with the decoded text as SCAN_RESULT.
                    resultIntent.putExtra("SCAN_RESULT", ret);
                    /* Set result and finish this Activity */
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }



            }
        }).start();

    }

    private void openGallery() {
        // To start activity for result
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType keeps the external images URI and limits the picker to image MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, pickImageRequestCode);
    }


    @Override
    public int getLayoutId() {
        return LayoutRes.custom_capture_activity;
    }

    @Override
    public boolean onResultCallback(String result) {
        // Defers to CaptureActivity without change.
        return super.onResultCallback(result);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery pick is parsed here; other request codes are left to the base class.
        if (requestCode == pickImageRequestCode) {
            parseGalleryResult(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scanner settings: QR formats only, beep and vibrate on a decode, no vertical codes,
        // inverted-luminance codes accepted, one scan per session, and AUTO front light with a
        // dark threshold of 45 lux and a bright threshold of 100 lux.
        CaptureHelper config = getCaptureHelper();
                config.playBeep(true);
                config.vibrate(true);
                config.supportVerticalCode(false);
                config.decodeFormats(DecodeFormatManager.QR_CODE_FORMATS);
                config.frontLightMode(FrontLightMode.AUTO);
                config.tooDarkLux(45);
                config.brightEnoughLux(100f);
                config.continuousScan(false);
                config.supportLuminanceInvert(true);

        // Wired after super.onCreate so the layout is in place for findViewById.
        setupGalleryButton();
    }

}
