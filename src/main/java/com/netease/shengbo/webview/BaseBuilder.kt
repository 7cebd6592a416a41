/*
 * Base for builders that each read one query parameter, named by param, from a page uri and apply
 * it to the activity through the shared immersive helper. The one-argument parse pulls the value
 * and passes non-empty values to the subclass's two-argument parse.
 */
package com.netease.shengbo.webview

import android.net.Uri
import android.text.TextUtils
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

abstract class BaseBuilder(
    protected val immersive: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>,
    val param: String
) : UIBuilder {

    override fun parse(uri: Uri): Boolean {
        val queryParam = uri.getQueryParameter(param)
        // An absent or empty parameter counts as success, and the UI is left as it is.
        return if (!TextUtils.isEmpty(queryParam)) {
            parse(uri, queryParam!!)
        } else true
    }

    abstract fun parse(uri: Uri, queryParam: String): Boolean
}
