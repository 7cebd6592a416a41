/*
 * Abstract ListView that fixes the operations a list screen needs: showing and hiding an
 * empty-state message, tracking first load and the end of data, resetting, and exposing its
 * adapter. It stores one IList listener for subclasses to use.
 */
package com.netease.cloudmusic.common.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.netease.cloudmusic.adapter.NeteaseMusicListAdapter;
import com.netease.cloudmusic.common.framework.lifecycle.IList;

public abstract class CommonListView extends ListView {
    public CommonListView(Context context) {
        super(context);
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void showEmptyToast();

    public abstract void showEmptyToast(int resid,boolean showAlways);

    public abstract void showEmptyToast(CharSequence text,boolean showAlways);

    public abstract void hideEmptyToast();

    public abstract void setEmptyToastListener(View.OnClickListener onClickListener);

    public abstract boolean isFirstLoad();

    public abstract void setNoMoreData();

    public abstract void setNotFirstLoad();

    public abstract void reset();

    public abstract void disableVerticalScrollBar();

    protected IList listListener;

    public void setListListener(IList listListener) {
        this.listListener = listListener;
    }

    /**
     * Does nothing here; both flags are ignored unless a subclass overrides it.
     */
    public void setLoading(boolean isLoading, boolean hasMore) {
    }

    public abstract NeteaseMusicListAdapter getRealAdapter();
}
