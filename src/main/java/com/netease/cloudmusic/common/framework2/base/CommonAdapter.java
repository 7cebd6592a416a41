/*
 * Extends a paging list adapter so one extra status row (loading, empty or error) can follow the
 * paged items. getItemCount and getItemViewType add that trailing row and route to it.
 * onCreateViewHolder and onBindViewHolder send it to a StatusViewHolder and send every other
 * position to the subclass's normal holder methods. The showSpecialView and hideSpecialView
 * methods update the shared loadingStates, custom text and custom view fields, then send the
 * matching insert, change or remove notification.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.framework.AbsModel;
import com.netease.cloudmusic.common.framework2.OnItemClickListener;
import com.netease.cloudmusic.common.framework2.datasource.Status;

public abstract class CommonAdapter<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, RecyclerView.ViewHolder> {

    /**
     * Current status; the trailing row exists only while statusShouldShow accepts this value.
     */
    protected Status loadingStates;
    /**
     * When non-null this view is bound in place of customSpecialContent; showSpecialView(Status)
     * and hideSpecialView clear it.
     */
    private View customSpecialView;
    private String customSpecialContent;
    protected OnItemClickListener<T> mItemOnClickListener;

    protected CommonAdapter() {
        this(null);
    }

    protected CommonAdapter(OnItemClickListener itemClick) {
        this(itemClick, null);
    }

    protected CommonAdapter(OnItemClickListener itemClick, View.OnClickListener retry) {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // Items count as the same only when they are the same object, so an equal but
                // newly built instance is treated as a removal plus an insertion.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                // AbsModel items decide content equality themselves; any other type falls back to
                // identity, which is already true here because DiffUtil asks about contents only
                // after areItemsTheSame returned true.
                if (oldItem instanceof AbsModel) {
                    return ((AbsModel) oldItem).areContentsTheSame(newItem);
                } else {
                    return areItemsTheSame(oldItem, newItem);
                }
            }
        });
        mItemOnClickListener = itemClick;
        this.retry = retry;
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is reserved for the status row, so getNormalItemViewType must not return 1
        // or a normal position would get a status holder.
        switch (viewType) {
            case VIEW_TYPES.STATUS:
                return provideStatusViewHolder();
            default:
                return onCreateNormalViewHolder(parent, viewType);
        }
    }

    public abstract VH onCreateNormalViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPES.STATUS) {
            // A custom view, once set, wins over the text until it is cleared.
            if (customSpecialView != null) {
                ((StatusViewHolder) holder).render(loadingStates, customSpecialView);
            } else {
                ((StatusViewHolder) holder).render(loadingStates, customSpecialContent);
            }
        } else {
            // Holders of non-status types come from onCreateNormalViewHolder, so the unchecked
            // cast to VH holds.
            onBindNormalViewHolder((VH) holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    public abstract void onBindNormalViewHolder(@NonNull VH holder, int position);

    @Override
    public final int getItemCount() {
        int itemCount = getRealItemCount();
        // Example: 20 paged items while LOADING gives 21, with the status row at position 20;
        // READY or NOMORE gives 20.
        if (statusShouldShow(loadingStates)) {
            itemCount += 1;
        }
        return itemCount;
    }

    /**
     * Count of paged items alone, without the status row; use it when mapping positions to real
     * data.
     */
    public int getRealItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The status row is always the last position.
        if (statusShouldShow(loadingStates) && position == getItemCount() - 1) {
            return VIEW_TYPES.STATUS;
        }
        return getNormalItemViewType(position);
    }

    protected StatusViewHolder provideStatusViewHolder() {
        return new StatusViewHolder(retry);
    }

    public int getNormalItemViewType(int position) {
        return VIEW_TYPES.NORMAL;
    }

    public interface VIEW_TYPES {
        int STATUS = 1;
        int NORMAL = 100;
    }

    @MainThread
    public void showSpecialView(Status newState, String customContent) {
        // A repeated state changes nothing, not even the text. Hidden to shown inserts, shown to
        // shown rebinds the last row, shown to hidden removes it; hidden to hidden matches no
        // branch, so loadingStates is not updated (READY to NOMORE stays READY).
        if (loadingStates != newState) {
            if (!statusShouldShow(loadingStates) && statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialContent = customContent;
                notifyItemInserted(getItemCount());
            } else if (statusShouldShow(loadingStates) && statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialContent = customContent;
                notifyItemChanged(getItemCount() - 1);
            } else if (statusShouldShow(loadingStates) && !statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialContent = customContent;
                // The state is already hidden here, so the count excludes the row and equals its
                // old index: with 20 items the removed position is 20.
                notifyItemRemoved(getItemCount());
            }
        }
    }

    /**
     * Same transitions as the text overload, but stores a view that is later bound in place of any
     * text.
     */
    public void showSpecialView(Status newState, View customView) {
        if (loadingStates != newState) {
            if (!statusShouldShow(loadingStates) && statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialView = customView;
                notifyItemInserted(getItemCount());
            } else if (statusShouldShow(loadingStates) && statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialView = customView;
                notifyItemChanged(getItemCount() - 1);
            } else if (statusShouldShow(loadingStates) && !statusShouldShow(newState)) {
                loadingStates = newState;
                customSpecialView = customView;
                notifyItemRemoved(getItemCount());
            }
        }
    }

    @MainThread
    public void showSpecialView(Status newState) {
        // The custom view is cleared first so the row renders from text; the empty string makes
        // StatusViewHolder use its default resource text.
        customSpecialView = null;
        showSpecialView(newState, "");
    }

    @MainThread
    public void hideSpecialView(Status loadingStatus) {
        // Resets to READY without looking at the current state; a removal is notified only when
        // the argument is a shown status, so callers pass the state being hidden.
        loadingStates = Status.READY;
        customSpecialView = null;
        customSpecialContent = null;
        if (statusShouldShow(loadingStatus)) {
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Only LOADING, EMPTY and ERROR add a row; subclasses may override this to accept more states.
     */
    protected boolean statusShouldShow(Status loadingStatus) {
        return loadingStatus == Status.LOADING || loadingStatus == Status.EMPTY || loadingStatus == Status.ERROR;
    }

    /**
     * Click handler handed to each StatusViewHolder when provideStatusViewHolder creates it.
     */
    protected View.OnClickListener retry;
}
