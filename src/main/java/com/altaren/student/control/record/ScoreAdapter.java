/*
 * Lists evaluation scores, one row per ScoresInfo, by inflating item_score and caching its five
 * views in a holder kept as the row's tag. Each row shows a numbered title built from the
 * evaluate_title format, a rating bar and text for the score, and Chinese and English
 * descriptions.
 */
package com.altaren.student.control.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.ScoresInfo;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    private Context context;
    private List<ScoresInfo> scores;
    private String evaluateTitle;

    public ScoreAdapter(Context context, List<ScoresInfo> scores) {
        this.context = context;
        this.scores = scores;
        // Read once here, and getView fills it with the row number and the item's Chinese name.
        evaluateTitle = context.getResources().getString(R.string.evaluate_title);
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
        ScoreViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_score, parent, false);
            holder = new ScoreViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_evaluate_title);
            holder.rateBar = (ProperRatingBar) convertView.findViewById(R.id.prb_evaluate_rate);
            holder.rateText = (TextView) convertView.findViewById(R.id.tv_evaluate_rate);
            holder.cnText = (TextView) convertView.findViewById(R.id.tv_evaluate_cn);
            holder.enText = (TextView) convertView.findViewById(R.id.tv_evaluate_en);
            convertView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertView.getTag();
        }
        ScoresInfo info = scores.get(position);
        // Rows are numbered from 1, so position 0 gets number 1.
        holder.titleText.setText(String.format(evaluateTitle, (position + 1), info.getScore_item_zh_cn()));
        // The score arrives as a string. A value such as "4" sets four stars and also shows as
        // text, while a non-numeric string makes parseInt throw NumberFormatException.
        holder.rateBar.setRating(Integer.parseInt(info.getScore()));
        holder.rateText.setText(info.getScore());
        holder.cnText.setText(info.getScore_description_zh_cn());
        holder.enText.setText(info.getScore_description_en());
        return convertView;
    }

    private class ScoreViewHolder{
        private TextView titleText;
        private ProperRatingBar rateBar;
        private TextView rateText;
        private TextView cnText;
        private TextView enText;
    }
}
