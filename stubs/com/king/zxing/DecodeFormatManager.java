package com.king.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/*
 * Stand-in for the scanner library's sets of barcode formats: QR_CODE_FORMATS is the QR code set.
 */
public class DecodeFormatManager {
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
}
