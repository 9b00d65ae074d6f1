/*
 * Fills each row of a list of payment channels with a logo, a title and a check icon. The logos
 * load through one Glide request manager shared by all rows. Besides drawing, getView records the
 * channel of any row it draws as checked in the ListView, and getSelectedChannel hands that
 * channel back to the caller.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.altaren.student.R;
import com.altaren.student.entity.PayChannel;

import java.util.ArrayList;
import java.util.List;

public class PayChannelAdapter extends BaseAdapter {

    private Context context;
    private List<PayChannel> channels;
    private ListView listView;
    private RequestManager imageLoader;
    /**
     * Null until a checked row has been drawn. It is set only when a checked row is drawn and is
     * not cleared when a row is drawn unchecked, so it holds the last checked channel rendered.
     */
    private PayChannel selectedChannel;

    public PayChannelAdapter(Context context, ListView listView, ArrayList<PayChannel> channels) {
        this.context = context;
        this.listView = listView;
        this.channels = channels;
        // Created once from the context and reused for every row's logo.
        imageLoader = Glide.with(context);
    }

    /**
     * Depends on getView having drawn the checked row, so it lags behind a change of the checked
     * item until the list redraws.
     */
    public PayChannel getSelectedChannel() {
        return selectedChannel;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels == null ? null : channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayChannelViewHolder holder;
        // A new row is inflated and its views are cached in a tag holder; a recycled row reuses
        // them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel,
                    parent, false);
            holder = new PayChannelViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.pay_channel_logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.pay_channel_title);
            holder.checkView = (ImageView) convertView.findViewById(R.id.pay_channel_icon_check);
            convertView.setTag(holder);
        } else {
            holder = (PayChannelViewHolder) convertView.getTag();
        }

        PayChannel channel = channels.get(position);

        imageLoader.load(channel.getLogo_url())
                .into(holder.logoView);
        holder.titleView.setText(channel.getTitle());

        if (listView.isItemChecked(position)) {
            holder.checkView.setImageResource(R.drawable.icon_selected);
            // A side effect of drawing: the channel shown as checked becomes the selected one.
            selectedChannel = channels.get(position);
        } else {
            holder.checkView.setImageResource(R.drawable.icon_select_default);
        }

        return convertView;
    }

    private class PayChannelViewHolder {
        private ImageView logoView;
        private TextView titleView;
        private ImageView checkView;
    }

}
