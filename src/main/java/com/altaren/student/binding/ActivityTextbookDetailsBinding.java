/*
 * Keeps the textbook details screen in step with a TextBookInfo and a click handler. The setters
 * mark bits in mDirtyFlags and request a rebind. executeBindings then reads and clears those bits
 * and works out texts, colours and visibilities from the info's status fields. It applies only the
 * view groups whose bits are set. The info object is observed in registration slot 0, so a
 * property change on it reaches onChangeInfo through onFieldChange and marks its own bit. Three
 * small listener classes pass clicks from the views on to the handler.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.textbook.TextbookDetailsActivity;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.DataBindingAdapter;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.PagerSlidingTabStrip;

public class ActivityTextbookDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final FrameLayout addFrame;
    @NonNull
    public final FrameLayout logoFrame;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final PagerSlidingTabStrip tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tipsText;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final LinearLayout introLayout;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    private final TextView actionText;
    @NonNull
    private final TextView addTextbookButton;
    @NonNull
    private final View divider2;
    /**
     * When this is null, executeBindings leaves all three listeners null, and the views with click
     * listeners get them removed.
     */
    @Nullable
    private TextbookDetailsActivity.ClickHandler handler;
    /**
     * Made the first time a non-null handler is bound, then reused on every later rebind; only
     * their handler reference is swapped.
     */
    private ActivityTextbookDetailsBinding.AddTextbookClickListener addTextbookClickListener;
    private ActivityTextbookDetailsBinding.AddFrameClickListener addFrameClickListener;
    private ActivityTextbookDetailsBinding.ActionClickListener actionClickListener;
    @Nullable
    private TextBookInfo textbookInfo;
    // Dirty bits: 1 textbook info, 2 handler, 4 textbook field 23, 16 invalidate all
    private long mDirtyFlags = -1L;

    static {
        // Each id's slot is the index the constructor casts out of the bindings array, for example
        // app_title_bar at 13 becomes titleBar.
        sViewsWithIds.put(R.id.app_title_bar, 13);
        sViewsWithIds.put(R.id.app_bar, 14);
        sViewsWithIds.put(R.id.collapse_toolbar, 15);
        sViewsWithIds.put(R.id.flLogo, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.tabs, 18);
        sViewsWithIds.put(R.id.sv_whole, 19);
        sViewsWithIds.put(R.id.viewPager, 20);
    }

    public ActivityTextbookDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the number of observable fields this binding tracks. Slot 0 is
        // used by setTextbookInfo and onFieldChange.
        super(bindingComponent, root, 1);
        // 21 is the size of the array: one slot for each view index used below, from 0 to 20.
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[14];
        this.titleBar = (AppTitleBar) bindings[13];
        this.actionButton = (Button) bindings[5];
        // Clears the tag the layout placed on this bound view so the binding could find it. This
        // leaves the view's tag free again.
        this.actionButton.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[15];
        this.addFrame = (FrameLayout) bindings[12];
        this.addFrame.setTag(null);
        this.logoFrame = (FrameLayout) bindings[16];
        this.logo = (ImageView) bindings[1];
        this.logo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipsText = (TextView) bindings[10];
        this.tipsText.setTag(null);
        this.divider = (View) bindings[11];
        this.divider.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.introLayout = (LinearLayout) bindings[4];
        this.introLayout.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[6];
        this.bottomLayout.setTag(null);
        this.actionText = (TextView) bindings[7];
        this.actionText.setTag(null);
        this.addTextbookButton = (TextView) bindings[8];
        this.addTextbookButton.setTag(null);
        this.divider2 = (View) bindings[9];
        this.divider2.setTag(null);
        this.scrollView = (NestedScrollView) bindings[19];
        this.tabs = (PagerSlidingTabStrip) bindings[18];
        this.toolbar = (Toolbar) bindings[17];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.viewPager = (ViewPager) bindings[20];
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        // Sets the invalidate-all bit so that the first executeBindings fills in every view group,
        // even before any setter has run.
        invalidateAll();
    }

    @NonNull
    public static ActivityTextbookDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other tag, null included,
        // throws before a binding is built.
        if (!"layout/activity_textbook_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityTextbookDetailsBinding(bindingComponent, view);
        }
    }

    /**
     * Field 0 means the whole object has changed and sets bit 1, which refreshes all info-driven
     * views. Field 23 sets bit 4, which refreshes only the add button. Any other field returns
     * false, so no rebind is requested.
     */
    private boolean onChangeInfo(TextBookInfo Info, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The rebind is only requested here; the listeners change in the next executeBindings, not
     * during this call.
     */
    public void setHandler(@Nullable TextbookDetailsActivity.ClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * updateRegistration stops observing the previous info and starts observing this one. Passing
     * null only stops observing.
     */
    public void setTextbookInfo(@Nullable TextBookInfo TextbookInfo) {
        this.updateRegistration(0, TextbookInfo);
        this.textbookInfo = TextbookInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeInfo((TextBookInfo) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A setter that runs while bindings are
        // being applied then sets bits for the next pass, and its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TextbookDetailsActivity.ClickHandler textbookDetailsActivity = this.handler;
        TextBookInfo info = this.textbookInfo;
        ActivityTextbookDetailsBinding.AddTextbookClickListener addTextbookListener;
        ActivityTextbookDetailsBinding.AddFrameClickListener addFrameListener;
        ActivityTextbookDetailsBinding.ActionClickListener actionListener;
        // Mask 18 is bit 2 (handler) or bit 16 (invalidate all). If the handler is null, all three
        // listeners stay null, and they are applied as null at the listener step below.
        if ((18L & dirtyFlags) != 0L && textbookDetailsActivity != null) {
            if (this.addTextbookClickListener == null) {
                this.addTextbookClickListener = new ActivityTextbookDetailsBinding.AddTextbookClickListener();
            }

            // setHandler returns the listener itself whenever the handler is non-null, and the
            // condition above ensures that here.
            addTextbookListener = this.addTextbookClickListener.setHandler(textbookDetailsActivity);
            if (this.addFrameClickListener == null) {
                this.addFrameClickListener = new ActivityTextbookDetailsBinding.AddFrameClickListener();
            }

            addFrameListener = this.addFrameClickListener.setHandler(textbookDetailsActivity);
            if (this.actionClickListener == null) {
                this.actionClickListener = new ActivityTextbookDetailsBinding.ActionClickListener();
            }

            actionListener = this.actionClickListener.setHandler(textbookDetailsActivity);
        } else {
            addTextbookListener = null;
            addFrameListener = null;
            actionListener = null;
        }

        String textbookTips;
        String logoUrl;
        String description;
        String textbookTitle;
        int addedVisibility;
        int tipsTextColor;
        int tipsBackgroundColor;
        int buttonVisibility;
        int frameVisibility;
        Drawable buttonBackground;
        int buttonTextColor;
        String buttonText;
        boolean buttonEnabled;
        // Mask 21 is bit 1 (info set or replaced), bit 4 (field 23) or bit 16 (invalidate all).
        if ((21L & dirtyFlags) != 0L) {
            // Mask 17 leaves out bit 4. A change to field 23 alone skips this block, and the zero
            // and null defaults in its else branch are not applied, because the info-view step
            // also tests 17.
            if ((17L & dirtyFlags) != 0L) {
                int userSpecialStatus;
                int userButtonStatus;
                int userTextbookStatus;
                // A null info reads as all statuses 0 and all texts null. That gives: not added,
                // not special, and the action button allowed.
                if (info != null) {
                    textbookTips = info.getTips();
                    logoUrl = info.getLogo();
                    userTextbookStatus = info.getUser_textbook_status();
                    userSpecialStatus = info.getUser_special_status();
                    description = info.getDescription();
                    textbookTitle = info.getTitle();
                    userButtonStatus = info.getUser_button_status();
                } else {
                    userButtonStatus = 0;
                    textbookTitle = null;
                    userSpecialStatus = 0;
                    userTextbookStatus = 0;
                    logoUrl = null;
                    description = null;
                    textbookTips = null;
                }

                boolean textbookAdded = userTextbookStatus == 1;
                boolean special = userSpecialStatus == 2;
                boolean buttonAllowed = userButtonStatus == 0;
                if ((17L & dirtyFlags) != 0L) {
                    if (textbookAdded) {
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 32768L;
                    }
                }

                if ((17L & dirtyFlags) != 0L) {
                    if (special) {
                        dirtyFlags = dirtyFlags | 256L | 4096L;
                    } else {
                        dirtyFlags = dirtyFlags | 128L | 2048L;
                    }
                }

                if ((17L & dirtyFlags) != 0L) {
                    if (buttonAllowed) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // User textbook status 1 gives 8 (GONE), which hides the intro layout and the
                // action text. Any other value gives 0 (VISIBLE).
                addedVisibility = textbookAdded ? 8 : 0;
                // Special status 2 chooses app_text_4 on app_bg_5 for the tips text. Any other
                // value chooses app_text_5 on app_bg_1.
                tipsTextColor = special ? getColorFromResource(this.tipsText, R.color.app_text_4)
                        : getColorFromResource(this.tipsText, R.color.app_text_5);
                tipsBackgroundColor = special ? getColorFromResource(this.tipsText, R.color.app_bg_5)
                        : getColorFromResource(this.tipsText, R.color.app_bg_1);
                // The action button and the add frame group are always opposite. Button status 0
                // gives button 0 (VISIBLE) and frame 8 (GONE). Button status 1 gives button 8 and
                // frame 0.
                buttonVisibility = buttonAllowed ? 0 : 8;
                boolean buttonShown = buttonVisibility == 0;
                if ((17L & dirtyFlags) != 0L) {
                    if (buttonShown) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                frameVisibility = buttonShown ? 8 : 0;
            } else {
                // Reached only when bit 4 is set without bit 1 or bit 16. These values are never
                // applied in that case.
                addedVisibility = 0;
                textbookTitle = null;
                description = null;
                tipsBackgroundColor = 0;
                buttonVisibility = 0;
                tipsTextColor = 0;
                logoUrl = null;
                textbookTips = null;
                frameVisibility = 0;
            }

            int isMyTextbook;
            // This is the only info value read when only bit 4 is dirty, so a change to field 23
            // updates just the add button.
            if (info != null) {
                isMyTextbook = info.getIs_my_textbook();
            } else {
                isMyTextbook = 0;
            }

            // isMyTextbook 1 gives a disabled button with a gray frame, app_text_3 and
            // textbook_added. Any other value, including 0 from a null info, gives an enabled
            // button with a green frame, app_text_5 and textbook_add_main.
            boolean myTextbook = isMyTextbook == 1;
            buttonEnabled = isMyTextbook != 1;
            if ((21L & dirtyFlags) != 0L) {
                if (myTextbook) {
                    dirtyFlags = dirtyFlags | 16384L | 262144L | 1048576L;
                } else {
                    dirtyFlags = dirtyFlags | 8192L | 131072L | 524288L;
                }
            }

            // Resources are taken from the add button's own context, so the theme and
            // configuration of that view apply.
            buttonBackground = myTextbook ? getDrawableFromResource(this.addTextbookButton, R.drawable.shape_frame_gray)
                    : getDrawableFromResource(this.addTextbookButton, R.drawable.shape_frame_green);
            buttonTextColor = myTextbook ? getColorFromResource(this.addTextbookButton, R.color.app_text_3)
                    : getColorFromResource(this.addTextbookButton, R.color.app_text_5);
            buttonText = myTextbook ? this.addTextbookButton.getResources().getString(R.string.textbook_added)
                    : this.addTextbookButton.getResources().getString(R.string.textbook_add_main);
        } else {
            // Reached when only the handler changed. None of these defaults is applied, because
            // both view steps below test bits this pass does not have.
            buttonEnabled = false;
            buttonText = null;
            buttonTextColor = 0;
            addedVisibility = 0;
            buttonBackground = null;
            textbookTitle = null;
            description = null;
            tipsBackgroundColor = 0;
            buttonVisibility = 0;
            tipsTextColor = 0;
            logoUrl = null;
            textbookTips = null;
            frameVisibility = 0;
        }

        // The action button and the action text share one listener, so both call onActionClick.
        if ((18L & dirtyFlags) != 0L) {
            this.actionButton.setOnClickListener(actionListener);
            this.addFrame.setOnClickListener(addFrameListener);
            this.actionText.setOnClickListener(actionListener);
            this.addTextbookButton.setOnClickListener(addTextbookListener);
        }

        // The tips text, the first divider, the bottom layout and the second divider all follow
        // frameVisibility. They show exactly when the action button is hidden.
        if ((17L & dirtyFlags) != 0L) {
            this.actionButton.setVisibility(buttonVisibility);
            this.addFrame.setVisibility(frameVisibility);
            DataBindingAdapter.setUrl(this.logo, logoUrl);
            // The colour int is wrapped as a ColorDrawable, because a view's background takes a
            // Drawable.
            ViewBindingAdapter.setBackground(this.tipsText, Converters.convertColorToDrawable(tipsBackgroundColor));
            TextViewBindingAdapter.setText(this.tipsText, textbookTips);
            this.tipsText.setTextColor(tipsTextColor);
            this.tipsText.setVisibility(frameVisibility);
            this.divider.setVisibility(frameVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            this.introLayout.setVisibility(addedVisibility);
            this.bottomLayout.setVisibility(frameVisibility);
            this.actionText.setVisibility(addedVisibility);
            this.divider2.setVisibility(frameVisibility);
            TextViewBindingAdapter.setText(this.titleText, textbookTitle);
        }

        // The add button group runs for bit 1, bit 4 or bit 16, so it also updates after a change
        // to field 23 alone.
        if ((21L & dirtyFlags) != 0L) {
            ViewBindingAdapter.setBackground(this.addTextbookButton, buttonBackground);
            this.addTextbookButton.setEnabled(buttonEnabled);
            TextViewBindingAdapter.setText(this.addTextbookButton, buttonText);
            this.addTextbookButton.setTextColor(buttonTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    /**
     * Forwards clicks from the action button and the action text. setHandler returns null for a
     * null handler, and that null is what gets set on the views.
     */
    public static class ActionClickListener implements View.OnClickListener {
        private TextbookDetailsActivity.ClickHandler handler;

        public ActivityTextbookDetailsBinding.ActionClickListener setHandler(TextbookDetailsActivity.ClickHandler Value) {
            this.handler = Value;
            return this.handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onActionClick(view);
        }
    }

    /**
     * Forwards clicks on the add frame to onAddFrameClick. It is installed only when setHandler
     * returned it, which means the handler is non-null.
     */
    public static class AddFrameClickListener implements View.OnClickListener {
        private TextbookDetailsActivity.ClickHandler handler;

        public ActivityTextbookDetailsBinding.AddFrameClickListener setHandler(TextbookDetailsActivity.ClickHandler Value) {
            this.handler = Value;
            return this.handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onAddFrameClick(view);
        }
    }

    /**
     * Forwards clicks on the add textbook button to onAddTextbookClick. It has the same null rule
     * for setHandler as the other listeners.
     */
    public static class AddTextbookClickListener implements View.OnClickListener {
        private TextbookDetailsActivity.ClickHandler handler;

        public ActivityTextbookDetailsBinding.AddTextbookClickListener setHandler(TextbookDetailsActivity.ClickHandler Value) {
            this.handler = Value;
            return this.handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.handler.onAddTextbookClick(view);
        }
    }
}
