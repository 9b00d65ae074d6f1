/*
 * Binds a call popup: a CallPopup presenter supplies the hang-up click handler, and a phone number
 * string supplies the number text and whether that view is shown. setPresenter sets bit 1,
 * setPhoneNo sets bit 2 and invalidateAll sets bit 4. executeBindings rebinds the hang-up listener
 * under mask 5 and the number view under mask 6. The animation layout, call timer, class title and
 * no-number hint are only located by id and exposed for the popup code to drive directly.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.control.call.CallPopup;
import com.altaren.student.widget.EyeLayout;

public class PopupCallBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views are found by id; their tags are not cleared and no binding touches
        // them.
        sViewsWithIds.put(R.id.call_anim, 3);
        sViewsWithIds.put(R.id.class_title, 4);
        sViewsWithIds.put(R.id.call_time, 5);
        sViewsWithIds.put(R.id.popup_call_no_hint, 6);
    }

    // views
    @NonNull
    public final EyeLayout eyeLayout;
    @NonNull
    public final Chronometer callTimer;
    @NonNull
    public final ImageView hangUpView;
    @NonNull
    public final TextView classTitleView;
    @NonNull
    public final TextView noHintView;
    @NonNull
    public final TextView phoneNoView;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private CallPopup callPresenter;
    @Nullable
    private String phoneNo;
    // listeners
    private PopupCallClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public PopupCallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed objects, so onFieldChange returns false for any input.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.eyeLayout = ((EyeLayout) bindings[3]);
        this.callTimer = ((Chronometer) bindings[5]);
        this.classTitleView = ((TextView) bindings[4]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.hangUpView = ((ImageView) bindings[2]);
        this.hangUpView.setTag(null);
        this.noHintView = ((TextView) bindings[6]);
        this.phoneNoView = ((TextView) bindings[1]);
        this.phoneNoView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PopupCallBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/popup_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupCallBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(@Nullable CallPopup presenter) {
        // Stored in the callPresenter field, although the public setter is named setPresenter.
        this.callPresenter = presenter;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setPhoneNo(@Nullable String phoneNo) {
        // The value kept here is also what getPhoneNo returns, even before a rebind has shown it.
        this.phoneNo = phoneNo;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps setter calls made during the view updates for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallPopup callPresenter = this.callPresenter;
        String phoneNo = this.phoneNo;
        int phoneNoVisibility = 0;
        PopupCallClickListener clickListenerCallPresenterAndroidViewViewOnClickListener = null;

        // Mask 5 is presenter (1) or invalidation (4); a null presenter leaves the local listener
        // null, so the hang-up view's listener is removed below.
        if ((dirtyFlags & 5) != 0 && callPresenter != null) {
            // The listener is created once and re-pointed at each presenter.
            if (clickListener == null) {
                clickListener = new PopupCallClickListener();
            }
            clickListenerCallPresenterAndroidViewViewOnClickListener = clickListener.bindPresenter(callPresenter);
        }
        // Mask 6 is phone number (2) or invalidation (4). Example: setPhoneNo with a blank value
        // sets bit 2, 2 & 6 is nonzero, isBlank reports true, and the view gets that value and
        // GONE; 2 & 5 is 0, so the hang-up listener is untouched.
        if ((dirtyFlags & 6) != 0) {
            // read StringUtils.isBlank(phoneNo)
            final boolean isBlankPhoneNo = StringUtils.isBlank(phoneNo);
            if ((dirtyFlags & 6) != 0) {
                if (isBlankPhoneNo) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // the number view is hidden while there is no number
            phoneNoVisibility = isBlankPhoneNo ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 5) != 0) {
            this.hangUpView.setOnClickListener(clickListenerCallPresenterAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // A null number is passed to setText as null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNoView, phoneNo);
            this.phoneNoView.setVisibility(phoneNoVisibility);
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
            // Bit 4 matches both masks, so the first pass sets the hang-up listener and the number
            // view.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }
    @Nullable
    public String getPhoneNo() {
        return phoneNo;
    }
    /**
     * Routes taps on the hang-up view to the bound presenter's showHangUpDialog, passing the
     * tapped view.
     */
    public static class PopupCallClickListener implements android.view.View.OnClickListener{
        private CallPopup presenter;
        public PopupCallClickListener bindPresenter(CallPopup value) {
            this.presenter = value;
            // Null in, null out, so the result can clear the listener directly.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            presenter.showHangUpDialog(arg0);
        }
    }
}
