/*
 * Lists scores for the share view by binding each ScoresInfo directly to the item_share_scores
 * data-binding layout, which does all field formatting. Each new row keeps its binding object as
 * the view tag, so a recycled row is rebound without inflating again. A null list yields zero
 * rows.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altaren.student.R;
import com.altaren.student.binding.ItemShareScoresBinding;
import com.altaren.student.entity.ScoresInfo;

import java.util.List;

public class ShareScoresAdapter extends BaseAdapter {

    private Context context;
    private List<ScoresInfo> scores;

    public ShareScoresAdapter(Context context, List<ScoresInfo> scores) {
        this.context = context;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores == null ? null : scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemShareScoresBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_share_scores, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemShareScoresBinding) convertView.getTag();
        }
        ScoresInfo info = scores.get(position);
        // Only the ScoresInfo variable is set here, and the layout's own expressions map it onto
        // the views.
        binding.setScoresInfo(info);
        return convertView;
    }
}
