/*
 * Supplies a ViewPager with one page per drawable resource id, each page showing its id as the
 * background of an inflated ImageView. setItems replaces the whole list and calls
 * notifyDataSetChanged. Because getItemPosition always answers POSITION_NONE, the pager then drops
 * every existing page and builds them again through instantiateItem and destroyItem. The page
 * object handed back to the pager is the page View itself, which is what isViewFromObject and
 * destroyItem rely on.
 */
package com.altaren.student.control.welcome;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altaren.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 帮助界面滚动Adapter
 */
public class HelpPagerAdapter extends PagerAdapter {

    /**
     * Drawable resource ids in page order; getCount and instantiateItem read this list, and
     * setItems only clears and refills it, so the reference never changes.
     */
    private List<Integer> items = new ArrayList<>();
    private Context context;

    public HelpPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Integer> entities) {
        // Clearing before adding makes setItems a full replacement, so calling it twice with the
        // same list does not duplicate pages.
        items.clear();
        items.addAll(entities);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the View that instantiateItem returned, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page stale is what makes a later setItems visible; returning
        // POSITION_UNCHANGED would leave old images on pages the pager already holds.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated with no parent and then added to the pager by hand, so the pager alone decides
        // its size and position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_nav_help, null);
        ImageView help = (ImageView) view.findViewById(R.id.item_nav_help_im);
        // The id is set as the background, not the image source, so the drawable is stretched to
        // fill the ImageView.
        help.setBackgroundResource(items.get(position));
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the page object and its View are the same instance.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state, so after a restore the pages come only from the
        // current items list.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
