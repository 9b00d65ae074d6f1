/*
 * List adapter that shows one data-bound item_leave_record row per LeaveRecordInfo. Each row's
 * binding is kept as the view's tag so recycled rows are rebound instead of inflated again, and a
 * null list counts as empty.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altaren.student.R;
import com.altaren.student.binding.ItemLeaveRecordBinding;
import com.altaren.student.entity.LeaveRecordInfo;

import java.util.List;

public class LeaveRecordAdapter extends BaseAdapter {

    private Context context;

    private List<LeaveRecordInfo> leaveRecords;

    public LeaveRecordAdapter(Context context, List<LeaveRecordInfo> leaveRecords) {
        this.context = context;
        this.leaveRecords = leaveRecords;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView, and getView's
        // unguarded get is not reached.
        return null == leaveRecords ? 0 : leaveRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return null == leaveRecords ? null : leaveRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLeaveRecordBinding binding;
        // A new view is inflated only when there is no recycled one; the binding stored in the tag
        // lets a recycled row be rebound without another inflation.
        if (null == convertView) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_leave_record, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemLeaveRecordBinding) convertView.getTag();
        }

        LeaveRecordInfo info = leaveRecords.get(position);
        binding.setLeaveRecord(info);

        return convertView;
    }
}
