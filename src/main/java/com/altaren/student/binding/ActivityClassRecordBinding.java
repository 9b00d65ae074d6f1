/*
 * Binds the class record screen's layout: a title bar, a swipe-refresh layout and a list view,
 * with no bound expressions. The views are located by id and exposed as fields. executeBindings
 * only clears the dirty flags, so a rebind changes nothing on screen.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.LoadListView;

public class ActivityClassRecordBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slots 1 to 3 are filled by id; slot 0 is the root, found by its tag.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final LoadListView recordList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_title_bar, 1);
        sViewsWithIds.put(R.id.srl, 2);
        sViewsWithIds.put(R.id.lvRecord, 3);
    }

    public ActivityClassRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views registered in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[1];
        this.recordList = (LoadListView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityClassRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_class_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassRecordBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no variables to apply, the pass only clears the flags, so hasPendingBindings turns
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x1 is the only flag this binding uses.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
