// Stand-in for the WMRouter fork's UriCallback (library not served).
package com.sankuai.waimai.router.core;

public interface UriCallback {

    /** The request was not handled here: pass it on. */
    void onNext();

    /** The request ends with this result code (200 handled, 4xx/5xx failed). */
    void onComplete(int resultCode);
}
