// Stand-in for the WMRouter fork's AbsActivityHandler (library not served): starts the Activity that
// createIntent names, with the request's extras, flags and request code.
package com.sankuai.waimai.router.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.components.UriSourceTools;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public abstract class AbsActivityHandler extends UriHandler {

    @Override
    protected boolean shouldHandle(@NonNull UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        Intent intent = createIntent(request);
        if (intent == null) {
            callback.onComplete(UriResult.CODE_ERROR);
            return;
        }
        callback.onComplete(startActivity(request, intent));
    }

    @NonNull
    protected abstract Intent createIntent(@NonNull UriRequest request);

    public static int startActivity(@NonNull UriRequest request, @NonNull Intent intent) {
        Context context = request.getContext();
        // A data URI already on the Intent is kept here, while WMRouter's activity handler always
        // sets the request URI as the data.
        if (intent.getData() == null) {
            intent.setData(request.getUri());
        }
        intent.putExtras(request.getExtras());
        intent.putExtra(UriSourceTools.FIELD_FROM, UriSourceTools.getSource(request));
        Integer flags = request.getField(Integer.class, UriRequest.FIELD_START_ACTIVITY_FLAGS);
        if (flags != null) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Integer requestCode = request.getField(Integer.class, UriRequest.FIELD_REQUEST_CODE);
        try {
            if (requestCode != null && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return UriResult.CODE_SUCCESS;
        } catch (ActivityNotFoundException e) {
            Debugger.w("no activity for %s", intent);
            return UriResult.CODE_NOT_FOUND;
        } catch (SecurityException e) {
            Debugger.e(e);
            return UriResult.CODE_FORBIDDEN;
        }
    }
}
