/*
 * Shows a sorted copy of the given cities below one fixed row for the located city, so list row n
 * holds city n-1. setLocatedCity picks the city for row 0 by name, getLetterPosition maps a letter
 * to the row of its first city for a side index, and getView shows a letter heading only on the
 * first city of each letter. Taps on a city name go to the OnCityPickListener.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The full city list: first the located city, then the cities by first letter, each letter with a
 * heading above its first city.
 */
public class CityAdapter extends BaseAdapter {

    public interface OnCityPickListener {
        void onCityPick(CityInfo city);
    }

    private final Context context;
    private final List<CityInfo> cities;
    private OnCityPickListener listener;
    /**
     * False until setLocatedCity first runs. Until then row 0 shows the locating text rather than
     * the failure text.
     */
    private boolean located;
    private CityInfo locatedCity;

    public CityAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        // A copy, so sorting it does not reorder the caller's list.
        this.cities = new ArrayList<>(cities);
        Collections.sort(this.cities, new Comparator<CityInfo>() {
            @Override
            public int compare(CityInfo a, CityInfo b) {
                // Sorts by first letter only. Collections.sort is stable, so cities with the same
                // letter keep their given order.
                return a.getFirst_letter().compareTo(b.getFirst_letter());
            }
        });
    }

    public void setOnCityPickListener(OnCityPickListener listener) {
        this.listener = listener;
    }

    /** The city the device is in, by name (null: not found); shown in the first row if listed. */
    public void setLocatedCity(String cityName) {
        located = true;
        locatedCity = null;
        for (CityInfo city : cities) {
            // A city matches when the given name contains its title. The loop does not stop at a
            // match, so the last matching city in sorted order wins.
            if (cityName != null && cityName.contains(city.getTitle())) {
                locatedCity = city;
            }
        }
        notifyDataSetChanged();
    }

    /** The row of the first city with this first letter, or -1. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getFirst_letter().equals(letter)) {
                // Plus one because row 0 is the located-city row.
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        // One more than the city count, for the fixed located-city row.
        return cities.size() + 1;
    }

    @Override
    public CityInfo getItem(int position) {
        // Row 0 returns null while no city is located.
        return position == 0 ? locatedCity : cities.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_listview, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.tv_item_city_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_item_city_name);
        final CityInfo city = getItem(position);
        if (position == 0) {
            letterView.setText(R.string.located_city);
            letterView.setVisibility(View.VISIBLE);
            nameView.setText(city != null ? city.getTitle() : context.getString(located ? R.string.locate_failed : R.string.locating));
        } else {
            String letter = city.getFirst_letter();
            // The list is sorted by letter, so a heading is needed only when the previous city, at
            // cities index position-2, has a different letter.
            boolean first = position == 1 || !cities.get(position - 2).getFirst_letter().equals(letter);
            letterView.setText(letter);
            letterView.setVisibility(first ? View.VISIBLE : View.GONE);
            nameView.setText(city.getTitle());
        }
        // A new listener is set on every bind, because a recycled view still carries the one from
        // its previous row.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping row 0 while no city is located does nothing.
                if (city != null && listener != null) {
                    listener.onCityPick(city);
                }
            }
        });
        return convertView;
    }
}
