/*
 * Binds a course package confirmation screen. The constructor maps the layout's views into fields.
 * Two nullable variables, a pay handler and a CoursePackageInfo, are written into those views.
 * Each setter stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object's lock and updates only the
 * views that depend on what changed. Bit 0x1 is the handler, 0x2 is the package info, and 0x4 is
 * the full-refresh bit set by invalidateAll, so every mask that tests 0x4 also fires on a full
 * refresh.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.pay.ConfirmPackageActivity;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.utils.ViewUtils;
import com.altaren.student.widget.AppTitleBar;

public class ActivityConfirmPackageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array. Slots 0–7 hold the tagged, expression-bound views and slots 8–13 hold these
     * id-only views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_title_bar, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.tv_course_times, 11);
        sViewsWithIds.put(R.id.ll_start_date, 12);
        sViewsWithIds.put(R.id.tv_start_date, 13);
    }

    /**
     * Listener kept across rebinds, so that a new handler only swaps the listener's target instead
     * of allocating a new listener.
     */
    private PayClickListener payClickListener;

    @Nullable
    private ConfirmPackageActivity.OrderClickHandler payHandler;
    @Nullable
    private CoursePackageInfo packageInfo;

    @NonNull
    public final AppTitleBar appTitleBar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Button payButton;
    @NonNull
    private final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    public final LinearLayout startDateLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView courseTimesText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final TextView explainText;
    @NonNull
    public final LinearLayout specialLayout;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x4
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityConfirmPackageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the total slot count: 8 tagged views plus 6 id-only views. The casts below depend
        // on these slot numbers matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the tagged, expression-bound views get their tag cleared after mapping. The id-only
        // views are left as they are.
        this.rootLayout.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.explainText = (TextView) bindings[5];
        this.explainText.setTag(null);
        this.priceText = (TextView) bindings[6];
        this.priceText.setTag(null);
        this.payButton = (Button) bindings[7];
        this.payButton.setTag(null);
        this.scrollView = (ScrollView) bindings[9];
        this.specialLayout = (LinearLayout) bindings[4];
        this.specialLayout.setTag(null);
        this.startDateLayout = (LinearLayout) bindings[12];
        this.startDateText = (TextView) bindings[13];
        this.headerText = (TextView) bindings[10];
        this.courseTimesText = (TextView) bindings[11];
        setRootTag(root);
        // Schedules the first full bind, so the views show the state of the variables while they
        // are still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The 0x4 bit alone is enough to satisfy both masks
                // in executeBindings (0x5 and 0x6), so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // The bits are read under the lock because setters may be ORing bits in at the same
            // time.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its id: 32 goes to the pay handler and 14 to the package info, the same
     * ids the setters pass to notifyPropertyChanged. Any other id returns false and is ignored. A
     * value of the wrong type for a known id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setPayHandler((ConfirmPackageActivity.OrderClickHandler) variable);
        }
        else if (14 == variableId) {
            setPackageInfo((CoursePackageInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPayHandler(@Nullable ConfirmPackageActivity.OrderClickHandler PayHandler) {
        this.payHandler = PayHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Stores the package info and marks bit 0x2, so the next bind rewrites the logo, name,
     * description, explain text, price and special-layout visibility.
     */
    public void setPackageInfo(@Nullable CoursePackageInfo PackageInfo) {
        this.packageInfo = PackageInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps and clears under the lock, so a bit set by a setter while this bind is running
        // stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals once, so that every use within this pass sees the same
        // value.
        com.altaren.student.control.pay.ConfirmPackageActivity.OrderClickHandler payHandler = this.payHandler;
        com.altaren.student.entity.CoursePackageInfo packageInfo = this.packageInfo;
        java.lang.String packageInfoDescription = null;
        boolean packageInfoSpecialTypeIdInt1 = false;
        int packageInfoSpecialTypeId = 0;
        int specialLayoutVisibleGone = 0;
        boolean specialLayoutGone = false;
        java.lang.String packageInfoLogoUrl = null;
        java.lang.String specialTextViewAndroidStringPackageExplain2AndroidStringPackageExplain3 = null;
        java.lang.String packageInfoName = null;
        double packageInfoPrice = 0.0;
        java.lang.String packageInfoPriceJavaLangString = null;
        PayClickListener payHandlerOnSubmitAndroidViewViewAndroidViewBindingAction = null;

        // 0x5 means the handler bit 0x1 or the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null handler the listener stays null, so the pay button's click listener
                // is removed further down.
                if (payHandler != null) {
                    // read payHandler::submit
                    if (payClickListener == null) {
                        // On the first pass the listener is created and cached. setHandler returns
                        // the listener itself because the handler is non-null here.
                        payHandlerOnSubmitAndroidViewViewAndroidViewBindingAction = (payClickListener = new PayClickListener()).setHandler(payHandler);
                    } else {
                        payHandlerOnSubmitAndroidViewViewAndroidViewBindingAction = payClickListener.setHandler(payHandler);
                    }
                }
        }
        // 0x6 means the package-info bit 0x2 or the full-refresh bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null package info, the strings stay null, the special type id stays 0 and
                // the price stays 0.0. That yields a hidden special layout and the price text
                // "0.0".
                if (packageInfo != null) {
                    // read packageInfo.description
                    packageInfoDescription = packageInfo.getDescription();
                    // read packageInfo.special_type_id
                    packageInfoSpecialTypeId = packageInfo.getSpecial_type_id();
                    // read packageInfo.logo_url
                    packageInfoLogoUrl = packageInfo.getLogo_url();
                    // read packageInfo.name
                    packageInfoName = packageInfo.getName();
                    // read packageInfo.price
                    packageInfoPrice = packageInfo.getPrice();
                }


                // read (packageInfo.special_type_id) == (1)
                packageInfoSpecialTypeIdInt1 = (packageInfoSpecialTypeId) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(packageInfoSpecialTypeIdInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (packageInfo.special_type_id) == (1) ? View.VISIBLE : View.GONE
                specialLayoutVisibleGone = ((packageInfoSpecialTypeIdInt1) ? (View.VISIBLE) : (View.GONE));


                // read packageInfo.price + ""
                packageInfoPriceJavaLangString = packageInfoPrice + "";


                // True exactly when special_type_id is not 1. For example, id 1 gives VISIBLE, so
                // this is false and package_explain_2 is chosen; id 0 gives GONE, so this is true
                // and package_explain_3 is chosen.
                specialLayoutGone = (specialLayoutVisibleGone) == (View.GONE);
            if((dirtyFlags & 0x6L) != 0) {
                if(specialLayoutGone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (packageInfo.special_type_id) == (1) ? @string/package_explain_2 : @string/package_explain_3
                specialTextViewAndroidStringPackageExplain2AndroidStringPackageExplain3 = ((specialLayoutGone) ? (explainText.getResources().getString(R.string.package_explain_3)) : (explainText.getResources().getString(R.string.package_explain_2)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passing null here removes any earlier listener, so clearing the handler also
            // disables the pay action.
            this.payButton.setOnClickListener(payHandlerOnSubmitAndroidViewViewAndroidViewBindingAction);
        }
        // All values are computed before any view is touched. The special layout and explain text
        // change together, both driven by the single special_type_id test.
        if ((dirtyFlags & 0x6L) != 0) {

            this.specialLayout.setVisibility(specialLayoutVisibleGone);
            // The URL is null whenever no package info is set, and it is handed to
            // ViewUtils.loadImage as is.
            ViewUtils.loadImage(this.logoImage, packageInfoLogoUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, packageInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, packageInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.explainText, specialTextViewAndroidStringPackageExplain2AndroidStringPackageExplain3);
            // The price is turned into text by concatenating the double with an empty string, so a
            // price of 25 shows as "25.0".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, packageInfoPriceJavaLangString);
        }
    }

    @NonNull
    public static ActivityConfirmPackageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // Accepts only a view whose tag equals this layout's marker string. Any other tag,
        // including null, throws with the actual tag in the message.
        if ("layout/activity_confirm_package_0".equals(view.getTag()))
        {

            return new ActivityConfirmPackageBinding(bindingComponent, view);

        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }


    /**
     * Adapts View.OnClickListener to the handler's submit(View). A single instance is reused and
     * its target is replaced on each bind.
     */
    public static class PayClickListener implements android.view.View.OnClickListener{
        private ConfirmPackageActivity.OrderClickHandler value;
        public PayClickListener setHandler(ConfirmPackageActivity.OrderClickHandler value) {
            this.value = value;
            // Returning null for a null handler means the caller installs no listener, rather than
            // one whose onClick would dereference null.
            return value == null ?  null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.submit(arg0);
        }
    }
}
