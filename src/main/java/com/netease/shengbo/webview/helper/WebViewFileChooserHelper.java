package com.netease.shengbo.webview.helper;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Opens the system file chooser for a page's {@code <input type="file">}; for images the camera is
 * offered too, and the photo it takes is found again through {@link #getCurrentPhotoPath()}.
 */
public class WebViewFileChooserHelper {

    public static final String FILE_PROVIDER_AUTHORITY = "com.netease.shengbo.fileprovider";

    private static String sCurrentPhotoPath;

    /**
     * The content URI (as text) of the photo the camera was last asked to take, or null.
     */
    public static String getCurrentPhotoPath() {
        return sCurrentPhotoPath;
    }

    public static void openFileChooser(Fragment fragment, String acceptType, int requestCode) {
        String type = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType(type);
        Intent chooser = Intent.createChooser(content, null);
        sCurrentPhotoPath = null;
        if (type.startsWith("image/") || "*/*".equals(type)) {
            File dir = new File(fragment.requireContext().getCacheDir(), "webview");
            if (dir.isDirectory() || dir.mkdirs()) {
                File photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
                Uri uri = FileProvider.getUriForFile(fragment.requireContext(), FILE_PROVIDER_AUTHORITY, photo);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                sCurrentPhotoPath = uri.toString();
            }
        }
        // Started from the activity so that the result comes back with the plain request code, which
        // the host hands to WebViewFragment.processOnActivityResult.
        fragment.requireActivity().startActivityForResult(chooser, requestCode);
    }
}
