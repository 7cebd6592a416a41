/*
 * Reads declared fields and looks up and calls declared methods by reflection, turning every
 * failure into a printed stack trace and a null result. The String overloads resolve the class
 * with Class.forName and delegate to the Class overloads. The second invokeMethod chains getMethod
 * into the first, so a failed lookup flows through as null and nothing is called.
 */
package com.netease.cloudmusic.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that return null (and print the cause) when a member cannot be reached.
 */
public class ReflectUtils {

    public static Object getField(Class<?> clazz, Object target, String name) {
        try {
            // getDeclaredField sees only fields declared on clazz itself, so an inherited field is
            // not found and the method returns null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // For a static field, Field.get ignores target, so null may be passed.
            return field.get(target);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getField(String className, Object target, String name) {
        try {
            return getField(Class.forName(className), target, name);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getMethod(String className, String name, Class<?>[] parameterTypes) {
        try {
            return getMethod(Class.forName(className), name, parameterTypes);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null method, which getMethod returns after a failed lookup, makes this return null without
     * invoking anything; Method.invoke also gives null for a void method.
     */
    public static Object invokeMethod(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object target, Object... args) {
        return invokeMethod(getMethod(clazz, name, parameterTypes), target, args);
    }
}
