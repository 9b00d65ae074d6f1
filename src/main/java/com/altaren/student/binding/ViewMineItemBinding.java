/*
 * Binds a single list row: the icon and text of an item object are copied into an image view and a
 * text view. setItem raises dirty bit 0x1 and invalidateAll raises 0x2. executeBindings reacts to
 * either bit by rereading the item's icon and content and writing both views.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.widget.MineItemView;

public class ViewMineItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id-based lookups, all three views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView contentText;

    @NonNull
    private final ImageView icon;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private MineItemView item;
    private long dirtyFlags = -1L;

    public ViewMineItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects three views at indexes 0 to 2: the root, the icon and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setItem(@Nullable MineItemView item) {
        this.item = item;
        synchronized (this) {
            // Raised under the lock that executeBindings uses when it copies and clears the flags,
            // so the change is not lost during a rebind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String stringContent = null;
        Drawable drawableIcon = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineItemView item = this.item;

        // Mask 0x3 means an item change or a full rebind. A null item leaves both values null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.icon
                drawableIcon = item.getIcon();
                // read item.content
                stringContent = item.getContent();
            }
        }
        // Both views are always written together. With a null item this clears the image and the
        // text rather than keeping the previous row's values.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, drawableIcon);
            TextViewBindingAdapter.setText(this.contentText, stringContent);
        }
    }

    @NonNull
    public static ViewMineItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other view throws.
        if ("layout/view_mine_item_0".equals(view.getTag()))
            return new ViewMineItemBinding(bindingComponent, view);
        else throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which already makes both views refresh on the next
            // pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
