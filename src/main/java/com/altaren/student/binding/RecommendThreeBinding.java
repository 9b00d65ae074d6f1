/*
 * Wraps a layout holding a RadioGroup of five RadioButtons and exposes them as public fields that
 * callers read or wire up directly. No variables are bound, so the flag cycle shared by
 * invalidateAll, hasPendingBindings and executeBindings only marks and clears mDirtyFlags.
 * Instances come from the inflate overloads or from bind, which checks the root view's tag first.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altaren.student.R;

public class RecommendThreeBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All six children are found by id: slot 1 holds the view with id rgGender, and slots 2 to
        // 6 hold the five radio buttons in order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgGender, 1);
        sViewsWithIds.put(R.id.rbRead1, 2);
        sViewsWithIds.put(R.id.rbRead2, 3);
        sViewsWithIds.put(R.id.rbRead3, 4);
        sViewsWithIds.put(R.id.rbRead4, 5);
        sViewsWithIds.put(R.id.rbRead5, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RadioButton rbRead1;
    @NonNull
    public final RadioButton rbRead2;
    @NonNull
    public final RadioButton rbRead3;
    @NonNull
    public final RadioButton rbRead4;
    @NonNull
    public final RadioButton rbRead5;
    @NonNull
    public final RadioGroup rgRead;
    /**
     * -1L marks every bit dirty, so hasPendingBindings stays true until the first bind pass.
     */
    private long mDirtyFlags = -1L;

    public RecommendThreeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rbRead1 = (RadioButton) bindings[2];
        this.rbRead2 = (RadioButton) bindings[3];
        this.rbRead3 = (RadioButton) bindings[4];
        this.rbRead4 = (RadioButton) bindings[5];
        this.rbRead5 = (RadioButton) bindings[6];
        // The view with id rgGender, from slot 1, is exposed under the name rgRead.
        this.rgRead = (RadioGroup) bindings[1];
        setRootTag(root);
        // Requests the first bind pass, which only resets the flags.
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

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no variable needs a flag of its own.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static RecommendThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (RecommendThreeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_three, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendThreeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag string causes a RuntimeException.
        if (!"layout/fragment_recommend_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendThreeBinding(bindingComponent, view);
    }
}
