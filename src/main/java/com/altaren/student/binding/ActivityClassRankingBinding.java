/*
 * Binds the class ranking screen's content frame to a back handler, so a click on that frame calls
 * the handler's onBackClick. The tab strip and view pager are public views found by id with no
 * bound values. setViewModel marks bit 0x1 and requests a rebind. executeBindings consumes the
 * flags and attaches the listener, or clears it when no handler is set.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.record.ClassRankingActivity;
import com.altaren.student.widget.PagerSlidingTabStrip;

public class ActivityClassRankingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * The tabs and pager go into slots 2 and 3 by id; the root and frame in slots 0 and 1 are
     * found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    @NonNull
    public final PagerSlidingTabStrip tabs;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Reused across rebinds; only its target changes.
     */
    private ClickHandler clickHandler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout contentFrame;
    @Nullable
    private ClassRankingActivity.RankingBackHandler viewModel;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    /**
     * Clears the binding tags on the two tagged views and tags the root before invalidateAll
     * schedules the first full pass.
     */
    public ActivityClassRankingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.tabs = (PagerSlidingTabStrip) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityClassRankingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_class_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityClassRankingBinding(bindingComponent, view);
    }

    /**
     * Sets the field before the dirty bit so the rebind it requests reads this handler.
     */
    public void setViewModel(
            @Nullable ClassRankingActivity.RankingBackHandler viewModel) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClassRankingActivity.RankingBackHandler viewModel = this.viewModel;
        ClickHandler viewModelHandlersClick = null;
        // Runs on a handler change (0x1) or a full rebind (0x2); a null handler leaves the frame
        // without a listener.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            ClickHandler viewModelHandlersClickJavaLangObject = clickHandler;
            if (viewModelHandlersClickJavaLangObject == null) {
                viewModelHandlersClickJavaLangObject = (clickHandler = new ClickHandler());
            }
            viewModelHandlersClick = viewModelHandlersClickJavaLangObject.setTarget(viewModel);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.contentFrame.setOnClickListener(viewModelHandlersClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Resets the flags to the full-rebind bit alone, which the 0x3 mask in executeBindings covers.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    public static class ClickHandler implements View.OnClickListener {
        private ClassRankingActivity.RankingBackHandler target;
        public ClickHandler setTarget(ClassRankingActivity.RankingBackHandler value) {
            (this).target = value;
            // A null handler gives a null listener, so no click reaches a missing target.
            return (value) == (null) ? null : (this);
        }
        @Override
        public void onClick(@NonNull View arg0) {
            (this).target.onBackClick(arg0);
        }
    }
}
