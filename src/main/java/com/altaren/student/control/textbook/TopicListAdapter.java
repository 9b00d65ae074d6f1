/*
 * Renders topics as list rows and reuses row views through a TopicRowHolder stored as the view's
 * tag. Each row's icon and the text colour of its sort and title views depend on the topic's
 * status. Status 1 and status 2 each have their own icon and colour, and any other value uses a
 * third set. Item ids are simply the positions.
 */
package com.altaren.student.control.textbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.TopicInfo;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TopicInfo> topics;

    public TopicListAdapter(Context context, List<TopicInfo> topics) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay attached to a topic when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicInfo topicInfo = topics.get(i);
        TopicRowHolder holder;

        // On first use of a row, the layout is inflated and its three child views are cached in a
        // holder on the tag, so recycled rows skip the findViewById lookups.
        if (view == null) {
            holder = new TopicRowHolder();

            view = inflater.inflate(R.layout.item_list_topic, null);

            holder.sortView = (TextView) view.findViewById(R.id.tv_sort);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);

            view.setTag(holder);
        } else {
            holder = (TopicRowHolder) view.getTag();
        }

        // Each of the three branches sets the icon and both colours, so a recycled row never keeps
        // the look of its previous topic.
        if (topicInfo.getTopic_status() == 1) {
            holder.iconView.setImageResource(R.drawable.icon_topic_playing);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_5));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_5));
        } else if (topicInfo.getTopic_status() == 2) {
            holder.iconView.setImageResource(R.drawable.icon_topic_played);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_2));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_2));
        } else {
            holder.iconView.setImageResource(R.drawable.icon_topic_play);
            holder.sortView.setTextColor(context.getResources().getColor(R.color.app_text_3));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.app_text_3));
        }

        holder.titleView.setText(topicInfo.getTitle());
        holder.sortView.setText(topicInfo.getSort());

        return view;
    }

    class TopicRowHolder {
        TextView sortView;
        ImageView iconView;
        TextView titleView;
    }
}
