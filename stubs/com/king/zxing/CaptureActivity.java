package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

/*
 * Stand-in for the scanner library's capture screen (the camera is a device; this opens none).
 * It shows the layout that getLayoutId() names and hands out its settings helper with
 * getCaptureHelper().
 */
public abstract class CaptureActivity extends Activity {
    private final CaptureHelper helper = new CaptureHelper();

    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return helper;
    }

    // Whether the subclass took a scan result over itself; here no scan reaches it.
    public boolean onResultCallback(String result) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
