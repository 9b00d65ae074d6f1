/*
 * Adapts a list of events to RecyclerView rows, each showing the event's title picture loaded
 * through Glide. Clicks on a row are forwarded with that row's position to an optional listener
 * set through setOnItemClickListener.
 */
package com.altaren.student.control.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.altaren.student.R;
import com.altaren.student.entity.EventInfo;

import java.util.List;

/**
 * 活动列表适配器
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    private Context context;
    private List<EventInfo> events;
    private OnItemClickListener listener;

    public EventAdapter(Context context, List<EventInfo> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent
                        .getContext())
                .inflate(R.layout.item_promotion,
                        parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        // Glide loads the bound event's picture URL into the row's image. The request is tied to
        // the context given to the constructor.
        Glide.with(context)
                .load(events.get(position).getTitle_picture())
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured when the row is bound. The listener is looked up on
                    // each click, so it can be set after rows are already bound.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always follows the size of the list handed to the constructor.
        return events.size();
    }

    class EventViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public EventViewHolder(View itemView) {
            super(itemView);
            // The picture view is looked up once per holder, so binding does not search the row
            // again.
            imageView = (ImageView) itemView.findViewById(R.id.picture);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
