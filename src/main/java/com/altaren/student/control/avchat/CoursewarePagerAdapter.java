/*
 * Pages through courseware images, one page per URL. Each image is loaded with Glide, with a
 * placeholder while it loads and a fallback image on error. setUrls replaces the list and notifies
 * the pager. instantiateItem inflates a page, starts its load and adds it to the container, and
 * destroyItem removes it. The page view itself serves as the key object.
 */
package com.altaren.student.control.avchat;

import android.content.Context;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.altaren.student.R;

import java.util.ArrayList;
import java.util.List;

public class CoursewarePagerAdapter
        extends PagerAdapter
{
    private com.bumptech.glide.request.RequestOptions options;
    private Context context;
    private RequestManager glide;
    private List<String> urls = new ArrayList<>();

    public CoursewarePagerAdapter(Context context)
    {
        this.context = context;
        this.glide = Glide.with(context);
        this.options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.icon_courseware_placeholder)
                .error(R.drawable.icon_courseware_default);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {}

    @Override
    public int getCount()
    {
        return this.urls.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE: after setUrls, every existing page is treated as gone and rebuilt, so old
        // images don't stay on screen for new URLs.
        return -2;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        // Inflated without a parent; the container adds it further down.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_courseware, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_courseware);
        this.glide.load(this.urls.get(position))
                .apply(this.options)
                .into(imageView);
        // A long press vibrates and loads the image again
        imageView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                ((Vibrator) context.getSystemService("vibrator")).vibrate(100L);
                // The URL is looked up by the position captured when the page was built, and it
                // loads into the pressed view itself, so a page showing the error image can be
                // retried.
                CoursewarePagerAdapter.this
                        .glide.load((Object) CoursewarePagerAdapter.this.urls.get(position))
                        .apply(options)
                        .into((ImageView) v);
                // Returning true consumes the long press.
                return true;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view, so identity is the match.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState()
    {
        // No state is saved, and restoreState ignores what it receives.
        return null;
    }

    public void setUrls(List<String> data)
    {
        // Copies into the adapter's own list, so later changes to data don't reach the pager; a
        // null data throws NullPointerException.
        this.urls.clear();
        this.urls.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void startUpdate(View container) {}
}
