/*
 * Wraps an inflated foot_rank_list layout whose only mapped view is its root FrameLayout. It has
 * no variables or observed fields, so onFieldChange always returns false and executeBindings only
 * clears the dirty flags. Instances come from either inflate overload, which goes through
 * DataBindingUtil, or from bind, which checks the root view's tag first.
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
import android.widget.FrameLayout;

import com.altaren.student.R;

public class FootRankListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts at -1 and is replaced with the single bit 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootFrame;

    public FootRankListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the root at index 0, found by its binding tag; there are no id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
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
        // Schedules a pass; with nothing bound, it only resets the flags.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; nothing is written to views, but
            // hasPendingBindings becomes false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FootRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the component registered as default on
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FootRankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates foot_rank_list and lets DataBindingUtil build the binding, attaching to root
        // only when attachToRoot is true.
        return (FootRankListBinding) DataBindingUtil.inflate(inflater, R.layout.foot_rank_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FootRankListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is missing or different throws instead of being bound.
        if (!"layout/foot_rank_list_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FootRankListBinding(bindingComponent, view);
    }

}
