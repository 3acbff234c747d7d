package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;

/*
 * Stand-in for the scanner library's capture helper: it takes the settings the capture screen
 * gives, each setter returning the helper; with no camera, none of them has an effect.
 */
public class CaptureHelper {
    public CaptureHelper playBeep(boolean value) {
        return this;
    }

    public CaptureHelper vibrate(boolean value) {
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean value) {
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> value) {
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode value) {
        return this;
    }

    public CaptureHelper tooDarkLux(float value) {
        return this;
    }

    public CaptureHelper brightEnoughLux(float value) {
        return this;
    }

    public CaptureHelper continuousScan(boolean value) {
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean value) {
        return this;
    }
}
