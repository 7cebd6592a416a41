/*
 * Bottom-sheet dialog with two horizontal rows: one of share targets and one of room actions. On
 * attach it registers a broadcast receiver for share results that shows a toast for each result
 * code, and onDetach unregisters it. When the view is created it reads the host flag from the
 * arguments and the current room detail from the shared RoomViewModel, then fills each row from a
 * fixed item list. Each icon's click is dispatched on its drawable resource id: open the
 * invite-fans dialog, call the share service with content built from the room info, open room
 * settings, or quit.
 */
package com.netease.shengbo.live.room;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.bottom.BottomDialogConfig;
import com.netease.cloudmusic.bottom.CommonDialogFragment;
import com.netease.cloudmusic.bottom.CommonDialogFragmentKt;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.share.framework.IShareService;
import com.netease.cloudmusic.share.framework.ShareContent;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.R;
import com.netease.shengbo.bottom.PartyDefaultBottomConfig;
import com.netease.shengbo.databinding.LayoutShareAndSettingsBinding;
import com.netease.shengbo.live.room.invite.InviteFansFragment;
import com.netease.shengbo.live.room.meta.RoomDetail;
import com.netease.shengbo.live.room.meta.RoomInfo;
import com.netease.shengbo.live.vm.RoomViewModel;
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.roomsetting.RoomSettingUtils;
import com.netease.shengbo.ui.floatWindow.FloatWindowManager;
import com.netease.shengbo.webview.config.H5Config;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareAndSettingsDialog extends CommonDialogFragment {
    private static final String LIVE_ROOM_NO = "LIVE_ROOM_NO";
    public static final String IS_HOST_KEY = "IS_HOST_KEY";
    public static final String ROOM_DETAIL_KEY = "ROOM_DETAIL_KEY";
    private RoomDetail roomDetail;
    private boolean isHost;
    /**
     * Non-null only from a registration in onAttach until onDetach, so the null check there skips
     * unregistering when nothing was registered.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        // With no activity, or one already finishing, registration is skipped and mReceiver stays
        // null.
        if (activity != null && !activity.isFinishing()) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 0: success, 1: failure, 2: cancelled
                    int code = intent.getIntExtra("EXTRA_INT_SHARE_RESULT", 2);
                    switch (code) {
                        case 1:
                            ToastHelper.showToast("分享失败");
                            break;
                        case 2:
                            ToastHelper.showToast("分享取消");
                            break;
                        case 0:
                            ToastHelper.showToast("分享成功");
                            break;
                        // Any other code is ignored and shows no toast.
                        default:
                            break;
                    }
                }
            };
            IntentFilter iFilter = new IntentFilter(ShareConstant.ACTION_SHARE_RESULT);
            // The receiver is registered on the activity, not the fragment, so it must be
            // unregistered through the activity as well.
            activity.registerReceiver(mReceiver, iFilter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        // Unregisters whenever onAttach registered a receiver, even while the activity is
        // finishing, and passes the same receiver instance.
        if (activity != null && mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @NotNull
    @Override
    public View onCreateViewInner(@NotNull LayoutInflater inflater, @NotNull ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, isHost keeps its false default and the settings row holds
            // only the quit item.
            if (bundle.containsKey(IS_HOST_KEY)) {
                isHost = bundle.getBoolean(IS_HOST_KEY);
            }
        }

        // Read once, before the lists are built, so the click handlers and the share content all
        // use this same room snapshot.
        roomDetail = RoomViewModel.INSTANCE.getRoomDetail().getValue();

        LayoutShareAndSettingsBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.layout_share_and_settings, container, false);
        binding.shareList.setItemAnimator(null);
        binding.settingsList.setItemAnimator(null);
        binding.shareList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        binding.settingsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        // The settings list is built after isHost is set above, because getSettingsItemList reads
        // that flag.
        ShareAndSettingsAdapter shareAdapter = new ShareAndSettingsAdapter(getShareItemList());
        binding.shareList.setAdapter(shareAdapter);
        ShareAndSettingsAdapter settingAdapter = new ShareAndSettingsAdapter(getSettingsItemList());
        binding.settingsList.setAdapter(settingAdapter);
        return binding.getRoot();
    }

    @NotNull
    @Override
    public BottomDialogConfig getDialogConfig() {
        return new PartyDefaultBottomConfig(getContext());
    }

    /**
     * Only the host flag goes into the bundle; the room detail shown by the dialog is read from
     * RoomViewModel in onCreateViewInner.
     */
    public static Bundle newBundle(RoomDetail roomDetail) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_HOST_KEY, true);
        return bundle;
    }

    /**
     * The drawable id is both the icon and the item's identity, because the click handler switches
     * on itemPic.
     */
    class ItemInfo {
        @DrawableRes
        int itemPic;
        @StringRes
        int itemTitle;

        ItemInfo(@DrawableRes int itemPic, @StringRes int itemTitle) {
            this.itemPic = itemPic;
            this.itemTitle = itemTitle;
        }
    }

    /**
     * The list order is the left-to-right order of the share row.
     */
    private List<ItemInfo> getShareItemList() {
        List<ItemInfo> itemInfoList = new ArrayList<>();
        itemInfoList.add(new ItemInfo(R.drawable.share_fans, R.string.share_fans));
        itemInfoList.add(new ItemInfo(R.drawable.share_qq, R.string.share_qq));
        itemInfoList.add(new ItemInfo(R.drawable.share_wechat_friendszone, R.string.share_wechat_friendszone));
        itemInfoList.add(new ItemInfo(R.drawable.share_wechat, R.string.share_wechat));
        itemInfoList.add(new ItemInfo(R.drawable.share_qq_space, R.string.share_qq_space));
        return itemInfoList;
    }

    /**
     * The host gets two items, room settings and then quit; anyone else gets only quit.
     */
    private List<ItemInfo> getSettingsItemList() {
        List<ItemInfo> itemInfoList = new ArrayList<>();
        if (isHost) {
            itemInfoList.add(new ItemInfo(R.drawable.room_settings, R.string.room_settings));
        }
        itemInfoList.add(new ItemInfo(R.drawable.quit, R.string.quit));
        return itemInfoList;
    }

    /**
     * Builds a web share: the room's title and notice become the title and description, and the
     * link is the configured "share" H5 page with the room number and the current user id as query
     * parameters. For example, with room number 123 and user 456 the result is the base URL
     * followed by "?liveRoomNo=123&shareuserid=456".
     */
    private ShareContent createShareContent(String plat) {
        ShareContent shareContent = new ShareContent();
        RoomInfo roomInfo = roomDetail.getRoomInfo();
        shareContent.title = roomInfo.getTitle();
        shareContent.desc = roomInfo.getNotice();
        shareContent.type = 3;
        shareContent.webpageUrl = String.format("%s?liveRoomNo=%s&shareuserid=%s", H5Config.INSTANCE.get("share"),
                roomDetail.getRoomInfo().getLiveRoomNo(), Profile.Companion.myUserId());
        return shareContent;
    }

    class ShareAndSettingsAdapter extends RecyclerView.Adapter<ShareAndSettingsAdapter.ItemViewHolder> {
        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * do not change what is shown.
         */
        private List<ItemInfo> dataList = new ArrayList<>();

        ShareAndSettingsAdapter(List<ItemInfo> dataList) {
            this.dataList.addAll(dataList);
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share_and_settings, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            holder.itemTitle.setText(dataList.get(position).itemTitle);
            holder.itemPic.setBackground(ThemeUtils.newSelector(
                    getResources().getDrawable(dataList.get(position).itemPic), 0x5a, -1));
            // Only the icon takes clicks, not the title; two items that share a drawable would
            // trigger the same branch.
            holder.itemPic.setOnClickListener(v -> {
                switch (dataList.get(position).itemPic) {
                    case R.drawable.share_fans:
                        // Opens the invite-fans dialog and passes the room number under
                        // "liveRoomNo".
                        Bundle bundle = new Bundle();
                        bundle.putLong("liveRoomNo", roomDetail.getRoomInfo().getLiveRoomNo());
                        CommonDialogFragmentKt.launchDialog(getActivity(), InviteFansFragment.class, bundle, true);
                        break;
                    case R.drawable.share_qq:
                        // The share service is looked up at click time; if its result is broadcast
                        // with ACTION_SHARE_RESULT, the receiver from onAttach shows the toast.
                        ServiceFacade.get(IShareService.class).share(getActivity(), "QQ", createShareContent("QQ"));
                        break;
                    case R.drawable.share_wechat_friendszone:
                        ServiceFacade.get(IShareService.class).share(getActivity(), "WeChatMoment",
                                createShareContent("WeChatMoment"));
                        break;
                    case R.drawable.share_wechat:
                        ServiceFacade.get(IShareService.class).share(getActivity(), "WeChat",
                                createShareContent("WeChat"));
                        break;
                    case R.drawable.share_qq_space:
                        ServiceFacade.get(IShareService.class).share(getActivity(), "QZone",
                                createShareContent("QZone"));
                        break;
                    case R.drawable.quit:
                        // The floating window is cancelled before the activity finishes, and
                        // finish is skipped if the activity is gone or already finishing.
                        FloatWindowManager.getInstance().cancelFloatWindow();
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                        break;
                    case R.drawable.room_settings:
                        // This branch runs only for the host, because only the host's list holds
                        // this item.
                        RoomSettingUtils.Companion.showDialog(getActivity());
                        break;
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView itemPic;
            TextView itemTitle;

            ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemPic = itemView.findViewById(R.id.item_pic);
                this.itemTitle = itemView.findViewById(R.id.item_title);
            }
        }
    }
}
