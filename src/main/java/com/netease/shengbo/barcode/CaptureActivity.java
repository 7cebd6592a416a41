/*
 * Sets the contract for a barcode scanning screen. It receives a decoded result with its bitmap
 * and scale factor, and it exposes its camera manager and message handler. The constants fix
 * decoding and camera options as compile-time values: QR, 1D and Data Matrix decoding are on, and
 * Aztec and PDF417 are off. The MESSAGE_WHAT values 1 to 5 are the message codes for that handler.
 */
package com.netease.shengbo.barcode;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.netease.shengbo.barcode.carema.CameraManager;
import com.netease.shengbo.barcode.carema.FrontLightMode;

public interface CaptureActivity {

    boolean PREF_KEY_DECODE_1D_INDUSTRIAL = true;
    boolean PREF_KEY_DECODE_1D_PRODUCT = true;
    boolean PREF_KEY_DECODE_QR = true;
    boolean PREF_KEY_DECODE_DATA_MATRIX = true;
    boolean PREF_KEY_DECODE_AZTEC = false;
    boolean PREF_KEY_PDF417_FORMATS = false;

    boolean PREF_KEY_AUTO_FOCUS = true;
    boolean PREF_KEY_DISABLE_CONTINUOUS_FOCUS = true;
    boolean PREF_KEY_EXPOSURE = false;
    FrontLightMode PREF_KEY_FRONT_LIGHT_MODE = FrontLightMode.OFF;
    boolean PREF_KEY_BARCODE_SCENE_MODE = false;
    boolean PREF_KEY_METERING = false;

    boolean PREF_KEY_INVERT_SCAN = false;

    int MESSAGE_WHAT_RESTART_PREVIEW = 1;
    int MESSAGE_WHAT_DECODE_SUCCEEDED = 2;
    int MESSAGE_WHAT_DECODE_FAILED = 3;
    int MESSAGE_WHAT_DECODE = 4;
    int MESSAGE_WHAT_QUIT = 5;

    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    CameraManager getCameraManager();

    Handler getHandler();
}
