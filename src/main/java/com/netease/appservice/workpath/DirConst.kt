/*
 * Holds the keys WorkPath stores directories under; Gift and Image double as subfolder names.
 */
package com.netease.appservice.workpath

interface DirConst {
    companion object {
        const val External = "External"
        const val Cache = "Cache"
        const val ExternalFile = "ExternalFile"
        const val Gift = "Gift"
        const val Image = "Image"
    }
}
