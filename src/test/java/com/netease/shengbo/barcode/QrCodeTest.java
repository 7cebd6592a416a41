package com.netease.shengbo.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.Result;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.cloudmusic.module.barcode.encode.QRCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scanner's rules: a code the app draws reads back through the picture decoder, a picture
 * without a code reads as nothing, and only scan.example login links with a codekey count as a
 * login permission request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrCodeTest {

    private static Result decode(Bitmap bitmap) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return new DecodeLocalImageTask(context, bitmap) {
            @Override
            protected void realOnPostExecute(Result result) {
            }
        }.realDoInBackground();
    }

    @Test
    public void aDrawnCodeReadsBackAndABlankPictureReadsAsNothing() throws Exception {
        String link = "https://example.org/room?liveRoomNo=7";
        Bitmap code = new QRCodeEncoder(link, 300).encodeAsBitmap(ErrorCorrectionLevel.M);
        // shown on a white card with a margin, as GetQrCodeImageTask pads it
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Bitmap card = Bitmap.createBitmap(code.getWidth() + 60, code.getHeight() + 60, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        card.setPixels(pixels, 0, code.getWidth(), 30, 30, code.getWidth(), code.getHeight());
        assertEquals(link, decode(card).getText());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(decode(blank));
    }

    @Test
    public void onlyLoginLinksWithACodeKeyAskForLoginPermission() {
        assertTrue(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://scan.example/login?codekey=abc"));
        assertFalse(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://scan.example/login"));
        assertFalse(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://example.org/login?codekey=abc"));
    }
}
