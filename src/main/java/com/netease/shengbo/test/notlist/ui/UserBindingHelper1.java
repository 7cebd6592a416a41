/*
 * Binding helper that, besides the base subscription, listens to the view model's second data
 * stream and shows its string in a toast.
 */
package com.netease.shengbo.test.notlist.ui;

import com.netease.appservice.framework.PartyNotListBindingHelper;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.test.notlist.meta.UserMeta;
import com.netease.shengbo.test.notlist.viewmodel.UserViewModel;

public class UserBindingHelper1 extends PartyNotListBindingHelper<UserMeta> {

    public UserBindingHelper1(String mainViewModelKey, Class<? extends NeteaseViewModel> viewModelClass, int rootLayoutId) {
        super(mainViewModelKey, viewModelClass, rootLayoutId);
    }

    @Override
    public void subscribeViewModel() {
        // The base subscription runs first. The cast below assumes the helper was built with
        // UserViewModel and throws ClassCastException otherwise. Only SUCCESS results reach the
        // toast; other states are ignored.
        super.subscribeViewModel();

        ((UserViewModel) getViewModel()).getAnotherData().observe(fragment, (stringResource) -> {
            if (stringResource.getStatus() == Status.SUCCESS) {
                ToastHelper.showToast("anotherData： " + stringResource.getData());
            }
        });
    }
}
