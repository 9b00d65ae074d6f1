/*
 * Binds an AppTitleBar.AppTitleInfo object to a title bar's views: the title layout's background,
 * the left and sub-left containers with their icon backgrounds, the title text, the right view's
 * icon, text and visibility, and a divider. setAppTitleInfo stores the object, registers it for
 * property changes and marks it dirty. Later changes reach onFieldChange, and
 * onAppTitleInfoChanged turns each recognised property id into one bit of mDirtyFlags.
 * executeBindings then reads only the properties whose bits are set and writes them to the
 * matching views. The three nested listener classes are cached across passes and forward clicks to
 * the current info object.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class AppTitleLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no binding tag are found by id; llRightLayout goes to slot 9
        // of the bindings array, after the tagged slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llRightLayout, 9);
    }

    /**
     * Bit mask of pending work: 0x1 is the whole info object, 0x2 to 0x100 are single properties
     * in the order leftVisibility, leftIcon, subLeftVisibility, subLeftIcon, title, rightIcon,
     * rightContent, rightVisibility, and 0x200 is the invalidate bit. It starts at -1, all bits
     * set, until the constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private AppTitleBar.AppTitleInfo appTitleInfo;
    /**
     * The three listeners are created lazily in executeBindings and then reused on every later
     * pass; only the info object they point at changes.
     */
    private SubLeftClickListener subLeftListener;
    private LeftClickListener leftListener;
    private RightClickListener rightListener;
    @NonNull
    private final FrameLayout leftContainer;
    @NonNull
    private final TextView subLeftIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View divider;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    private final TextView leftIcon;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final FrameLayout subLeftContainer;
    @NonNull
    private final LinearLayout titleLayout;
    @NonNull
    private final TextView rightView;

    public AppTitleLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 is the count of observed local fields; appTitleInfo is local field 0.
        super(bindingComponent, root, 1);
        // Fills a 10-slot array: slots 0 to 8 from the views' binding tags, slot 9 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rightLayout = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Each tagged view's tag is cleared once it has been mapped, so the lookup tag does not
        // stay on the view.
        this.rootLayout.setTag(null);
        this.titleLayout = (LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.leftContainer = (FrameLayout) bindings[2];
        this.leftContainer.setTag(null);
        this.leftIcon = (TextView) bindings[3];
        this.leftIcon.setTag(null);
        this.subLeftContainer = (FrameLayout) bindings[4];
        this.subLeftContainer.setTag(null);
        this.subLeftIcon = (TextView) bindings[5];
        this.subLeftIcon.setTag(null);
        this.rightView = (TextView) bindings[7];
        this.rightView.setTag(null);
        this.divider = (View) bindings[8];
        this.divider.setTag(null);
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // The first pass runs with appTitleInfo null, so texts and backgrounds are cleared, click
        // listeners removed, and both containers, the right view and the divider set to GONE.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, including the 0x200 invalidate bit, still waits for
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 alone is enough, because every apply mask in
            // executeBindings contains it.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    // Marks the dirty bit belonging to the changed property of the title info.
    private boolean onAppTitleInfoChanged(AppTitleBar.AppTitleInfo appTitleInfo, int fieldId) {
        // Example: a title change arrives as id 58 and sets 0x20, so only the title block (mask
        // 0x221) reruns; id 0 sets 0x1, which every apply mask contains, so every view is
        // rewritten. Ids not listed fall through to false and no rebind is requested.
        switch (fieldId) {
            case 0: { // any property
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 26: { // leftVisibility
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 25: { // leftIcon
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 53: { // subLeftVisibility
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 52: { // subLeftIcon
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 58: { // title
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 41: { // rightIcon
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 40: { // rightContent
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 42: { // rightVisibility
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the object passed to setAppTitleInfo, is registered, so any other
        // local id is ignored.
        switch (localFieldId) {
            case 0:
                return onAppTitleInfoChanged((AppTitleBar.AppTitleInfo) object, fieldId);
            default:
                return false;
        }
    }

    public void setAppTitleInfo(@Nullable AppTitleBar.AppTitleInfo appTitleInfo) {
        // Ties local field 0 to the new object so its property changes come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, appTitleInfo);
        this.appTitleInfo = appTitleInfo;
        synchronized (this) {
            // Bit 0x1 makes the next pass reread every property of the new object.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int appTitleInfoDividerVisibility = 0;
        android.graphics.drawable.Drawable appTitleInfoBgTitle = null;
        com.altaren.student.binding.AppTitleLayoutBinding.LeftClickListener appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick = null;
        java.lang.CharSequence appTitleInfoRightContent = null;
        com.altaren.student.binding.AppTitleLayoutBinding.SubLeftClickListener appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick = null;
        android.graphics.drawable.Drawable appTitleInfoRightIconIcon = null;
        android.graphics.drawable.Drawable appTitleInfoSubLeftIconIcon1 = null;
        boolean appTitleInfoRightVisibility = false;
        int appTitleInfoSubLeftVisibilityVISIBLEAppTitleInfoSubLeftVisibilityGoneAppTitleInfoSubLeftVisibilityGone = 0;
        int appTitleInfoRightVisibilityVISIBLEAppTitleInfoRightVisibilityGoneAppTitleInfoRightVisibilityGone = 0;
        java.lang.CharSequence appTitleInfoTitle = null;
        boolean appTitleInfoSubLeftVisibility = false;
        int appTitleInfoLeftVisibilityVISIBLEAppTitleInfoLeftVisibilityGoneAppTitleInfoLeftVisibilityGone = 0;
        boolean appTitleInfoLeftVisibility = false;
        android.graphics.drawable.Drawable appTitleInfoLeftIconIcon1 = null;
        com.altaren.student.binding.AppTitleLayoutBinding.RightClickListener appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick = null;
        boolean appTitleInfoLineVisibility = false;
        int appTitleInfoLineVisibilityVISIBLEAppTitleInfoLineVisibilityGone = 0;
        // Read once into a local so every block in this pass works on the same object.
        AppTitleBar.AppTitleInfo appTitleInfo = this.appTitleInfo;

        // Outer guard over all ten low bits; the blocks inside need the title, right icon or
        // whole-object bits.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x221 is the invalidate, title and whole-object bits; with no info object the title
            // stays null.
            if ((dirtyFlags & 0x221L) != 0) {

                if (appTitleInfo != null) {
                    // read appTitleInfo.title
                    appTitleInfoTitle = appTitleInfo.getTitle();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                if (appTitleInfo != null) {
                    // read appTitleInfo.rightIcon
                    appTitleInfoRightIconIcon = appTitleInfo.getRightIcon();
                }
            }


            // Background, the three click listeners and the divider have no property bit of their
            // own, so they are refreshed only on a whole-object change (0x1) or invalidateAll
            // (0x200).
            if ((dirtyFlags & 0x201L) != 0) {

                if (appTitleInfo != null) {
                    // read appTitleInfo.bgTitle
                    appTitleInfoBgTitle = appTitleInfo.getBgTitle();

                    // Create the listener on the first pass, then keep reusing the cached one.
                    if (this.subLeftListener == null) {
                        appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick = new SubLeftClickListener();

                        this.subLeftListener = appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick;
                    } else {
                        appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick = this.subLeftListener;
                    }


                    // setAppTitleInfo returns null for a null info object; here it is non-null, so
                    // the listener itself is kept. With no info object this branch is skipped and
                    // the local stays null, which removes the container's click listener.
                    appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick = appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick.setAppTitleInfo(appTitleInfo);


                    if (this.leftListener == null) {
                        appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick = new LeftClickListener();

                        this.leftListener = appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick;
                    } else {
                        appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick = this.leftListener;
                    }


                    appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick = appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick.setAppTitleInfo(appTitleInfo);


                    if (this.rightListener == null) {
                        appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick = new RightClickListener();

                        this.rightListener = appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick;
                    } else {
                        appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick = this.rightListener;
                    }


                    appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick = appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick.setAppTitleInfo(appTitleInfo);
                    // read appTitleInfo.lineVisibility
                    appTitleInfoLineVisibility = appTitleInfo.isLineVisibility();
                }

                // read appTitleInfo.lineVisibility ? VISIBLE : Gone
                if ((dirtyFlags & 0x201L) != 0) {
                    if (appTitleInfoLineVisibility) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE.
                if (appTitleInfoLineVisibility) {
                    appTitleInfoLineVisibilityVISIBLEAppTitleInfoLineVisibilityGone = 0;
                } else {
                    appTitleInfoLineVisibilityVISIBLEAppTitleInfoLineVisibilityGone = 8;
                }
            }
        }
        // Right view visibility reruns on invalidate, whole-object or rightVisibility (0x100)
        // changes, hence 0x301.
        if ((dirtyFlags & 0x301L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.rightVisibility
                appTitleInfoRightVisibility = appTitleInfo.isRightVisibility();
            }

            // read appTitleInfo.rightVisibility ? VISIBLE : Gone
            if ((dirtyFlags & 0x301L) != 0) {
                if (appTitleInfoRightVisibility) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            // A false or absent flag hides the right view with GONE (8).
            if (appTitleInfoRightVisibility) {
                appTitleInfoRightVisibilityVISIBLEAppTitleInfoRightVisibilityGoneAppTitleInfoRightVisibilityGone = 0;
            } else {
                appTitleInfoRightVisibilityVISIBLEAppTitleInfoRightVisibilityGoneAppTitleInfoRightVisibilityGone = 8;
            }
        }
        // 0x205 adds the leftIcon bit (0x4) to the invalidate and whole-object bits.
        if ((dirtyFlags & 0x205L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.leftIcon
                appTitleInfoLeftIconIcon1 = appTitleInfo.getLeftIcon();
            }
        }
        // 0x211 adds the subLeftIcon bit (0x10).
        if ((dirtyFlags & 0x211L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.subLeftIcon
                appTitleInfoSubLeftIconIcon1 = appTitleInfo.getSubLeftIcon();
            }
        }
        // 0x209 adds the subLeftVisibility bit (0x8).
        if ((dirtyFlags & 0x209L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.subLeftVisibility
                appTitleInfoSubLeftVisibility = appTitleInfo.isSubLeftVisibility();
            }

            // read appTitleInfo.subLeftVisibility ? VISIBLE : Gone
            if ((dirtyFlags & 0x209L) != 0) {
                if (appTitleInfoSubLeftVisibility) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // A false or absent flag hides the sub-left container with GONE (8).
            if (appTitleInfoSubLeftVisibility) {
                appTitleInfoSubLeftVisibilityVISIBLEAppTitleInfoSubLeftVisibilityGoneAppTitleInfoSubLeftVisibilityGone = 0;
            } else {
                appTitleInfoSubLeftVisibilityVISIBLEAppTitleInfoSubLeftVisibilityGoneAppTitleInfoSubLeftVisibilityGone = 8;
            }
        }
        // 0x203 adds the leftVisibility bit (0x2).
        if ((dirtyFlags & 0x203L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.leftVisibility
                appTitleInfoLeftVisibility = appTitleInfo.isLeftVisibility();
            }

            // read appTitleInfo.leftVisibility ? VISIBLE : Gone
            if ((dirtyFlags & 0x203L) != 0) {
                if (appTitleInfoLeftVisibility) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            if (appTitleInfoLeftVisibility) {
                appTitleInfoLeftVisibilityVISIBLEAppTitleInfoLeftVisibilityGoneAppTitleInfoLeftVisibilityGone = 0;
            } else {
                appTitleInfoLeftVisibilityVISIBLEAppTitleInfoLeftVisibilityGoneAppTitleInfoLeftVisibilityGone = 8;
            }
        }
        // 0x281 adds the rightContent bit (0x80).
        if ((dirtyFlags & 0x281L) != 0) {

            if (appTitleInfo != null) {
                // read appTitleInfo.rightContent
                appTitleInfoRightContent = appTitleInfo.getRightContent();
            }
        }
        // Apply phase: each block uses the same mask as the block that computed its value, so a
        // view is written only when its value was read in this pass. Example: a rightContent
        // change (0x80) matches only 0x281 and touches just the right view's text.
        if ((dirtyFlags & 0x201L) != 0) {

            // Drawables are applied as view backgrounds, including on the icon TextViews.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.titleLayout, appTitleInfoBgTitle);
            this.leftContainer.setOnClickListener(appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoLeftClickAppTitleInfoLeftClick);
            this.subLeftContainer.setOnClickListener(appTitleInfoSubLeftClickJavaLangObjectNullAppTitleInfoSubLeftClickAppTitleInfoSubLeftClick);
            this.rightView.setOnClickListener(appTitleInfoRightClickJavaLangObjectNullAppTitleInfoRightClickAppTitleInfoRightClick);
            this.divider.setVisibility(appTitleInfoLineVisibilityVISIBLEAppTitleInfoLineVisibilityGone);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.leftContainer.setVisibility(appTitleInfoLeftVisibilityVISIBLEAppTitleInfoLeftVisibilityGoneAppTitleInfoLeftVisibilityGone);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.leftIcon, appTitleInfoLeftIconIcon1);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            this.subLeftContainer.setVisibility(appTitleInfoSubLeftVisibilityVISIBLEAppTitleInfoSubLeftVisibilityGoneAppTitleInfoSubLeftVisibilityGone);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.subLeftIcon, appTitleInfoSubLeftIconIcon1);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rightView, appTitleInfoRightIconIcon);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // rightView gets its background, text, visibility and click listener from four
            // separate masks, so each updates on its own.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightView, appTitleInfoRightContent);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.rightView.setVisibility(appTitleInfoRightVisibilityVISIBLEAppTitleInfoRightVisibilityGoneAppTitleInfoRightVisibilityGone);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, appTitleInfoTitle);
        }
    }

    @NonNull
    public static AppTitleLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is this layout's tag string; any other tag, or no tag,
        // throws before construction.
        if (!"layout/app_title_layout_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new AppTitleLayoutBinding(bindingComponent, view);
    }

    /**
     * Click listener whose target can be swapped between passes; onClick hands the view to the
     * info object's left-layout handler.
     */
    public static class LeftClickListener implements View.OnClickListener {

        @Nullable
        private AppTitleBar.AppTitleInfo value;

        /**
         * Returns this for a non-null value and null otherwise, so the result can go straight to
         * setOnClickListener.
         */
        public LeftClickListener setAppTitleInfo(@Nullable AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onLeftLayoutClick(view);
        }
    }

    /**
     * Same pattern as LeftClickListener, forwarding to the info object's right-click handler.
     */
    public static class RightClickListener implements View.OnClickListener {

        @Nullable
        private AppTitleBar.AppTitleInfo value;

        public RightClickListener setAppTitleInfo(@Nullable AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onRightClick(view);
        }
    }

    /**
     * Same pattern, forwarding to the info object's sub-left-layout handler.
     */
    public static class SubLeftClickListener implements View.OnClickListener {

        @Nullable
        private AppTitleBar.AppTitleInfo value;

        public SubLeftClickListener setAppTitleInfo(@Nullable AppTitleBar.AppTitleInfo value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onSubLeftLayoutClick(view);
        }
    }
}
