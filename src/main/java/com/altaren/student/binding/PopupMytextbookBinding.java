/*
 * Binds the textbook popup to a TextbookPopup.PopupClickHandler. A tap on titleText or
 * subtitleText calls onOptionClick, and a tap reaching the root layout calls onCancelClick. The
 * constructor maps three tagged views, clears their tags and marks everything dirty. setViewModel
 * and invalidateAll record dirty bits and request a rebind, and executeBindings consumes them to
 * set or clear all three click listeners. Two listener objects, created lazily, are retargeted on
 * each pass. inflate builds the tree from R.layout.popup_mytextbook, and bind wraps an existing
 * tree. titleText and subtitleText are public for the caller.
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
import com.altaren.student.control.main.TextbookPopup;

public class PopupMytextbookBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Nullable
    private TextbookPopup.PopupClickHandler viewModel;
    private PopupMytextbookBinding.OnOptionClickListener optionClickListener;
    private PopupMytextbookBinding.OnCancelClickListener cancelClickListener;
    /**
     * Bit 1 records a new view model and bit 2 an invalidateAll; the initial -1 makes the first
     * pass bind.
     */
    private long mDirtyFlags = -1L;

    public PopupMytextbookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three tagged slots: 0 root, 1 subtitleText, 2 titleText. The title sits in the later
        // slot, and since both are TextViews, swapping these two reads would not fail but would
        // attach the views to the wrong fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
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
    public static PopupMytextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupMytextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate hands back the binding for the inflated popup_mytextbook tree,
        // cast here to this class.
        return (PopupMytextbookBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.popup_mytextbook,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PopupMytextbookBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout throws a RuntimeException instead of being
        // bound.
        if (!"layout/popup_mytextbook_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupMytextbookBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 forces a full rebind; executeBindings masks with 3, so it acts the
            // same as a view model change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable TextbookPopup.PopupClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers hear of the new handler before the rebind is queued; executeBindings then
        // retargets both listeners.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist here, so outside changes never dirty this binding; only the
        // setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The copy and reset under the lock keep setter calls made during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        TextbookPopup.PopupClickHandler ViewModel = this.viewModel;
        OnOptionClickListener ViewModelOnOptionClickAndroidViewViewOnClickListener = null;
        OnCancelClickListener ViewModelOnCancelClickAndroidViewViewOnClickListener = null;

        // Worked case: setViewModel on an already bound popup leaves the flags at 1, and 1 & 3 =
        // 1, so both listeners are recomputed.
        if ((dirtyFlags & 3) != 0) {
            {

                // A null handler leaves both locals null, which clears the three listeners below.
                if (ViewModel != null) {
                    // read ViewModel::onOptionClick(android.view.View)
                    if (this.optionClickListener == null) {
                        this.optionClickListener = new OnOptionClickListener();
                    }
                    // One option listener is kept and retargeted, not rebuilt, on every pass that
                    // reaches here.
                    ViewModelOnOptionClickAndroidViewViewOnClickListener = this.optionClickListener.setTarget(ViewModel);

                    // read ViewModel::onCancelClick(android.view.View)
                    if (this.cancelClickListener == null) {
                        this.cancelClickListener = new OnCancelClickListener();
                    }
                    ViewModelOnCancelClickAndroidViewViewOnClickListener = this.cancelClickListener.setTarget(ViewModel);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // Both texts share the option listener and receive the clicked view as the argument,
            // so the handler can tell title from subtitle. A tap reaching the root layout cancels.
            this.rootLayout.setOnClickListener(ViewModelOnCancelClickAndroidViewViewOnClickListener);
            this.titleText.setOnClickListener(ViewModelOnOptionClickAndroidViewViewOnClickListener);
            this.subtitleText.setOnClickListener(ViewModelOnOptionClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnOptionClickListener implements android.view.View.OnClickListener {
        private TextbookPopup.PopupClickHandler value;

        public OnOptionClickListener setTarget(TextbookPopup.PopupClickHandler value) {
            this.value = value;
            // Returns null for a null target, so the result can go straight to setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onOptionClick(arg0);
        }
    }

    public static class OnCancelClickListener implements android.view.View.OnClickListener {
        private TextbookPopup.PopupClickHandler value;

        public OnCancelClickListener setTarget(TextbookPopup.PopupClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards taps on the root layout; installed only with a non-null handler.
            this.value.onCancelClick(arg0);
        }
    }
}
