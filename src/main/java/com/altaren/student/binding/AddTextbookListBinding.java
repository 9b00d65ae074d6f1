package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

/**
 * Binding for the add-textbook list layout. Only the title bar is public; the root frame stays
 * private.
 */
public class AddTextbookListBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, which sets every bit, so hasPendingBindings() reports pending work until the first executeBindings() clears
     * it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppTitleBar appTitleBar;
    @NonNull
    private final FrameLayout frameLayout;

    static {
        // R.id.app_title_bar fills slot 1 of the bindings array, so the size passed to mapBindings() must be
        // at least 2.
        sViewsWithIds.put(R.id.app_title_bar, 1);
    }

    public AddTextbookListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 2, sBindingComponent, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[1];
        this.frameLayout = (FrameLayout) bindings[0];
        // Only the root has its tag cleared here. appTitleBar is found by id and keeps its own
        // tag.
        this.frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static AddTextbookListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws rather than building a binding over the wrong
        // layout.
        if ("layout/activity_add_textbook_list_0".equals(view.getTag())) {
            return new AddTextbookListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
