// Stand-in for the WMRouter fork's entry Activity for outside links (library not served): the manifest
// gives it the VIEW intent-filter of the app's scheme; it routes the intent's URI as a request from
// outside the app (source Util.FROM_EXTERNAL) and closes.
package com.sankuai.waimai.router.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.utils.Util;

public class UriProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // routed before finish(): a finishing context is one the app's interceptors replace
        Router.startUri(new UriRequest(this, getIntent().getData()).from(Util.FROM_EXTERNAL));
        finish();
    }
}
