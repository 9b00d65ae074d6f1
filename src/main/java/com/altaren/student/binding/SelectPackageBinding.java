/*
 * Binds the package-selection layout, where a selected flag, a click action and two texts drive
 * the visibility, background colour, listeners and text of its views. Each setter stores its
 * value, ORs in its own dirty bit and requests a rebind. executeBindings() then copies and clears
 * the bits and updates only the views whose mask intersects them. The selected flag shows or hides
 * three views and picks the scroll view's background colour. The action becomes one listener
 * shared by the button and the select row, and an info text that StringUtils.isBlank reports blank
 * hides its view.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.utils.ViewAction;
import com.altaren.student.widget.AppTitleBar;

public class SelectPackageBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A single cached listener shared by selectButton and selectLayout. It is created on the first
     * rebind that has a non-null action.
     */
    private SelectPackageClickListener mClickListener;
    /**
     * Bits: 1 selected, 2 click action, 4 name text, 8 info text, 16 full rebind from invalidateAll().
     * Starting at -1 sets them all.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private String mPackageInfoText;
    @Nullable
    private String mPackageNameText;
    @Nullable
    private ViewAction mPackageNameTextAction;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * Its text is always set from mPackageInfoText. Its visibility depends on whether
     * StringUtils.isBlank reports that text as blank.
     */
    @NonNull
    private final TextView packageInfoText;
    @NonNull
    private final TextView packageNameText;
    @NonNull
    private final LinearLayout selectLayout;
    @Nullable
    private boolean mSelected;
    @NonNull
    public final Button selectButton;
    @NonNull
    public final NoScrollListview lvPackage;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final TextView packageTitleText;

    public static class SelectPackageClickListener implements View.OnClickListener {
        private ViewAction value;

        public SelectPackageClickListener setValue(ViewAction value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // Slots 9 to 11 come from these ids and slots 0 to 8 hold the other mapped views, so
        // mapBindings needs 12 slots.
        sViewsWithIds.put(R.id.app_title_bar, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.lv_package, 11);
    }

    public SelectPackageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 12, sBindingComponent, sViewsWithIds);
        this.selectButton = (Button) bindings[8];
        this.selectButton.setTag(null);
        this.lvPackage = (NoScrollListview) bindings[11];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.packageInfoText = (TextView) bindings[5];
        this.packageInfoText.setTag(null);
        this.packageNameText = (TextView) bindings[6];
        this.packageNameText.setTag(null);
        this.selectLayout = (LinearLayout) bindings[7];
        this.selectLayout.setTag(null);
        // Slot 1 is the scroll view, whose background follows the selected flag.
        this.scrollView = (ScrollView) bindings[1];
        this.scrollView.setTag(null);
        // The title bar, title text and list keep their tags and receive no bound values.
        this.titleBar = (AppTitleBar) bindings[9];
        this.packageTitleText = (TextView) bindings[10];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit 2 only. A null action gives both clickable views a null listener on the next
     * rebind.
     */
    public void setPackageNameTextAction(@Nullable ViewAction PackageNameTextAction) {
        this.mPackageNameTextAction = PackageNameTextAction;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setPackageNameText(@Nullable String PackageNameText) {
        this.mPackageNameText = PackageNameText;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setPackageInfoText(@Nullable String PackageInfoText) {
        this.mPackageInfoText = PackageInfoText;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Sets bit 1, which together with bit 16 forms mask 17; that mask drives the three views and
     * the background.
     */
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    // Marks all bindings dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask executeBindings() tests (17, 18, 20, 24), so setting it alone refreshes
            // every view.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Applies the dirty bindings: selection state, click handler and package texts.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean packageInfoTextIsNullOrEmptyJavaLangStringPackageInfoText = false;
        int packageInfoTextAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int mboundView2AndroidColorColorBackgroundMboundView2AndroidColorColorBg1 = 0;
        boolean selected = this.mSelected;
        ViewAction packageNameTextAction = this.mPackageNameTextAction;
        String packageNameText = this.mPackageNameText;
        String packageInfoText = this.mPackageInfoText;
        int mboundView3Value = 0;
        // Mask 17 covers a change to the selected flag or a full rebind.
        if ((17 & dirtyFlags) != 0) {
            if ((17 & dirtyFlags) != 0) {
                if (selected) {
                    dirtyFlags |= 1088;
                } else {
                    dirtyFlags |= 544;
                }
            }
            // The colour is looked up through scrollView's resources and applied only to
            // scrollView below: app_bg_1 when selected, app_bg when not.
            if (selected) {
                mboundView2AndroidColorColorBackgroundMboundView2AndroidColorColorBg1 = getColorFromResource(this.scrollView, R.color.app_bg_1);
            } else {
                mboundView2AndroidColorColorBackgroundMboundView2AndroidColorColorBg1 = getColorFromResource(this.scrollView, R.color.app_bg);
            }
            // Visibility starts as 0 (VISIBLE) and becomes 8 (GONE) when the flag is not selected.
            if (!selected) {
                mboundView3Value = 8;
            }
        }
        SelectPackageClickListener LPackageNameTextActionAndroidViewViewOnClickListener = null;
        // Mask 18: the listener is prepared only for a non-null action, so a null action leaves it
        // null.
        if ((18 & dirtyFlags) != 0 && packageNameTextAction != null) {
            SelectPackageClickListener lPackageNameTextActionAndroidViewViewOnClickListener;
            if (this.mClickListener == null) {
                lPackageNameTextActionAndroidViewViewOnClickListener = new SelectPackageClickListener();
                this.mClickListener = lPackageNameTextActionAndroidViewViewOnClickListener;
            } else {
                lPackageNameTextActionAndroidViewViewOnClickListener = this.mClickListener;
            }
            LPackageNameTextActionAndroidViewViewOnClickListener = lPackageNameTextActionAndroidViewViewOnClickListener.setValue(packageNameTextAction);
        }
        if ((24 & dirtyFlags) != 0) {
            // Example: setPackageInfoText("") sets bit 8, and 24 & 8 is nonzero. If isBlank
            // reports true, the view gets 8 (GONE), while its text is still set to the empty
            // string.
            packageInfoTextIsNullOrEmptyJavaLangStringPackageInfoText = StringUtils.isBlank(packageInfoText);
            if ((24 & dirtyFlags) != 0) {
                if (packageInfoTextIsNullOrEmptyJavaLangStringPackageInfoText) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if (packageInfoTextIsNullOrEmptyJavaLangStringPackageInfoText) {
                packageInfoTextAndroidViewViewVISIBLEAndroidViewViewGONE = 8;
            }
        }
        // This is applied even when the action is null, which removes the old listener from both
        // views.
        if ((18 & dirtyFlags) != 0) {
            this.selectButton.setOnClickListener(LPackageNameTextActionAndroidViewViewOnClickListener);
            this.selectLayout.setOnClickListener(LPackageNameTextActionAndroidViewViewOnClickListener);
        }
        // Example: setSelected(false) sets bit 1, and 17 & 1 is nonzero. Views 2, 3 and 4 then
        // become GONE and scrollView takes app_bg.
        if ((17 & dirtyFlags) != 0) {
            this.mboundView2.setVisibility(mboundView3Value);
            this.mboundView3.setVisibility(mboundView3Value);
            this.mboundView4.setVisibility(mboundView3Value);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, android.databinding.adapters.Converters.convertColorToDrawable(mboundView2AndroidColorColorBackgroundMboundView2AndroidColorColorBg1));
        }
        if ((24 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.packageInfoText, packageInfoText);
            this.packageInfoText.setVisibility(packageInfoTextAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // Mask 20 covers a change to the name text or a full rebind. Unlike the info text, the
        // name view's visibility is never changed.
        if ((20 & dirtyFlags) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.packageNameText, packageNameText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since no observable field is registered.
        return false;
    }

    @NonNull
    public static SelectPackageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout and otherwise throws, naming the tag it
        // found.
        if ("layout/activity_select_package_0".equals(view.getTag())) {
            return new SelectPackageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
