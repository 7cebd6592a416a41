/*
 * Binding helper that, after the base handling of each loaded resource, copies a successful user
 * record into four text views of its root layout.
 */
package com.netease.shengbo.test.notlist.ui;

import android.widget.TextView;

import com.netease.appservice.framework.PartyNotListBindingHelper;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel;
import com.netease.shengbo.R;
import com.netease.shengbo.test.notlist.meta.UserMeta;

public class UserBindingHelper2 extends PartyNotListBindingHelper<UserMeta> {

    public UserBindingHelper2(String mainViewModelKey, Class<? extends NeteaseViewModel> viewModelClass, int rootLayoutId) {
        super(mainViewModelKey, viewModelClass, rootLayoutId);
    }

    @Override
    protected void onDataLoaded(Resource<UserMeta> resourceData) {
        // Base handling runs before the views are filled, and only a SUCCESS with non-null data
        // writes anything. If the root layout lacks one of the four ids, findViewById returns null
        // and setText throws NullPointerException. A record without userInfo still fills the
        // views, with the "unknown ..." fallbacks.
        super.onDataLoaded(resourceData);
        if (resourceData.getStatus() == Status.SUCCESS) {

            UserMeta data = resourceData.getData();
            if (data != null) {
                ((TextView) (rootView.findViewById(R.id.subUserId))).setText(data.getUserIdStr());
                ((TextView) (rootView.findViewById(R.id.subNickName))).setText(data.getNickNameStr());
                ((TextView) (rootView.findViewById(R.id.subGold))).setText(data.getGold());
                ((TextView) (rootView.findViewById(R.id.subDiamond))).setText(data.getDiamond());
            }
        }
    }
}
