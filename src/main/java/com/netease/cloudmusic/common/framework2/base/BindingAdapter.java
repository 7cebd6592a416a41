/*
 * RecyclerView adapter base that binds each item through data binding. It inflates the layout from
 * onCreateLayoutId, wraps it in a view holder built by reflection, and on bind sets the BR.item
 * variable, installs a click listener and calls the holder's render. Subclasses can return
 * key-value arrays from getImpressData and getClickData to have binds and clicks logged to the
 * statistic service.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.Utils;
import com.netease.cloudmusic.common.framework2.OnItemClickListener;
import com.netease.cloudmusic.service.api.IStatisticService;

public abstract class BindingAdapter<T, VH extends BindingViewHolder> extends CommonAdapter<T, VH> {


    protected BindingAdapter(OnItemClickListener itemClick) {
        super(itemClick);
    }

    protected BindingAdapter(OnItemClickListener itemClick, View.OnClickListener retry) {
        super(itemClick, retry);
    }

    @Override
    public VH onCreateNormalViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                onCreateLayoutId(viewType), parent, false);
        return getVHViaGenericClass(binding, getViewHolderClass(viewType));
    }

    /**
     * The listener is reset on each bind and reads the holder's current position at click time.
     * The item callback runs before the click statistic.
     */
    @Override
    public void onBindNormalViewHolder(@NonNull final VH holder, final int position) {
        if (holder.mBinding != null) {
            holder.mBinding.setVariable(BR.item, getItem(position));
            // Runs the bindings now, so the row shows this item before layout rather than on the
            // next frame.
            holder.mBinding.executePendingBindings();
            holder.mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // A holder no longer in the adapter reports RecyclerView.NO_POSITION (-1), so
                    // such clicks are dropped.
                    if (position < 0) {
                        return;
                    }
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(v, position, getItem(position));
                    }
                    Object[] clickData = getClickData(position);
                    if (clickData != null){
                        IStatisticService service= ServiceFacade.get("statistic",IStatisticService.class);
                        if (service!=null){
                            service.log3("click", clickData);
                        }
                    }
                }
            });
        }
        // Called even when mBinding is null, so holders built from a plain View still render.
        holder.render(getItem(position), position,mItemOnClickListener);
        // Logged on every bind, so a row that is rebound or scrolls back into view logs again.
        Object[] impressData = getImpressData(position);
        if (impressData != null){
            IStatisticService service= ServiceFacade.get("statistic",IStatisticService.class);
            if (service!=null){
                service.log3("impress", impressData);
            }
        }
    }

    @LayoutRes
    protected abstract int onCreateLayoutId(int viewType);

    protected Class getViewHolderClass(int viewType) {
        // Asks for type argument index 1 of this adapter's runtime class. Override this when view
        // types need different holder classes.
        return Utils.getParameterizedType(getClass(), 1);
    }

    protected Object[] getImpressData(int position){
        return null;
    }


    protected Object[] getClickData(int position){
        return null;
    }

    private static <VH extends BindingViewHolder> VH getVHViaGenericClass(ViewDataBinding binding, Class clazz) {
        Object vh = Utils.newVHInstance(binding, clazz);
        if (vh != null) {
            try {
                return (VH) vh;
            } catch (ClassCastException e) {
            }
        }
        // Fallback when newVHInstance returns null: a plain BindingViewHolder around the binding.
        return (VH) new BindingViewHolder(binding);
    }
}
