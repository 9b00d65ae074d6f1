/*
 * Turns a list of SpecialInfo items into rows, each with a title and a nested three-column grid of
 * that item's textbooks. Each SpecialHolder creates its own TextbookAdapter and backing list once,
 * in its constructor. Binding a row clears that list, refills it from the item and notifies the
 * nested adapter. The presenter given here is passed on to every nested TextbookAdapter. The
 * activity is taken from AppContext's current activity when this adapter is built and serves as
 * the grid's context.
 */
package com.altaren.student.control.textbook;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ItemBuyTextbookBinding;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.StudentApi;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount counts a null list as zero rows.
     */
    private List<SpecialInfo> specials;
    private StudentApi presenter;
    private BaseActivity activity;

    public SpecialAdapter(List<SpecialInfo> specials, StudentApi presenter) {
        this.specials = specials;
        this.presenter = presenter;
        // Cast to BaseActivity, so the activity that is current when this adapter is built has to
        // be one.
        this.activity = (BaseActivity) AppContext.getInstance().getCurrentActivity();
    }

    public class SpecialHolder extends RecyclerView.ViewHolder {
        private ItemBuyTextbookBinding binding;
        private TextbookAdapter bookAdapter;
        private List<TextBookInfo> books;

        public SpecialHolder(ItemBuyTextbookBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The grid is built once per holder, so a rebind only swaps data and never adds
            // another item decoration.
            setupRecycler();
        }

        private void setupRecycler() {
            books = new ArrayList<>();
            bookAdapter = new TextbookAdapter(books, presenter);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setAdapter(bookAdapter);
            // Columns are separated by 16 dp converted to pixels; an edge spacing of 0 gives no
            // vertical offsets in the decoration's non-reverse branch.
            binding.recyclerView.addItemDecoration(
                    bookAdapter.createItemDecoration(3, ScreenUtils.dpToPx(16.0F), 0));
        }

        public void bind(SpecialInfo special) {
            binding.setTitle(special.getTitle());

            List<TextBookInfo> textbooks = special.getTextbooks();
            // A null list empties the grid, so a recycled holder shows none of the textbooks it
            // showed before.
            books.clear();
            if (null != textbooks) {
                books.addAll(textbooks);
            }
            bookAdapter.notifyDataSetChanged();
        }
    }

    public SpecialHolder createHolder(ViewGroup parent, int viewType) {
        ItemBuyTextbookBinding binding
                = ItemBuyTextbookBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SpecialHolder(binding);
    }

    public void bindSpecial(SpecialHolder holder, int position) {
        holder.bind(specials.get(position));
    }

    @Override
    public int getItemCount() {
        return specials == null ? 0 : specials.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only SpecialHolder instances.
        bindSpecial((SpecialHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
