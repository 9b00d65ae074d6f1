/*
 * Binds the clear-cache popup layout to a ClearCachePopup.PopupClickHandler. A tap on confirmText
 * calls onClearConfirm, and a tap reaching either the root layout or cancelText calls onCancel.
 * The constructor maps three tagged views, clears their tags and marks all bindings dirty.
 * setViewModel and invalidateAll record dirty bits and request a rebind, and executeBindings
 * consumes those bits to set or clear all three click listeners in one pass. The two listener
 * objects are created lazily once and retargeted on later passes. inflate builds the view tree
 * from R.layout.popup_clear, while bind wraps a tree that already exists.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.setting.ClearCachePopup;

public class PopupClearBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView confirmText;
    @NonNull
    private final TextView cancelText;
    @Nullable
    private ClearCachePopup.PopupClickHandler viewModel;
    private PopupClearBinding.OnClearConfirmListener clearConfirmListener;
    private PopupClearBinding.OnCancelListener cancelListener;
    /**
     * Bit 1 means a new view model and bit 2 a full invalidation. Starting at -1 sets every bit,
     * so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public PopupClearBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: 0 is the root layout, 1 is confirmText and 2 is cancelText.
        // sViewsWithIds is null, so only tagged views are found.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tag is cleared once its view is located, leaving the root tag set by setRootTag as
        // the only tag this binding keeps.
        this.rootLayout.setTag(null);
        this.confirmText = (TextView) bindings[1];
        this.confirmText.setTag(null);
        this.cancelText = (TextView) bindings[2];
        this.cancelText.setTag(null);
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
    public static PopupClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component; the four-argument overload does the actual
        // inflation.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupClearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binding for the inflated layout as a general
        // ViewDataBinding, which is why the result is cast to this class.
        return (PopupClearBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_clear,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupClearBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Guards against wrapping a view from another layout; a wrong or missing tag throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/popup_clear_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupClearBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 outright; executeBindings reacts to it exactly as to bit 1, because
            // both fall inside its mask of 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable ClearCachePopup.PopupClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers of this binding are told of the change before the rebind is queued, and
        // executeBindings then wires both listeners to the new handler.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no field change can ever mark this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and zeroing them under the lock means changes made during this pass
            // are kept for the next one.
            mDirtyFlags = 0;
        }
        ClearCachePopup.PopupClickHandler ViewModel = this.viewModel;
        OnClearConfirmListener ViewModelOnClearCacheAndroidViewViewOnClickListener = null;
        OnCancelListener ViewModelOnCancelAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 3) != 0) {
            {

                // A null handler skips both listeners, leaving both locals null so the three views
                // below lose their click listeners.
                if (ViewModel != null) {
                    // read ViewModel::onClearConfirm(android.view.View)
                    if (this.clearConfirmListener == null) {
                        this.clearConfirmListener = new OnClearConfirmListener();
                    }
                    // The same listener object is reused across passes with only its target
                    // swapped, so repeated setViewModel calls allocate nothing new.
                    ViewModelOnClearCacheAndroidViewViewOnClickListener = this.clearConfirmListener.setTarget(ViewModel);

                    // read ViewModel::onCancel(android.view.View)
                    if (this.cancelListener == null) {
                        this.cancelListener = new OnCancelListener();
                    }
                    ViewModelOnCancelAndroidViewViewOnClickListener = this.cancelListener.setTarget(ViewModel);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // The root layout and cancelText share one listener, so a tap that reaches the root
            // layout cancels just as the cancel text does. confirmText is the only route to
            // onClearConfirm.
            this.rootLayout.setOnClickListener(ViewModelOnCancelAndroidViewViewOnClickListener);
            this.confirmText.setOnClickListener(ViewModelOnClearCacheAndroidViewViewOnClickListener);
            this.cancelText.setOnClickListener(ViewModelOnCancelAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnClearConfirmListener implements View.OnClickListener {
        private ClearCachePopup.PopupClickHandler value;

        public OnClearConfirmListener setTarget(ClearCachePopup.PopupClickHandler value) {
            this.value = value;
            // A null target yields a null listener, which callers use to clear a view's click
            // handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClearConfirm(arg0);
        }
    }

    public static class OnCancelListener implements View.OnClickListener {
        private ClearCachePopup.PopupClickHandler value;

        public OnCancelListener setTarget(ClearCachePopup.PopupClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // One onCancel serves both the root layout and cancelText; the clicked view arrives as
            // arg0, so the handler can tell them apart.
            this.value.onCancel(arg0);
        }
    }
}
