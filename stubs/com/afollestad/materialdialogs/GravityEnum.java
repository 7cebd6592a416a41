// Stand-in for material-dialogs 0.8.x (see DialogBase).
package com.afollestad.materialdialogs;

import android.view.Gravity;

/**
 * Maps each value to Gravity.START, CENTER_HORIZONTAL or END on every API level, whereas
 * material-dialogs falls back to LEFT and RIGHT below API 17.
 */
public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
