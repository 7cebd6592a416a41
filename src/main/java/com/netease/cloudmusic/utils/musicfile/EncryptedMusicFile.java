/*
 * Wraps a native object, referred to by a long handle, that opens, reads, writes and seeks an
 * encrypted music file. It also stores a key, a comment, an image, a version and a client value.
 * The constructor gets the handle from native code, and each instance method passes it on with its
 * arguments. close releases the native state and zeroes the handle, and finalize calls close so
 * the handle is also freed when a caller never closed it.
 */
package com.netease.cloudmusic.utils.musicfile;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.nis.bugrpt.user.ReLinker;

public class EncryptedMusicFile {
    /**
     * Zero means there is no native object. close sets it to zero and returns early when it is
     * already zero, so a second close, or the one from finalize, does nothing.
     */
    private long mNativeHandle = 0;
    static{
        // Runs once when the class loads, before the constructor's init call needs the native
        // code.
        ReLinker.loadLibrary(ApplicationWrapper.getInstance(), "poison");
    }

    public EncryptedMusicFile(){
        mNativeHandle = init();
    }

    protected void finalizer(){
        finalizer(mNativeHandle);
    }

    public int open(String filePath, int mode, short version, short client){
        return open(mNativeHandle, filePath, mode, version, client);
    }

    public void close(){
        if(0 == mNativeHandle) return;
        close(mNativeHandle);
        // The handle is zeroed only after both native calls, because each of them takes the handle
        // as an argument.
        finalizer();
        mNativeHandle = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public int setKey(byte[] key){
        return setKey(mNativeHandle, key);
    }

    public int setMeta(byte[] comment, String image){
        return setMeta(mNativeHandle, comment, image);
    }

    public byte[] comment(){
        return comment(mNativeHandle);
    }

    public byte[] image(){
        return image(mNativeHandle);
    }

    public short client(){
        return client(mNativeHandle);
    }

    public short version(){
        return version(mNativeHandle);
    }

    public int read(byte[] dest, int off, int len){
        return read(mNativeHandle, dest, off, len);
    }

    public int write(byte[] src, int len){
        return write(mNativeHandle, src, len);
    }

    /**
     * The where value is passed straight to native code, and the resulting position comes back as
     * a long.
     */
    public long seek(long offset, int where){
        return seek(mNativeHandle, offset, where);
    }

    public long getPos(){
        return getPos(mNativeHandle);
    }

    public long size(){
        return size(mNativeHandle);
    }

    private native long init();

    private native void finalizer(long handle);

    private native int open(long handle, String filePath, int mode, short version, short client);

    private native void close(long handle);

    private native int setKey(long handle, byte[] key);

    private native int setMeta(long handle, byte[] comment, String image);

    private native int image(long handle, String dest);

    private native byte[] image(long handle);

    private native byte[] comment(long handle);

    private native short client(long handle);

    private native short version(long handle);

    private native int read(long handle, byte[] dest, int off, int len);

    private native int write(long handle, byte[] src, int len);

    private native long seek(long handle, long offset, int where);

    private native long getPos(long handle);

    private native long size(long handle);

    /**
     * This method is static, so it works on a file path without an instance or handle. It takes in
     * one call the key, version, client, comment and image that instance methods set one at a
     * time.
     */
    public static native int encryptFile(String filePath,
                                         byte[] key,
                                         short version,
                                         short client,
                                         byte[] comment,
                                         String imagePath);
}
