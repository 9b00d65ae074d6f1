/*
 * Binds the share layout by mapping the root, a share button and a title bar, and hooks the
 * button's click to MineShareActivity.ShareClickHandler.onShareClick. setHandler marks bit 0x1 and
 * invalidateAll marks 0x2. On either bit, executeBindings reuses or creates a single
 * ShareClickListener that holds the handler and sets it on the button. When the handler is null,
 * it clears the button's listener instead.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.MineShareActivity;
import com.altaren.student.widget.AppTitleBar;

public class MineShareActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar is found only by id and takes slot 2; the button is tagged at slot 1.
        sViewsWithIds.put(R.id.app_title_bar, 2);
    }

    @NonNull
    public final AppTitleBar titleBar;
    /**
     * Public so the activity can reach the button directly; its click listener is still replaced
     * on each bind that sees bit 0x1 or 0x2.
     */
    @NonNull
    public final Button shareButton;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private MineShareActivity.ShareClickHandler mhandler;
    /**
     * Kept across binds, so rebinds reuse one listener and only swap its handler.
     */
    private MineShareActivityBinding.ShareClickListener mhandlerAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public MineShareActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[2];
        this.shareButton = (android.widget.Button) bindings[1];
        this.shareButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MineShareActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_mine_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new MineShareActivityBinding(bindingComponent, view);
    }

    public void setHandler(@Nullable MineShareActivity.ShareClickHandler handler) {
        this.mhandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 32 is the handler property id, the same one used by the other bindings' setHandler
        // methods.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.altaren.student.control.setting.MineShareActivity.ShareClickHandler handler = mhandler;
        ShareClickListener handlerAndroidViewViewOnClickListener = null;

        // Mask 0x3 means a handler change or a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
            if (handler != null) {
                if (mhandlerAndroidViewViewOnClickListener == null) {
                    mhandlerAndroidViewViewOnClickListener = new ShareClickListener();
                }
                handlerAndroidViewViewOnClickListener = mhandlerAndroidViewViewOnClickListener.setCallback(handler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null local here removes any listener set by an earlier bind.
            this.shareButton.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ShareClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.MineShareActivity.ShareClickHandler value;

        public ShareClickListener setCallback(com.altaren.student.control.setting.MineShareActivity.ShareClickHandler value) {
            this.value = value;
            // Returns null when the handler is null, so a null handler results in no listener.
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The attach path guarantees a non-null handler here.
            this.value.onShareClick(arg0);
        }
    }
}
