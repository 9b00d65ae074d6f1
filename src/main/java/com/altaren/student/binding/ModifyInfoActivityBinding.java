/*
 * Holds references to the modify-info layout's views: the root layout, a title bar, a
 * ClearEditText and a save button. The last three are found by id and exposed for the activity. No
 * values are bound, so executeBindings only clears the single dirty bit 0x1 that invalidateAll
 * sets.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.ClearEditText;

public class ModifyInfoActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The views found only by id fill slots 1 to 3, after the tagged root at slot 0.
        sViewsWithIds.put(R.id.app_title_bar, 1);
        sViewsWithIds.put(R.id.et_info, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
    }

    @NonNull
    public final Button saveButton;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final ClearEditText infoEditText;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ModifyInfoActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[1];
        this.saveButton = (android.widget.Button) bindings[3];
        this.infoEditText = (com.altaren.student.widget.ClearEditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ModifyInfoActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view was inflated from another layout, naming the tag it found.
        if (!"layout/activity_modify_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ModifyInfoActivityBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is applied here; clearing the flag is what makes hasPendingBindings return false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
