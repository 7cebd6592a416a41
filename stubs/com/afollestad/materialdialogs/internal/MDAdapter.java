// Stand-in for material-dialogs 0.8.x (see DialogBase).
package com.afollestad.materialdialogs.internal;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A list adapter that is told which dialog shows it.
 */
public interface MDAdapter {

    void setDialog(MaterialDialog dialog);
}
