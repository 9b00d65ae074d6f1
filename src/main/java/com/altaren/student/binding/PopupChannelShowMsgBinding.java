/*
 * Binds a single message string into a text view inside a frame layout popup. setMessage sets bit
 * 1 and invalidateAll sets bit 2; when either is set, executeBindings passes the message to
 * setText. Callers get instances through the inflate overloads, which use the
 * popup_channel_show_msg layout, or through bind on a view tagged for that layout.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altaren.student.R;

public class PopupChannelShowMsgBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null, so both views are located through binding tags, and those tags are then cleared in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView messageView;
    // variables
    @Nullable
    private String message;
    // dirty flag
    private long dirtyFlags = -1L;

    public PopupChannelShowMsgBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The message is a plain String and is not observed, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((FrameLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.messageView = ((TextView) bindings[1]);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PopupChannelShowMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupChannelShowMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PopupChannelShowMsgBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_channel_show_msg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupChannelShowMsgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that shows the tag.
        if (!"layout/popup_channel_show_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupChannelShowMsgBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setMessage(@Nullable String message) {
        // The text changes only after the requested rebind runs executeBindings, not inside this
        // setter.
        this.message = message;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String message = this.message;
        // Mask 3 is message (1) or invalidation (2); a null message is handed to setText as null.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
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
            // Bit 2 alone matches mask 3, so the first pass sets the text even if no message was
            // given.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
