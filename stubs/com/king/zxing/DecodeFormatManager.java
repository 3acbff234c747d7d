package com.king.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/*
 * Stand-in for the scanner library's sets of barcode formats: d_4 is the QR code set.
 */
public class k {
    public static final Collection<BarcodeFormat> d_4 =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
}
