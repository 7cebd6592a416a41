/*
 * Sliding panel that lists share channels in groups and starts a share when one is tapped.
 * addPlatforms appends groups to an outer vertical list, and each group is shown by a nested
 * horizontal list whose keys ShareItemFactory turns into buttons. A tap asks the
 * OnShareEventListener for the content, tags it with ACTION_SHARE_SOURCE and passes it to the
 * button's onShare. While the panel is shown, a broadcast receiver waits for a result carrying
 * that tag, reports it to the listener and closes the panel. ShowShare registers the receiver and
 * hideShare unregisters it, so the two go in pairs.
 */
package com.netease.cloudmusic.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ShareConstant;
import com.netease.cloudmusic.share.framework.ShareContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享渠道弹窗
 * 自定义分享渠道按钮，需要自行实现 BaseShareItem，并注册到这里，ShareWindow
 */
public class ShareWindow extends SlidingWindow implements IShareWindow {

    /**
     * Written into ShareContent.extraData on each tap. The receiver ignores result broadcasts
     * whose extras string differs, so results of shares started elsewhere are skipped. It is also
     * added to the filter as an action.
     */
    private static final String ACTION_SHARE_SOURCE = "ACTION_SHARE_SOURCE_ShareWindow";

    private ShareAdapter mAdapter;
    /**
     * Each window owns its own factory, so items registered on one window don't affect another.
     */
    private ShareItemFactory mItemFactory = new ShareItemFactory();
    private OnShareEventListener mOnShareEventListener;

    private BroadcastReceiver mShareResultReceiver;
    /**
     * True only between a registration in ShowShare and the matching unregister in hideShare.
     */
    private boolean mReceiverRegistered;

    public ShareWindow(Activity activity, @NonNull OnShareEventListener eventListener) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        mAdapter = new ShareAdapter();
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        mOnShareEventListener = eventListener;
        // The created hook runs once, after the content view is set, so getView() already holds
        // the list.
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onSharePanelCreated(this, getView());
        }
        mShareResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Only broadcasts whose share extras equal this window's tag get past here; a
                // missing or non-String extra ends the call.
                Object extras = intent.getSerializableExtra("EXTRA_SERIALIZABLE_SHARE_EXTRAS");
                if (!(extras instanceof String)) {
                    return;
                }
                if (!TextUtils.equals(((String) extras), ACTION_SHARE_SOURCE)) {
                    return;
                }
                String platform = "";
                // These defaults are kept if a read below throws. If the ShareContent cast fails,
                // platform and result keep the values already read and shareContent stays null. A
                // missing result extra reads as 1, not 0.
                int result = 0;
                ShareContent shareContent = null;
                try {
                    platform = intent.getStringExtra("EXTRA_STRING_TARGET_PLATFORM");
                    result = intent.getIntExtra("EXTRA_INT_SHARE_RESULT", 1);
                    shareContent = (ShareContent) intent.getSerializableExtra("EXTRA_SERIALIZABLE_SHARE_CONTENT");
                }catch (RuntimeException e){}
                if (mOnShareEventListener != null) {
                    mOnShareEventListener.onShareResult(platform, result, shareContent);
                }
                // Any matching result closes the panel through hideShare, which also unregisters
                // the receiver and calls onSharePanelClosed.
                hideShare();
            }
        };
    }

    @Override
    public void registerShareItem(BaseShareItem shareItem) {
        mItemFactory.registerShareItem(shareItem);
    }

    @Override
    public void ShowShare() {
        // show() returns early when the popup is already up or the decor view has no window token;
        // the steps below run whether or not it opened.
        show();
        Activity activity = getActivity();
        if (!isFinishing()) {
            IntentFilter filter = new IntentFilter(ShareConstant.ACTION_SHARE_RESULT);
            filter.addAction(ACTION_SHARE_SOURCE);
            // From API 33 (TIRAMISU) on, the not-exported flag keeps broadcasts from other apps
            // out; older releases take no flag. The filter accepts either the shared result action
            // or this window's tag as the action.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(mShareResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(mShareResultReceiver, filter);
            }
            mReceiverRegistered = true;
        }
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onSharePanelShowed();
        }
    }

    @Override
    public void hideShare() {
        // onSharePanelClosed fires on every call, even when nothing was showing or the popup was
        // already dismissed.
        dismiss();
        Activity activity = getActivity();
        if (mShareResultReceiver != null) {
            // Unregisters whenever ShowShare registered, even while the activity is finishing;
            // unregisterReceiver throws for a receiver that is not registered.
            if (mReceiverRegistered && activity != null) {
                activity.unregisterReceiver(mShareResultReceiver);
                mReceiverRegistered = false;
            }
        }
        if (mOnShareEventListener != null) {
            mOnShareEventListener.onSharePanelClosed();
        }
    }

    @Override
    public void addPlatforms(String label, String... platforms) {
        // A divider entry goes before every group but the first, so three calls give group,
        // divider, group, divider, group: five adapter entries.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.addPlatform(new Object());
        }
        Platforms p = new Platforms();
        p.label = label;
        // Arrays.asList gives a fixed-size list over the varargs array. Passing no keys gives an
        // empty group that shows only its label.
        p.platforms = Arrays.asList(platforms);
        mAdapter.addPlatform(p);
    }

    @Override
    public ShareContent createShareContent() {
        // Asks the listener with an empty key, so the content is not tied to a channel; unlike a
        // tap, extraData is not set to the tag here.
        return mOnShareEventListener.onShareClick("");
    }

    /**
     * One group: an optional label and the channel keys in display order.
     */
    private static class Platforms {
        private String label;
        private List<String> platforms;

        public Platforms() {
            platforms = new ArrayList<>();
        }
    }

    /**
     * Outer vertical list whose entries are either Platforms groups or plain Object dividers
     * inserted by addPlatforms.
     */
    private class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_PLATFORMS = 1000;
        private static final int TYPE_DIVER = 1001;
        private List<Object> platforms = new ArrayList<>();

        public void addPlatform(Object platforms) {
            this.platforms.add(platforms);
            notifyItemInserted(this.platforms.size() - 1);
        }

        public void setPlatforms(List<Object> platforms) {
            this.platforms = platforms;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Anything that isn't a Platforms group is treated as a divider.
            return platforms.get(position) instanceof Platforms ? TYPE_PLATFORMS : TYPE_DIVER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_PLATFORMS) {
                // Dividers are bare Views built in code; DiverViewHolder sizes them to 1 pixel
                // high.
                View divider = new View(parent.getContext());
                return new DiverViewHolder(divider);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_window_item, parent, false);
            return new PlatformsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_PLATFORMS) {
                PlatformsViewHolder viewHolder = (PlatformsViewHolder) holder;
                viewHolder.render((Platforms) platforms.get(position));
            }
        }


        @Override
        public int getItemCount() {
            return platforms == null ? 0 : platforms.size();
        }
    }

    /**
     * One group row: a title and a nested horizontal list of buttons.
     */
    private class PlatformsViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RecyclerView recyclerView;
        private PlatformAdapter adapter;

        public PlatformsViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new PlatformAdapter();
            recyclerView.setAdapter(adapter);
            // The title hook runs once per holder at creation, not on each bind. Recycled holders
            // keep what the listener set, while render only changes the text and visibility.
            if (mOnShareEventListener != null) {
                mOnShareEventListener.onShareItemTitleCreated(textView);
            }
        }

        @SuppressLint("WrongConstant")
        public void render(Platforms platforms) {
            // A null or empty label hides the title, e.g. addPlatforms(null, "QQ") shows the
            // buttons only.
            if (TextUtils.isEmpty(platforms.label)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(platforms.label);
            }
            adapter.setPlatforms(platforms.platforms);
        }
    }

    /**
     * Inner horizontal list for one group; each entry is a channel key that becomes a button at
     * bind time.
     */
    private class PlatformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_PLATFORM = 1000;

        private List<String> platforms = new ArrayList<>();

        public void setPlatforms(List<String> platforms) {
            this.platforms = platforms;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_PLATFORM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_window_platform_item, parent, false);
            return new PlatViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PlatViewHolder viewHolder = (PlatViewHolder) holder;
            // The item is fetched anew on every bind: a built-in key gives a new object each time,
            // a registered key the shared instance.
            BaseShareItem item = mItemFactory.createItem(platforms.get(position));
            viewHolder.render(item);
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }
    }

    /**
     * One channel button: its name, its icon and the tap that starts the share.
     */
    private class PlatViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public PlatViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView);
            iconView = itemView.findViewById(R.id.imageView);
        }

        public void render(BaseShareItem shareItem) {
            nameView.setText(shareItem.getName(itemView.getContext()));
            iconView.setImageResource(shareItem.getIconRes());
            // Runs after the default text and icon are set, so the listener's changes override
            // them. It runs on every bind.
            if (mOnShareEventListener != null) {
                mOnShareEventListener.onShareItemCreated(shareItem, itemView, nameView, iconView);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String platform = shareItem.getKey();
                    // A null result from the listener cancels the tap, and nothing else happens.
                    ShareContent data = mOnShareEventListener.onShareClick(platform);
                    if (data != null) {
                        // Lets the receiver match the result broadcast to this window.
                        data.extraData = ACTION_SHARE_SOURCE;
                        // 朋友圈类渠道只展示标题，把描述拼进标题
                        switch (platform) {
                            case "WeChatMoment":
                            case "YiXinMoment":
                            case "GodLikeMoment":
                                // Example: title "Song" and desc "Singer" become "Song - Singer";
                                // a null desc gives "Song - null".
                                data.title = String.format("%s - %s", data.title, data.desc);
                        }
                        if (mOnShareEventListener != null) {
                            // onSharing fires before the button's onShare, so the listener sees
                            // the final content, including the merged title.
                            mOnShareEventListener.onSharing(platform, data);
                        }
                        shareItem.onShare(getActivity(), data);
                    }
                }
            });
        }
    }

    private class DiverViewHolder extends RecyclerView.ViewHolder {
        public DiverViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params == null) {
                // A freshly built View has no layout params, so a full-width, one-pixel set is
                // made; the height is forced to 1 pixel either way.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            params.height = 1;
            itemView.setLayoutParams(params);
            if (mOnShareEventListener != null) {
                // Lets the listener restyle the line, e.g. its color, once per holder.
                mOnShareEventListener.onShareItemDiverCreated(itemView);
            }
        }
    }
}
