/*
 * Gives three setting rows and the logout text one shared click listener that forwards every tap
 * to a single ViewAction. setUser stores the action, marks bit 1 dirty and requests a rebind.
 * executeBindings() then copies and clears the bits and, when bit 1 or bit 2 is set, attaches the
 * cached listener to all four views, or null when no action is set. The title bar is exposed but
 * receives no bound value.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.utils.ViewAction;
import com.altaren.student.widget.AppTitleBar;

public class SettingBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first rebind with a non-null action and reused after that; setValue repoints
     * it.
     */
    private SettingClickListener mClickListener;
    /**
     * Bit 1 is the action set through setUser and bit 2 the full rebind. Mask 3 in executeBindings() covers
     * both.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private ViewAction mUser;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot order differs from the names: settingsItem3 is slot 1, settingsItem1 is slot 2,
     * settingsItem2 is slot 3 and tvLogout is slot 4.
     */
    @NonNull
    public final RelativeLayout settingsItem1;
    @NonNull
    public final RelativeLayout settingsItem2;
    @NonNull
    public final RelativeLayout settingsItem3;
    @NonNull
    public final TextView tvLogout;
    @NonNull
    public final AppTitleBar titleBar;

    /**
     * Passes the clicked view to ViewAction.onClick, so that view is what tells the action which
     * of the four sources was tapped.
     */
    public static class SettingClickListener implements View.OnClickListener {
        private ViewAction value;

        public SettingClickListener setValue(ViewAction value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // The title bar is found by id in slot 5, and slots 0 to 4 are the root and the four
        // clickable views, so mapBindings needs 6 slots.
        sViewsWithIds.put(R.id.app_title_bar, 5);
    }

    public SettingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 6, sBindingComponent, sViewsWithIds);
        this.settingsItem1 = (RelativeLayout) bindings[2];
        this.settingsItem1.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsItem2 = (RelativeLayout) bindings[3];
        this.settingsItem2.setTag(null);
        this.settingsItem3 = (RelativeLayout) bindings[1];
        this.settingsItem3.setTag(null);
        this.titleBar = (AppTitleBar) bindings[5];
        this.tvLogout = (TextView) bindings[4];
        this.tvLogout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Passing null makes the next rebind remove the listener from all four views.
     */
    public void setUser(@Nullable ViewAction User) {
        this.mUser = User;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    // Marks all bindings dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside mask 3, so setting it alone rewires all four views.
            this.mDirtyFlags = 2;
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

    // Applies the dirty bindings: one shared click listener for all setting entries.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingClickListener mUserAndroidViewViewOnClickListener = null;
        ViewAction user = this.mUser;
        // Both conditions are needed, a dirty bit in mask 3 and a non-null action; otherwise the
        // listener stays null.
        if (!((3 & dirtyFlags) == 0 || user == null)) {
            SettingClickListener mUserAndroidViewViewOnClickListener2;
            if (this.mClickListener == null) {
                mUserAndroidViewViewOnClickListener2 = new SettingClickListener();
                this.mClickListener = mUserAndroidViewViewOnClickListener2;
            } else {
                mUserAndroidViewViewOnClickListener2 = this.mClickListener;
            }
            mUserAndroidViewViewOnClickListener = mUserAndroidViewViewOnClickListener2.setValue(user);
        }
        // Example: setUser(a) sets bit 1, and 3 & 1 is nonzero, so each view gets the same
        // listener. A tap on tvLogout then calls a.onClick(tvLogout).
        if ((3 & dirtyFlags) != 0) {
            this.settingsItem1.setOnClickListener(mUserAndroidViewViewOnClickListener);
            this.settingsItem2.setOnClickListener(mUserAndroidViewViewOnClickListener);
            this.settingsItem3.setOnClickListener(mUserAndroidViewViewOnClickListener);
            this.tvLogout.setOnClickListener(mUserAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static SettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root that lacks this layout's tag by throwing a RuntimeException.
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new SettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
