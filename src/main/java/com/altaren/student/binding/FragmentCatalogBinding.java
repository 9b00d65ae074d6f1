/*
 * Holds references to the views of a catalog layout: the RecyclerView rvTab, the NoScrollListview
 * lvContent and the TextView tvTopicEnd, all found by id, plus the root LinearLayout. No variables
 * are bound, so the useful work happens in the constructor and executeBindings only resets the
 * dirty flags. Instances are made through bind, which first checks the root view's tag.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;

public class FragmentCatalogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 1 to 3, after the root at slot 0.
        sViewsWithIds.put(R.id.rvTab, 1);
        sViewsWithIds.put(R.id.lvContent, 2);
        sViewsWithIds.put(R.id.tvTopicEnd, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    public final NoScrollListview lvContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvTab;
    @NonNull
    public final TextView tvTopicEnd;

    public FragmentCatalogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the tagged root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.lvContent = (NoScrollListview) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // setTag(null) is called only on the root; the id-mapped views are left as they are.
        this.rootLayout.setTag(null);
        this.rvTab = (RecyclerView) bindings[1];
        this.tvTopicEnd = (TextView) bindings[3];
        setRootTag(root);
        // Sets 0x1 so hasPendingBindings stays true until the first pass clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCatalogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or different throws instead of being bound.
        if (!"layout/fragment_catalog_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentCatalogBinding(bindingComponent, view);
    }

}
