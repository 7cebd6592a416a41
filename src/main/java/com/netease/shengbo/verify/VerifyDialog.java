/*
 * Shows a prompt with two buttons. Confirm opens VerifyActivity and cancel only closes the prompt;
 * both buttons dismiss the dialog.
 */
package com.netease.shengbo.verify;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.netease.cloudmusic.utils.DrawableFactory;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.shengbo.R;
import com.netease.shengbo.databinding.DialogVerifyBinding;

public class VerifyDialog extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogVerifyBinding dialogVerifyBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_verify, container, false);
        // getDialog() is null when the fragment is not shown as a dialog, so the window is changed
        // only when it exists. Making the window transparent lets the rounded white background
        // show its corners.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogVerifyBinding.background.setBackground(DrawableFactory.createRoundCornerDrawable(Color.parseColor("#FFFFFFFF"),
                20));
        // Both buttons get the same ThemeUtils selector, built from a white color and a
        // translucent dark color.
        dialogVerifyBinding.cancel.setBackground(ThemeUtils.newSelector(getContext(), new ColorDrawable(Color.parseColor("#FFFFFFFF")), new ColorDrawable(Color.parseColor("#33000000")),
                null, null));
        dialogVerifyBinding.confirm.setBackground(ThemeUtils.newSelector(getContext(), new ColorDrawable(Color.parseColor("#FFFFFFFF")), new ColorDrawable(Color.parseColor("#33000000")),
                null, null));
        dialogVerifyBinding.cancel.setOnClickListener(v -> {
            dismiss();
        });
        dialogVerifyBinding.confirm.setOnClickListener(v -> {
            // The activity is checked because the fragment may be detached or its host may be
            // finishing. The dialog is dismissed whether or not the verification screen starts.
            if (getActivity() != null && !getActivity().isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), VerifyActivity.class);
                getActivity().startActivity(intent);
            }
            dismiss();
        });
        return dialogVerifyBinding.getRoot();
    }
}
