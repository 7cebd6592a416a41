/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http.utils.parameter.library;

/** An object whose fields are sent as request parameters. */
public interface Parameterizable {
    /** Whether fields holding null are sent (as empty values). */
    boolean addNullValue();
}
