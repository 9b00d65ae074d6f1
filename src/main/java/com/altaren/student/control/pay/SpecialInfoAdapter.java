/*
 * Binds a RecyclerView list of special offers through data binding. Each view holder attaches one
 * click presenter that reads the item the holder currently shows. The details click opens
 * BuySpecialDetailsActivity with the item as an extra, and the package click opens
 * SelectPackageActivity with the item's id. Both clicks first log an analytics event tagged with
 * the item id.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ItemBuySpecialBinding;
import com.altaren.student.entity.SpecialInfo;

import java.util.List;

public class SpecialInfoAdapter extends RecyclerView.Adapter<SpecialInfoAdapter.SpecialInfoViewHolder> {

    private List<SpecialInfo> specialInfos;
    private BaseActivity activity;

    public SpecialInfoAdapter(List<SpecialInfo> specialInfos) {
        this.specialInfos = specialInfos;
        // Takes the activity that is current at construction. It must be a BaseActivity or the
        // cast throws, and every click starts its screen from it.
        activity = (BaseActivity) AppContext.getInstance().getCurrentActivity();
    }

    @Override
    public SpecialInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBuySpecialBinding binding = ItemBuySpecialBinding.inflate(LayoutInflater
                .from(parent.getContext()), parent, false);
        return new SpecialInfoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SpecialInfoViewHolder holder, int position) {
        holder.bind(specialInfos.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return specialInfos == null ? 0 : specialInfos.size();
    }

    public class SpecialInfoViewHolder extends RecyclerView.ViewHolder {

        private SpecialInfo specialInfo;
        private ItemBuySpecialBinding binding;

        public SpecialInfoViewHolder(ItemBuySpecialBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Set once per holder; because bind swaps specialInfo, a click acts on whatever item
            // the holder last showed.
            this.binding.setPresenter(new SpecialInfoClickHandler());
        }

        public void bind(SpecialInfo specialInfo) {
            this.specialInfo = specialInfo;
            binding.setSpecial(specialInfo);
        }

        public class SpecialInfoClickHandler{

            public void onDetailsClick(View v) {
                TCAgent.onEvent(activity, "251", specialInfo.getId());
                Intent intent = new Intent(activity, BuySpecialDetailsActivity.class);
                // The item travels under the SpecialInfo class's simple name, which the details
                // screen must use as the key to read it.
                intent.putExtra(SpecialInfo.class.getSimpleName(), specialInfo);
                activity.startActivity(intent);
            }

            public void onPackageClick(View v) {
                TCAgent.onEvent(activity, "252", specialInfo.getId());
                SelectPackageActivity.start(activity, specialInfo.getId());
            }

        }

    }

}
