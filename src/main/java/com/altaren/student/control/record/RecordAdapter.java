/*
 * List adapter for class records. Each row is bound to a RecordInfo and titled with its end time.
 * Tapping a row opens EvaluateDetailActivity with that record and a course total for the share
 * text, using a count set by setTotalCount or the loaded list size.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altaren.engine.utils.DateUtil;
import com.altaren.student.binding.ItemClassRecordBinding;
import com.altaren.student.entity.RecordInfo;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    private Context context;
    private List<RecordInfo> records;
    /**
     * Stays 0 until setTotalCount is called; getView compares it with 20 to choose which count to
     * send.
     */
    private int totalCount;

    public RecordAdapter(Context context, List<RecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {
        return null == records ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return null == records ? null : records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemClassRecordBinding binding;
        if (null == convertView) {
            binding = ItemClassRecordBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemClassRecordBinding) convertView.getTag();
        }

        RecordInfo info = records.get(position);
        binding.setRecord(info);
        // End times are in seconds, so they are scaled to milliseconds before formatting.
        binding.setTitle(DateUtil.formatMillis(info.getEnd_time() * 1000L, "yyyy-MM-dd HH:mm"));

        // A new listener is set on every bind, so a recycled row opens the record at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EvaluateDetailActivity.class);
                intent.putExtra("classInfo", (Parcelable) records.get(position));
                // Below 20, the loaded list size is sent instead. For example, totalCount 0 with 7
                // records sends "7", and totalCount 35 sends "35".
                if(totalCount<20){
                    intent.putExtra("total", String.valueOf(records.size()));
                }else{
                    intent.putExtra("total", String.valueOf(totalCount));
                }

                context.startActivity(intent);
            }
        });

        return convertView;
    }
}
