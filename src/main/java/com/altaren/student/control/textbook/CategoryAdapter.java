/*
 * RecyclerView adapter for textbook categories. Each CategoryHolder owns its own TextbookAdapter
 * grid, which is refilled on every bind. Its detail button hands the bound category's title and
 * books to AddTextbookListActivity.start. The hosting activity is taken from AppContext at
 * construction and is used for the grids and for starting that screen.
 */
package com.altaren.student.control.textbook;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ItemCategoryTextbookBinding;
import com.altaren.student.entity.CategoryInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.StudentApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories of all textbooks: each row shows its title and its textbooks in a grid; the detail
 * button lists the category alone in AddTextbookListActivity.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    private List<CategoryInfo> categories;
    private StudentApi presenter;
    private BaseActivity activity;

    public CategoryAdapter(List<CategoryInfo> categories, StudentApi presenter) {
        this.categories = categories;
        this.presenter = presenter;
        // The adapter keeps whichever activity is current when it is constructed, so it must be
        // built while its screen is in front. The cast throws if that activity is not a
        // BaseActivity.
        this.activity = (BaseActivity) AppContext.getInstance().getCurrentActivity();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        private ItemCategoryTextbookBinding binding;
        private TextbookAdapter bookAdapter;
        /**
         * This list belongs to the holder and is given once to bookAdapter. bind refills it
         * instead of replacing it, and the detail click passes it to start, which copies it.
         */
        private List<TextBookInfo> books = new ArrayList<>();
        private CategoryInfo category;

        public CategoryHolder(ItemCategoryTextbookBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            bookAdapter = new TextbookAdapter(books, presenter);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            binding.recyclerView.setAdapter(bookAdapter);
            // The decoration is added once per holder, because each addItemDecoration call adds
            // another and bind runs on every reuse.
            binding.recyclerView.addItemDecoration(bookAdapter.createItemDecoration(3, ScreenUtils.dpToPx(16.0F), 0));
            binding.setPresenter(new TextbookPresenter());
        }

        public void bind(CategoryInfo category) {
            this.category = category;
            binding.setTitle(category.getTitle());
            books.clear();
            // A category with null textbooks shows an empty grid instead of the previous
            // category's books.
            if (category.getTextbooks() != null) {
                books.addAll(category.getTextbooks());
            }
            bookAdapter.notifyDataSetChanged();
        }

        public class TextbookPresenter {
            public void onDetailClick(View view) {
                // category and books come from the latest bind, so the button always opens the row
                // currently shown.
                AddTextbookListActivity.start(activity, category.getTitle(), books);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null category list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only CategoryHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryHolder) holder).bind(categories.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(ItemCategoryTextbookBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
