package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.v.e_2;

import java.util.Collection;

/*
 * Stand-in for the scanner library's capture helper: it keeps the settings the capture screen is
 * given, each under its setter's name. With no camera, nothing reads them.
 */
public class j {
    public boolean u;
    public boolean A;
    public boolean y;
    public Collection<BarcodeFormat> d;
    public e_2 e;
    public int z;
    public float a;
    public boolean c;
    public boolean x;

    public j u(boolean value) {
        u = value;
        return this;
    }

    public j A(boolean value) {
        A = value;
        return this;
    }

    public j y(boolean value) {
        y = value;
        return this;
    }

    public j d(Collection<BarcodeFormat> value) {
        d = value;
        return this;
    }

    public j e(e_2 value) {
        e = value;
        return this;
    }

    public j z(int value) {
        z = value;
        return this;
    }

    public j a(float value) {
        a = value;
        return this;
    }

    public j c(boolean value) {
        c = value;
        return this;
    }

    public j x(boolean value) {
        x = value;
        return this;
    }
}
