/*
 * Binds one interest row: an icon, a title, a check mark and a click target, fed by an
 * InterestAdapter.InterestItem and a ToggleClickHandler. Setters and change callbacks only record
 * bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock and pushes only the affected values into the views. The item is registered as
 * observable, so a change notification for it or for its selection state reaches onFieldChange and
 * sets the matching bit; the option is picked up only through setOption. Clicks on the container
 * go through a reused ItemInterestClickHandler to the option's onToggleClick.
 */
package com.altaren.student.binding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.control.recommend.InterestAdapter;

public class ItemInterestBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Listener wrapper kept across rebinds so the container reuses one object; it is created
     * lazily the first time a non-null option is bound.
     */
    private ItemInterestClickHandler clickHandler;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.ImageView icon;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.ImageView checkIcon;
    // variables
    @Nullable
    private com.altaren.student.control.recommend.InterestAdapter.InterestItem interest;
    @Nullable
    private com.altaren.student.control.recommend.InterestAdapter.InterestViewHolder.ToggleClickHandler option;

    /**
     * Pulls the five views (indices 0 to 4) out of the inflated tree, clears each view's tag once
     * it has been located, and marks the root. The 1 passed to super reserves one observable slot,
     * which interest uses. The closing invalidateAll queues a pass that fills every view.
     */
    public ItemInterestBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.container.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.title = (android.widget.TextView) bindings[3];
        this.title.setTag(null);
        this.checkIcon = (android.widget.ImageView) bindings[4];
        this.checkIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit is still set, that is, after a setter, a field change or
     * invalidateAll and before executeBindings has consumed the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces all bits with the single 0x8 bit. Every mask tested in executeBindings (0xa, 0xd
     * and 0x9) includes 0x8, so the next pass rewrites every view.
     */
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Maps a change notification from the observed item to a dirty bit. Any other field id returns
     * false, which leaves the bindings untouched.
     */
    private boolean onChangeInterest(com.altaren.student.control.recommend.InterestAdapter.InterestItem interest, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // 10: the selection state changed
        else if (fieldId == 10) {
            synchronized(this) {
                    // Setting only 0x4 makes the next pass redraw the check mark but skip
                    // re-reading name and icon, because their mask 0x9 excludes 0x4.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * updateRegistration moves observation in slot 0 to the new item so its notifications arrive
     * in onFieldChange. The item is then stored and 0x1 is set, so name, icon and check mark are
     * all re-read.
     */
    public void setInterest(@Nullable com.altaren.student.control.recommend.InterestAdapter.InterestItem Interest) {
        updateRegistration(0, Interest);
        this.interest = Interest;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * The option is not observed. Replacing it sets 0x2, which rebinds only the container's click
     * listener.
     */
    public void setOption(@Nullable com.altaren.student.control.recommend.InterestAdapter.InterestViewHolder.ToggleClickHandler Option) {
        this.option = Option;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeInterest((com.altaren.student.control.recommend.InterestAdapter.InterestItem) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change made while the views are being
        // updated sets fresh bits and schedules another pass, rather than being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // option
        com.altaren.student.control.recommend.InterestAdapter.InterestViewHolder.ToggleClickHandler option = this.option;
        // interest.icon
        android.graphics.drawable.Drawable iconJavaLangObjectNull = null;
        // interest
        com.altaren.student.control.recommend.InterestAdapter.InterestItem interest = this.interest;
        // option != null
        boolean optionJavaLangObjectNull = false;
        // interest.name
        String interestName = null;
        // option.onToggleClick(null)
        ItemInterestClickHandler optionOnToggleClickNullOptionJavaLangObjectNull = null;
        // interest.selected
        boolean interestSelected = false;
        // interest.selected ? @drawable/icon_interest_checked : @drawable/icon_interest_unchecked
        android.graphics.drawable.Drawable interestJavaLangObjectNullInterestSelectedComAndroidIdIcon_interest_checkedComAndroidIdIcon_interest_unchecked = null;


        optionJavaLangObjectNull = (option) != (null);
        // 0xa means option (0x2) or full invalidate (0x8). With a null option the listener local
        // stays null, so the container's listener is cleared further down.
        if ((dirtyFlags & 0xaL) != 0) {

            if (optionJavaLangObjectNull) {

                if (clickHandler == null) {
                    optionOnToggleClickNullOptionJavaLangObjectNull = (clickHandler = new ItemInterestClickHandler());
                } else {
                    optionOnToggleClickNullOptionJavaLangObjectNull = clickHandler;
                }
                // setItem returns the wrapper itself for a non-null option, so the reused wrapper
                // now forwards to the latest option.
                optionOnToggleClickNullOptionJavaLangObjectNull = optionOnToggleClickNullOptionJavaLangObjectNull.setItem(option);
            }
        }
        // 0xd covers item, selection and full invalidate. Example: a selection-only change leaves
        // 0x4; 0x4 & 0x9 is 0, so name and icon are not read, but 0x4 & 0xd is non-zero, so the
        // check mark is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                    if (interest != null) {
                        // read interest.name
                        interestName = interest.getName();
                        // read interest.icon
                        iconJavaLangObjectNull = interest.getIcon();
                    }
            }

            // A null item leaves interestSelected false, which picks the unchecked drawable.
            if (interest != null) {
                // read interest.selected
                interestSelected = interest.isSelected();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(interestSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read interest.selected ? @drawable/icon_interest_checked : @drawable/icon_interest_unchecked
            interestJavaLangObjectNullInterestSelectedComAndroidIdIcon_interest_checkedComAndroidIdIcon_interest_unchecked = interestSelected ? getDrawableFromResource(checkIcon, R.drawable.icon_interest_checked) : getDrawableFromResource(checkIcon, R.drawable.icon_interest_unchecked);
        }


        if ((dirtyFlags & 0xaL) != 0) {

            // When option is null this passes null, which removes any listener installed earlier.
            this.container.setOnClickListener(optionOnToggleClickNullOptionJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null item writes a null drawable and null text, blanking the icon and the title.
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.title, interestName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, interestJavaLangObjectNullInterestSelectedComAndroidIdIcon_interest_checkedComAndroidIdIcon_interest_unchecked);
        }
    }
    /**
     * Bridges the view's OnClickListener to the option's onToggleClick, passing the clicked view
     * through.
     */
    public static class ItemInterestClickHandler implements android.view.View.OnClickListener{
        private InterestAdapter.InterestViewHolder.ToggleClickHandler item;
        public ItemInterestClickHandler setItem(InterestAdapter.InterestViewHolder.ToggleClickHandler item) {
            this.item = item;
            // Returning null for a null target lets the caller install no listener, instead of one
            // that would forward to null.
            return ((item) == (null)) ? (null) : (this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.item.onToggleClick(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): interest
        flag 1 (0x2L): option
        flag 2 (0x4L): interest.selected
        flag 3 (0x8L): all (invalidateAll)
        flag 4 (0x10L): interest.selected false branch
        flag 5 (0x20L): interest.selected true branch
    flag mapping end*/

    @NonNull
    public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.item_interest; the cast assumes that layout produces this binding
        // class.
        return (ItemInterestBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_interest, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemInterestBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks the item_interest layout root. Any other tag, null
        // included, throws before a binding is built.
        Object tag = view.getTag();
        if(!"layout/item_interest_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }

        return new ItemInterestBinding(bindingComponent, view);
    }
}
