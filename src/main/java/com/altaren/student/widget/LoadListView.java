package com.altaren.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * ListView that shows a footer and calls LoadListener when scrolling stops at the last row.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

    private View footer;
    private TextView loadMoreText;
    private boolean loading = false, loadBanned = false;
    private LoadListener loadListener;
    private int scrollEdge, totalItems;

    public interface LoadListener {
        abstract void onLoadMore();
    }

    public LoadListView(Context context) {
        super(context);
        initFooter(context);

    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
        loadMoreText = (TextView) footer.findViewById(R.id.tv_load_more);
        footer.setVisibility(View.GONE);
        // The footer counts in totalItemCount, so being at the end means the footer's slot is on
        // screen even while it is GONE. It is not selectable, so tapping it is no item click.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Fires once per load, because loading stays true until resetLoadState or
            // setHasMore(true). A listener must be set before the user can reach the bottom.
            if (scrollEdge == totalItems && !loadBanned && !loading) {
                loading = true;
                footer.setVisibility(View.VISIBLE);
                loadListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollEdge = firstVisibleItem + visibleItemCount;
        totalItems = totalItemCount;
    }

    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            resetLoadState();
        } else {
            // Keeping loading true blocks further loads while the no-more text is shown.
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreText.setText(R.string.no_more);
        }
    }

    public void resetLoadState() {
        loading = false;
        // Restores the loading text in case setHasMore(false) replaced it.
        loadMoreText.setText(R.string.loading);
        footer.setVisibility(View.GONE);
    }

    public void setILoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setBanLoading(boolean ban) {
        this.loadBanned = ban;
        // Banning only hides the footer; loading keeps its value.
        if (loadBanned) {
            footer.setVisibility(View.GONE);
        }
    }

}
