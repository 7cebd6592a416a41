/*
 * A share request carrying up to nine images, held either as raw bytes or as file paths, plus
 * optional text. setBundle writes one image list under the numbered keys IMAGES_FIELD+i or
 * IMAGES_PATH_FIELD+i, with the count under IMAGES_SIZE_FIELD. getDataFromBundle reads that layout
 * back into both lists. getImageSize and setBundle give the byte list priority over the path list
 * in the same way.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发动态请求的图片消息数据类。
 */
public class GLPictureMessage extends PostShareReqMessage {

    public static final String IMAGES_FIELD = "_glmessage_post_images_";
    public static final String IMAGES_SIZE_FIELD = "_glmessage_post_images_size";
    public static final String IMAGES_PATH_FIELD ="_glmessage_post_images_path_";
    public static final String TEXT_FIELD = "_glmessage_post_images_text";

    private static String TAG = "GLPictureMessage";

    /**
     * Raw image bytes. When non-empty, this list wins over imagesPath in setBundle and
     * getImageSize.
     */
    private List<byte[]> imagesData;

    private List<String> imagesPath;

    private String text;

    public GLPictureMessage() {
    }

    public void setImagesData(List<byte[]> imagesData) {
        this.imagesData = imagesData;
    }

    public List<byte[]> getImagesData() {
        return this.imagesData;
    }

    public void setImagesPath(List<String> imagesPath) {
        this.imagesPath = imagesPath;
    }

    public List<String> getImagesPath() {
        return this.imagesPath;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Legal when the byte list holds 1 to 9 entries, or when it is empty and the path list holds
     * 1 to 9. The path list may have more than 9 when the byte list qualifies.
     */
    @Override
    public boolean isLegal() {
        try {

            if (!super.isLegal()) {
                return false;
            }

            boolean byteFlag = false;
            // Example: 10 byte arrays fail at once, even if the path list is valid.
            if (imagesData != null && imagesData.size() > 0) {
                if (imagesData.size() <= 9) {
                    byteFlag = true;
                } else {
                    GLLogUtil.e(TAG, "The number of images exceeded the limit(imagesData)");
                    return false;
                }
            }

            boolean pathFlag = false;
            // Example: 12 paths with no byte arrays leave pathFlag false, so the check ends with
            // "Image is empty" and returns false.
            if (imagesPath != null && imagesPath.size() > 0) {
                if (imagesPath.size() <= 9) {
                    pathFlag = true;
                } else {
                    GLLogUtil.e(TAG, "The number of images exceeded the limit(imagesPath)");
                }
            }

            if (byteFlag || pathFlag) {
                return true;
            } else {
                GLLogUtil.e(TAG, "Image is empty");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * 从bundle中读取数据
     *
     * @param bundle 消息数据
     */
    public void getDataFromBundle(Bundle bundle) {
        if (null == bundle) {
            return;
        }

        try {
            super.getDataFromBundle(bundle);

            // A missing size key leaves size at 0.
            int size = 0;
            if (bundle.containsKey(IMAGES_SIZE_FIELD)) {
                size = bundle.getInt(IMAGES_SIZE_FIELD, 0);
            }
            // A count of 0 or above 9 returns early, so the lists stay as they were and the text
            // is not read either.
            if (0 == size || size > 9) {
                return;
            }

            // Both lists are replaced, so data set earlier on this object is dropped.
            imagesData = new ArrayList<byte[]>();
            imagesPath = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                String key = IMAGES_FIELD + String.valueOf(i);
                // Each index is checked for both a byte key and a path key. Missing keys are
                // skipped, so a list can end up shorter than size, and a bundle from setBundle
                // fills only one of the two lists.
                if (bundle.containsKey(key)) {
                    imagesData.add(bundle.getByteArray(key));
                }
                String path = IMAGES_PATH_FIELD + String.valueOf(i);
                if (bundle.containsKey(path)) {
                    imagesPath.add(bundle.getString(path));
                }
            }

            if (bundle.containsKey(TEXT_FIELD)) {
                text = bundle.getString(TEXT_FIELD, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换到bundle中保存数据
     *
     * @param bundle 消息数据
     */
    public void setBundle(Bundle bundle) {
        try {
            super.setBundle(bundle);
            // Only one list is written. Example: 3 byte arrays and 5 paths give size 3 and keys
            // "_glmessage_post_images_0" to "_2", and the paths are dropped.
            if (imagesData != null && imagesData.size() > 0) {
                int size = imagesData.size();
                bundle.putInt(IMAGES_SIZE_FIELD, size);
                for (int i = 0; i < size; i++) {
                    bundle.putByteArray(IMAGES_FIELD + String.valueOf(i), imagesData.get(i));
                }
            } else if (imagesPath != null && imagesPath.size() > 0) {
                int size = imagesPath.size();
                bundle.putInt(IMAGES_SIZE_FIELD, size);
                for (int i = 0; i < size; i++) {
                    bundle.putString(IMAGES_PATH_FIELD + String.valueOf(i), imagesPath.get(i));
                }
            }

            // Empty text is not written, so reading back leaves text unchanged.
            if (!TextUtils.isEmpty(text)) {
                bundle.putString(TEXT_FIELD, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    /**
     * Follows the same priority as setBundle: the byte count if there are any bytes, otherwise the
     * path count, otherwise 0.
     */
    public int getImageSize() {
        int size = 0;
        try {
            if (imagesData != null && imagesData.size() > 0) {
                size = imagesData.size();
            } else if (imagesPath != null && imagesPath.size() > 0) {
                size = imagesPath.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

}
