/*
 * Shows one PayLogInfo on the payment log detail screen: a logo image, the package title, a
 * formatted package price, an order detail string and a formatted amount. setPayLogInfo marks bit
 * 0x1 and invalidateAll marks 0x2. On either bit, executeBindings reads the getters, formats the
 * price and amount through string resources, and writes all five views. A null PayLogInfo leaves
 * each value null, but the views are still written.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.PayLogInfo;
import com.altaren.student.widget.AppTitleBar;

public class PayLogDetailActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar is found only by id and takes slot 6, after the tagged root, logo and four
        // text views.
        sViewsWithIds.put(R.id.app_title_bar, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private com.altaren.student.entity.PayLogInfo payLogInfo;
    /**
     * Text views in slot order: 2 is the title, 3 the package price, 4 the order detail and 5 the
     * amount.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final ImageView logoImage;
    /**
     * Dirty bits are 0x1 for a PayLogInfo change and 0x2 for a full invalidate.
     */
    private long dirtyFlags = -1L;

    public PayLogDetailActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[6];
        this.logoImage = (android.widget.ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PayLogDetailActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pay_log_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new PayLogDetailActivityBinding(bindingComponent, view);
    }

    public void setPayLogInfo(@Nullable PayLogInfo payLogInfo) {
        this.payLogInfo = payLogInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 31 is the property id notified for payLogInfo.
        notifyPropertyChanged(31);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String payLogInfoPackagePrice = null;
        java.lang.String payLogInfoOrderDetail = null;
        java.lang.String payLogInfoAmountPrice = null;
        java.lang.String payLogInfoPackageLogoUrl = null;
        com.altaren.student.entity.PayLogInfo payLogInfo = this.payLogInfo;
        java.lang.String payLogInfoPrice = null;
        java.lang.String payLogInfoAmount = null;
        java.lang.String payLogInfoPackageTitle = null;
        boolean payLogInfoBoolean0 = (dirtyFlags & 0x3L) != 0;

        if (payLogInfoBoolean0) {
            // With a null PayLogInfo, the five strings stay null.
            if (payLogInfo != null) {
                payLogInfoPackageLogoUrl = payLogInfo.getPackage_logo_url();
                payLogInfoPrice = payLogInfo.getPrice();
                payLogInfoAmount = payLogInfo.getAmount();
                payLogInfoPackageTitle = payLogInfo.getPackage_title();
                payLogInfoOrderDetail = payLogInfo.getOrderDetailString();
            }
            // Formatting runs even for a null PayLogInfo, passing a null price or amount to the
            // format string; the resources come from the view being filled.
            payLogInfoPackagePrice = this.mboundView3.getResources().getString(R.string.package_price, payLogInfoPrice);
            payLogInfoAmountPrice = this.mboundView5.getResources().getString(R.string.amount_price, payLogInfoAmount);
        }
        if (payLogInfoBoolean0) {
            // Image loading is delegated to ViewUtils.loadImage, which receives the URL even when
            // it is null.
            com.altaren.student.utils.ViewUtils.loadImage(this.logoImage, payLogInfoPackageLogoUrl);
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, so rebinding the same info leaves the views untouched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, payLogInfoPackageTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, payLogInfoPackagePrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, payLogInfoOrderDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, payLogInfoAmountPrice);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; mask 0x3 includes 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
