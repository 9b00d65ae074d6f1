/*
 * Feeds a ListView one row per SchoolInfo, each row showing the school's name. Taps on the name
 * text go to the registered OnSchoolClickListener along with that row's school. The adapter owns
 * its list: setSchools copies the given entries into it and asks the view to redraw.
 */
package com.altaren.student.control.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校listview 适配器
 */
public class SchoolListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Created in the constructor and never reassigned, so setSchools copies into this list instead
     * of keeping the caller's list.
     */
    private List<SchoolInfo> schools;

    /**
     * May stay unset; the row click handler checks it before calling.
     */
    private OnSchoolClickListener itemClickListener;

    public SchoolInfo getSchool(int position) {
        return schools == null ? null : schools.get(position);
    }

    public void setOnSchoolClickListener(OnSchoolClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Clearing and then adding means later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void setSchools(List<SchoolInfo> schools) {
        this.schools.clear();
        this.schools.addAll(schools);
        this.notifyDataSetChanged();
    }

    public SchoolListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        schools = new ArrayList<SchoolInfo>();
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return getSchool(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setSchools reorders or replaces
        // entries.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0) {
            return 0;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every non-negative position maps to type 0, so the case 0 branch builds every row the
        // list asks for.
        int ItemType = getItemViewType(position);
        final SchoolInfo school;
        ViewHolder viewHolder;
        switch (ItemType) {
            case 0:
                // A recycled row reuses the ViewHolder kept in its tag, so findViewById runs only
                // when a row is first inflated.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_school_listview, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_school_listview_name);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();

                }
                school = schools.get(position);
                viewHolder.nameView.setText(school.getName());
                // The listener is set again on every bind, so a recycled view reports the school
                // now at its position, not the one it first showed.
                viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onSchoolClick(school);
                        }
                    }
                });
                break;

            default:
                break;
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView nameView;
    }

    public interface OnSchoolClickListener {

        void onSchoolClick(SchoolInfo school);


    }
}
