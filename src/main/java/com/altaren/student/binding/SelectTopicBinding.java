/*
 * Maps a fixed layout of a title bar, a tab RecyclerView and a topic ListView and exposes them as
 * public fields with no bound values. Its dirty flags serve only hasPendingBindings(), and
 * executeBindings() just clears them.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class SelectTopicBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero from the start, so a rebind is pending even before the constructor's invalidateAll()
     * runs. executeBindings() resets it to 0.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final ListView topicList;
    @NonNull
    public final RecyclerView tabList;

    static {
        // These ids fill slots 1 to 3, and slot 0 is the root, for a total of 4 slots passed to
        // mapBindings().
        sViewsWithIds.put(R.id.app_title_bar, 1);
        sViewsWithIds.put(R.id.rv_tab, 2);
        sViewsWithIds.put(R.id.lv_topic, 3);
    }

    public SelectTopicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sBindingComponent, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[1];
        this.topicList = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views mapped by id keep theirs.
        this.mboundView0.setTag(null);
        this.tabList = (RecyclerView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings() reads no bits in this binding, so this value only matters to hasPendingBindings(), which stays
            // true until executeBindings() runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Applies the dirty bindings; this layout has no bound values.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Always false, because no observable field feeds this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SelectTopicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag unless the root carries this layout's tag.
        if ("layout/activity_select_topic_0".equals(view.getTag())) {
            return new SelectTopicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
