/*
 * Stand-in for the URS one-pass (carrier one-click login) module (com.netease.urs.android.sfl),
 * which no registry serves. Plain replacement: only the members that the tree calls.
 */
package com.netease.urs.android.sfl;

/** Error codes of the one-pass module, as its callbacks report them. */
public interface ErrorCodes {
    int ERROR_SERVER = 500;
    int ERROR_CARRIER = 502;
    int ERROR_PRECHECK = 510;
}
