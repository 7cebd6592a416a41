/*
 * Static factory methods that build, and usually show, MaterialDialogs styled with the app theme
 * color, a black title, black_40 content and a white background. Most entry points start from
 * getBasicBuilder and pass their loose Object arguments through convertContent to set the title,
 * content and button texts. They then attach callbacks and cancel behavior and show the dialog.
 * Each text argument may be either a CharSequence or a string resource id. The materialDialog
 * overloads funnel into the nine-argument version, and materialArrayDialog fills a
 * LookSimpleListAdapter with one row per item title.
 */
package com.netease.shengbo.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.shengbo.R;

public class DialogHelper {

    /**
     * Same as the two-argument form with autoDismiss on, so any button press closes the dialog.
     */
    public static MaterialDialog.Builder getBasicBuilder(Context context) {
        return getBasicBuilder(context, true);
    }

    /**
     * Positive, negative and neutral buttons and the widgets all share party_themeColor so they
     * match; setWidth receives the fraction 0.5 in landscape and 0.77 in portrait.
     */
    public static MaterialDialog.Builder getBasicBuilder(Context context, boolean autoDismiss) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        int color = context.getResources().getColor(R.color.party_themeColor);
        builder.widgetColor(color);
        builder.titleColor(context.getResources().getColor(R.color.black));
        builder.contentColor(context.getResources().getColor(R.color.black_40));
        builder.backgroundColor(context.getResources().getColor(R.color.white));
        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);
        builder.autoDismiss(autoDismiss);
        float scale = DimensionUtils.isLandscape(context) ? 0.5f : 0.77f;
        builder.setWidth(scale);
        return builder;
    }

    /**
     * Uses the same colors as getBasicBuilder but forces the light theme, and leaves auto-dismiss
     * and width at the library's defaults.
     */
    public static MaterialDialog.Builder getDefaultThemeBuilder(Context context) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.theme(Theme.LIGHT);
        int color = context.getResources().getColor(R.color.party_themeColor);
        builder.widgetColor(color);
        builder.titleColor(context.getResources().getColor(R.color.black));
        builder.contentColor(context.getResources().getColor(R.color.black_40));
        builder.backgroundColor(context.getResources().getColor(R.color.white));
        builder.positiveColor(color);
        builder.negativeColor(color);
        builder.neutralColor(color);
        return builder;
    }

    /**
     * Applies each non-null argument when it is a CharSequence or a non-zero Integer resource id;
     * a 0 id, null or any other type leaves that part unset, so callers pass null to omit a title
     * or button. A null builder is returned as null and nothing is applied.
     */
    private static MaterialDialog.Builder convertContent(Object title, Object content, Object positiveBtn, Object negaBtn, Object neutraBtn, MaterialDialog.Builder builder) {
        if (builder == null) {
            return builder;
        }

        if (title != null) {
            if (title instanceof CharSequence) {
                builder.title((CharSequence) title);
            }
            if (title instanceof Integer && ((Integer) title) != 0) {
                builder.title((Integer) title);
            }
        }

        if (content != null) {
            if (content instanceof CharSequence) {
                builder.content((CharSequence) content);
            }
            if (content instanceof Integer && ((Integer) content) != 0) {
                builder.content((Integer) content);
            }
        }

        if (positiveBtn != null) {
            if (positiveBtn instanceof CharSequence) {
                builder.positiveText((CharSequence) positiveBtn);
            }
            if (positiveBtn instanceof Integer && ((Integer) positiveBtn) != 0) {
                builder.positiveText((Integer) positiveBtn);
            }
        }

        if (negaBtn != null) {
            if (negaBtn instanceof CharSequence) {
                builder.negativeText((CharSequence) negaBtn);
            }
            if (negaBtn instanceof Integer && ((Integer) negaBtn) != 0) {
                builder.negativeText((Integer) negaBtn);
            }
        }

        if (neutraBtn != null) {
            if (neutraBtn instanceof CharSequence) {
                builder.neutralText((CharSequence) neutraBtn);
            }
            if (neutraBtn instanceof Integer && ((Integer) neutraBtn) != 0) {
                builder.neutralText((Integer) neutraBtn);
            }
        }
        return builder;
    }

    /**
     * Shortcut with no title, delegating to materialDialogWithPositiveBtnAndTitle.
     */
    public static MaterialDialog materialDialogWithPositiveBtn(Context context, @NonNull Object content, @NonNull Object positiveBtn, boolean autoDismiss, View.OnClickListener posiOnclick) {
        return materialDialogWithPositiveBtnAndTitle(context, null, content, positiveBtn, autoDismiss, posiOnclick);
    }

    /**
     * Always adds a cancel button from R.string.common_cancel and no neutral button; the cancel
     * button gets no handler here.
     */
    public static MaterialDialog materialDialogWithPositiveBtnAndTitle(Context context, @NonNull Object title, @NonNull Object content, @NonNull Object positiveBtn, boolean autoDismiss, View.OnClickListener posiOnclick) {
        return convertContent(title, content, positiveBtn, R.string.common_cancel, null, getBasicBuilder(context, autoDismiss))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The base callback runs first, then the listener receives the positive
                        // action button view, so click code written for a View can be reused.
                        super.onPositive(dialog);
                        if (posiOnclick != null) {
                            posiOnclick.onClick(dialog.getActionButton(DialogAction.POSITIVE));
                        }
                    }
                })
                .show();
    }

    public static MaterialDialog materialDialogPromtDialog(Context context, Object content) {
        return materialDialogPromtDialog(context, null, content);
    }

    /**
     * Shows a single OK button from R.string.common_ok with auto-dismiss on and no callback, so
     * pressing it only closes the dialog.
     */
    public static MaterialDialog materialDialogPromtDialog(Context context, Object title, Object content) {
        MaterialDialog.Builder builder = getBasicBuilder(context);
        return convertContent(title, content, R.string.common_ok, null, null, builder).show();
    }

    public interface CheckBoxCallBack {
        void onCheckBoxCheck(boolean check);
    }

    /**
     * firstText, secondText and thirdText become the positive, negative and neutral buttons;
     * forceStacking lays them out vertically, aligned to the end, whatever their width.
     */
    public static MaterialDialog materialStackDialog(Context context, Object title, Object content, Object firstText,
                                                     Object secondText, Object thirdText, MaterialDialog.ButtonCallback buttonCallback, boolean cancelable) {

        MaterialDialog.Builder builder = convertContent(title, content, firstText, secondText, thirdText, getBasicBuilder(context));
        return builder.btnStackedGravity(GravityEnum.END)
                .cancelable(cancelable)
                .callback(buttonCallback)
                .forceStacking(true)
                .show();
    }


    /**
     * Offers only a positive button: negaBtn is null, the dialog is cancelable with no cancel
     * listener and auto-dismisses, and the click listener receives the positive button view.
     */
    public static MaterialDialog materialDialogWithOneButton(final Context context, Object title, Object content, Object button,
                                                             final View.OnClickListener clickListener) {
        return DialogHelper.materialDialog(context, title, content, button, null, new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if (clickListener != null) {
                    clickListener.onClick(dialog.getActionButton(DialogAction.POSITIVE));
                }
            }
        },
        true, null, true);
    }

    /**
     * Keeps auto-dismiss on; the shorter overloads below also fill in cancelable true and a null
     * cancel listener when those are omitted.
     */
    public static MaterialDialog materialDialog(Context context, Object title, Object content, Object positiveBtn,
                                                Object negaBtn, MaterialDialog.ButtonCallback buttonCallback, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        return materialDialog(context, title, content, positiveBtn, negaBtn, buttonCallback, cancelable, onCancelListener, true);
    }

    public static MaterialDialog materialDialog(Context context, Object title, Object content, Object positiveBtn,
                                                Object negaBtn, MaterialDialog.ButtonCallback buttonCallback) {
        return materialDialog(context, title, content, positiveBtn, negaBtn, buttonCallback, true, null);
    }

    public static MaterialDialog materialDialog(Context context, Object title, Object content, Object positiveBtn,
                                                Object negaBtn, MaterialDialog.ButtonCallback buttonCallback, boolean cancelable) {
        return materialDialog(context, title, content, positiveBtn, negaBtn, buttonCallback, cancelable, null);
    }

    public static MaterialDialog materialDialog(Context context, Object title, Object content, Object positiveBtn,
                                                Object negaBtn, MaterialDialog.ButtonCallback buttonCallback, boolean cancelable, DialogInterface.OnCancelListener onCancelListener,
                                                boolean autoDismiss) {
        // This method offers no neutral button.
        MaterialDialog.Builder builder = convertContent(title, content, positiveBtn, negaBtn, null, getBasicBuilder(context));
        // A null callback or cancel listener is skipped rather than set, which leaves the builder
        // defaults in place.
        if (buttonCallback != null) {
            builder.callback(buttonCallback);
        }
        if (onCancelListener != null) {
            builder.cancelListener(onCancelListener);
        }
        // Overrides the auto-dismiss that getBasicBuilder set to true, so passing false keeps the
        // dialog open after a button press until the callback dismisses it.
        builder.autoDismiss(autoDismiss);
        return builder.cancelable(cancelable).show();
    }

    public static MaterialDialog materialIndeterminateProgressDialog(Context context, Object title, Object content,
                                                                     DialogInterface.OnCancelListener onCancelListener,
                                                                     DialogInterface.OnShowListener onShowListener) {
        MaterialDialog.Builder builder = convertContent(title, content, null, null, null, getBasicBuilder(context));
        // progress(true, 0) requests an indeterminate indicator, so the 0 maximum limits nothing.
        builder.progress(true, 0)
                .progressIndeterminateStyle(false)
                .showListener(onShowListener);
        // Without a cancel listener the dialog cannot be cancelled by a back press or an outside
        // touch, so the caller must dismiss it; with a listener, cancelability stays at the
        // builder default.
        if (onCancelListener != null) {
            builder.cancelListener(onCancelListener);
        } else {
            builder.cancelable(false);
        }
        return builder.show();
    }

    /**
     * 显示列表dialog
     *
     * @param selectedItem       选中的Item
     */
    public static MaterialDialog materialArrayDialog(Context context, Object title, @NonNull Object itemsTitle, Object itemsIcon,
                                                     int selectedItem, MaterialDialog.ListCallback listItemCallback) {
        // Delegates with no right-hand titles, cancelable true and isShow true, so the dialog
        // appears immediately.
        return materialArrayDialog(context, title, itemsTitle, null, itemsIcon, selectedItem, true, listItemCallback, true);
    }

    /**
     * 构建列表dialog
     *
     * @param itemsTitle         支持 R.array.xxx id、CharSequence[]、String[]、int[] 或 Integer[] 字符串资源id
     * @param itemsRightTitle    右边灰色文字
     * @param itemsIcon          icon图片
     * @param selectedItem       选中的Item
     * @param isShow             true时显示dialog，false时只构建不显示
     */
    public static MaterialDialog materialArrayDialog(Context context, Object title, @NonNull Object itemsTitle, CharSequence[] itemsRightTitle, Object itemsIcon,
                                                     int selectedItem, boolean canclable, MaterialDialog.ListCallback listItemCallback, boolean isShow) {
        // itemsStr stays null for any unsupported itemsTitle type, which leaves the adapter empty.
        CharSequence[] itemsStr = null;
        // A single Integer is read as an array resource id through getTextArray, while an int[] or
        // Integer[] holds one string resource id per item.
        if (itemsTitle instanceof Integer) {
            itemsStr = context.getResources().getTextArray((Integer) itemsTitle);
        } else if (itemsTitle instanceof CharSequence[]) {
            itemsStr = (CharSequence[]) itemsTitle;
        } else if (itemsTitle instanceof String[]) {
            itemsStr = new CharSequence[((String[]) itemsTitle).length];
            for (int i = 0; i < ((String[]) itemsTitle).length; i++) {
                itemsStr[i] = ((String[]) itemsTitle)[i];
            }
        } else if (itemsTitle instanceof int[]) {
            itemsStr = new CharSequence[((int[]) itemsTitle).length];
            for (int i = 0; i < ((int[]) itemsTitle).length; i++) {
                // Per-item ids are resolved through the application wrapper rather than the passed
                // context.
                itemsStr[i] = ApplicationWrapper.getInstance().getString(((int[]) itemsTitle)[i]);
            }
        } else if (itemsTitle instanceof Integer[]) {
            itemsStr = new CharSequence[((Integer[]) itemsTitle).length];
            for (int i = 0; i < ((Integer[]) itemsTitle).length; i++) {
                itemsStr[i] = ApplicationWrapper.getInstance().getString(((Integer[]) itemsTitle)[i]);
            }
        }

        // selectedItem marks the checked row; -1 marks none, because the adapter ignores that
        // value.
        LookSimpleListAdapter adapter = new LookSimpleListAdapter(context, selectedItem);

        if (itemsStr != null) {
            LookSimpleListItem.Builder itemBuilder;
            for (int i = 0; i < itemsStr.length; i++) {
                itemBuilder = new LookSimpleListItem.Builder(context);
                itemBuilder.content(itemsStr[i]);

                // Icons are applied only when itemsIcon is a Drawable[] or int[] of exactly the
                // same length as the titles, so three titles with two icons show no icons at all;
                // right titles follow the same length rule.
                if (itemsIcon instanceof Drawable[] && ((Drawable[]) itemsIcon).length == itemsStr.length) {
                    itemBuilder.icon(((Drawable[]) itemsIcon)[i]);
                } else if (itemsIcon instanceof int[] && ((int[]) itemsIcon).length == itemsStr.length) {
                    itemBuilder.icon(((int[]) itemsIcon)[i]);
                }

                if (itemsRightTitle != null && itemsRightTitle.length == itemsStr.length) {
                    itemBuilder.rightContent(itemsRightTitle[i]);
                }
                adapter.add(itemBuilder.build());
            }
        }
        // Only the title goes through convertContent, so list dialogs get no content text or
        // buttons from this method.
        MaterialDialog.Builder builder = convertContent(title, null, null, null, null, getBasicBuilder(context));
        builder.adapter(adapter, listItemCallback);
        builder.cancelable(canclable);

        // With isShow false the dialog is built but not shown, and the caller decides when to show
        // it.
        return isShow ? builder.show() : builder.build();
    }

}
