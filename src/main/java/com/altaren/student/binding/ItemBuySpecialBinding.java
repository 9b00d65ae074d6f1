/*
 * Binds a SpecialInfo item and a click handler to a row with a logo, a title, formatted remarks
 * and topic lines, and two clickable layouts. setPresenter sets bit 1 and setSpecial sets bit 2.
 * executeBindings takes and clears the flags, then refreshes the image and texts when bit 2 or 4
 * is set, and the two click listeners when bit 1 or 4 is set. The two nested listener classes are
 * cached in fields and reused across passes. Each forwards clicks to the current handler, one to
 * onPackageClick and the other to onDetailsClick.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.pay.SpecialInfoAdapter.SpecialInfoViewHolder.SpecialInfoClickHandler;
import com.altaren.student.entity.SpecialInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemBuySpecialBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    /**
     * Cached detail listener; it is created on the first pass that has a non-null presenter and is
     * then reused.
     */
    private DetailClickListener mDetailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler;
    private PayClickListener mPackageControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private SpecialInfoClickHandler presenter;
    @Nullable
    private SpecialInfo special;
    @NonNull
    private final LinearLayout detailLayout;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final LinearLayout payLayout;
    @NonNull
    private final TextView remarksText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView topicText;

    /**
     * Wraps the handler's package-click method as a View.OnClickListener, so the pay layout holds
     * one object whose target can change between passes.
     */
    public static class PayClickListener implements View.OnClickListener {
        private SpecialInfoClickHandler value;

        /**
         * Returning null for a null handler lets the caller pass the result straight to
         * setOnClickListener, which then clears the listener instead of installing one with no
         * target.
         */
        public PayClickListener setValue(SpecialInfoClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Needs a non-null handler; the binding installs this listener only after setValue has
            // been given one.
            this.value.onPackageClick(arg0);
        }
    }

    public static class DetailClickListener implements View.OnClickListener {
        private SpecialInfoClickHandler value;

        public DetailClickListener setValue(SpecialInfoClickHandler value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDetailsClick(arg0);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemBuySpecialBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Seven bound views sit at indices 0 to 6 of the tagged tree; the count must be the
        // highest index read plus one.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.remarksText = (TextView) bindings[3];
        this.remarksText.setTag(null);
        this.topicText = (TextView) bindings[4];
        this.topicText.setTag(null);
        this.payLayout = (LinearLayout) bindings[5];
        this.payLayout.setTag(null);
        this.detailLayout = (LinearLayout) bindings[6];
        this.detailLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemBuySpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBuySpecialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBuySpecialBinding) DataBindingUtil.inflate(inflater, R.layout.item_buy_special, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBuySpecialBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only this layout's root view, recognised by its tag; anything else throws.
        if ("layout/item_buy_special_0".equals(view.getTag())) {
            return new ItemBuySpecialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleTextStringSpecialRemarks = null;
        String titleTextStringSpecialTopic = null;
        String specialTitle = null;
        String specialTopicCurrent = null;
        String specialLogo = null;
        String specialRemarks = null;
        // Swapping the flags out under the lock keeps bits set by a concurrent setter for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SpecialInfoClickHandler presenterValue = this.presenter;
        SpecialInfo specialValue = this.special;
        PayClickListener presenterControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = null;
        DetailClickListener detailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = null;
        // With a null presenter both listener locals stay null, so the final block removes the
        // click listeners from both layouts.
        if ((dirtyFlags & 5) != 0 && presenterValue != null) {
            PayClickListener payClickListener = this.mPackageControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler;
            if (payClickListener == null) {
                payClickListener = new PayClickListener();
                this.mPackageControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = payClickListener;
            }
            presenterControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = payClickListener.setValue(presenterValue);
            DetailClickListener detailClickListener = this.mDetailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler;
            if (detailClickListener == null) {
                detailClickListener = new DetailClickListener();
                this.mDetailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = detailClickListener;
            }
            detailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler = detailClickListener.setValue(presenterValue);
        }
        // Mask 6 is the special bit (2) plus the invalidateAll bit (4).
        if ((dirtyFlags & 6) != 0) {
            // For a null special all four values stay null, so the format calls below get a null
            // argument and the image loader gets a null URL.
            if (specialValue != null) {
                specialTitle = specialValue.getTitle();
                specialTopicCurrent = specialValue.getTopic_current();
                specialLogo = specialValue.getLogo();
                specialRemarks = specialValue.getRemarks();
            }
            // The topic and remarks lines come from format string resources with the raw field as
            // their only argument, while the title is shown as it is.
            titleTextStringSpecialTopic = this.topicText.getResources().getString(R.string.special_topic_format, new Object[]{specialTopicCurrent});
            titleTextStringSpecialRemarks = this.remarksText.getResources().getString(R.string.special_remarks_format, new Object[]{specialRemarks});
        }
        if ((dirtyFlags & 6) != 0) {
            ViewUtils.loadImage(this.logoImage, specialLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, specialTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarksText, titleTextStringSpecialRemarks);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicText, titleTextStringSpecialTopic);
        }
        // Mask 5 is the presenter bit (1) plus the invalidateAll bit (4), so the listeners are not
        // set again when only special changes.
        if ((dirtyFlags & 5) != 0) {
            this.payLayout.setOnClickListener(presenterControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler);
            this.detailLayout.setOnClickListener(detailsControlCatalogBuyCourseSpecialFragmentSpecialAdapterSpecialInfoViewHolderSpecialInfoClickHandler);
        }
    }

    public void setPresenter(@Nullable SpecialInfoClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Bit 2 makes the next pass redo the image and all three texts, but not the listeners.
     */
    public void setSpecial(@Nullable SpecialInfo special) {
        this.special = special;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 4 falls inside both masks 5 and 6, so the first pass after construction
            // fills every view and both listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
