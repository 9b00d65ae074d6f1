/*
 * Binds the machine check screen, whose only dynamic part is a start button click routed to the
 * activity given as presenter. setPresenter raises dirty bit 0x1 and invalidateAll raises 0x2.
 * executeBindings reacts to either bit by building or reusing one listener that forwards the click
 * to the presenter's start handler.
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

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckMachineActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCheckMachineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final AppTitleBar appTitleBar;


    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final Button startButton;

    @Nullable
    private CheckMachineActivity presenter;
    private CheckMachineActivity$CheckMachineStartClickListener startListener;
    private long dirtyFlags = -1L;

    static {
        // The title bar has no binding expression, so it is found by id and stored at index 2.
        sViewsWithIds.put(R.id.app_title_bar, 2);
    }

    public ActivityCheckMachineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects three views: indexes 0 and 1 are found by binding tags and index 2 by the id
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startButton = (Button) bindings[1];
        this.startButton.setTag(null);
        this.setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(@Nullable CheckMachineActivity presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // The bit is set under the lock that executeBindings uses, so a change made during a
            // rebind is kept for the next one.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        CheckMachineActivity presenter = null;
        CheckMachineActivity$CheckMachineStartClickListener presenterCheckMachineStartClickListener = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        presenter = this.presenter;

        // Mask 0x3 means a presenter change or a full rebind. The listener is created once and
        // then reused with the new presenter.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null presenter leaves the listener null, and the button's click listener is then
            // cleared.
            if (presenter != null) {
                // read presenter::onCheckMachineStart
                presenterCheckMachineStartClickListener = (startListener == null ? (startListener = new CheckMachineActivity$CheckMachineStartClickListener()) : startListener).setValue(presenter);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.startButton.setOnClickListener(presenterCheckMachineStartClickListener);
        }
    }

    @NonNull
    public static ActivityCheckMachineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted. Any other view throws.
        if ("layout/activity_check_machine_0".equals(view.getTag()))
            return new ActivityCheckMachineBinding(bindingComponent, view);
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
            // Sets only the full-rebind bit, which already makes the listener recompute.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class CheckMachineActivity$CheckMachineStartClickListener implements android.view.View.OnClickListener {
        private CheckMachineActivity value;

        /**
         * Returns null for a null presenter, so the button gets no listener rather than one with
         * no target.
         */
        public CheckMachineActivity$CheckMachineStartClickListener setValue(CheckMachineActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCheckMachineStart(arg0);
        }
    }
}
