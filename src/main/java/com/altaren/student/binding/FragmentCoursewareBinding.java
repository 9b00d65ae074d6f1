/*
 * Holds the views of a courseware layout: an IndexViewPager and left and right ImageViews found by
 * id, plus the root FrameLayout. Nothing is bound, so executeBindings only clears the single
 * invalidate bit and onFieldChange always returns false. bind accepts only a root whose tag is the
 * avchat_courseware_layout tag string.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaren.engine.widget.IndexViewPager;
import com.altaren.student.R;

public class FragmentCoursewareBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 1 to 3; the root sits at slot 0.
        sViewsWithIds.put(R.id.vp_courseware, 1);
        sViewsWithIds.put(R.id.iv_courseware_left, 2);
        sViewsWithIds.put(R.id.iv_courseware_right, 3);
    }

    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final ImageView ivCoursewareLeft;
    @NonNull
    public final ImageView ivCoursewareRight;
    @NonNull
    public final IndexViewPager vpCourseware;

    public FragmentCoursewareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the tagged root and the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivCoursewareLeft = (ImageView) bindings[2];
        this.ivCoursewareRight = (ImageView) bindings[3];
        this.rootFrame = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped views are left as they are.
        this.rootFrame.setTag(null);
        this.vpCourseware = (IndexViewPager) bindings[1];
        setRootTag(root);
        // Sets 0x1 so a first pass is pending until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCoursewareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The accepted tag names the avchat_courseware_layout layout; a view with any other tag,
        // or none, throws.
        if (!"layout/avchat_courseware_layout_0".equals(view.getTag()))
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        return new FragmentCoursewareBinding(bindingComponent, view);
    }

}
