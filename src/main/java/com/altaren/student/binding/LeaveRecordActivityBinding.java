/*
 * Binds the leave record layout by mapping the root layout, a list view and a title bar. A
 * BaseAdapter set through setAdapter is pushed into the list view via ViewUtils.setListAdapter on
 * the next executeBindings. setAdapter sets dirty bit 0x1 and invalidateAll sets 0x2; either bit
 * causes the adapter to be applied again.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class LeaveRecordActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar has no binding expression and takes slot 2, after the root (slot 0) and
        // the list view (slot 1).
        sViewsWithIds.put(R.id.app_title_bar, 2);
    }

    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private BaseAdapter adapter;
    @NonNull
    private final ListView listView;
    /**
     * Dirty bits are 0x1 for an adapter change and 0x2 for a full invalidate.
     */
    private long dirtyFlags = -1L;

    public LeaveRecordActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (android.widget.ListView) bindings[1];
        this.listView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LeaveRecordActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_leave_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new LeaveRecordActivityBinding(bindingComponent, view);
    }

    public void setAdapter(@Nullable BaseAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 1 is the property id notified for the adapter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The local variable shadows the field; the field is cleared here so that later
            // setters schedule a fresh bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.widget.BaseAdapter adapter = this.adapter;
        boolean adapterBoolean0 = (dirtyFlags & 0x3L) != 0;

        if (adapterBoolean0) {
            // This also runs with a null adapter when an invalidate happens before any adapter was
            // set.
            com.altaren.student.utils.ViewUtils.setListAdapter(this.listView, adapter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; 0x2 alone is enough because mask 0x3 includes it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
