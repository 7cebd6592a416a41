/*
 * Runs one share from start to finish and reports the result by broadcast. onCreate reads the
 * platform key and content from the launch intent and, when no local image path is given, fetches
 * a screen-sized bitmap, or makes a one-pixel one if it can't. convertShortLink then shortens the
 * Weibo URL on a pool thread, and shareOnMainThread hands the content to the platform on the main
 * thread. Platform listeners report back through the share-transfer broadcast to mShareResult, and
 * callback rebroadcasts the status as ACTION_SHARE_RESULT and finishes the activity.
 */
package com.netease.cloudmusic.share.framework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.JsonParseCallback;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.ImageUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTransferActivity extends AppCompatActivity {

    /**
     * Platform found from the key in the launch intent. It is null when the key is unknown, which
     * ends the activity at once with status 1.
     */
    private SharePlatform mSharePlatform;
    private ShareContent mShareContent;
    /**
     * Receives the share-transfer action that platform listeners such as TencentPlatform's send.
     * It passes on their status, or 2 when the extra is absent, through callback, which also
     * finishes the activity.
     */
    private BroadcastReceiver mShareResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !TextUtils.equals(intent.getAction(), ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER)) {
                return;
            }
            int status = intent.getIntExtra("EXTRA_INT_SHARE_RESULT", 2);
            String platformKey = intent.getStringExtra("EXTRA_STRING_TARGET_PLATFORM");
            IShareService service = ServiceFacade.get(IShareService.class);
            ISharePlatformInfo info = service.getPlatformInfo(platformKey);
            callback(info, status);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the share starts so that a result arriving while sharing is caught. It
        // is unregistered in onDestroy.
        registerReceiver(mShareResult, new IntentFilter(ShareConstant.ACTION_SHARE_RESULT_SHARE_TRANSFER));
        Intent intent = getIntent();
        String platformKey = intent.getStringExtra("EXTRA_STRING_TARGET_PLATFORM");
        mSharePlatform = ShareSdkManager.getInstance().getPlatform(platformKey);
        mShareContent = (ShareContent) intent.getSerializableExtra("EXTRA_SERIALIZABLE_SHARE_CONTENT");
        // A missing platform or missing content reports status 1 and ends the activity without
        // sharing.
        if (mSharePlatform == null || mShareContent == null) {
            callback(mSharePlatform, 1);
            return;
        }
        // A local image path needs no download, so the share goes straight on. Otherwise a bitmap
        // is fetched from imageUrl first.
        if (!TextUtils.isEmpty(mShareContent.imagePath)) {
            convertShortLink(mShareContent);
        } else {
            // Requests the image sized to the screen's width and height. A null result is turned
            // into a non-null string so Uri.parse can take it.
            String src = ImageUrlUtils.getSpecifiedSizeUrl(mShareContent.imageUrl, DimensionUtils.getScreenWidth(), DimensionUtils.getScreenHeight());

            if (src == null) {
                src = "";
            }
            Uri uri = Uri.parse(src);
            // An opaque URI, such as mailto:x, has a scheme not followed by a slash and is not
            // handed to the image loader.
            if (uri.isOpaque()) {
                //圖片無法下載，創建一個一像素點的bitmap
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                mShareContent.setBitmap(bitmap);
                convertShortLink(mShareContent);
                return;
            }
            IImage imageService = ServiceFacade.get(IImage.class);
            // Success and failure both end in convertShortLink, so the share goes ahead even
            // without the real image.
            imageService.loadImage(src, new IImage.SafeControlListener(this) {
                @Override
                public void onSafeFinalBitmapSet(Bitmap bitmap, PlatformBitmapFactory platformBitmapFactory, ExecutorSupplier executorSupplier) {
                    mShareContent.setBitmap(bitmap);
                    convertShortLink(mShareContent);
                }

                @Override
                public void onSafeFailure(String id, Throwable throwable) {
                    //圖片無法下載，創建一個一像素點的bitmap
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                    mShareContent.setBitmap(bitmap);
                    convertShortLink(mShareContent);
                }
            });
        }
    }

    /**
     * Runs on a pool thread because the Weibo branch makes a blocking network call.
     * shareOnMainThread then moves the share back to the main thread.
     */
    private void convertShortLink(final ShareContent content) {
        NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
                // Only Weibo gets a short link. Each occurrence of the long URL in title and desc
                // is replaced too, so the text matches the link. A null webpageUrl is left as it is,
                // because String.replace throws on a null target.
                if (TextUtils.equals(mSharePlatform.getKey(), "Weibo") && content.webpageUrl != null) {
                    String shortUrl = convert2ShortUrl(content.webpageUrl);
                    if (!TextUtils.isEmpty(content.title)) {
                        content.title = content.title.replace(content.webpageUrl, shortUrl);
                    }
                    if (!TextUtils.isEmpty(content.desc)) {
                        content.desc = content.desc.replace(content.webpageUrl, shortUrl);
                    }
                    content.webpageUrl = shortUrl;
                }

                shareOnMainThread(content);
            }
        });
    }

    /**
     * Blocks until the reply comes, because executeAPI returns the parsed value. Code 200 yields
     * the data field. Any other code returns the long URL, so the caller's replacements leave the
     * text unchanged.
     */
    private String convert2ShortUrl(final String longUrl) {
        return CloudMusicHttpFactory.liveApi("livestream/third/short")
                .params("url", longUrl)
                .executeAPI(new JsonParseCallback<String>() {

                    @Override
                    public String parse(JSONObject result) throws JSONException {
                        if (result.optInt("code") == 200) {
                            return result.optString("data");
                        } else {
                            return longUrl;
                        }
                    }
                });
    }

    /**
     * When called off the main looper, it re-posts itself with runOnUiThread. The re-posted call
     * passes the looper check and shares.
     */
    private void shareOnMainThread(final ShareContent shareContent) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareOnMainThread(shareContent);
                }
            });
        } else {
            mSharePlatform.share(this, shareContent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on this screen reports status 2 and finishes the activity. That is the same
        // status the Tencent listener sends on cancel.
        callback(mSharePlatform, 2);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void callback(ISharePlatformInfo platformInfo, int status) {
        // Copies the launch intent so that its platform key and content extras travel with the
        // result. Clearing the component drops this activity as the explicit target, so the
        // broadcast is routed by its action. Setting the package limits delivery to this app.
        Intent intent = new Intent(getIntent());
        intent.setAction(ShareConstant.ACTION_SHARE_RESULT);
        intent.setComponent(null);
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_INT_SHARE_RESULT", status);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to ShareSdkManager so that replies from platform SDKs started from
        // this activity reach it.
        ShareSdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is told first. After the receiver is unregistered, late share-transfer
        // broadcasts are no longer caught.
        ShareSdkManager.getInstance().onDestroy();
        if (mShareResult != null) {
            unregisterReceiver(mShareResult);
        }
    }

    /**
     * Entry point for a share. The content goes in as a Serializable extra and is read back with
     * getSerializableExtra in onCreate. A key that ShareSdkManager does not know ends the share
     * with status 1.
     */
    public static void launch(Activity activity, String platform, ShareContent content) {
        Intent intent = new Intent(activity, ShareTransferActivity.class);
        intent.putExtra("EXTRA_STRING_TARGET_PLATFORM", platform);
        intent.putExtra("EXTRA_SERIALIZABLE_SHARE_CONTENT", content);
        activity.startActivity(intent);
    }
}
