/*
 * Fills the textbook list screen's title bar from one title string, passing it to
 * DataBindingAdapter.setTitle whenever the title is set or everything is invalidated, and exposes
 * the RecyclerView for the caller to fill.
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

import com.altaren.student.R;
import com.altaren.student.utils.DataBindingAdapter;
import com.altaren.student.widget.AppTitleBar;

public class ActivityTextbookListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private String title;
    /**
     * Bit 1 marks the title as set and bit 2 marks invalidate all. The value starts with all bits
     * set, and the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // The RecyclerView has no bound value, so it is found by id at slot 2. The title bar at
        // slot 1 is found by its tag.
        sViewsWithIds.put(R.id.rv, 2);
    }

    public ActivityTextbookListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityTextbookListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag differs from this layout's tag, null included, throws instead of
        // being bound.
        if (!"layout/activity_textbook_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityTextbookListBinding(bindingComponent, view);
        }
    }

    /**
     * The value is only stored and marked dirty here. The title bar changes in the next
     * executeBindings.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.title;
        // Mask 3 is a new title (bit 1) or invalidate all (bit 2). A null title is passed to the
        // adapter unchanged.
        if ((3L & dirtyFlags) != 0L) {
            DataBindingAdapter.setTitle(this.titleBar, title);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2 alone, which the title check in executeBindings
            // also covers.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
