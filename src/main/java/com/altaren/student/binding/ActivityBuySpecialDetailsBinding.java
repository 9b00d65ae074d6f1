/*
 * Connects the buy-special-details layout to a BuySpecialDetailsActivity.ClickHandler, so that a
 * tap on its action text calls the handler's onActionClick. The constructor locates four views
 * once through mapBindings, keeps them in fields and marks everything dirty. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those bits, then installs or removes the click listener. titleBar and webView are public
 * for the caller and get no bindings here.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.pay.BuySpecialDetailsActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityBuySpecialDetailsBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the title bar and web view are located by view id, into slots 2 and 3; slots 0 and
        // 1 (root and action text) come from their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;    @NonNull
    private final TextView actionText;    @NonNull
    public final AppTitleBar titleBar;    @NonNull
    public final WebView webView;    @Nullable
    private BuySpecialDetailsActivity.ClickHandler viewModel;
    private ActivityBuySpecialDetailsBinding.OnActionClickListener actionClickListener;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. The initial -1 has every bit
     * set, so the first executeBindings pass always evaluates the listener branch.
     */
    private long mDirtyFlags = -1L;

    public ActivityBuySpecialDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 root, 1 action text, 2 title bar, 3 web view. A layout whose views differ
        // in type at these slots fails at the casts below with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        this.webView = (WebView) bindings[3];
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
    public static ActivityBuySpecialDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout is accepted, so a view from another layout
        // throws here instead of being cast into the wrong slots.
        if (!"layout/activity_buy_special_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuySpecialDetailsBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bit 1 is dropped but bit 2 is set; executeBindings
            // treats both alike through its mask of 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(@Nullable BuySpecialDetailsActivity.ClickHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Notifies registered property observers first, then requests a rebind so executeBindings
        // wires the listener to the new handler.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a setViewModel arriving during this
            // pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BuySpecialDetailsActivity.ClickHandler ViewModel = this.viewModel;
        OnActionClickListener ViewModelOnActionClickAndroidViewViewOnClickListener = null;

        // Worked case: after setViewModel on an already bound view, mDirtyFlags is 1, and 1 & 3 =
        // 1 is nonzero, so the listener is recomputed; with flags 0 the view is left alone.
        if ((dirtyFlags & 3) != 0) {
            {

                if (ViewModel != null) {
                    // read ViewModel::onActionClick(android.view.View)
                    if (this.actionClickListener == null) {
                        // One listener instance is created lazily and kept; later passes only swap
                        // its target.
                        this.actionClickListener = new OnActionClickListener();
                    }
                    ViewModelOnActionClickAndroidViewViewOnClickListener = this.actionClickListener.setTarget(ViewModel);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // With a null view model the local is still null here, so this removes any earlier
            // listener from the action text.
            this.actionText.setOnClickListener(ViewModelOnActionClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnActionClickListener implements android.view.View.OnClickListener {
        private BuySpecialDetailsActivity.ClickHandler value;

        public OnActionClickListener setTarget(BuySpecialDetailsActivity.ClickHandler value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // This listener is installed only with a non-null target, since executeBindings calls
            // setTarget only inside its null check.
            this.value.onActionClick(arg0);
        }
    }
}
