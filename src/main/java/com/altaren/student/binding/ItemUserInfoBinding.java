/*
 * Binds a user-info row whose single variable, userName, is written into the title text view
 * during executeBindings. The name view and arrow image are located by id and exposed publicly,
 * and no binding here changes them. setUserName sets bit 1 and requests a rebind, invalidateAll
 * sets bit 2, and either bit causes the text to be set.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class ItemUserInfoBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by resource id and stored at the given index in the bindings
     * array, rather than through binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_arrow, 3);
    }

    // views
    @NonNull
    public final ImageView arrowView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView nameView;
    // variables
    @Nullable
    private String userName;
    // dirty flag
    private long dirtyFlags = -1L;

    public ItemUserInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects, so onFieldChange has nothing to react to and always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrowView = ((ImageView) bindings[3]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.titleView = ((TextView) bindings[1]);
        this.titleView.setTag(null);
        this.nameView = ((TextView) bindings[2]);
        // Only views found by tag have their tags cleared; the id-found name view and arrow keep
        // theirs.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemUserInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserInfoBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setUserName(@Nullable String userName) {
        this.userName = userName;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userName = this.userName;
        // Mask 3 covers userName (1) and invalidation (2); a null name is passed through to
        // setText unchanged.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, userName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone still matches mask 3, so the first pass sets the title even when no name
            // has been given.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
