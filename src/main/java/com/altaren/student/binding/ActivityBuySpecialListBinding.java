/*
 * Binds the buy-special list screen. It captures the title bar, the recycler view and the readme
 * views from the inflated layout, and on each rebind it either shows the formatted readme or hides
 * the readme block. setReadme stores the value and raises dirty bit 0x1, and invalidateAll raises
 * bit 0x2. executeBindings then reads and clears those bits under the lock before it touches any
 * view. Every change therefore reaches the views through a requested rebind, never directly from
 * the setter.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.widget.AppTitleBar;

public class ActivityBuySpecialListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final AppTitleBar appTitleBar;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final LinearLayout readmeLayout;

    @NonNull
    private final TextView readmeText;

    @Nullable
    private String readme;
    private long dirtyFlags = -1L;

    static {
        // These two views carry no binding expression, so mapBindings finds them by id rather than
        // by a binding tag. The number given with each id is its index in the bindings array, so
        // the constructor casts index 3 to the title bar and index 4 to the list.
        sViewsWithIds.put(R.id.app_title_bar, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }

    public ActivityBuySpecialListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of five views: indexes 0 to 2 come from the binding tags in the layout,
        // and indexes 3 and 4 come from the ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appTitleBar = (AppTitleBar) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.readmeLayout = (LinearLayout) bindings[1];
        this.readmeLayout.setTag(null);
        this.readmeText = (TextView) bindings[2];
        this.readmeText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.setRootTag(root);

        // Raises the full-rebind bit so the first pass fills the readme views even if setReadme is
        // never called.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setReadme(@Nullable String readme) {
        this.readme = readme;
        synchronized (this) {
            // The bit is raised under the same lock that executeBindings holds while it copies and
            // clears the flags, so a change made during a rebind is not wiped out.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int readmeLayoutViewVISIBLE = 0;
        String readme = null;
        boolean isBlankReadmeBoo = false;
        synchronized (this) {
            // Snapshot and clear: a setReadme call after this point raises bit 0x1 again and is
            // handled on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String androidStringValueReadme = null;
        // Mask 0x3 covers both a new readme (0x1) and a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            // read readme
            readme = this.readme;

            // The text is formatted even for a blank readme, because it is hidden along with its
            // block anyway. For example, a blank readme gives GONE, while a non-blank one gives
            // VISIBLE plus the formatted string.
            isBlankReadmeBoo = StringUtils.isBlank(readme);
            // read @string/special_readme
            androidStringValueReadme = this.readmeText.getResources().getString(R.string.special_readme, readme);

            // Bits 0x4 and 0x8 only record, in the local copy, which branch was taken.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isBlankReadmeBoo) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // hide the readme block when there is no readme
            readmeLayoutViewVISIBLE = isBlankReadmeBoo ? View.GONE : View.VISIBLE;
        }
        // Views are written only when a readme change or a full rebind is pending.
        if ((dirtyFlags & 0x3L) != 0) {
            this.readmeLayout.setVisibility(readmeLayoutViewVISIBLE);
            TextViewBindingAdapter.setText(this.readmeText, androidStringValueReadme);
        }
    }

    @NonNull
    public static ActivityBuySpecialListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag matches this layout's tag. Any other view, including one
        // with no tag, throws.
        if ("layout/activity_buy_special_list_0".equals(view.getTag()))
            return new ActivityBuySpecialListBinding(bindingComponent, view);
        else throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the lock so that a value half-way through a setter or a
            // rebind is not seen.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 already makes every expression recompute, so a
            // pending 0x1 adds nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
