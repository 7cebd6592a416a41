// Stand-in for the WMRouter fork's RootUriHandler (library not served): the head of the routing chain.
package com.sankuai.waimai.router.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RootUriHandler extends ChainedHandler {

    private final Context mContext;
    private OnCompleteListener mGlobalOnCompleteListener;

    public RootUriHandler(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void setGlobalOnCompleteListener(@Nullable OnCompleteListener listener) {
        mGlobalOnCompleteListener = listener;
    }

    /** The fork takes an interceptor class and makes the instance itself. */
    public void addInterceptor(@NonNull Class<? extends UriInterceptor> interceptor) {
        try {
            addInterceptor(interceptor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + interceptor, e);
        }
    }

    public void startUri(@NonNull final UriRequest request) {
        if (request.getContext() == null) {
            request.setContext(mContext);
        }
        if (request.getContext() == null || request.getUri().toString().isEmpty()) {
            onError(request, UriResult.CODE_BAD_REQUEST);
            return;
        }
        Debugger.i("---> start %s", request.toFullString());
        handle(request, new UriCallback() {
            @Override
            public void onNext() {
                onError(request, UriResult.CODE_NOT_FOUND);
            }

            @Override
            public void onComplete(int resultCode) {
                if (resultCode == UriResult.CODE_SUCCESS) {
                    onSuccess(request);
                } else {
                    onError(request, resultCode);
                }
            }
        });
    }

    private void onSuccess(UriRequest request) {
        Debugger.i("<--- success %s", request);
        if (request.getOnCompleteListener() != null) {
            request.getOnCompleteListener().onSuccess(request);
        }
        if (mGlobalOnCompleteListener != null) {
            mGlobalOnCompleteListener.onSuccess(request);
        }
    }

    private void onError(UriRequest request, int code) {
        Debugger.w("<--- error %d %s", code, request);
        if (request.getOnCompleteListener() != null) {
            request.getOnCompleteListener().onError(request, code);
        }
        if (mGlobalOnCompleteListener != null) {
            mGlobalOnCompleteListener.onError(request, code);
        }
    }
}
