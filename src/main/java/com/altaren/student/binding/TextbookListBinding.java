/*
 * Binds a list screen, a RecyclerView alongside a SwipeRefreshLayout, to one boolean that hides
 * the list. setVisible stores the flag, sets bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock, then updates the list's visibility when bit 0x1 or the
 * full-invalidation bit 0x2 is set: GONE for true, VISIBLE for false. The refresh layout is
 * exposed for callers to drive directly, and instances come from inflate or from bind after a tag
 * check.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altaren.student.R;

public class TextbookListBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the refresh layout is found by id, in slot 2; the list sits in slot 1 and the root
        // in slot 0.
        sViewsWithIds.put(R.id.srl, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvBooks;
    @NonNull
    public final SwipeRefreshLayout srl;
    // variables
    @Nullable
    private boolean mVisible;
    /**
     * -1L marks every bit dirty, so hasPendingBindings stays true until the first bind pass.
     */
    private long mDirtyFlags = -1L;

    public TextbookListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvBooks = (RecyclerView) bindings[1];
        this.rvBooks.setTag(null);
        this.srl = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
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
            // 0x2 lies inside the 0x3 mask, so a full invalidation re-applies the list's
            // visibility.
            mDirtyFlags = 2;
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
        // Reading and zeroing the flags under one lock keeps a concurrent setVisible from being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visibleAndroidViewViewGONEAndroidViewViewVISIBLE = false;
        int visibleAndroidViewViewGONEAndroidViewViewVISIBLE1 = 0;
        boolean visible = mVisible;

        // Worked case: visible true gives View.GONE, so the list disappears; false gives
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (visible) {
                visibleAndroidViewViewGONEAndroidViewViewVISIBLE = true;
            } else {
                visibleAndroidViewViewGONEAndroidViewViewVISIBLE = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleAndroidViewViewGONEAndroidViewViewVISIBLE) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read visible ? View.GONE : View.VISIBLE
            visibleAndroidViewViewGONEAndroidViewViewVISIBLE1 = ((visibleAndroidViewViewGONEAndroidViewViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the list's visibility is bound; the refresh layout keeps whatever visibility it
            // already had.
            this.rvBooks.setVisibility(visibleAndroidViewViewGONEAndroidViewViewVISIBLE1);
        }
    }

    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified of the property change before the rebind is requested.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @NonNull
    public static TextbookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TextbookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TextbookListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_textbook_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TextbookListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag string causes a RuntimeException.
        if (!"layout/fragment_textbook_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextbookListBinding(bindingComponent, view);
    }
}
