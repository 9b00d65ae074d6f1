/*
 * Binds a help screen with one variable, a HelpActivity. Its onProblem and onOpenQQ methods become
 * click handlers for the problem layout and the QQ button. setHelpActivity ORs bit 0x1 into
 * dirtyFlags and invalidateAll sets the full-refresh bit 0x2. When executeBindings finds either
 * bit, it rebuilds both listeners from the current activity and installs them.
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
import com.altaren.student.control.setting.HelpActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityHelpBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title bar is the only view that has an id but no binding expression. It takes slot
        // 3, after the tagged views in slots 0–2.
        sViewsWithIds.put(R.id.app_title_bar, 3);
    }

    /**
     * One cached listener per handler method. Each is reused across rebinds with only its target
     * replaced.
     */
    private QqClickListener qqClickListener;
    private ProblemClickListener problemClickListener;

    @Nullable
    private HelpActivity helpActivity;

    @NonNull
    public final AppTitleBar appTitleBar;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout problemLayout;
    @NonNull
    private final Button qqButton;

    private long dirtyFlags = -1L;

    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: three tagged views plus the title bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[3];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.problemLayout = (LinearLayout) bindings[1];
        this.problemLayout.setTag(null);
        this.qqButton = (Button) bindings[2];
        this.qqButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, which satisfies the 0x3 mask, so both listeners are rebuilt on the
                // next pass.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 32 is the only variable this binding accepts; every other id returns false.
        if (32 == variableId) {
            setHelpActivity((HelpActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHelpActivity(@Nullable HelpActivity HelpActivity) {
        this.helpActivity = HelpActivity;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps and clears under the lock, so bits set during this pass survive to the next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QqClickListener helpActivityOnOpenQQAndroidViewViewAndroidViewBindingAction = null;
        com.altaren.student.control.setting.HelpActivity helpActivity = this.helpActivity;
        ProblemClickListener helpActivityOnProblemAndroidViewViewAndroidViewBindingAction = null;

        // 0x3 means the activity bit 0x1 or the full-refresh bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null activity leaves both listeners null, so both views lose their click
                // listeners below.
                if (helpActivity != null) {
                    // read helpActivity::onOpenQQ
                    if (qqClickListener == null) {
                        helpActivityOnOpenQQAndroidViewViewAndroidViewBindingAction = (qqClickListener = new QqClickListener()).setHandler(helpActivity);
                    } else {
                        helpActivityOnOpenQQAndroidViewViewAndroidViewBindingAction = qqClickListener.setHandler(helpActivity);
                    }
                    // read helpActivity::onProblem
                    if (problemClickListener == null) {
                        helpActivityOnProblemAndroidViewViewAndroidViewBindingAction = (problemClickListener = new ProblemClickListener()).setHandler(helpActivity);
                    } else {
                        helpActivityOnProblemAndroidViewViewAndroidViewBindingAction = problemClickListener.setHandler(helpActivity);
                    }
                }
        }
        // Both listeners are installed in the same step. They always refer to the same activity,
        // or are both null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.problemLayout.setOnClickListener(helpActivityOnProblemAndroidViewViewAndroidViewBindingAction);
            this.qqButton.setOnClickListener(helpActivityOnOpenQQAndroidViewViewAndroidViewBindingAction);
        }
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
    {
        if ("layout/activity_help_0".equals(view.getTag()))
        {

            return new ActivityHelpBinding(bindingComponent, view);

        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }


    /**
     * Forwards clicks to HelpActivity.onOpenQQ(View). The instance is reused and its target is
     * replaced on each bind.
     */
    public static class QqClickListener implements android.view.View.OnClickListener{
        private HelpActivity value;
        public QqClickListener setHandler(HelpActivity value) {
            this.value = value;
            // Returns null for a null activity, so no listener is installed that would dereference
            // null on click.
            return value == null ?  null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenQQ(arg0);
        }
    }
    /**
     * Forwards clicks to HelpActivity.onProblem(View), with the same reuse pattern and null
     * handling as QqClickListener.
     */
    public static class ProblemClickListener implements android.view.View.OnClickListener{
        private HelpActivity value;
        public ProblemClickListener setHandler(HelpActivity value) {
            this.value = value;
            return value == null ?  null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onProblem(arg0);
        }
    }
}
