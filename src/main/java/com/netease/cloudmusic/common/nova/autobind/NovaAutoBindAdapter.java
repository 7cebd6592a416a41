/*
 * RecyclerView adapter that picks a data-binding view holder class per item: getNormalItemViewType
 * looks up classes registered in TypeBindingUtils for the item's class, falls back to
 * selectViewHolder, and turns the class into a view type. onCreateNormalViewHolder decodes that
 * type, inflates the class's layout and builds the holder; binding sets the item variable, wires
 * the optional click listener and logs subclass-supplied statistics.
 */
package com.netease.cloudmusic.common.nova.autobind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.Utils;
import com.netease.cloudmusic.common.framework2.OnItemClickListener;
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.util.ArrayList;
import java.util.List;

public class NovaAutoBindAdapter<T, VH extends TypeBindingViewHolder> extends NovaRecyclerView.NovaAdapter<T, VH> {
    /**
     * Holder classes in first-seen order; the list only grows, so a view type names the same class
     * for the adapter's lifetime.
     */
    private List<Class<? extends TypeBindingViewHolder>> vhClazzMappingList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public NovaAutoBindAdapter() {
        this(null);
    }

    public NovaAutoBindAdapter(OnItemClickListener<T> click) {
        this.onItemClickListener = click;
    }

    @Override
    public VH onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // getNormalItemViewType returns the 1-based list position plus 100, and RecyclerView asks
        // for it before creating the holder, so 101 reads index 0.
        int index = viewType - 100 - 1; //因为参数viewType比index大100，所以需要减去
        Class<? extends TypeBindingViewHolder> vhClazz = vhClazzMappingList.get(index);
        int layoutId = TypeBindingUtils.getLayoutId(vhClazz);
        // Zero means TypeBindingUtils found no layout for this holder class, so the subclass hook
        // is asked instead.
        if (layoutId == 0) {
            layoutId = getLayoutId(vhClazz);
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);
        return (VH) Utils.newVHInstance(binding, vhClazz);
    }


    @Override
    public void onBindNormalViewHolder(VH holder, int position) {
        if (holder.mBinding != null) {
            holder.mBinding.setVariable(BR.item, getItem(position));
            holder.mBinding.executePendingBindings();
            if (onItemClickListener != null) {
                // The position is looked up again when the click happens, and so is the item.
                holder.mBinding.getRoot().setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos < 0) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, pos, getItem(pos));
                    }
                    // Statistics are read for the clicked position and logged only when the
                    // subclass returns data and the statistic service exists.
                    Object[] clickdata = getClickData(pos);
                    if (clickdata != null) {
                        IStatisticService service = ServiceFacade.get("statistic", IStatisticService.class);
                        if (service != null) {
                            service.log3("click", clickdata);
                        }
                    }
                });
            }
        }
        holder.render(getItem(position), position, null);
        // Impression data is fetched and logged on every bind, so a position scrolled back into
        // view is logged again.
        Object[] impressdata = getImpressData(position);
        if (impressdata != null) {
            IStatisticService service = ServiceFacade.get("statistic", IStatisticService.class);
            if (service != null) {
                service.log3("impress", impressdata);
            }
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        T item = getItem(position);
        if (item == null) {
            return super.getNormalItemViewType(position);
        }
        // Only holder classes registered for the item's exact class and assignable to the class
        // from Utils.getParameterizedType count; none, several or a null entry leave the choice to
        // selectViewHolder.
        List<TypeBindingValue> values = TypeBindingUtils.get(item.getClass(), Utils.getParameterizedType(getClass(), 1));
        Class<? extends TypeBindingViewHolder> vhclazz;
        if (values != null && values.size() != 0) {
            if (values.size() == 1) {
                TypeBindingValue value = values.get(0);
                vhclazz = value != null ? value.vhclazz : selectViewHolder(position);
            } else {
                vhclazz = selectViewHolder(position);
            }
        } else {
            vhclazz = selectViewHolder(position);
        }
        // Example: first class A gives list [A], index 1, view type 101; a new class B gives 102;
        // A again is found at 0, incremented to 1, giving 101.
        int index = vhClazzMappingList.indexOf(vhclazz);
        if (index == -1) {
            vhClazzMappingList.add(vhclazz);
            index = vhClazzMappingList.size();
        } else {
            index++;
        }
        return index + 100;
    }

    protected Object[] getImpressData(int position) {
        return null;
    }

    protected Object[] getClickData(int position) {
        return null;
    }

    protected Class<? extends TypeBindingViewHolder> selectViewHolder(int position) {
        return Utils.getParameterizedType(getClass(), 1);
    }

    protected @LayoutRes
    int getLayoutId(Class<? extends TypeBindingViewHolder> vhClazz) {
        return 0;
    }

}
