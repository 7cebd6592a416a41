/*
 * Exercises the scanner and the code drawing around it. The camera test opens the scanner by route
 * and fires the preview surface's callbacks. It then feeds NV21 frames through Robolectric's
 * camera shadow, first a blank one and then one holding a drawn code, and checks for the browser
 * intent. The album tests answer the scanner's pick request with a file, then watch for the
 * browser or the no-result toast. The remaining tests call the decode and image tasks directly on
 * the test thread and check which links count as login requests.
 */
package com.netease.shengbo.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.appservice.router.KRouter;
import com.netease.cloudmusic.module.barcode.encode.QRCodeEncoder;
import com.netease.shengbo.AppStart;
import com.netease.shengbo.R;
import com.netease.shengbo.barcode.encode.GetQrCodeImageTask;
import com.netease.shengbo.host.StandInHost;
import com.netease.shengbo.webview.EmbedBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner (route local/scan): camera frames (Robolectric's camera stands in for the device) are
 * decoded until a code is found and a link opens the in-app browser. Its rules: a code the app draws
 * reads back through the picture decoder, a picture without a code reads as nothing, and only
 * scan.example login links with a codekey count as a login permission request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartApplication.class)
public class QrCodeTest {

    /** A camera preview frame (NV21: the luminance plane, then the chroma) showing bitmap on white. */
    private static byte[] frame(Bitmap bitmap, int width, int height) {
        // NV21 holds width*height luminance bytes plus half as many chroma bytes, e.g. 640x480
        // gives 460800; every byte starts at 255, so the luminance plane is white.
        byte[] nv21 = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 255);
        if (bitmap != null) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Each pixel becomes black or white by its red channel against 128, which is
                    // enough for a black-on-white code.
                    int dark = Color.red(bitmap.getPixel(x, y)) < 128 ? 0 : 255;
                    // The picture goes into the luminance plane only, offset 20 pixels right and
                    // down, so it has to fit within width-20 by height-20.
                    nv21[(y + 20) * width + x + 20] = (byte) dark;
                }
            }
        }
        return nv21;
    }

    @Test
    public void scannerReadsCameraFramesUntilALinkOpensTheBrowser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        KRouter.INSTANCE.routeInternal(app, "shengbo://ns/local/scan");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        SurfaceView preview = scan.findViewById(R.id.scanPreview);
        // The fake holder does not create the surface by itself, so each registered callback is
        // told it was created; after that, the camera manager holds the camera read below.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // camera and previewHandler are private fields of the camera manager, so they are read by
        // reflection.
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        ShadowCamera shadowCamera = shadowOf(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a frame without a code: the next frame is asked for
        shadowCamera.invokePreviewCallback(frame(null, size.width, size.height));
        // After a frame is handed over, the handler is cleared; a non-null handler again means
        // that another frame was asked for, and the scanner must stay open.
        assertNull(ReflectionHelpers.getField(scan.getCameraManager(), "previewHandler"));
        StandInHost.INSTANCE.await("next frame asked for", () -> ReflectionHelpers.getField(scan.getCameraManager(), "previewHandler") != null);
        assertFalse(scan.isFinishing());

        String link = "https://example.org/room?liveRoomNo=7";
        // Sizing the code at min(width,height)-40 makes it fit with the 20-pixel offset; e.g. a
        // 640x480 preview gives a 440-pixel code spanning 20 to 460.
        Bitmap code = new QRCodeEncoder(link, Math.min(size.width, size.height) - 40).encodeAsBitmap(ErrorCorrectionLevel.M);
        shadowCamera.invokePreviewCallback(frame(code, size.width, size.height));
        StandInHost.INSTANCE.await("link opened", scan::isFinishing);
        assertTrue(scan.isFinishing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmbedBrowserActivity.class.getName(), web.getComponent().getClassName());
        // The in-app browser receives the link as the intent action.
        assertEquals(link, web.getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    public void aCodePickedFromTheAlbumOpensItsLink() throws Exception {
        String link = "https://example.org/room?liveRoomNo=8";
        // The pick result is a file URI, so the code must exist as a real PNG on disk.
        File png = File.createTempFile("code", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            new QRCodeEncoder(link, 300).encodeAsBitmap(ErrorCorrectionLevel.M).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.scanAlbum).performClick();
        // The album button starts a pick for a result, which the test answers itself with
        // RESULT_OK and the file's URI.
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        StandInHost.INSTANCE.await("link opened", scan::isFinishing);
        assertTrue(scan.isFinishing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EmbedBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder: a file that is no picture decodes to nothing
    public void aFilePickedFromTheAlbumThatIsNoPictureSaysNoCodeFound() throws Exception {
        File text = File.createTempFile("note", ".txt");
        text.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.scanAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        String noResult = scan.getString(R.string.scan_no_result);
        StandInHost.INSTANCE.await("no code found", () -> noResult.equals(StandInHost.INSTANCE.lastToast()));
        assertFalse(scan.isFinishing());
    }

    private static Result decode(Bitmap bitmap) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The result callback does nothing and realDoInBackground runs on this thread, so decode
        // returns the decoder's Result directly; null means no code was found.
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
        // The card is 60 pixels larger each way with the code drawn at (30,30), giving a 30-pixel
        // white margin on every side.
        Bitmap card = Bitmap.createBitmap(code.getWidth() + 60, code.getHeight() + 60, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        card.setPixels(pixels, 0, code.getWidth(), 30, 30, code.getWidth(), code.getHeight());
        assertEquals(link, decode(card).getText());

        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // A plain white picture holds no code, and the task returns null instead of throwing.
        assertNull(decode(blank));
    }

    @Test
    public void aPaddedCodeImageIsAsLargeAsAsked() throws Exception {
        // The subclass sits in another package than the task, so its public override of
        // realDoInBackground is what lets this test call it; whatever the later arguments add, the
        // drawable must stay at the asked 300 by 300.
        Drawable image = new GetQrCodeImageTask(RuntimeEnvironment.getApplication(), "https://example.org/room?liveRoomNo=7", 300, Color.WHITE, 20, false) {
            @Override
            public Drawable realDoInBackground(Void... params) throws IOException, JSONException {
                return super.realDoInBackground(params);
            }

            @Override
            protected void realOnPostExecute(Drawable drawable) {
            }
        }.realDoInBackground();
        assertEquals(300, image.getIntrinsicWidth());
        assertEquals(300, image.getIntrinsicHeight());
    }

    @Test
    public void onlyLoginLinksWithACodeKeyAskForLoginPermission() {
        // A login link on scan.example counts only with codekey, and the same query on another
        // host does not.
        assertTrue(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://scan.example/login?codekey=abc"));
        assertFalse(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://scan.example/login"));
        assertFalse(ParsedMusicResultFactory.LoginPermissionResult.isLoginPermissionResult("https://example.org/login?codekey=abc"));
    }
}
