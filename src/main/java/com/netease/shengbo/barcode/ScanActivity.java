/*
 * Scans codes from the camera preview or from an album picture with one zxing reader. onResume
 * creates the camera manager and a decode HandlerThread, and once a surface exists and CAMERA is
 * granted, initCamera opens the camera and asks for one frame. The frame is decoded on the worker
 * thread and the outcome is posted to the main handler: a failure asks for the next frame, and a
 * success goes to handleDecode. handleDecode closes the screen if the code was acted on, otherwise
 * it restarts scanning after a delay; onPause stops both threads' messages and releases the
 * camera.
 */
package com.netease.shengbo.barcode;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.netease.appservice.router.KRouter;
import com.netease.appservice.router.RouterConst;
import com.netease.shengbo.R;
import com.netease.shengbo.barcode.carema.CameraManager;
import com.netease.shengbo.base.PartyActivityBase;
import com.netease.shengbo.immersive.PartyImmersiveConfig;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scanner (route shengbo://ns/local/scan): camera preview frames are decoded with zxing one
 * at a time on a worker thread until a code is found; a picture from the album can be decoded
 * too. A code is interpreted by ParsedMusicResultFactory (web page, login permission); the screen
 * closes once a result was acted on, otherwise scanning goes on.
 */
@RouterUri(scheme = "shengbo", host = "ns", path = {"local/scan"}, priority = 1)
public class ScanActivity extends PartyActivityBase implements CaptureActivity, SurfaceHolder.Callback {
    // Request code that onActivityResult checks to tell the album pick apart from other results.
    private static final int REQUEST_ALBUM = 1001;
    // Milliseconds before MESSAGE_WHAT_RESTART_PREVIEW asks for a new frame, after a picture gave
    // no code or a code was not acted on.
    private static final long RESTART_DELAY = 1500;

    private CameraManager cameraManager;
    private Handler handler;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    // Tracks the preview surface between surfaceCreated and surfaceDestroyed, so onResume knows
    // whether to start the camera at once or wait for the callback.
    private boolean hasSurface;
    // Hints are set once in onCreate; decodeFrame uses the reader on the decode thread and resets
    // it after each frame.
    private final MultiFormatReader reader = new MultiFormatReader();

    public static void launch() {
        KRouter.INSTANCE.route(new UriRequest(KRouter.INSTANCE.getMainContext(),
                RouterConst.Companion.getUri(Collections.singletonList("local/scan"))));
    }

    @Override
    protected PartyImmersiveConfig createImmersiveConfig() {
        PartyImmersiveConfig config = super.createImmersiveConfig();
        config.setTitle(getString(R.string.scan_title));
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // Limits decoding to the enabled formats and reads byte-mode text as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormatManager.enabledFormats());
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        // Only one frame is requested per answer from the decode thread, so at most one frame is
        // in flight at a time.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_WHAT_DECODE_SUCCEEDED:
                        handleDecode((Result) msg.obj, null, 1f);
                        break;
                    case MESSAGE_WHAT_DECODE_FAILED:
                    case MESSAGE_WHAT_RESTART_PREVIEW:
                        requestFrame();
                        break;
                    default:
                        break;
                }
            }
        };
        // startActivityForResult throws if no app handles ACTION_PICK, so the exception is caught
        // rather than crashing the screen.
        findViewById(R.id.scanAlbum).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(intent, REQUEST_ALBUM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both objects are rebuilt on each resume because onPause releases the camera and quits
        // the thread's looper.
        cameraManager = new CameraManager(getApplicationContext());
        decodeThread = new HandlerThread("scan-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // requestPreviewFrame delivers the frame bytes in obj, the width in arg1 and the
                // height in arg2.
                if (msg.what == MESSAGE_WHAT_DECODE) {
                    decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
                } else if (msg.what == MESSAGE_WHAT_QUIT) {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            }
        };
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.scanPreview)).getHolder();
        // When the surface already exists, surfaceCreated will not fire again, so the camera is
        // started here; otherwise the callback starts it.
        if (hasSurface) {
            ScanActivityPermissionsDispatcher.initCameraWithPermissionCheck(this, holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Drops pending restart messages so no frame is requested from a camera that is about to
        // close.
        handler.removeCallbacksAndMessages(null);
        if (decodeHandler != null) {
            decodeHandler.removeCallbacksAndMessages(null);
            // QUIT is queued after the queue is cleared, so a decode already running finishes
            // before the looper ends; the null handler makes requestFrame a no-op.
            decodeHandler.sendEmptyMessage(MESSAGE_WHAT_QUIT);
            decodeHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        // The callback was only added in onResume when there was no surface, so it is only removed
        // in that case.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.scanPreview)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /** Opens the camera once CAMERA is granted (ScanActivityPermissionsDispatcher). */
    void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early if the camera is already open, so the surfaceCreated path and the onResume
        // path cannot open it twice.
        if (surfaceHolder == null || cameraManager == null || cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
            // This first request starts the frame-by-frame decode loop.
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestFrame() {
        if (cameraManager != null && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MESSAGE_WHAT_DECODE);
        }
    }

    /** Runs on the decode thread; reports the result or the failure to the main handler. */
    private void decodeFrame(byte[] data, int width, int height) {
        Result result = null;
        // An empty or zero-size frame is not decoded but reported as a failure, so the loop simply
        // asks for another frame.
        if (data != null && width > 0 && height > 0) {
            LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException ignored) {
                // no code in this frame
            } finally {
                // Resetting after every attempt, whether it succeeded or failed, clears the state
                // that decodeWithState kept from this frame.
                reader.reset();
            }
        }
        // The Result goes in obj and is null when decoding failed.
        handler.obtainMessage(result != null ? MESSAGE_WHAT_DECODE_SUCCEEDED : MESSAGE_WHAT_DECODE_FAILED, result).sendToTarget();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // A null result comes only from the album path, because camera failures are handled as
        // MESSAGE_WHAT_DECODE_FAILED; the user is told and camera scanning resumes.
        if (rawResult == null) {
            Toast.makeText(this, R.string.scan_no_result, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_RESTART_PREVIEW, RESTART_DELAY);
            return;
        }
        ParsedResult parsed = ResultParser.parseResult(rawResult);
        // interpretResult returning true means the code was acted on; otherwise its display text
        // is shown and scanning resumes after RESTART_DELAY.
        if (ParsedMusicResultFactory.parseResult(this, parsed).interpretResult()) {
            finish();
        } else {
            Toast.makeText(this, parsed.getDisplayResult(), Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT_RESTART_PREVIEW, RESTART_DELAY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick, or a result with no URI.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // DecodeLocalImageTask needs a file path; when none can be found, the pick is reported the
        // same way as a picture without a code.
        String path = queryPath(data.getData());
        if (path == null) {
            handleDecode(null, null, 1f);
            return;
        }
        new DecodeLocalImageTask(this, path) {
            @Override
            protected void realOnPostExecute(Result result) {
                handleDecode(result, null, 1f);
            }
        }.doExecute();
    }

    private String queryPath(Uri uri) {
        // A file URI already holds the path; other URIs are looked up through the media DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor; a failed query is caught and leads to the null
        // return.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on, so the check that initCameraWithPermissionCheck started can
        // finish.
        ScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a second surfaceCreated from repeating the permission check and starting
        // the camera again.
        if (!hasSurface) {
            hasSurface = true;
            ScanActivityPermissionsDispatcher.initCameraWithPermissionCheck(this, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback and waits for a new surface.
        hasSurface = false;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
