// Stand-in for material-dialogs 0.8.x (see DialogBase): a plain dialog with a title, a content text,
// an optional custom view, list or indeterminate progress, and up to three buttons, built with the
// 0.8 Builder calls the app makes.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDAdapter;

public class MaterialDialog extends DialogBase implements View.OnClickListener {

    protected final Builder mBuilder;

    private View mContentView;

    private TextView mTitleView;

    private TextView mContentTextView;

    private ListView mListView;

    private ProgressBar mProgressBar;

    private final Button[] mButtons = new Button[DialogAction.values().length];

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        mContentView = buildContent();
        setContentView(mContentView);
        if (builder.adapter instanceof MDAdapter) {
            ((MDAdapter) builder.adapter).setDialog(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(mBuilder.backgroundColor));
            if (mBuilder.widthFactor > 0) {
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                getWindow().setLayout((int) (screenWidth * mBuilder.widthFactor), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setBackgroundColor(mBuilder.backgroundColor);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(mBuilder.titleColor);
        mTitleView.setText(mBuilder.title);
        mTitleView.setVisibility(TextUtils.isEmpty(mBuilder.title) ? View.GONE : View.VISIBLE);
        if (mBuilder.icon != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(mBuilder.icon, null, null, null);
            mTitleView.setCompoundDrawablePadding(dp(8));
            mTitleView.setVisibility(View.VISIBLE);
        }
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(0, dp(12), 0, dp(12));
        if (mBuilder.progress) {
            mProgressBar = new ProgressBar(context);
            mProgressBar.setIndeterminate(true);
            body.addView(mProgressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }
        mContentTextView = new TextView(context);
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mContentTextView.setTextColor(mBuilder.contentColor);
        mContentTextView.setText(mBuilder.content);
        mContentTextView.setPadding(mBuilder.progress ? dp(16) : 0, 0, 0, 0);
        mContentTextView.setVisibility(TextUtils.isEmpty(mBuilder.content) ? View.GONE : View.VISIBLE);
        body.addView(mContentTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        body.setVisibility(mBuilder.progress || !TextUtils.isEmpty(mBuilder.content) ? View.VISIBLE : View.GONE);
        root.addView(body);

        if (mBuilder.customView != null) {
            View custom = mBuilder.customView;
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            if (mBuilder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                custom = scroll;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (mBuilder.adapter != null) {
            mListView = new ListView(context);
            mListView.setAdapter(mBuilder.adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onListItemClick(view, position);
                }
            });
            root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(context);
        // Buttons stack only when forceStacking is set. Material-dialogs also stacks them by
        // itself when they do not fit side by side in one row.
        boolean stacked = mBuilder.forceStacking;
        buttons.setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        buttons.setGravity(stacked ? mBuilder.btnStackedGravity.getGravityInt() : Gravity.END);
        addButton(buttons, DialogAction.NEUTRAL, mBuilder.neutralText, mBuilder.neutralColor);
        addButton(buttons, DialogAction.NEGATIVE, mBuilder.negativeText, mBuilder.negativeColor);
        addButton(buttons, DialogAction.POSITIVE, mBuilder.positiveText, mBuilder.positiveColor);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void addButton(LinearLayout parent, DialogAction action, CharSequence text, int color) {
        Button button = new Button(getContext());
        button.setTag(action);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setOnClickListener(this);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mButtons[action.ordinal()] = button;
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onListItemClick(View view, int position) {
        if (mBuilder.listCallback != null) {
            Object item = mBuilder.adapter.getItem(position);
            CharSequence text = item instanceof CharSequence ? (CharSequence) item : null;
            mBuilder.listCallback.onSelection(this, view, position, text);
        }
        if (mBuilder.autoDismiss && mBuilder.listCallback != null) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        DialogAction action = (DialogAction) v.getTag();
        ButtonCallback callback = mBuilder.callback;
        if (callback != null) {
            callback.onAny(this);
            switch (action) {
                case POSITIVE:
                    callback.onPositive(this);
                    break;
                case NEGATIVE:
                    callback.onNegative(this);
                    break;
                case NEUTRAL:
                    callback.onNeutral(this);
                    break;
            }
        }
        if (mBuilder.autoDismiss) {
            dismiss();
        }
    }

    public final Button getActionButton(DialogAction which) {
        return mButtons[which.ordinal()];
    }

    public final Builder getBuilder() {
        return mBuilder;
    }

    public final View getView() {
        return mContentView;
    }

    public final TextView getTitleView() {
        return mTitleView;
    }

    public final TextView getContentView() {
        return mContentTextView;
    }

    public final View getCustomView() {
        return mBuilder.customView;
    }

    public final ListView getListView() {
        return mListView;
    }

    public final ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public final void setContent(CharSequence content) {
        mContentTextView.setText(content);
        mContentTextView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Called with the dialog when one of its buttons is pressed: onAny first, then the button's own.
     */
    public static abstract class ButtonCallback {

        public ButtonCallback() {
        }

        public void onAny(MaterialDialog dialog) {
        }

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {

        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {

        protected final Context context;

        protected CharSequence title;

        protected CharSequence content;

        protected CharSequence positiveText;

        protected CharSequence negativeText;

        protected CharSequence neutralText;

        protected ButtonCallback callback;

        protected ListCallback listCallback;

        protected ListAdapter adapter;

        protected View customView;

        protected boolean wrapCustomViewInScroll;

        protected boolean cancelable = true;

        protected boolean autoDismiss = true;

        protected boolean progress;

        protected boolean progressIndeterminateStyle;

        protected boolean forceStacking;

        protected GravityEnum btnStackedGravity = GravityEnum.END;

        protected Theme theme = Theme.LIGHT;

        protected Drawable icon;

        protected int widgetColor = 0xff3d7eff;

        protected int titleColor = Color.BLACK;

        protected int contentColor = 0xff666666;

        protected int backgroundColor = Color.WHITE;

        protected int positiveColor = 0xff3d7eff;

        protected int negativeColor = 0xff3d7eff;

        protected int neutralColor = 0xff3d7eff;

        protected DialogInterface.OnShowListener showListener;

        protected DialogInterface.OnCancelListener cancelListener;

        protected DialogInterface.OnDismissListener dismissListener;

        /** Fraction of the screen width the dialog takes; 0 keeps the theme's width. */
        protected float widthFactor;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            return neutralText(context.getText(textRes));
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * The theme is only stored. Colours come from the builder's own colour fields, so
         * Theme.DARK does not darken the dialog here as it does in material-dialogs.
         */
        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder icon(int iconRes) {
            return icon(context.getResources().getDrawable(iconRes, context.getTheme()));
        }

        /**
         * The colour is only stored and buildContent never reads it. Material-dialogs uses it to
         * tint the progress bar and other widgets.
         */
        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            this.adapter = adapter;
            this.listCallback = callback;
            return this;
        }

        /**
         * Both arguments are ignored, and every progress dialog gets the indeterminate circular
         * spinner. In material-dialogs, passing indeterminate false shows a horizontal bar that
         * counts up to max.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            return this;
        }

        /**
         * The flag is only stored and buildContent never reads it. A horizontal indeterminate bar
         * is never drawn here, unlike the library.
         */
        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.progressIndeterminateStyle = horizontal;
            return this;
        }

        public Builder btnStackedGravity(GravityEnum gravity) {
            this.btnStackedGravity = gravity;
            return this;
        }

        public Builder forceStacking(boolean stacked) {
            this.forceStacking = stacked;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setWidth(float widthFactor) {
            this.widthFactor = widthFactor;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
