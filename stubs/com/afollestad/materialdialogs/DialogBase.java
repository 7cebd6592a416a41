// Stand-in for material-dialogs 0.8.x (com.afollestad.material-dialogs:core): the served jars need the
// old support library, so this folder gives the 0.8 API the app calls, on the platform Dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs (public, with a one-argument constructor, as the app's fork had it).
 */
public class DialogBase extends Dialog {

    public DialogBase(Context context) {
        super(context);
    }

    public DialogBase(Context context, int theme) {
        super(context, theme);
    }
}
