/*
 * Fills each row of a list of course packages for the user to pick from. getView inflates a row
 * once and caches its child views in a holder stored as the row's tag. On every call it rebinds
 * the row: the logo through Glide, the name, the price formatted with a string resource, optional
 * struck-through prompt words, a description section chosen by the package's suggest type, and a
 * selection icon. Which row is selected is read from the ListView's checked state, not from the
 * package data, so a row's icon only changes when getView runs again for that row.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.entity.CoursePackageInfo;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageAdapter extends BaseAdapter {

    private Context context;
    private List<CoursePackageInfo> packages;
    /**
     * Kept so getView can ask which position the list has checked.
     */
    private ListView listView;
    /**
     * Read once from resources in the constructor; each row passes its price through String.format
     * with this pattern.
     */
    private String priceFormat;

    public CoursePackageAdapter(Context context, ListView listView, ArrayList<CoursePackageInfo> packages) {
        this.context = context;
        this.listView = listView;
        this.packages = packages;
        priceFormat = context.getResources().getString(R.string.package_price);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position and the direct
        // packages.get below is not reached with a null list.
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages == null ? null : packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the rows' order rather than the packages
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoursePackageViewHolder holder;
        // Only a freshly inflated row pays for the findViewById lookups; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package,
                    parent, false);
            holder = new CoursePackageViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_package_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_package_title);
            holder.currentPriceView = (TextView) convertView.findViewById(R.id.tv_current_price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.selectView = (ImageView) convertView.findViewById(R.id.iv_package_select_icon);
            holder.descLayout = (LinearLayout) convertView.findViewById(R.id.ll_package_desc);
            holder.descIcon = (ImageView) convertView.findViewById(R.id.iv_desc_icon);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_package_desc);
            convertView.setTag(holder);
        } else {
            holder = (CoursePackageViewHolder) convertView.getTag();
        }

        CoursePackageInfo packageInfo = packages.get(position);

        // 课本图标
        Glide.with(context).load(packageInfo.getLogo_url())
                                    .into(holder.logoView);
        // 标题
        holder.titleView.setText(packageInfo.getName());
        // 当前价格
        holder.currentPriceView.setText(String.format(priceFormat, packageInfo.getPrice()));
        // 市场价格
        if (StringUtils.isBlank(packageInfo.getPrompt_words())) {
            // Rows are recycled, so both branches set visibility; otherwise a row could keep the
            // state of the package it showed before.
            holder.marketPriceView.setVisibility(View.GONE);
        } else {
            holder.marketPriceView.setVisibility(View.VISIBLE);
            holder.marketPriceView.setText(packageInfo.getPrompt_words());
            // setFlags replaces the whole flag set with strike-through plus anti-aliasing, so the
            // prompt words are drawn crossed out.
            holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // 描述信息
        switch (packageInfo.getSuggest_type()) {
            case "0":
                // 不显示
                holder.descLayout.setVisibility(View.GONE);
                break;
            case "1":
                // 减
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descIcon.setImageResource(R.drawable.icon_jian);
                // The icon is made visible again here because an earlier type "3" binding of this
                // recycled row may have hidden it.
                holder.descIcon.setVisibility(View.VISIBLE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
            case "2":
                // 赠
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descIcon.setImageResource(R.drawable.icon_zeng);
                holder.descIcon.setVisibility(View.VISIBLE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
            case "3":
                // 无logo
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.descIcon.setVisibility(View.GONE);
                holder.descView.setText(packageInfo.getSuggest_message());
                break;
        }
        // 选择标识
        if (listView.isItemChecked(position)) {
            holder.selectView.setImageResource(R.drawable.icon_selected);
        } else {
            holder.selectView.setImageResource(R.drawable.icon_select_default);
        }

        return convertView;
    }

    private class CoursePackageViewHolder {
        private ImageView logoView;
        private TextView titleView;
        private TextView currentPriceView;
        private TextView marketPriceView;
        private ImageView selectView;
        private LinearLayout descLayout;
        private ImageView descIcon;
        private TextView descView;
    }

}
