/*
 * Adds a tag prefix to a throwable's message, uploads it through the bugrpt CrashHandler while
 * sShouldUpload is true, and prints its stack trace.
 */
package com.netease.cloudmusic.utils;

import androidx.annotation.NonNull;

import com.netease.nis.bugrpt.CrashHandler;

import java.lang.reflect.Field;

public class NeteaseCrashHandlerUtils {
    private static boolean sShouldUpload = true;

    public static void handleException(Throwable throwable) {
        // The message is tagged before upload, so the reported message carries the prefix.
        throwable = modifyMessage(throwable);
        if (sShouldUpload) {
            CrashHandler.uploadCatchedException(throwable);
        }
        throwable.printStackTrace();
    }

    /**
     * 给 message 加上默认 tag 前缀
     */
    public static Throwable modifyMessage(Throwable throwable) {
        return modifyMessage(throwable, "NeteaseCrashHandlerUtils");
    }

    public static Throwable modifyMessage(Throwable throwable, @NonNull String safeCallTag) {
        try {
            // Reads and writes Throwable's private detailMessage field, changing the same object
            // in place rather than making a copy.
            Field detailMessageField = Throwable.class.getDeclaredField("detailMessage");
            detailMessageField.setAccessible(true);
            String oriMessage = (String) detailMessageField.get(throwable);
            // Message "boom" becomes "[NeteaseCrashHandlerUtils]--> boom"; a null message becomes
            // "...--> null", and calling this twice adds the prefix twice.
            String newMessage = "[" + safeCallTag + "]--> " + oriMessage;
            detailMessageField.set(throwable, newMessage);
        } catch (NoSuchFieldException e) {
            // If reflection fails, the throwable is returned with its message unchanged.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return throwable;
    }
}
