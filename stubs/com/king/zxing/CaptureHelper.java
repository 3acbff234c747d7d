package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.v.e_2;

import java.util.Collection;

/*
 * Stand-in for the scanner library's capture helper: it takes the settings the capture screen
 * gives, each setter returning the helper; with no camera, none of them has an effect.
 */
public class j {
    public j u(boolean value) {
        return this;
    }

    public j A(boolean value) {
        return this;
    }

    public j y(boolean value) {
        return this;
    }

    public j d(Collection<BarcodeFormat> value) {
        return this;
    }

    public j e(e_2 value) {
        return this;
    }

    public j z(int value) {
        return this;
    }

    public j a(float value) {
        return this;
    }

    public j c(boolean value) {
        return this;
    }

    public j x(boolean value) {
        return this;
    }
}
