/*
 * Binds the share popup to a SharePopup.ShareClickHandler presenter and sends each of six tagged
 * views to its own handler method. shareOption, weixinFriendOption, weixinTimelineOption, qqOption
 * and qZoneOption go to their matching methods, and cancelButton goes to onCloseClick. The
 * constructor maps seven tagged views, the root plus six, and marks everything dirty. setPresenter
 * and invalidateAll set dirty bits and request a rebind, and executeBindings consumes them to set
 * or clear all six click listeners together. Each listener class forwards one click to one
 * presenter method, and each instance is created lazily and retargeted on later passes. The root
 * layout gets no listener, and only bind is offered.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.shareproject.SharePopup;

public class PopupShareBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;    @NonNull
    private final LinearLayout shareOption;    @NonNull
    private final LinearLayout weixinFriendOption;    @NonNull
    private final LinearLayout weixinTimelineOption;    @NonNull
    private final LinearLayout qqOption;    @NonNull
    private final LinearLayout qZoneOption;    @NonNull
    private final Button cancelButton;    @Nullable
    private SharePopup.ShareClickHandler presenter;
    private PopupShareBinding.OnShareClickListener shareClickListener;
    private PopupShareBinding.OnWeixinTimelineClickListener weixinTimelineClickListener;
    private PopupShareBinding.OnQZoneClickListener qZoneClickListener;
    private PopupShareBinding.OnQQClickListener qqClickListener;
    private PopupShareBinding.OnCloseClickListener closeClickListener;
    private PopupShareBinding.OnWeixinFriendClickListener weixinFriendClickListener;
    /**
     * Bit 1 marks a new presenter and bit 2 an invalidateAll; the initial -1 makes the first pass
     * wire every listener.
     */
    private long mDirtyFlags = -1L;

    public PopupShareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven tagged slots in order: 0 root, 1 shareOption, 2 weixinFriendOption, 3
        // weixinTimelineOption, 4 qqOption, 5 qZoneOption, 6 cancelButton. Slot 6 must be a Button
        // and the rest LinearLayouts, or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareOption = (LinearLayout) bindings[1];
        this.shareOption.setTag(null);
        this.weixinFriendOption = (LinearLayout) bindings[2];
        this.weixinFriendOption.setTag(null);
        this.weixinTimelineOption = (LinearLayout) bindings[3];
        this.weixinTimelineOption.setTag(null);
        this.qqOption = (LinearLayout) bindings[4];
        this.qqOption.setTag(null);
        this.qZoneOption = (LinearLayout) bindings[5];
        this.qZoneOption.setTag(null);
        this.cancelButton = (Button) bindings[6];
        this.cancelButton.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static PopupShareBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view tagged for any other layout, throwing a RuntimeException that includes
        // the tag found.
        if (!"layout/popup_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupShareBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 outright; because executeBindings masks with 3, this has the same
            // effect as bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Storing the presenter and setting bit 1 is enough for the next pass to rewire all six views;
     * a null presenter clears them all.
     */
    public void setPresenter(@Nullable SharePopup.ShareClickHandler Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers are told of the new presenter before the rebind is queued.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so only setPresenter and invalidateAll can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps a setPresenter made during this
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        SharePopup.ShareClickHandler Presenter = this.presenter;
        OnShareClickListener PresenterOnShareClickAndroidViewViewOnClickListener = null;
        OnWeixinTimelineClickListener PresenterOnWeixinTimelineClickAndroidViewViewOnClickListener = null;
        OnQZoneClickListener PresenterOnQZoneClickAndroidViewViewOnClickListener = null;
        OnQQClickListener PresenterOnQQClickAndroidViewViewOnClickListener = null;
        OnCloseClickListener PresenterOnCloseClickAndroidViewViewOnClickListener = null;
        OnWeixinFriendClickListener PresenterOnWeixinFriendClickAndroidViewViewOnClickListener = null;

        // Worked case: a setPresenter after a finished pass leaves the flags at 1, and 1 & 3 = 1,
        // so all six listeners are rebuilt; a pass with flags 0 leaves the views untouched.
        if ((dirtyFlags & 3) != 0) {
            {

                // With a null presenter all six locals stay null, and every view below loses its
                // listener.
                if (Presenter != null) {
                    // read ShareClickHandler::onShareClick(android.view.View)
                    if (this.shareClickListener == null) {
                        this.shareClickListener = new OnShareClickListener();
                    }
                    // Each listener follows one pattern: create it once, then retarget it;
                    // setTarget returns the listener itself because the presenter is non-null
                    // here.
                    PresenterOnShareClickAndroidViewViewOnClickListener = this.shareClickListener.setTarget(Presenter);

                    // read ShareClickHandler::onWeixinTimelineClick(android.view.View)
                    if (this.weixinTimelineClickListener == null) {
                        this.weixinTimelineClickListener = new OnWeixinTimelineClickListener();
                    }
                    PresenterOnWeixinTimelineClickAndroidViewViewOnClickListener = this.weixinTimelineClickListener.setTarget(Presenter);

                    // read ShareClickHandler::onQZoneClick(android.view.View)
                    if (this.qZoneClickListener == null) {
                        this.qZoneClickListener = new OnQZoneClickListener();
                    }
                    PresenterOnQZoneClickAndroidViewViewOnClickListener = this.qZoneClickListener.setTarget(Presenter);

                    // read ShareClickHandler::onQQClick(android.view.View)
                    if (this.qqClickListener == null) {
                        this.qqClickListener = new OnQQClickListener();
                    }
                    PresenterOnQQClickAndroidViewViewOnClickListener = this.qqClickListener.setTarget(Presenter);

                    // read ShareClickHandler::onCloseClick(android.view.View)
                    if (this.closeClickListener == null) {
                        this.closeClickListener = new OnCloseClickListener();
                    }
                    PresenterOnCloseClickAndroidViewViewOnClickListener = this.closeClickListener.setTarget(Presenter);

                    // read ShareClickHandler::onWeixinFriendClick(android.view.View)
                    if (this.weixinFriendClickListener == null) {
                        this.weixinFriendClickListener = new OnWeixinFriendClickListener();
                    }
                    PresenterOnWeixinFriendClickAndroidViewViewOnClickListener = this.weixinFriendClickListener.setTarget(Presenter);
                }
            }
        }
        if ((dirtyFlags & 3) != 0) {

            // All six views are reassigned in the same pass, so afterwards either every view
            // forwards to the current presenter or none has a listener.
            this.shareOption.setOnClickListener(PresenterOnShareClickAndroidViewViewOnClickListener);
            this.weixinFriendOption.setOnClickListener(PresenterOnWeixinFriendClickAndroidViewViewOnClickListener);
            this.weixinTimelineOption.setOnClickListener(PresenterOnWeixinTimelineClickAndroidViewViewOnClickListener);
            this.qqOption.setOnClickListener(PresenterOnQQClickAndroidViewViewOnClickListener);
            this.qZoneOption.setOnClickListener(PresenterOnQZoneClickAndroidViewViewOnClickListener);
            // cancelButton is the only view that reaches onCloseClick.
            this.cancelButton.setOnClickListener(PresenterOnCloseClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations

    public static class OnShareClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnShareClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            // A null target gives back null, so the result can clear a view's listener directly.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onShareClick(arg0);
        }
    }

    public static class OnWeixinTimelineClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnWeixinTimelineClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only from weixinTimelineOption, and only while a non-null presenter is
            // bound.
            this.value.onWeixinTimelineClick(arg0);
        }
    }

    public static class OnQZoneClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnQZoneClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onQZoneClick(arg0);
        }
    }

    public static class OnQQClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnQQClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only from qqOption; qZoneOption has its own listener and presenter method.
            this.value.onQQClick(arg0);
        }
    }

    public static class OnCloseClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnCloseClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onCloseClick(arg0);
        }
    }

    public static class OnWeixinFriendClickListener implements android.view.View.OnClickListener {
        private SharePopup.ShareClickHandler value;

        public OnWeixinFriendClickListener setTarget(SharePopup.ShareClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only from weixinFriendOption, the option in slot 2, and only after a pass
            // with a non-null presenter.
            this.value.onWeixinFriendClick(arg0);
        }
    }
}
