/*
 * Shows a bottom-sheet recharge dialog with two horizontal lists, one of products and one of pay
 * methods, plus a pay button. refreshData fetches the product list and balance through the view
 * model's repository and stores each error or success result back in the view model. Clicks in the
 * two adapters write selectProductIndex and payType on the dialog. The pay button combines those
 * fields with the stored product result to request pay info, hands that to PayManager, and on
 * success refreshes only the balance. Pay results are posted to a main-looper handler before the
 * UI is touched.
 */
package com.netease.shengbo.live.room;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.bottom.BottomDialogConfig;
import com.netease.cloudmusic.bottom.CommonDialogFragment;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.DrawableFactory;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.cloudmusic.utils.ToastHelper;
import com.netease.shengbo.R;
import com.netease.shengbo.bottom.PartyDefaultBottomConfig;
import com.netease.shengbo.databinding.LayoutDialogRechargeBinding;
import com.netease.shengbo.live.meta.Product;
import com.netease.shengbo.live.meta.ProductRsp;
import com.netease.shengbo.live.room.vm.RechargeViewModel;
import com.netease.shengbo.live.vm.RoomViewModel;
import com.netease.shengbo.pay.PayManager;
import com.netease.shengbo.pay.PayObserver;
import com.netease.shengbo.pay.meta.PayInfo;
import com.netease.shengbo.pay.meta.PayResult;
import com.netease.shengbo.profile.balance.BalanceManager;
import com.netease.shengbo.utils.PartyUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReChargeDialog extends CommonDialogFragment {
    private LayoutDialogRechargeBinding layoutDialogRechargeBinding;
    private RechargeViewModel rechargeViewModel;
    /**
     * Index into the product list of the latest stored result; set by product clicks and starting
     * at 0, matching the first product being preselected.
     */
    private int selectProductIndex;

    @NotNull
    @Override
    public BottomDialogConfig getDialogConfig() {
        return new PartyDefaultBottomConfig(getContext());
    }

    @NotNull
    @Override
    public View onCreateViewInner(@NotNull LayoutInflater inflater, @NotNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to this dialog fragment, so the stored product result lives as
        // long as the dialog.
        rechargeViewModel = ViewModelProviders.of(this).get(RechargeViewModel.class);
        layoutDialogRechargeBinding = DataBindingUtil.inflate(inflater, R.layout.layout_dialog_recharge, container, false);
        layoutDialogRechargeBinding.btnCharge.setBackground(
                ThemeUtils.newSelector(
                        DrawableFactory.createRoundCornerDrawable(Color.parseColor("#FFEE60F8"), 100),
                        60, Color.WHITE));
        // Selection changes go through notifyItemChanged, and with no item animator those rows
        // redraw without the default change animation.
        layoutDialogRechargeBinding.productList.setItemAnimator(null);
        layoutDialogRechargeBinding.payWayList.setItemAnimator(null);
        layoutDialogRechargeBinding.productList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        layoutDialogRechargeBinding.payWayList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        layoutDialogRechargeBinding.productList.addItemDecoration(new PartyUIUtils.SpaceItemDecoration(DimensionUtils.dpToPx(10.0F)));
        layoutDialogRechargeBinding.payWayList.addItemDecoration(new PartyUIUtils.SpaceItemDecoration(DimensionUtils.dpToPx(10.0F)));
        ReChargeAdapter payTypeAdater = new ReChargeAdapter(VIEW_TYPE_CHARGE_TYPE);
        payTypeAdater.setDataList(getPayTypeList());
        layoutDialogRechargeBinding.payWayList.setAdapter(payTypeAdater);
        // The initial load passes false so that the product adapter is built.
        refreshData(false);
        layoutDialogRechargeBinding.btnCharge.setOnClickListener(v -> {
            // Stays false unless a pay request is actually started, and in that case a toast is
            // shown instead.
            boolean objects = false;
            Resource<ProductRsp> resource = rechargeViewModel.getProductLivedata();
            // The stored result must be a success with data, and the index must be inside the
            // list; with 3 products, index 3 fails this check and only the toast appears.
            if (null != resource && resource.isSuccess() && null != resource.getData() && resource.getData().getProductList().size() > selectProductIndex) {
                objects = true;
                Product product = resource.getData().getProductList().get(selectProductIndex);
                Map<String, Object> params = new HashMap<>();
                params.put("skuId", product.getSkuId());
                // Captured at click time so that switching pay method while this request is in
                // flight cannot change the channel used for it.
                final int clickPayType = payType;
                params.put("payChannel", clickPayType);
                params.put("number", 1);
                params.put("liveRoomNo", RoomViewModel.INSTANCE.getCurrentId());
                params.put("sourceFrom", "app");
                // Each click makes a new pay-info request, observed on the view lifecycle so
                // observation ends when the dialog's view is destroyed.
                LiveData<Resource<PayInfo>> liveData = rechargeViewModel.getPayRepo().getPayInfo(params);
                liveData.observe(getViewLifecycleOwner(), new Observer<Resource<PayInfo>>() {
                    @Override
                    public void onChanged(Resource<PayInfo> payInfoResource) {
                        // Loading states are ignored, and an error only shows a failure toast.
                        if (payInfoResource.isLoading()) {
                        } else if (payInfoResource.isError()) {
                            ToastHelper.showToast("支付失败");
                        } else if (payInfoResource.isSuccess()) {
                            if (null != payInfoResource.getData()) {
                                // The pay way captured at click time is used here, matching the
                                // channel the pay info was requested for.
                                payInfoResource.getData().setType(clickPayType);
                                PayManager.getInstance().pay(payInfoResource.getData(), ReChargeDialog.this.getActivity(), new PayObserver() {
                                    @Override
                                    public void onSuccess(PayInfo payInfo, PayResult payResult, Integer type) {
                                        // Pay callbacks are posted to the main looper before
                                        // touching the UI; the view check matters because
                                        // refreshData observes on the view lifecycle owner.
                                        handler.post(() -> {
                                            if (getView() != null) {
                                                // Passing true keeps the existing product adapter
                                                // and its selection and updates only the balance.
                                                refreshData(true);
                                            }
                                            ToastHelper.showToast("支付成功");
                                        });

                                    }

                                    @Override
                                    public void onFail(PayInfo payInfo, PayResult payResult, Integer type, Throwable errPayResult) {
                                        handler.post(() -> {
                                            ToastHelper.showToast("支付失败");
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
            }
            if (!objects) {
                ToastHelper.showToast("无法发起支付，请检查支付项");
            }
        });

        return layoutDialogRechargeBinding.getRoot();
    }

    /**
     * Sent as payChannel and set on the pay info; it starts at 0, matching the first pay method
     * being preselected, and pay-method clicks set it to 0 or 3.
     */
    int payType = 0;

    /**
     * Requests products with type 3 and stores both error and success results, so the pay button
     * always checks the most recent outcome.
     */
    final void refreshData(boolean justRefreshBalance) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        LiveData<Resource<ProductRsp>> liveData = rechargeViewModel.getProductRepo().getProduct(params);
        liveData.observe(getViewLifecycleOwner(), new Observer<Resource<ProductRsp>>() {
            @Override
            public void onChanged(Resource<ProductRsp> productRspResource) {
                if (productRspResource.isLoading()) {

                } else if (productRspResource.isError()) {
                    rechargeViewModel.setProductLivedata(productRspResource);
                    ToastHelper.showToast("充值商品拉取失败");
                } else if (productRspResource.isSuccess()) {
                    rechargeViewModel.setProductLivedata(productRspResource);
                    if (null != productRspResource.getData()) {
                        if (!justRefreshBalance) {
                            // A full refresh replaces the adapter, and the new adapter starts with
                            // its first product selected.
                            ReChargeAdapter itemAdapter = new ReChargeAdapter(VIEW_TYPE_PRODUCT);
                            itemAdapter.setDataList(getPayProductList(productRspResource.getData().getProductList()));
                            layoutDialogRechargeBinding.productList.setAdapter(itemAdapter);
                        }
                        Long balance = productRspResource.getData().getUserBalance();
                        // The balance is pushed into the shared BalanceManager value as well as
                        // shown in this dialog's label.
                        BalanceManager.INSTANCE.getBalance().setValue(balance);
                        layoutDialogRechargeBinding.product.setText("波币" + balance);
                    }
                }
            }
        });
    }


    /**
     * A null list gives an empty list; only the first item starts selected, and each title and
     * price is the product value followed by a fixed suffix.
     */
    private List<ItemInfo> getPayProductList(List<Product> productList) {
        List<ItemInfo> data = new ArrayList<>();
        if (null == productList) {
            return data;
        }
        for (int i = 0; i < productList.size(); i++) {
            ItemInfo itemInfo = new ItemInfo(0, null, productList.get(i).getVirtualCoin() + "波币", productList.get(i).getPrice() + "元", 0 == i);
            data.add(itemInfo);

        }
        return data;
    }


    /**
     * These constants choose both the row layout and which views a holder binds.
     */
    private final int VIEW_TYPE_PRODUCT = 1;
    private final int VIEW_TYPE_CHARGE_TYPE = 2;

    /**
     * Only the first entry starts selected, which agrees with payType starting at 0.
     */
    private List<ItemInfo> getPayTypeList() {
        List<ItemInfo> data = new ArrayList<>();
        data.add(new ItemInfo(R.drawable.pay_ali, "支付宝", null, null, true));
        data.add(new ItemInfo(R.drawable.pay_wechat, "微信支付", null, null, false));
        return data;
    }

    /**
     * Posts pay callbacks to the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Single-selection adapter used for both lists; selectedIndex tracks the one row whose flag is
     * true.
     */
    class ReChargeAdapter extends RecyclerView.Adapter<ReChargeAdapter.ItemViewHolder> {

        private List<ItemInfo> dataList = new ArrayList<>();

        public List<ItemInfo> getDataList() {
            return dataList;
        }

        private int mViewType;

        ReChargeAdapter(int viewtype) {
            this.mViewType = viewtype;
        }


        private int selectedIndex = 0;

        /**
         * Picks the first entry flagged selected; with none flagged, selectedIndex keeps its old
         * value, 0 for a fresh adapter. Both callers set the data before setAdapter, so no notify
         * call is made.
         */
        void setDataList(List<ItemInfo> dataList) {
            this.dataList = dataList;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).selected) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        @NonNull
        @Override
        public ReChargeAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout follows the adapter's own mViewType rather than the viewType argument,
            // and rows are inflated with no parent.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(mViewType == VIEW_TYPE_CHARGE_TYPE ?
                            R.layout.item_charge_type : R.layout.item_charge_product, null)
                    , mViewType);
        }

        /**
         * Clicking the already selected row does nothing; moving from 0 to 2 clears row 0, sets
         * row 2 and rebinds both.
         */
        private void updateSelect(int position) {
            if (selectedIndex != position) {
                dataList.get(selectedIndex).selected = false;
                notifyItemChanged(selectedIndex);
                selectedIndex = position;
                dataList.get(selectedIndex).selected = true;
                notifyItemChanged(selectedIndex);
            }
        }


        @Override
        public void onBindViewHolder(@NonNull ReChargeAdapter.ItemViewHolder holder, int position) {
            holder.itemView.setSelected(dataList.get(position).selected);
            if (mViewType == VIEW_TYPE_PRODUCT) {
                holder.productName.setText(dataList.get(position).itemTitle);
                holder.productPrice.setText(dataList.get(position).itemPrice);
                // The listener captures the position at bind time, and rows are rebound after each
                // selection change.
                holder.itemView.setOnClickListener(v -> {
                    // The product click also updates the dialog's index, which the pay button
                    // reads.
                    selectProductIndex = position;
                    updateSelect(position);
                });
            } else if (mViewType == VIEW_TYPE_CHARGE_TYPE) {
                holder.chargeTypeIcon.setImageResource(dataList.get(position).itemPic);
                holder.chargeTypeName.setText(dataList.get(position).itemName);
                holder.itemView.setOnClickListener(v -> {
                    updateSelect(position);
                    // The pay type comes from which drawable the row carries, not from its
                    // position.
                    if (dataList.get(position).itemPic == R.drawable.pay_ali) {
                        payType = 0;
                    } else if (dataList.get(position).itemPic == R.drawable.pay_wechat) {
                        payType = 3;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Only the views for the holder's type are looked up; the others stay null.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView productName;
            TextView productPrice;
            TextView chargeTypeName;
            ImageView chargeTypeIcon;
            int viewType;

            ItemViewHolder(@NonNull View itemView, int viewtype) {
                super(itemView);
                viewType = viewtype;
                if (viewtype == VIEW_TYPE_PRODUCT) {
                    productName = itemView.findViewById(R.id.product_name);
                    productPrice = itemView.findViewById(R.id.product_price);
                } else if (viewtype == VIEW_TYPE_CHARGE_TYPE) {
                    chargeTypeIcon = itemView.findViewById(R.id.item_pic);
                    chargeTypeName = itemView.findViewById(R.id.item_title);
                }

            }
        }
    }

    /**
     * Product rows use title and price, and pay-method rows use pic and name; the selected flag is
     * changed in place by updateSelect.
     */
    class ItemInfo {
        @DrawableRes
        int itemPic;
        String itemTitle;
        String itemName;
        String itemPrice;
        boolean selected;

        /**
         * The parameter order puts the name before the title, unlike the field order.
         */
        ItemInfo(int itemPic, String itemName, String itemTitle, String itemPrice, boolean selected) {
            this.itemPic = itemPic;
            this.itemTitle = itemTitle;
            this.itemPrice = itemPrice;
            this.itemName = itemName;
            this.selected = selected;
        }
    }

}
