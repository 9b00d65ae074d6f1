/*
 * Wraps a tabbed layout, a PagerSlidingTabStrip and a ViewPager, and exposes both as public fields
 * for callers to connect to each other. No variables are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear mDirtyFlags. Instances come only
 * from bind, which checks the root view's tag.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.widget.PagerSlidingTabStrip;

public class TextbooksBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both children are found by id: tabs in slot 1 and viewPager in slot 2, with the root in
        // slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final PagerSlidingTabStrip tabs;
    @NonNull
    public final ViewPager viewPager;
    /**
     * -1L marks every bit dirty, so hasPendingBindings stays true until the first bind pass.
     */
    private long mDirtyFlags = -1L;

    public TextbooksBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabs = (PagerSlidingTabStrip) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        // The first bind pass only resets the flags.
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
        // The flags are read and cleared under the same lock that invalidateAll uses, so a reset
        // cannot interleave with a new invalidation.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TextbooksBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag string causes a RuntimeException.
        if (!"layout/fragment_textbooks_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextbooksBinding(bindingComponent, view);
    }
}
