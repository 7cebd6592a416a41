/*
 * Supplies an UploadObject for a file path, and a token string for one.
 */
package com.netease.cloudmusic.core.upload;

public interface IUploadObjectFactory {

    UploadObject createUploadObject(String filePath);

    String refreshToken(UploadObject uploadObject);
}
