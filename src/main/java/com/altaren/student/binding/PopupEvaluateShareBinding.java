/*
 * Binds the evaluate-share popup to a SharePopupWindow.SharePopupHandler: a tap on iconView calls
 * onCloseClick, and a tap on labelText calls onShareClick. The constructor maps four views, three
 * by tag and shareIcon by id, then marks everything dirty. setViewModel and invalidateAll set
 * dirty bits and request a rebind, and executeBindings consumes them to set or clear the two
 * listeners together. Both listener objects are created lazily and retargeted on each pass.
 * shareIcon is public for the caller and gets no listener here. Only bind is offered, wrapping an
 * already inflated view.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.record.SharePopupWindow;

public class PopupEvaluateShareBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only iv_share is looked up by id, into slot 3; slots 0 to 2 come from view tags.
        sViewsWithIds.put(R.id.iv_share, 3);
    }

    @NonNull
    private final FrameLayout frame;    @NonNull
    public final ImageView shareIcon;    @NonNull
    private final ImageView iconView;    @NonNull
    private final TextView labelText;    @Nullable
    private SharePopupWindow.SharePopupHandler viewModel;
    private PopupEvaluateShareBinding.OnShareClickListener shareClickListener;
    private PopupEvaluateShareBinding.OnCloseClickListener closeClickListener;
    /**
     * Bit 1 flags a new view model and bit 2 an invalidateAll; -1 sets every bit, so the first
     * pass binds.
     */
    private long mDirtyFlags = -1L;

    public PopupEvaluateShareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot map: 3 shareIcon, 0 frame, 1 iconView, 2 labelText. A type mismatch in any slot
        // fails at its cast.
        this.shareIcon = (ImageView) bindings[3];
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelText = (TextView) bindings[2];
        this.labelText.setTag(null);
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
    public static PopupEvaluateShareBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, throwing a RuntimeException that
        // includes the tag found.
        if (!"layout/popup_evaluate_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupEvaluateShareBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is assigned outright, replacing any pending bit 1; both trigger the same
            // rebinding.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable SharePopupWindow.SharePopupHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers are notified of the change, and then the rebind request makes executeBindings
        // attach listeners targeting the new handler.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only the two setters above ever mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset under the lock, so a setter call during this pass is
            // recorded for the next pass.
            mDirtyFlags = 0;
        }
        SharePopupWindow.SharePopupHandler ViewModel = this.viewModel;
        OnShareClickListener ViewModelOnShareClickAndroidViewViewOnClickListener = null;
        OnCloseClickListener ViewModelOnCloseClickAndroidViewViewOnClickListener = null;

        // Worked case: on the first pass the flags are -1, and -1 & 3 = 3, so both listeners are
        // computed; a later pass with flags 0 skips all view changes.
        if ((dirtyFlags & 3) != 0) {
            {

                // With a null handler both locals stay null, so iconView and labelText lose their
                // listeners below.
                if (ViewModel != null) {
                    // read ViewModel::onShareClick(android.view.View)
                    if (this.shareClickListener == null) {
                        this.shareClickListener = new OnShareClickListener();
                    }
                    ViewModelOnShareClickAndroidViewViewOnClickListener = this.shareClickListener.setTarget(ViewModel);

                    // read ViewModel::onCloseClick(android.view.View)
                    if (this.closeClickListener == null) {
                        this.closeClickListener = new OnCloseClickListener();
                    }
                    ViewModelOnCloseClickAndroidViewViewOnClickListener = this.closeClickListener.setTarget(ViewModel);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // iconView routes to close and labelText to share. The frame and shareIcon are not
            // touched, so taps on them reach no handler from this binding.
            this.iconView.setOnClickListener(ViewModelOnCloseClickAndroidViewViewOnClickListener);
            this.labelText.setOnClickListener(ViewModelOnShareClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnShareClickListener implements android.view.View.OnClickListener {
        private SharePopupWindow.SharePopupHandler value;

        public OnShareClickListener setTarget(SharePopupWindow.SharePopupHandler value) {
            this.value = value;
            // A null target returns null, so passing the result to setOnClickListener clears the
            // listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onShareClick(arg0);
        }
    }

    public static class OnCloseClickListener implements android.view.View.OnClickListener {
        private SharePopupWindow.SharePopupHandler value;

        public OnCloseClickListener setTarget(SharePopupWindow.SharePopupHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Installed only on iconView, and only when executeBindings had a non-null handler.
            this.value.onCloseClick(arg0);
        }
    }
}
