/*
 * Uploads a file using a factory and options, pairing an integer with an UploadObject.
 */
package com.netease.cloudmusic.core.upload;

import android.util.Pair;

import java.io.File;

public interface IUploader {
    Pair<Integer, UploadObject> upload(File file, IUploadObjectFactory uploadTokenFactory, UploadOptions uploadOptions);
}
