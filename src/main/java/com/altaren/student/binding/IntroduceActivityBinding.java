/*
 * Binds the introduction screen layout and wires each of its four image views to one method of an
 * IntroduceActivity.IntroduceActivityCallback. It checks the root view's layout tag, then pulls
 * the root layout, the four image views and the title bar out of the inflated hierarchy. Setting a
 * handler marks bit 0x1 dirty and requests a rebind, and invalidateAll marks bit 0x2.
 * executeBindings later takes and clears those bits under the instance lock; if either bit is set,
 * it rebuilds the click listeners and attaches them. Image n in the layout ends up calling
 * onNthImageClick, through four small reusable listener classes that each forward to one callback
 * method.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.IntroduceActivity;
import com.altaren.student.widget.AppTitleBar;

public class IntroduceActivityBinding extends android.databinding.ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title bar has an id but no binding expression, so it is placed at slot 5, after the
        // tagged views in slots 0 to 4.
        sViewsWithIds.put(R.id.app_title_bar, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    public final AppTitleBar titleBar;
    /**
     * The four image clicks forward to this callback; when it is null, the images get no click
     * listener on the next bind.
     */
    @Nullable
    private IntroduceActivity.IntroduceActivityCallback mhandler;
    /**
     * Listener instances are kept across binds, so a rebind only swaps the callback inside them
     * instead of allocating new ones.
     */
    private IntroduceActivityBinding.FirstClickListener mhandlerBAndroidViewViewOnClickListener;
    private IntroduceActivityBinding.SecondClickListener mhandlerCAndroidViewViewOnClickListener;
    private IntroduceActivityBinding.ThirdClickListener mhandlerDAndroidViewViewOnClickListener;
    private IntroduceActivityBinding.FourthClickListener mhandlerEAndroidViewViewOnClickListener;
    /**
     * Dirty bits are 0x1 for a handler change and 0x2 for a full invalidate. The field starts as
     * all ones, but the constructor's invalidateAll overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public IntroduceActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 6 slots: indexes 0 to 4 come from the layout's binding tags, and index 5
        // comes from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is reset to null once the view has been looked up.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings runs and attaches listeners for
        // whatever handler is set by then.
        invalidateAll();
    }

    @NonNull
    public static IntroduceActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Refuses views not inflated from activity_introduce and reports the tag it found, because
        // the slot layout above depends on that exact layout.
        if (!"layout/activity_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new IntroduceActivityBinding(bindingComponent, view);
    }

    public void setHandler(@Nullable IntroduceActivity.IntroduceActivityCallback handler) {
        this.mhandler = handler;
        synchronized (this) {
            // The flag update is synchronized because executeBindings reads and clears the same
            // field under this lock.
            mDirtyFlags |= 0x1L;
        }
        // 32 is the same property id that the other bindings' setHandler methods notify.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was told there are 0 observed fields, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags in one locked step; a setter that runs after this
            // sets its bit again and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback handler = mhandler;
        FourthClickListener handlerEAndroidViewViewOnClickListener = null;
        SecondClickListener handlerCAndroidViewViewOnClickListener = null;
        ThirdClickListener handlerDAndroidViewViewOnClickListener = null;
        FirstClickListener handlerBAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both a handler change and a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null handler the four locals stay null, so the views below have their
            // listeners removed.
            if (handler != null) {
                if (mhandlerBAndroidViewViewOnClickListener == null) {
                    mhandlerBAndroidViewViewOnClickListener = new FirstClickListener();
                }
                // setCallback returns the listener itself for a non-null callback, so here the
                // result is never null.
                handlerBAndroidViewViewOnClickListener = mhandlerBAndroidViewViewOnClickListener.setCallback(handler);
                if (mhandlerCAndroidViewViewOnClickListener == null) {
                    mhandlerCAndroidViewViewOnClickListener = new SecondClickListener();
                }
                handlerCAndroidViewViewOnClickListener = mhandlerCAndroidViewViewOnClickListener.setCallback(handler);
                if (mhandlerDAndroidViewViewOnClickListener == null) {
                    mhandlerDAndroidViewViewOnClickListener = new ThirdClickListener();
                }
                handlerDAndroidViewViewOnClickListener = mhandlerDAndroidViewViewOnClickListener.setCallback(handler);
                if (mhandlerEAndroidViewViewOnClickListener == null) {
                    mhandlerEAndroidViewViewOnClickListener = new FourthClickListener();
                }
                handlerEAndroidViewViewOnClickListener = mhandlerEAndroidViewViewOnClickListener.setCallback(handler);
            }
        }
        // Listeners are paired with views by callback method, not by class name: view 1 gets
        // FourthClickListener (onFirstImageClick), view 2 gets FirstClickListener
        // (onSecondImageClick), view 3 gets ThirdClickListener (onThirdImageClick) and view 4 gets
        // SecondClickListener (onFourthImageClick).
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(handlerEAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerBAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerDAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(handlerCAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction onward until executeBindings has run and no setter
            // has fired since.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending handler bit with 0x2; executeBindings
            // treats both bits the same through mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class FirstClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value;

        /**
         * Returns this only for a non-null callback, so the caller can pass the result straight to
         * setOnClickListener.
         */
        public FirstClickListener setCallback(com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // The binding attaches this listener only after setCallback received a non-null
            // callback, so value is set here.
            this.value.onSecondImageClick(arg0);
        }
    }

    public static class SecondClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value;

        public SecondClickListener setCallback(com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onFourthImageClick; this listener is attached to image view 4.
            this.value.onFourthImageClick(arg0);
        }
    }

    public static class ThirdClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value;

        public ThirdClickListener setCallback(com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onThirdImageClick; this listener is attached to image view 3.
            this.value.onThirdImageClick(arg0);
        }
    }

    public static class FourthClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value;

        public FourthClickListener setCallback(com.altaren.student.control.setting.IntroduceActivity.IntroduceActivityCallback value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onFirstImageClick; this listener is attached to image view 1.
            this.value.onFirstImageClick(arg0);
        }
    }
}
