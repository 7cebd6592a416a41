// Stand-in for material-dialogs 0.8.x (see DialogBase).
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
