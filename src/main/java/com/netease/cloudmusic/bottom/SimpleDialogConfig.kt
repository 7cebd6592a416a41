/*
 * Dialog config whose root view is set from the constructor argument.
 */
package com.netease.cloudmusic.bottom

import android.view.View

class SimpleDialogConfig(root: View) : BottomDialogConfig(){

    init {
        setRoot(root)
    }

}
