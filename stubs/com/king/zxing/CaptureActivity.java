package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

/*
 * Stand-in for the scanner library's capture screen (the camera is a device; this opens none).
 * It shows the layout that J() names and hands out its settings helper with H().
 */
public abstract class h_2 extends Activity {
    private final j helper = new j();

    public abstract int J();

    public j H() {
        return helper;
    }

    // Whether the subclass took a scan result over itself; here no scan reaches it.
    public boolean k(String result) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(J());
    }
}
