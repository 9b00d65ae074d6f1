/*
 * Binds a title string to a TextView and exposes a RecyclerView from the same layout for callers
 * to fill. setTitle sets bit 1 and invalidateAll sets bit 2. executeBindings writes the title only
 * when one of these bits is set, and no binding ever writes to the list.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class ItemBuyTextbookBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String title;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final TextView titleText;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rv, 2);
    }

    public ItemBuyTextbookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Three slots: the root, the title text and the list found by id.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        // Unlike the bound views, no tag is cleared here, and executeBindings never writes to this
        // list.
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemBuyTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBuyTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBuyTextbookBinding) DataBindingUtil.inflate(inflater, R.layout.item_buy_textbook, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBuyTextbookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_buy_textbook_0".equals(view.getTag())) {
            return new ItemBuyTextbookBinding(bindingComponent, view);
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
        // Reading and zeroing the flags in one locked step keeps any bit that a concurrent
        // setTitle sets for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String titleValue = this.title;
        // Mask 3 covers both the setter bit and the invalidateAll bit; a null title is also passed
        // through to the text adapter.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies property-change listeners of this binding under the title variable's id.
        notifyPropertyChanged(58);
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
            // Replaces any pending bits with 2, and that bit alone makes the next pass rewrite the
            // title.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
