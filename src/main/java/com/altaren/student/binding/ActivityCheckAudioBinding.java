/*
 * Binds the audio check screen. A checking flag chooses the icon image, and a presenter supplies
 * click handlers for the back, check and prompt views. setPresenter raises dirty bit 0x1,
 * setChecking raises 0x2, and invalidateAll raises 0x4. executeBindings takes a snapshot of the
 * bits under the lock, then recomputes only the groups whose mask matches: the icon uses 0x6 and
 * the listeners use 0x5. Each of the three nested listener classes forwards a click to one
 * presenter method.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckAudioActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCheckAudioBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final AppTitleBar appTitleBar;


    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final ImageView audioIcon;

    @NonNull
    private final ImageView backButton;

    @NonNull
    private final Button checkButton;

    @NonNull
    private final Button promptButton;

    @Nullable
    private CheckAudioActivity.CheckAudioPresenter presenter;

    @Nullable
    private boolean checking;
    private CheckAudioActivity$CheckAudioPresenterOnClickA clickA;
    private CheckAudioActivity$CheckAudioPresenterOnClickB clickB;
    private CheckAudioActivity$CheckAudioPresenterOnClickC clickC;
    private long dirtyFlags = -1L;

    static {
        // The title bar has no binding expression, so it is found by id and placed at index 5.
        sViewsWithIds.put(R.id.app_title_bar, 5);
    }

    public ActivityCheckAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects six views: indexes 0 to 4 are found by binding tags and index 5 by the id
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.audioIcon = (ImageView) bindings[1];
        this.audioIcon.setTag(null);
        this.backButton = (ImageView) bindings[2];
        this.backButton.setTag(null);
        this.checkButton = (Button) bindings[3];
        this.checkButton.setTag(null);
        this.promptButton = (Button) bindings[4];
        this.promptButton.setTag(null);
        this.setRootTag(root);

        // The first rebind applies both the icon and the listeners, because 0x4 is part of both
        // masks.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(@Nullable CheckAudioActivity.CheckAudioPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
        synchronized (this) {
            // Only the icon group reacts to this bit, so toggling the flag leaves the click
            // listeners untouched.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean checkingAudioIconICheckingAudioIco = false;
        CheckAudioActivity$CheckAudioPresenterOnClickC presenterOnClickC = null;
        Drawable drawableAudioIcon = null;
        CheckAudioActivity$CheckAudioPresenterOnClickA presenterOnClickA = null;
        CheckAudioActivity.CheckAudioPresenter presenter = null;
        CheckAudioActivity$CheckAudioPresenterOnClickB presenterOnClickB = null;
        boolean checking = false;
        synchronized (this) {
            // Copy and clear under the lock. A setter called after this re-raises its bit for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        presenter = this.presenter;
        checking = this.checking;

        // Mask 0x6 means a checking change or a full rebind. For example, setChecking(true) picks
        // the checking icon, and false picks the prompt icon.
        if ((dirtyFlags & 0x6L) != 0) {

            // Bits 0x8 and 0x10 only record, in the local copy, which icon branch was taken.
            if ((dirtyFlags & 0x6L) != 0) {
                if (checking) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            checkingAudioIconICheckingAudioIco = checking ? true : false;

            // read checking ? @drawable/icon_audio_checking : @drawable/icon_audio_prompt
            drawableAudioIcon = checkingAudioIconICheckingAudioIco ? getDrawableFromResource(this.audioIcon, R.drawable.icon_audio_checking) : getDrawableFromResource(this.audioIcon, R.drawable.icon_audio_prompt);
        }
        // Mask 0x5 means a presenter change or a full rebind. Each listener is created once and
        // reused, and setValue only swaps the presenter it holds.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null presenter, all three listeners keep their null defaults, so the views
            // lose their click listeners below.
            if (presenter != null) {
                // read presenter::onBackClicked
                presenterOnClickA = (clickA == null ? (clickA = new CheckAudioActivity$CheckAudioPresenterOnClickA()) : clickA).setValue(presenter);
            }
            if (presenter != null) {
                // read presenter::onCheckClicked
                presenterOnClickB = (clickB == null ? (clickB = new CheckAudioActivity$CheckAudioPresenterOnClickB()) : clickB).setValue(presenter);
            }
            if (presenter != null) {
                // read presenter::onPromptClicked
                presenterOnClickC = (clickC == null ? (clickC = new CheckAudioActivity$CheckAudioPresenterOnClickC()) : clickC).setValue(presenter);
            }
        }
        // The icon is replaced only when its own inputs changed, so a presenter-only rebind keeps
        // the current image.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.audioIcon, drawableAudioIcon);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.backButton.setOnClickListener(presenterOnClickA);
            this.checkButton.setOnClickListener(presenterOnClickB);
            this.promptButton.setOnClickListener(presenterOnClickC);
        }
    }

    @NonNull
    public static ActivityCheckAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view throws.
        if ("layout/activity_check_audio_0".equals(view.getTag()))
            return new ActivityCheckAudioBinding(bindingComponent, view);
        else throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-rebind bit, which already covers both fields.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public static class CheckAudioActivity$CheckAudioPresenterOnClickA implements android.view.View.OnClickListener {
        private CheckAudioActivity.CheckAudioPresenter value;

        /**
         * Returns null for a null presenter, so the binding clears the view's listener instead of
         * installing one with no target. The same holds for listeners B and C.
         */
        public CheckAudioActivity$CheckAudioPresenterOnClickA setValue(CheckAudioActivity.CheckAudioPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackClicked(arg0);
        }
    }

    public static class CheckAudioActivity$CheckAudioPresenterOnClickB implements android.view.View.OnClickListener {
        private CheckAudioActivity.CheckAudioPresenter value;

        public CheckAudioActivity$CheckAudioPresenterOnClickB setValue(CheckAudioActivity.CheckAudioPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCheckClicked(arg0);
        }
    }

    public static class CheckAudioActivity$CheckAudioPresenterOnClickC implements android.view.View.OnClickListener {
        private CheckAudioActivity.CheckAudioPresenter value;

        public CheckAudioActivity$CheckAudioPresenterOnClickC setValue(CheckAudioActivity.CheckAudioPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPromptClicked(arg0);
        }
    }
}
