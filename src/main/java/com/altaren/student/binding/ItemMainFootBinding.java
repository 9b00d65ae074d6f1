/*
 * Binds the footer row of the main list. It exposes the RecyclerView found by id R.id.rv for
 * callers to fill, and makes the whole row call onAddClick on the MainAdapter ItemClickHandler.
 * setHandler sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings rebuilds the row
 * listener whenever either bit is present.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;

public class ItemMainFootBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Registers R.id.rv as binding index 1, so mapBindings finds the RecyclerView by its id.
        // For that reason the constructor leaves its tag untouched, unlike the root's.
        sViewsWithIds.put(R.id.rv, 1);
    };
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    // variables
    @Nullable
    private com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler handler;

    public ItemMainFootBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // super gets 0 because the handler is not observed; two views are mapped, the root and the
        // RecyclerView.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
                // Only the "all" bit 0x2 is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only sets 0x1 and requests a rebind; no notifyPropertyChanged call is made here.
     */
    public void setHandler(@Nullable com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so there is nothing to handle.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The row (outside the recommended grid) opens the add-textbook list.
        final com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler handler = this.handler;
        // Mask 0x3 means handler or full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
            // The method reference binds the handler captured in this pass, so a later handler
            // takes effect only through the 0x1 bit and a new pass. Each matching pass builds a
            // new listener object, and a null handler clears the listener.
            this.rootLayout.setOnClickListener(handler == null ? null : handler::onAddClick);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): all (invalidateAll)
    flag mapping end*/

    @NonNull
    public static ItemMainFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    @NonNull
    public static ItemMainFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.item_main_foot; the cast assumes that layout produces this binding
        // class.
        return (ItemMainFootBinding)DataBindingUtil.inflate(inflater, R.layout.item_main_foot, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMainFootBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as the item_main_foot root is accepted; otherwise a RuntimeException
        // reports the tag that was found.
        Object tag = view.getTag();
        if(!"layout/item_main_foot_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }

        return new ItemMainFootBinding(bindingComponent, view);
    }
}
