/*
 * Builds the status row shown by CommonAdapter: a full-width FrameLayout whose single child is
 * replaced on each render. The text overload picks a TextView by Status, using the caller's text
 * when it is non-empty and a string resource otherwise. For errors it also wires the retry
 * listener onto the view. The view overload shows the given view as is. The protected render
 * methods are the hooks for subclasses that want another look.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.utils.DimensionUtils;

public class StatusViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout container;
    private View.OnClickListener retryListener;

    public StatusViewHolder(View.OnClickListener retry) {
        // The container is built from ApplicationWrapper's instance, and every child view is built
        // from itemView's context, which is this same context.
        super(new FrameLayout(ApplicationWrapper.getInstance()));
        this.retryListener = retry;
        container = (FrameLayout) itemView;
        // Width fills the list and height wraps the child.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
    }

    public void render(Status newState, View customView) {
        // Cleared first so a rebind never stacks a second child; the state is not used on this
        // path.
        container.removeAllViews();
        container.addView(customView);
    }


    public void render(Status newState, String customContent) {
        container.removeAllViews();
        View v = null;
        // Only EMPTY, ERROR, LOADING and NOMORE build a view; CommonAdapter binds this row only
        // for the states its statusShouldShow accepts.
        switch (newState) {
            case EMPTY:
                v = renderEmpty(customContent);
                break;
            case ERROR:
                v = renderFail(customContent);
                if (retryListener != null) {
                    // The listener is read from the field set in the constructor and called with
                    // the tapped view.
                    v.setOnClickListener(v1 -> retryListener.onClick(v1));
                }
                break;
            case LOADING:
                v = renderLoading(customContent);
                break;
            case NOMORE:
                v = renderNoMore(customContent);
                break;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The child wraps its content and sits centered in the full-width container.
        lp.gravity = Gravity.CENTER;
        container.addView(v, lp);
    }

    /**
     * Each render method builds a new TextView at least 50dp tall, with 5dp top and bottom padding
     * and centered text; null or empty customContent falls back to the resource string.
     */
    protected View renderEmpty(String customContent) {
        TextView tv = new TextView(itemView.getContext());
        tv.setMinimumHeight(DimensionUtils.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DimensionUtils.dpToPx(5), 0, DimensionUtils.dpToPx(5));
        if (!TextUtils.isEmpty(customContent)) {
            tv.setText(customContent);
        } else {
            tv.setText(R.string.noData);
        }
        return tv;
    }

    protected View renderFail(String customContent) {
        TextView tv = new TextView(itemView.getContext());
        tv.setMinimumHeight(DimensionUtils.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DimensionUtils.dpToPx(5), 0, DimensionUtils.dpToPx(5));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(customContent)) {
            tv.setText(customContent);
        } else {
            // Default failure text; tapping it calls the retry listener when one was supplied.
            tv.setText(R.string.loadFailClick);
        }
        return tv;
    }

    protected View renderLoading(String customContent) {
        TextView tv = new TextView(itemView.getContext());
        tv.setMinimumHeight(DimensionUtils.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DimensionUtils.dpToPx(5), 0, DimensionUtils.dpToPx(5));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(customContent)) {
            tv.setText(customContent);
        } else {
            // Default loading text, used when the adapter passes the empty string from
            // showSpecialView(Status).
            tv.setText(R.string.loading);
        }
        return tv;
    }

    protected View renderNoMore(String customContent) {
        TextView tv = new TextView(itemView.getContext());
        tv.setMinimumHeight(DimensionUtils.dpToPx(50));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DimensionUtils.dpToPx(5), 0, DimensionUtils.dpToPx(5));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(customContent)) {
            tv.setText(customContent);
        } else {
            // Default no-more text for the NOMORE state.
            tv.setText(R.string.noMoreData);
        }
        return tv;
    }
}
