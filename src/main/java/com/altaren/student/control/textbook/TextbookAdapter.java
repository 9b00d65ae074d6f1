/*
 * Shows textbook cards in a grid and opens a detail screen when one is tapped. Each TextbookHolder
 * binds its book into the layout and installs a click handler. That handler fetches the book's
 * details through the presenter by id, and on success starts TextbookDetailsActivity with the
 * result as an extra. The activity captured at construction shows and hides the loading indicator
 * around that request. GridSpacingDecoration computes per-cell offsets so that the columns share
 * the horizontal spacing evenly.
 */
package com.altaren.student.control.textbook;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ItemTextbookBinding;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.StudentApi;

import java.util.List;

public class TextbookAdapter extends RecyclerView.Adapter {

    private List<TextBookInfo> books;
    private StudentApi presenter;
    private BaseActivity activity;

    public TextbookAdapter(List<TextBookInfo> books, StudentApi presenter) {
        this.books = books;
        this.presenter = presenter;
        this.activity = (BaseActivity) AppContext.getInstance().getCurrentActivity();
    }

    /**
     * Splits space between neighbouring columns so that each cell gets the same total horizontal
     * offset; in the default branch, spanCount 3 and space 48 give left/right of 0/32, 16/16 and
     * 32/0, so each cell has 32 and each gap between cells is 48.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int space;
        private int edgeSpacing;
        /**
         * Defaults to false, which selects the second branch of getItemOffsets.
         */
        private boolean reverse;

        public GridSpacingDecoration(int spanCount, int space, int edgeSpacing) {
            this.spanCount = spanCount;
            this.space = space;
            this.edgeSpacing = edgeSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect,
                                   View view,
                                   RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            // This branch also pads the outer edges: with spanCount 3 and space 48 the columns get
            // 48/16, 32/32 and 16/48, every cell gets edgeSpacing at the bottom, and the first row
            // also gets it at the top.
            if (reverse) {
                outRect.left = space - space * column / spanCount;
                outRect.right = space * (column + 1) / spanCount;

                if (position < spanCount)
                    outRect.top = edgeSpacing;
                outRect.bottom = edgeSpacing;
            } else {
                outRect.left = space * column / spanCount;
                outRect.right = space - space * (column + 1) / spanCount;

                // The first row gets twice edgeSpacing on top and later rows get it once; this
                // branch adds nothing at the bottom.
                if (position >= spanCount)
                    outRect.top = edgeSpacing;
                else
                    outRect.top = edgeSpacing * 2;
            }
        }
    }

    public class TextbookHolder extends RecyclerView.ViewHolder {
        private ItemTextbookBinding binding;
        private TextBookInfo book;

        public TextbookHolder(ItemTextbookBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // The handler is created once per holder and reads the book field at click time, so it
            // follows whichever book was bound last.
            this.binding.setPresenter(new TextbookClickListener());
        }

        public void bind(TextBookInfo book) {
            this.book = book;
            binding.setTextBookInfo(this.book);
        }

        public class TextbookClickListener {
            public void onClick(View view) {
                openTextbook(book.getId());
            }
        }
    }

    public GridSpacingDecoration createItemDecoration(int spanCount, int itemSpace, int edgeSpacing) {
        return new GridSpacingDecoration(spanCount, itemSpace, edgeSpacing);
    }

    public TextbookHolder createHolder(ViewGroup parent, int viewType) {
        ItemTextbookBinding binding = ItemTextbookBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new TextbookHolder(binding);
    }

    public void bindBook(TextbookHolder holder, int position) {
        holder.bind(books.get(position));
    }

    /**
     * Loading is shown when the request starts and hidden either after the detail screen is
     * started or, on failure, before the message is toasted.
     */
    private void openTextbook(String id) {
        presenter.getTextbookDetail(id, new JsonCallback<TextBookInfo>() {
            @Override
            protected void onSucceed(int code, TextBookInfo t, String message) {
                Intent intent = new Intent(activity, TextbookDetailsActivity.class);
                // The key is the simple class name, so the detail screen has to read the extra
                // under that same key.
                intent.putExtra(TextBookInfo.class.getSimpleName(), t);
                activity.startActivity(intent);
                activity.hideLoading();
            }

            @Override
            protected void onFailed(int code, String message, int errorCode) {
                activity.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            protected void onRequestStarted(int code) {
                activity.showLoading("");
            }
        });
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBook((TextbookHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
