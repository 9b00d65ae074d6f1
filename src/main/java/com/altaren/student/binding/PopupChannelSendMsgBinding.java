/*
 * Wraps a popup layout holding a RecyclerView, exposed publicly by id so callers can attach an
 * adapter and layout manager. There are no variables, so a bindings pass only clears the dirty
 * flags. Instances come either from the inflate overloads, which go through DataBindingUtil with
 * the popup_channel_send_msg layout, or from bind on a view that already carries that layout's
 * tag.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altaren.student.R;

public class PopupChannelSendMsgBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The list is mapped by id into slot 1 and keeps its tag.
        sViewsWithIds.put(R.id.rv, 1);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // dirty flag
    private long dirtyFlags = -1L;

    public PopupChannelSendMsgBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView = ((RecyclerView) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    public static PopupChannelSendMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component for the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupChannelSendMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil creating this binding class for this layout.
        return (PopupChannelSendMsgBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_channel_send_msg, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupChannelSendMsgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Views from any other layout, or with no tag, cause a RuntimeException naming the tag
        // found.
        if (!"layout/popup_channel_send_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupChannelSendMsgBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the pass only resets the flags to 0.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
            // Marks the binding pending, so hasPendingBindings returns true until the next pass.
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
}
