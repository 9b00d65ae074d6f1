/*
 * Lists purchase records in an AdapterView, one row per PayLogInfo, by inflating
 * item_purchase_record and caching its four child views in a holder stored as the row's tag.
 * getView fills each row with the package logo loaded through Glide, the payment time, the package
 * title and the price formatted through the price string resource. The list is held by reference,
 * so a null list yields zero rows and getItem returns null.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.altaren.engine.utils.DateUtil;
import com.altaren.student.R;
import com.altaren.student.entity.PayLogInfo;

import java.util.List;

public class PurchaseRecordAdapter extends BaseAdapter {

    private Context context;
    private List<PayLogInfo> payLogs;
    private String priceFormat;

    private RequestManager imageLoader;

    public PurchaseRecordAdapter(Context context, List<PayLogInfo> payLogInfoList) {
        this.context = context;
        this.payLogs = payLogInfoList;
        // The price format is read once here, and each row applies it to the item's price in
        // getView.
        priceFormat = context.getResources().getString(R.string.price);
        imageLoader = Glide.with(context);
    }

    @Override
    public int getCount() {
        return payLogs == null ? 0 : payLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return payLogs == null ? null : payLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseViewHolder holder;
        // A recycled row already carries its holder as its tag, so only new rows pay for inflation
        // and findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_record, parent, false);
            holder = new PurchaseViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_pay_logo);
            holder.activeTime = (TextView) convertView.findViewById(R.id.tv_active_time);
            holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseViewHolder) convertView.getTag();
        }
        PayLogInfo info = payLogs.get(position);
        // If the logo fails to load, Glide shows icon_buyrecordlist in its place.
        imageLoader.load(info.getPackage_logo_url())
                .apply(new RequestOptions().error(R.drawable.icon_buyrecordlist)).into(holder.logo);
        // pay_time is scaled by 1000 into milliseconds, and the long literal keeps the product
        // from overflowing int, so 1500000000 becomes 1500000000000 rather than wrapping.
        holder.activeTime.setText(DateUtil.formatMillis(info.getPay_time()*1000l, "yyyy-MM-dd HH:mm:ss"));
        holder.itemName.setText(info.getPackage_title());
        holder.price.setText(String.format(priceFormat, info.getPrice()));
        return convertView;
    }

    private class PurchaseViewHolder {
        private ImageView logo;
        private TextView activeTime;
        private TextView itemName;
        private TextView price;
    }
}
