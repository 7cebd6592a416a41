/*
 * Fragment that registers a single binding helper for its layout and wires the layout's
 * loadanother button to request the view model's second data stream.
 */
package com.netease.shengbo.test.notlist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.base.BaseFragment;
import com.netease.shengbo.R;
import com.netease.shengbo.databinding.FragmentUserTestBinding;
import com.netease.shengbo.test.notlist.viewmodel.UserViewModel;

public class UserFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is registered under key "main", and the click handler looks up the view model
        // by the same key, so the two strings must match.
        addHelper(new UserBindingHelper1("main", UserViewModel.class, R.layout.fragment_user_test));
    }

    @Override
    protected View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, ViewDataBinding mainBinding) {
        ((FragmentUserTestBinding) mainBinding).loadanother.setOnClickListener(view -> {
            ((UserViewModel) getViewModel("main")).loadAnother("test");
        });
        // The click listener is set on the binding before the base class returns the view built
        // from it.
        return super.onCreateViewInner(inflater, container, savedInstanceState, mainBinding);
    }

    @Override
    public void loadData(Bundle bundle) {

    }
}
