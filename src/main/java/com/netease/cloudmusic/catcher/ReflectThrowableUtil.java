/*
 * Prefixes a throwable's message in place by reflection on Throwable's private detailMessage field
 * and returns the same object; if the field cannot be found or accessed, the throwable is returned
 * unchanged.
 */
package com.netease.cloudmusic.catcher;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class ReflectThrowableUtil {
    public static Throwable modifyMessage(Throwable throwable) {
        return modifyMessage(throwable, "catcher");
    }

    public static Throwable modifyMessage(Throwable throwable, @NonNull String appendSign) {
        try {
            Field detailMessageField = Throwable.class.getDeclaredField("detailMessage");
            detailMessageField.setAccessible(true);

            String value = (String) detailMessageField.get(throwable);
            // A null message becomes, for example, "[catcher]--> null".
            value = "[" + appendSign + "]--> " + value;
            detailMessageField.set(throwable, value);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return throwable;
    }
}
