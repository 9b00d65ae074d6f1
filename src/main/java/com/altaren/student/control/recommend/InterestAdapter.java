/*
 * Offers a fixed set of interests as toggles and caps how many can be on at once. The list is
 * built once in the constructor from a string array paired with six drawables. Each view holder
 * attaches a click handler that flips the bound item, keeps the adapter-wide selectedCount in step
 * and reports the change to an optional listener. getSelectedIds turns the current selection into
 * a comma-separated list of positions.
 */
package com.altaren.student.control.recommend;

import android.content.res.Resources;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.binding.ItemInterestBinding;

import java.util.ArrayList;
import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter<InterestAdapter.InterestViewHolder> {

    private List<InterestItem> interests;
    /**
     * Number of selected items, changed only by the toggle handler; it starts at 0 to match the
     * items, which are created unselected.
     */
    private int selectedCount;

    private OnSelectionChangedListener listener;

    public InterestAdapter() {
        loadInterests();
    }

    private void loadInterests() {
        Resources resources = MyApplication.initOnMainProcess()
                .getResources();
        String[] names = resources.getStringArray(R.array.interest_name);
        // Names are paired with icons by index, so the interest_name array can hold at most six
        // entries or the loop reads past the end of ids.
        int[] ids = {R.drawable.icon_interest_1, R.drawable.icon_interest_2,
                R.drawable.icon_interest_3, R.drawable.icon_interest_4,
                R.drawable.icon_interest_5, R.drawable.icon_interest_6};
        interests = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            InterestItem item = new InterestItem(names[i], resources.getDrawable(ids[i]));
            interests.add(item);
        }
    }

    @Override
    public InterestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInterestBinding binding = ItemInterestBinding.inflate(LayoutInflater
                .from(parent.getContext()), parent, false);
        return new InterestViewHolder(binding);
    }

    /**
     * Returns positions, not resource ids: with items 0 and 4 selected the result is "0,4", and
     * with none selected it is an empty string.
     */
    public String getSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < interests.size(); i++) {
            if (interests.get(i).selected) {
                // The comma goes before every id except the first.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(i);
            }

        }
        return sb.toString();
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(InterestViewHolder holder, int position) {
        holder.bind(interests.get(position));
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    public class InterestViewHolder extends RecyclerView.ViewHolder {

        private ItemInterestBinding binding;
        private InterestItem interest;

        public InterestViewHolder(ItemInterestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once per holder; the handler works on whichever item the holder last bound.
            this.binding.setOption(new ToggleClickHandler());
        }

        public void bind(InterestItem interest) {
            this.interest = interest;
            binding.setInterest(this.interest);
        }

        public class ToggleClickHandler {

            public void onToggleClick(View v) {
                // Turning an item off always works; turning one on is refused while three are
                // already on.
                if (interest.selected) {
                    interest.setSelected(false);
                    selectedCount--;
                } else {
                    if (selectedCount >= 3) {
                        // A refused toggle returns before the listener call, so no change is
                        // reported.
                        return;
                    }
                    interest.setSelected(true);
                    selectedCount++;
                }
                if (listener != null) {
                    // Passes the holder's adapter position and the new total.
                    listener.onSelectionChanged(getAdapterPosition(), selectedCount);
                }
            }

        }
    }

    /**
     * Observable, so bound views refresh when setSelected raises a change.
     */
    public class InterestItem extends BaseObservable {

        private String name;
        private Drawable icon;
        /**
         * The adapter and its click handler read this field directly instead of going through
         * isSelected.
         */
        private boolean selected;

        public InterestItem(String name, Drawable icon) {
            this.name = name;
            this.icon = icon;
            selected = false;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
            // Raises a property-change notification after every write, so bound views redraw the
            // selection.
            notifyPropertyChanged(10);
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int position, int selectedCount);
    }
}
