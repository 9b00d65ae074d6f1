/*
 * Lists search results by title, reusing the city row layout with its letter heading hidden;
 * setData replaces the results and refreshes the list.
 */
package com.altaren.student.widget.citypicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/** The cities found by a search, by name. */
public class CitySearchAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The elements are typed Object, but getView casts each one to CityInfo, so only CityInfo
     * items may be passed.
     */
    private List<Object> results = new ArrayList<>();

    public CitySearchAdapter(Context context, List<Object> results) {
        this.context = context;
        setData(results);
    }

    public void setData(List<Object> results) {
        // Null becomes an empty list so that getCount never fails. The list passed in is kept as
        // it is, not copied.
        this.results = results == null ? new ArrayList<Object>() : results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_listview, parent, false);
            // The heading is hidden only when a row is inflated; this adapter never shows it
            // again, so recycled rows keep it hidden.
            convertView.findViewById(R.id.tv_item_city_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_city_name)).setText(((CityInfo) getItem(position)).getTitle());
        return convertView;
    }
}
