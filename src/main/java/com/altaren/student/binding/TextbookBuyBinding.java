/*
 * Binds a list screen, made of an empty-state TextView, a RecyclerView and a SwipeRefreshLayout,
 * to one boolean, mVisible. setVisible stores the flag, sets bit 0x1 and requests a rebind.
 * executeBindings then shows the empty text and hides the list when the flag is true, and does the
 * reverse when it is false, so exactly one of the two is shown. The refresh layout is only exposed
 * for callers to configure, and instances come from bind after a tag check.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class TextbookBuyBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the refresh layout is found by id, in slot 3; the text view and the list take slots
        // 1 and 2, and the root takes slot 0.
        sViewsWithIds.put(R.id.srl, 3);
    }
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView tvEmpty;
    @NonNull
    public final RecyclerView rvBooks;
    @NonNull
    public final SwipeRefreshLayout srl;
    // variables
    @Nullable
    private boolean mVisible;
    /**
     * Bit 0x1 means mVisible changed and 0x2 means a full invalidation; both fall inside the 0x3
     * mask used by executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TextbookBuyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvEmpty = (TextView) bindings[1];
        this.tvEmpty.setTag(null);
        this.rvBooks = (RecyclerView) bindings[2];
        this.rvBooks.setTag(null);
        this.srl = (SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // The first pass applies the default false value to both views.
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
            // 0x2 lies inside the 0x3 mask, so a full invalidation re-applies both visibilities.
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
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a setVisible call during the pass
            // gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean visibleAndroidViewViewVISIBLEAndroidViewViewGONE = false;
        int visibleAndroidViewViewVISIBLEAndroidViewViewGONE1 = 0;
        boolean visible = mVisible;
        boolean visibleAndroidViewViewVISIBLEAndroidViewViewGONEJavaLangBooleanTrue = false;
        int visibleAndroidViewViewVISIBLEAndroidViewViewGONE2 = 0;

        // Worked case: visible true gives the empty text View.VISIBLE, and false gives it
        // View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (visible) {
                visibleAndroidViewViewVISIBLEAndroidViewViewGONE = true;
            } else {
                visibleAndroidViewViewVISIBLEAndroidViewViewGONE = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleAndroidViewViewVISIBLEAndroidViewViewGONE) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read visible ? View.VISIBLE : View.GONE
            visibleAndroidViewViewVISIBLEAndroidViewViewGONE1 = ((visibleAndroidViewViewVISIBLEAndroidViewViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same flag is read again to compute the list's visibility, which is the inverse of
        // the empty text's.
        if ((dirtyFlags & 0x3L) != 0) {
            if (visible) {
                visibleAndroidViewViewVISIBLEAndroidViewViewGONEJavaLangBooleanTrue = true ;
            } else {
                visibleAndroidViewViewVISIBLEAndroidViewViewGONEJavaLangBooleanTrue = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleAndroidViewViewVISIBLEAndroidViewViewGONEJavaLangBooleanTrue) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read visible ? View.GONE : View.VISIBLE
            visibleAndroidViewViewVISIBLEAndroidViewViewGONE2 = ((visibleAndroidViewViewVISIBLEAndroidViewViewGONEJavaLangBooleanTrue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // With visible true, tvEmpty is VISIBLE and rvBooks is GONE; with false, tvEmpty is GONE
        // and rvBooks is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvEmpty.setVisibility(visibleAndroidViewViewVISIBLEAndroidViewViewGONE1);
            this.rvBooks.setVisibility(visibleAndroidViewViewVISIBLEAndroidViewViewGONE2);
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
    public static TextbookBuyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag string causes a RuntimeException.
        if (!"layout/fragment_textbook_buy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextbookBuyBinding(bindingComponent, view);
    }
}
