/*
 * Groups zxing barcode formats into fixed read-only sets and joins the ones whose CaptureActivity
 * flags are true into the format list ScanActivity gives zxing as its POSSIBLE_FORMATS hint.
 */
package com.netease.shengbo.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats the scanner asks zxing to look for, grouped as CaptureActivity's switches
 * name them.
 */
public final class DecodeFormatManager {

    /**
     * Each group is wrapped unmodifiable because the constants are shared, and enabledFormats only
     * copies from them with addAll, so they are never changed.
     */
    public static final Set<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
    public static final Set<BarcodeFormat> PRODUCT_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
            BarcodeFormat.RSS_EXPANDED));
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
    public static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.DATA_MATRIX));
    public static final Set<BarcodeFormat> AZTEC_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.AZTEC));
    public static final Set<BarcodeFormat> PDF417_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.PDF_417));

    private DecodeFormatManager() {
    }

    /** The formats CaptureActivity's PREF_KEY_DECODE_* switches turn on. */
    public static Set<BarcodeFormat> enabledFormats() {
        // A new EnumSet is built on each call; if every flag is false the result is empty.
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Adding a group twice or overlapping groups is harmless, because the set keeps each
        // format once.
        if (CaptureActivity.PREF_KEY_DECODE_1D_PRODUCT) {
            formats.addAll(PRODUCT_FORMATS);
        }
        if (CaptureActivity.PREF_KEY_DECODE_1D_INDUSTRIAL) {
            formats.addAll(INDUSTRIAL_FORMATS);
        }
        if (CaptureActivity.PREF_KEY_DECODE_QR) {
            formats.addAll(QR_CODE_FORMATS);
        }
        if (CaptureActivity.PREF_KEY_DECODE_DATA_MATRIX) {
            formats.addAll(DATA_MATRIX_FORMATS);
        }
        if (CaptureActivity.PREF_KEY_DECODE_AZTEC) {
            formats.addAll(AZTEC_FORMATS);
        }
        if (CaptureActivity.PREF_KEY_PDF417_FORMATS) {
            formats.addAll(PDF417_FORMATS);
        }
        return formats;
    }
}
