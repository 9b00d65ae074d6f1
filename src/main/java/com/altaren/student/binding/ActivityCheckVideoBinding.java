/*
 * Binds the video-check screen's two buttons to a result handler: the first button calls its
 * onHasVideo and the second its onNoVideo. setViewModel stores the handler, marks bit 0x1 and
 * requests a rebind. executeBindings then attaches both listeners together, or clears both when
 * the handler is null. The title bar and local frame are public fields with no bound values.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckVideoActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCheckVideoBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * The title bar and local frame are found by id into slots 3 and 4; slots 0 to 2 are the root
     * and the two buttons, located by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final FrameLayout localFrame;
    /**
     * Both handlers are created on the first rebind that has a handler present and are reused
     * afterwards, with only their target replaced.
     */
    private FirstButtonHandler firstHandler;
    private SecondButtonHandler secondHandler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button firstButton;
    @NonNull
    private final Button secondButton;
    @Nullable
    private CheckVideoActivity.VideoResultHandler viewModel;
    /**
     * Bit 0x1 is the handler and 0x2 a full rebind; the constructor's invalidateAll replaces the
     * initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_title_bar, 3);
        sViewsWithIds.put(R.id.flLocal, 4);
    }

    public ActivityCheckVideoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[3];
        this.localFrame = (FrameLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws unless the root carries this layout's tag, so a view inflated from another layout is
     * rejected.
     */
    @NonNull
    public static ActivityCheckVideoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_check_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckVideoBinding(bindingComponent, view);
    }

    /**
     * Stores the handler before marking its bit so the requested rebind reads the new value.
     */
    public void setViewModel(
            @Nullable CheckVideoActivity.VideoResultHandler viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared together under the lock, so a change made during the pass
        // triggers a new rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CheckVideoActivity.VideoResultHandler viewModel = this.viewModel;
        FirstButtonHandler viewModelFirstHandlers = null;
        SecondButtonHandler viewModelSecondHandl = null;
        // Mask 0x3 fires on a handler change or a full rebind; with a null handler both listener
        // variables stay null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            FirstButtonHandler viewModelFirstHandlersJavaLangObj = firstHandler;
            if (viewModelFirstHandlersJavaLangObj == null) {
                viewModelFirstHandlersJavaLangObj = (firstHandler = new FirstButtonHandler());
            }
            viewModelFirstHandlers = viewModelFirstHandlersJavaLangObj.setTarget(viewModel);
            SecondButtonHandler viewModelSecondHandlersJavaLangObject = secondHandler;
            if (viewModelSecondHandlersJavaLangObject == null) {
                viewModelSecondHandlersJavaLangObject = (secondHandler = new SecondButtonHandler());
            }
            viewModelSecondHandl = viewModelSecondHandlersJavaLangObject.setTarget(viewModel);
        }

        // Both listeners are set together because they share one dirty bit.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstButton.setOnClickListener(viewModelFirstHandlers);
            this.secondButton.setOnClickListener(viewModelSecondHandl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Bit 0x2 falls inside the 0x3 mask, so a full rebind reattaches both listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public static class FirstButtonHandler implements View.OnClickListener {
        private CheckVideoActivity.VideoResultHandler target;
        public FirstButtonHandler setTarget(CheckVideoActivity.VideoResultHandler value) {
            (this).target = value;
            // A null target yields a null listener, which leaves the button with no click action.
            return (value) == (null) ? null : (this);
        }
        @Override
        public void onClick(@NonNull View arg0) {
            (this).target.onHasVideo(arg0);
        }
    }
    public static class SecondButtonHandler implements View.OnClickListener {
        private CheckVideoActivity.VideoResultHandler target;
        public SecondButtonHandler setTarget(CheckVideoActivity.VideoResultHandler value) {
            (this).target = value;
            return (value) == (null) ? null : (this);
        }
        @Override
        public void onClick(@NonNull View arg0) {
            (this).target.onNoVideo(arg0);
        }
    }
}
