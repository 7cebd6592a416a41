/*
 * Wraps SharedPreferences with type-dispatched reads and writes, using one default file unless
 * another is given. get chooses the getter from the runtime type of the default value, and put
 * chooses the setter from the value's type. put only stages the change on a fresh editor; apply
 * writes it asynchronously and commit writes it synchronously. The operator forms read from the
 * default file and write to it through apply.
 */
package com.netease.shengbo.settings

import android.content.SharedPreferences
import com.netease.cloudmusic.utils.PreferenceUtils

/**
 * SharedPreferences put and get methods
 * read and write preferences from default file name
 */
object PartyPreference {

    const val FILE_NAME = "com.netease.shengbo.preferences"

    fun getPreference(file: String = FILE_NAME): SharedPreferences =
        PreferenceUtils.getPreference(
            file,
            true
        )


    operator fun <T> get(
        key: String,
        defValue: T,
        file: String = FILE_NAME
    ): T {

        val sp: SharedPreferences = getPreference(file)

        // The default's runtime type picks the getter; for example, get(key, 0L) reads a Long. A
        // null default or an unsupported type skips the file and returns the default as is.
        val res: Any? = when (defValue) {
            is Int -> sp.getInt(key, defValue)
            is Boolean -> sp.getBoolean(key, defValue)
            is Float -> sp.getFloat(key, defValue)
            is Long -> sp.getLong(key, defValue)
            is String -> sp.getString(key, defValue)
            is MutableSet<*> -> {
                val iterator = defValue.iterator()
                // Only the first element is type-checked, and an empty set always passes.
                if (!iterator.hasNext() || iterator.next() is String)
                    sp.getStringSet(key, defValue as MutableSet<String>)
                else
                    throw IllegalArgumentException("Wrong value")
            }
            else -> defValue
        }
        // Unchecked cast; the result has whatever type the chosen getter returned.
        return res as T
    }

    fun <T> put(
        key: String,
        value: T,
        file: String = FILE_NAME
    ): SharedPreferences.Editor {

        val edit = getPreference(file).edit()

        // A null value or an unsupported type matches no branch, so the returned editor carries no
        // change and apply or commit writes nothing.
        when (value) {
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Float -> edit.putFloat(key, value)
            is Long -> edit.putLong(key, value)
            is String -> edit.putString(key, value)
            is MutableSet<*> -> {
                val iterator = value.iterator()
                if (!iterator.hasNext() || iterator.next() is String)
                    edit.putStringSet(key, value as MutableSet<String>)
                else
                    throw IllegalArgumentException("Wrong value")
            }
        }
        return edit
    }

    fun <T> apply(
        key: String,
        value: T,
        file: String = FILE_NAME
    ) {
        put(key, value, file).apply()
    }

    fun <T> commit(
        key: String,
        value: T,
        file: String = FILE_NAME
    ) {
        put(key, value, file).commit()
    }

    /**
     * Two-argument form for index syntax; always reads the default file.
     */
    operator fun <T> get(
        key: String,
        value: T
    ): T {
        return get(key, value, FILE_NAME)
    }

    /**
     * Writes through apply, so the value is persisted asynchronously.
     */
    operator fun <T> set(
        key: String,
        value: T
    ) {
        apply(key, value)
    }
}
