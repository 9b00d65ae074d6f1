/*
 * Binds a card detail screen with two nullable variables, a ViewAction click handler and a
 * CardInfo. On each rebind the card's title, detail and description go into three text views.
 * Clicks on both the action button and the code layout are routed to the handler. Setters OR bit
 * 0x1 (handler) or 0x2 (card) into mDirtyFlags and request a rebind, and invalidateAll sets the
 * full-refresh bit 0x4. executeBindings swaps the bits out under the lock and updates only the
 * views whose masks match.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.ViewAction;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCourseCodeDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression take slots 6–8, after the six tagged
        // views in slots 0–5.
        sViewsWithIds.put(R.id.app_title_bar, 6);
        sViewsWithIds.put(R.id.tv_course_code, 7);
        sViewsWithIds.put(R.id.tv_start_date, 8);
    }

    /**
     * Cached across rebinds; a new handler only replaces the listener's target.
     */
    private CardClickListener cardClickListener;

    @Nullable
    private ViewAction clickHandler;
    @Nullable
    private CardInfo cardInfo;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final AppTitleBar appTitleBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    public final TextView courseCodeText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final TextView descriptionText;

    private long mDirtyFlags = -1L;

    public ActivityCourseCodeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 is the total slot count, tagged and id-only views together.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[5];
        this.actionButton.setTag(null);
        this.appTitleBar = (AppTitleBar) bindings[6];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.codeLayout = (LinearLayout) bindings[4];
        this.codeLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.courseCodeText = (TextView) bindings[7];
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.startDateText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which satisfies both the 0x5 and 0x6 masks, so every bound view is
                // rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 32 selects the click handler and 8 selects the card. ActivityConfirmPackageBinding and
     * ActivityHelpBinding use the same id 32 for their handler variables. Unknown ids return
     * false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setClickHandler((ViewAction) variable);
        }
        else if (8 == variableId) {
            setCardInfo((CardInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable ViewAction ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, which drives the three text views only; click wiring is untouched.
     */
    public void setCardInfo(@Nullable CardInfo CardInfo) {
        this.cardInfo = CardInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swaps and clears under the lock, so bits set during this pass are kept for the next
            // one.
            mDirtyFlags = 0;
        }
        com.altaren.student.utils.ViewAction clickHandler = this.clickHandler;
        com.altaren.student.entity.CardInfo cardInfo = this.cardInfo;
        java.lang.String cardInfoDetail = null;
        CardClickListener clickHandlerOnClickAndroidViewViewAndroidViewBindingAction = null;
        java.lang.String cardInfoDescription = null;
        java.lang.String cardInfoTitle = null;

        // 0x5 means the handler bit or the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null handler leaves the listener null, so both clickable views lose their
                // listener below.
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    if (cardClickListener == null) {
                        clickHandlerOnClickAndroidViewViewAndroidViewBindingAction = (cardClickListener = new CardClickListener()).setHandler(clickHandler);
                    } else {
                        clickHandlerOnClickAndroidViewViewAndroidViewBindingAction = cardClickListener.setHandler(clickHandler);
                    }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null card, all three strings stay null and are passed to setText as null.
                if (cardInfo != null) {
                    // read cardInfo.detail
                    cardInfoDetail = cardInfo.getDetail();
                    // read cardInfo.description
                    cardInfoDescription = cardInfo.getDescription();
                    // read cardInfo.title
                    cardInfoTitle = cardInfo.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.actionButton.setOnClickListener(clickHandlerOnClickAndroidViewViewAndroidViewBindingAction);
            // The same listener instance serves both views, so both end up in the handler's
            // onClick(View). The handler can only tell them apart by the view argument.
            this.codeLayout.setOnClickListener(clickHandlerOnClickAndroidViewViewAndroidViewBindingAction);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, cardInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, cardInfoDetail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardInfoTitle);
        }
    }

    @NonNull
    public static ActivityCourseCodeDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        // Only a view tagged with this layout's marker string is accepted. Anything else throws,
        // naming the tag it found.
        if ("layout/activity_course_code_detail_0".equals(view.getTag()))
        {

            return new ActivityCourseCodeDetailBinding(bindingComponent, view);

        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }


    /**
     * Forwards clicks to ViewAction.onClick(View). The instance is reused and its target is
     * replaced on each bind.
     */
    public static class CardClickListener implements android.view.View.OnClickListener{
        private ViewAction value;
        public CardClickListener setHandler(ViewAction value) {
            this.value = value;
            // Returns null for a null handler, so no listener is installed that would dereference
            // null on click.
            return value == null ?  null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
