/*
 * Binds one quick-message row. The whole row becomes a click target that calls the handler's send,
 * and a text view shows the message. Setters mark bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears the mask and updates only what changed. Unlike the
 * call-screen binding, it has no included layouts and no views found only by id.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.avchat.BriefMessagePopup.BriefMessageAdapter.BriefMessageViewHolder.SendClickHandler;

/**
 * Holds the views of item_brief_message, one quick message. Bits: 0x1 handler, 0x2 message, 0x4
 * full rebind.
 */
public class BriefItemBinding extends ViewDataBinding {

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView messageText;
    @Nullable
    private SendClickHandler handler;
    @Nullable
    private String message;
    private SendClickListener sendClickListener;
    private long mDirtyFlags = -1L;

    public BriefItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root and the text view, with no include table and no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BriefItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates item_brief_message and asks DataBinderMapper for its binding;
        // that layout's case there calls bind below.
        return (BriefItemBinding) DataBindingUtil.inflate(inflater, R.layout.item_brief_message, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BriefItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from item_brief_message, rather than casting the wrong
        // views.
        if (!"layout/item_brief_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BriefItemBinding(bindingComponent, view);
    }

    public void setHandler(@Nullable SendClickHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both checks in executeBindings, 0x5 for the click and 0x6 for the
            // text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so changes made while binding leave new bits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // One listener is created lazily and reused, so a rebind with a new handler only swaps
            // the value it carries.
            if (sendClickListener == null) {
                sendClickListener = new SendClickListener();
            }
            // A null handler yields a null listener, which removes the row's click listener.
            this.rootLayout.setOnClickListener(sendClickListener.setValue(handler));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // For example, setMessage alone leaves the flags at 0x2, so the click block is skipped
            // and only the text is set.
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }

    /**
     * Carries the handler given on the last rebind; send receives the clicked row view.
     */
    public static class SendClickListener implements View.OnClickListener {
        private SendClickHandler value;

        public SendClickListener setValue(SendClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // value is non-null here, because setValue hands out this listener only for a non-null
            // handler.
            this.value.send(arg0);
        }
    }
}
