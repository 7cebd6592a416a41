/*
 * Builds a fixed table when the class is first loaded. Each entry pairs an item data class with
 * the view holder class and layout resource used to show it. The whole table is then handed to
 * TypeBindingUtils.init. asList returns this same list object rather than a copy.
 */
package com.netease.cloudmusic.common;

import com.netease.cloudmusic.common.annotation.ResourceValueWrapper;
import com.netease.cloudmusic.common.nova.autobind.TypeBindingUtils;
import com.netease.cloudmusic.image.picker.meta.MediaInfo;
import com.netease.shengbo.R;
import com.netease.shengbo.image.picker.CameraPickerHolder;
import com.netease.shengbo.image.picker.ImagePickerHolder;
import com.netease.shengbo.live.room.onlineMember.holder.OnlineMemberHolder;
import com.netease.shengbo.maintab.follow.holder.FollowHolder;
import com.netease.shengbo.maintab.follow.model.FollowData;
import com.netease.shengbo.maintab.recommend.holder.HallHolder;
import com.netease.shengbo.maintab.recommend.holder.MoreHolder;
import com.netease.shengbo.maintab.recommend.holder.RoomEmptyHolder;
import com.netease.shengbo.maintab.recommend.holder.RoomItemHolder;
import com.netease.shengbo.maintab.recommend.holder.TitleHolder;
import com.netease.shengbo.maintab.recommend.model.HallData;
import com.netease.shengbo.maintab.recommend.model.MoreData;
import com.netease.shengbo.maintab.recommend.model.RoomData;
import com.netease.shengbo.maintab.recommend.model.RoomEmptyData;
import com.netease.shengbo.maintab.recommend.model.TitleData;
import com.netease.shengbo.message.list.CommonUserHolder;
import com.netease.shengbo.message.list.meta.CommonUserItem;
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.search.meta.SearchRoom;
import com.netease.shengbo.search.meta.SearchUser;
import com.netease.shengbo.search.result.SearchRoomViewHolder;
import com.netease.shengbo.search.result.SearchUserViewHolder;
import com.netease.shengbo.starter.TestViewHolder;
import com.netease.shengbo.test.complicated.ui.CompViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderResourceConfig {
    /**
     * Entries keep the order in which the static block adds them, and that is the order the list
     * has when handed to init.
     */
    private static List<ResourceValueWrapper> list = new ArrayList<>();

    static {
        // Layout id 0 here, while every other entry names a real layout resource.
        list.add(new ResourceValueWrapper(Integer.class, TestViewHolder.class, 0));
        list.add(new ResourceValueWrapper(String.class, CompViewHolder.class, R.layout.item_complicated_list));
        //消息列表
        list.add(new ResourceValueWrapper(CommonUserItem.class, CommonUserHolder.class, R.layout.item_common_user));
        //图片选择
        list.add(new ResourceValueWrapper(MediaInfo.class, ImagePickerHolder.class, R.layout.item_picker_image));
        // MediaInfo appears twice, paired with two different holders and layouts; this table alone
        // does not choose between them.
        list.add(new ResourceValueWrapper(MediaInfo.class, CameraPickerHolder.class, R.layout.item_picker_camera));
        //search
        list.add(new ResourceValueWrapper(SearchRoom.class, SearchRoomViewHolder.class, R.layout.item_search_room));
        // Each search result type has its own holder and layout.
        list.add(new ResourceValueWrapper(SearchUser.class, SearchUserViewHolder.class, R.layout.item_search_user));
        //在线成员
        list.add(new ResourceValueWrapper(Profile.class, OnlineMemberHolder.class, R.layout.item_online_member));
        //主页
        list.add(new ResourceValueWrapper(MoreData.class, MoreHolder.class, R.layout.more_item));
        // The home-page entries each pair one data class with one holder and its own layout.
        list.add(new ResourceValueWrapper(HallData.class, HallHolder.class, R.layout.hall_item));
        list.add(new ResourceValueWrapper(RoomData.class, RoomItemHolder.class, R.layout.room_item));
        list.add(new ResourceValueWrapper(RoomEmptyData.class, RoomEmptyHolder.class, R.layout.room_empty_item));
        list.add(new ResourceValueWrapper(TitleData.class, TitleHolder.class, R.layout.title_item));
        // 关注页
        list.add(new ResourceValueWrapper(FollowData.class, FollowHolder.class, R.layout.room_item));
        // Called last in the static block, after every entry is added, so the list is complete
        // when it is handed over.
        TypeBindingUtils.init(list);
    }


    public static List<ResourceValueWrapper> asList() {
        // Returns the live static list, so any change a caller makes is seen by every other user
        // of it.
        return list;
    }
}
