/*
 * Binds the registration-complete screen's button to a presenter, so a click calls its
 * onCompleteClick. The icon, title bar and three text views are found by id and exposed without
 * bound values. setViewModel stores the presenter, marks bit 0x1 and requests a rebind.
 * executeBindings reads and clears the flags, then attaches the shared ClickHandler, or clears the
 * listener when no presenter is set.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.register.CompleteRegisterActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCompleteRegisterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Ids map the title bar, icon and three texts to slots 2 to 6; slots 0 and 1 hold the tagged
     * root and button.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final Button completeButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView completeText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView welcomeText;
    /**
     * Created on the first rebind that has a presenter and reused after that.
     */
    private ClickHandler clickHandler;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private CompleteRegisterActivity.CompleteRegisterPresenter viewModel;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_title_bar, 2);
        sViewsWithIds.put(R.id.ivIcon, 3);
        sViewsWithIds.put(R.id.tvComplete, 4);
        sViewsWithIds.put(R.id.tvWelcome, 5);
        sViewsWithIds.put(R.id.tvContent, 6);
    }

    public ActivityCompleteRegisterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, one more than the highest index 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[2];
        this.completeButton = (Button) bindings[1];
        this.completeButton.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.completeText = (TextView) bindings[4];
        this.contentText = (TextView) bindings[6];
        this.welcomeText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Throws for any root not tagged for this layout, rather than binding views of a different
     * layout.
     */
    @NonNull
    public static ActivityCompleteRegisterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_complete_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCompleteRegisterBinding(bindingComponent, view);
    }

    /**
     * Sets the field before the dirty bit so the pending rebind reads this presenter.
     */
    public void setViewModel(
            @Nullable CompleteRegisterActivity.CompleteRegisterPresenter viewModel) {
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
        // Taking and zeroing the flags under one lock keeps a concurrent setter's bit for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompleteRegisterActivity.CompleteRegisterPresenter viewModel = this.viewModel;
        ClickHandler viewModelHandlersClick = null;
        // Mask 0x3 covers a presenter change (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            ClickHandler viewModelHandlersClickJavaLang = clickHandler;
            if (viewModelHandlersClickJavaLang == null) {
                viewModelHandlersClickJavaLang = (clickHandler = new ClickHandler());
            }
            viewModelHandlersClick = viewModelHandlersClickJavaLang.setTarget(viewModel);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.completeButton.setOnClickListener(viewModelHandlersClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Sets only 0x2, the full-rebind bit, and drops any other pending bit, since the next pass
     * refreshes the listener either way.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public static class ClickHandler implements View.OnClickListener {
        private CompleteRegisterActivity.CompleteRegisterPresenter target;
        public ClickHandler setTarget(CompleteRegisterActivity.CompleteRegisterPresenter value) {
            (this).target = value;
            // A null presenter gives a null listener, so the button is left without a click
            // action.
            return (value) == (null) ? null : (this);
        }
        @Override
        public void onClick(@NonNull View arg0) {
            (this).target.onCompleteClick(arg0);
        }
    }
}
