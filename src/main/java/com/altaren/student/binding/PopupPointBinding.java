/*
 * Wraps the point popup layout, which has no bound variables or listeners. The constructor maps
 * the root FrameLayout by tag and pointImage by view id, and pointImage is public for the caller
 * to use directly. The dirty flags only drive hasPendingBindings: invalidateAll sets them, and
 * executeBindings clears them without changing any view. inflate builds the tree from
 * R.layout.popup_point, and bind wraps an existing one after checking its tag.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaren.student.R;

public class PopupPointBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // ivPoint is found by id into slot 1; slot 0, the root, is found by its tag.
        sViewsWithIds.put(R.id.ivPoint, 1);
    }

    @NonNull
    private final FrameLayout root;    @NonNull
    public final ImageView pointImage;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings pass clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public PopupPointBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root FrameLayout and 1 is the point image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.pointImage = (ImageView) bindings[1];
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // rebind dirty flags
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

    @NonNull
    public static PopupPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component and delegates to the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PopupPointBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_point,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupPointBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/popup_point_0".equals(view.getTag())) {
            // A view whose tag does not match this layout throws a RuntimeException carrying the
            // tag it found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupPointBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // With no variable there is no view model bit, so invalidateAll uses bit 1 alone.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass: afterwards hasPendingBindings returns false,
            // and no view has changed.
            mDirtyFlags = 0;
        }
    }
}
