/*
 * Holds references to the help screen layout's views: the root layout, a title bar, a progress bar
 * and a web view. The last three are found by id and exposed for the activity to drive. Nothing is
 * bound from data, so executeBindings just clears the single dirty bit 0x1 that invalidateAll
 * sets.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class ProblemActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The views found only by id take slots 1 to 3; only the root at slot 0 carries a binding
        // tag, so only its tag is cleared.
        sViewsWithIds.put(R.id.app_title_bar, 1);
        sViewsWithIds.put(R.id.help_progressbar, 2);
        sViewsWithIds.put(R.id.wv_help, 3);
    }

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final WebView webView;
    private long dirtyFlags = -1L;

    public ProblemActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[1];
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        // Schedules the first, empty bind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @NonNull
    public static ProblemActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from activity_problem, naming the tag it found.
        if (!"layout/activity_problem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ProblemActivityBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is applied; the swap to zero is what ends the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
