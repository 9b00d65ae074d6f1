/*
 * Binds an int rank to one TextView inside a LinearLayout root. setRank stores the value, sets
 * dirty bit 1 and asks for a rebind; executeBindings later takes and clears the flags under the
 * lock and writes one of two string resources into the text. A rank of exactly zero picks the
 * first resource, and any other value, negative included, picks the second. invalidateAll, called
 * from the constructor, sets bit 2, so the first pass writes the text even if setRank is never
 * called, and it then shows the zero-rank resource.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class HeadRankListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private int rank;
    @NonNull
    private final TextView rankText;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public HeadRankListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Finds the root at index 0 and the text at index 1 in the inflated tree; the count 2 must
        // match the number of slots read below.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static HeadRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HeadRankListBinding) DataBindingUtil.inflate(inflater, R.layout.head_rank_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeadRankListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag matches this layout's root tag; any other tag, null
        // included, throws.
        if ("layout/head_rank_list_0".equals(view.getTag())) {
            return new HeadRankListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean rankIsInvalid = false;
        String rankRankInvalid = null;
        // Taking and zeroing the flags in one locked step keeps any bit that a setter sets
        // meanwhile for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int rank = this.rank;
        // Mask 3 covers the rank bit (1) and the invalidateAll bit (2); with neither set, the text
        // is left as it is.
        if ((dirtyFlags & 3) != 0) {
            if (rank == 0) {
                rankIsInvalid = true;
            }
            if ((dirtyFlags & 3) != 0) {
                if (rankIsInvalid) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // For example, rank 0 selects class_ranking_up_data1 and rank 3 selects
            // class_ranking_up_data2.
            if (rankIsInvalid) {
                rankRankInvalid = this.rankText.getResources().getString(R.string.class_ranking_up_data1);
            } else {
                rankRankInvalid = this.rankText.getResources().getString(R.string.class_ranking_up_data2);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankRankInvalid);
        }
    }

    public void setRank(int rank) {
        this.rank = rank;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(61);
        // Schedules a binding pass instead of touching the view here, so several setter calls in a
        // row lead to one rewrite.
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so it replaces any pending bits; bit 2 alone still falls
            // inside mask 3 and rewrites the text.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
