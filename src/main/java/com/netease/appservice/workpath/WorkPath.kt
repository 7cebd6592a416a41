/*
 * Builds a fixed map from DirConst keys to app storage directories the first time the object is
 * used. Callers read paths with get and create every directory with checkAndCreateDir.
 */
package com.netease.appservice.workpath

import com.netease.cloudmusic.common.ApplicationWrapper

import java.io.File

object WorkPath {
    private val paths = HashMap<String, CachePath>()

    fun checkAndCreateDir() {
        paths.values.forEach {
            it.creakDir()
        }
    }

    init {
        val application = ApplicationWrapper.getInstance()
        // If externalCacheDir is null (no shared storage available), the !! throws, so
        // initialization fails.
        val externalPath = application.externalCacheDir?.absolutePath!!
        paths[DirConst.External] = CachePath(application.externalCacheDir?.parent!!)
        paths[DirConst.Cache] = CachePath(externalPath)
        paths[DirConst.ExternalFile] = CachePath(application.getExternalFilesDir("")!!.absolutePath)
        // Gift and Image become subfolders of the external cache, each named after its key.
        addPath(externalPath, DirConst.Gift)
        addPath(externalPath, DirConst.Image)
    }

    private fun addPath(root: String, path: String) {
        paths[path] = CachePath(root + File.separator + path)
    }

    fun get(key: String): String {
        // An unknown key gives the literal text "null", not a Kotlin null.
        return paths[key]?.path ?: "null"
    }
}
