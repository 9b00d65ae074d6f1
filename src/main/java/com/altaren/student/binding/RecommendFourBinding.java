/*
 * Wraps a layout whose only exposed child is a RecyclerView, rvInterest, in a binding object that
 * holds no variables. Callers get an instance from one of the inflate overloads or from bind, then
 * work on rvInterest directly. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's own lock, and a rebind pass only clears those flags.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altaren.student.R;

public class RecommendFourBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns: R.id.rvInterest goes to slot
     * 1, and slot 0 holds the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvInterest, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvInterest;
    /**
     * Starts at -1L with every bit set, so a fresh binding reports pending work until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public RecommendFourBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at index 0 and the RecyclerView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvInterest = (RecyclerView) bindings[1];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first bind pass; with no variables, that pass only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecommendFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (RecommendFourBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_four, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendFourBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag string, such as a view inflated from another
        // layout, is rejected with a RuntimeException instead of having its children cast to the
        // wrong types.
        if (!"layout/fragment_recommend_four_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendFourBinding(bindingComponent, view);
    }
}
