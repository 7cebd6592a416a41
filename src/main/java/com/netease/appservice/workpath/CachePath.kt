/*
 * Holds one directory path and creates it on demand; a plain file sitting at that path is deleted
 * first so mkdirs can succeed.
 */
package com.netease.appservice.workpath

import java.io.File

class CachePath(val path: String) {

    fun creakDir() {
        File(path).run {
            if (!isDirectory) {
                delete()
            }
            if (!exists()) {
                mkdirs()
            }
        }
    }
}
