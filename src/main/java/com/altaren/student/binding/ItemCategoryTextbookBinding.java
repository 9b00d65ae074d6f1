/*
 * Binds a section title and a detail-button click handler to a row that also holds a RecyclerView
 * for callers to fill. setPresenter sets bit 1, setTitle sets bit 2 and invalidateAll sets bit 4.
 * executeBindings rewrites the title when bit 2 or 4 is set, and installs the detail button's
 * listener again when bit 1 or 4 is set. The nested listener class is created once, cached in a
 * field and pointed at each new presenter, and it forwards clicks to onDetailClick.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.textbook.CategoryAdapter.CategoryHolder.TextbookPresenter;

public class ItemCategoryTextbookBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    /**
     * Cached listener reused across passes; it stays null until a pass sees a non-null presenter.
     */
    private TextbookClickListener mPresenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView detailButton;
    @Nullable
    private TextbookPresenter presenter;
    @Nullable
    private String title;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final TextView titleText;

    /**
     * Wraps the presenter as a View.OnClickListener, so the button holds one object whose target
     * can change between passes.
     */
    public static class TextbookClickListener implements View.OnClickListener {
        private TextbookPresenter value;

        public TextbookClickListener setValue(TextbookPresenter value) {
            this.value = value;
            // A null result lets the caller clear the button's listener with the same
            // setOnClickListener call that installs it.
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onDetailClick(arg0);
        }
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rv, 3);
    }

    public ItemCategoryTextbookBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Four slots: root, title, detail button and the list found by id.
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.detailButton = (TextView) bindings[2];
        this.detailButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemCategoryTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCategoryTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCategoryTextbookBinding) DataBindingUtil.inflate(inflater, R.layout.item_category_textbook, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCategoryTextbookBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_category_textbook_0".equals(view.getTag())) {
            return new ItemCategoryTextbookBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock keeps bits from a concurrent setter for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TextbookPresenter presenterValue = this.presenter;
        TextbookClickListener presenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter = null;
        String titleValue = this.title;
        // A null presenter leaves the local null, so the button ends up with no click listener;
        // the cached object keeps its last handler but is not installed.
        if ((dirtyFlags & 5) != 0 && presenterValue != null) {
            TextbookClickListener textbookClickListener;
            TextbookClickListener presenterControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter = this.mPresenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter;
            if (presenterControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter == null) {
                textbookClickListener = new TextbookClickListener();
                this.mPresenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter = textbookClickListener;
            } else {
                textbookClickListener = this.mPresenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter;
            }
            presenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter = textbookClickListener.setValue(presenterValue);
        }
        // Mask 6 is the title bit plus the invalidateAll bit, and mask 5 below is the presenter
        // bit plus the same bit. For example, after setTitle alone the flags are 2, so only the
        // text is rewritten and the listener stays as it was.
        if ((dirtyFlags & 6) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 5) != 0) {
            this.detailButton.setOnClickListener(presenterA2000ControlAChooseTextbookBuyCourseChooseTextbookActivityATextbookPresenter);
        }
    }

    public void setPresenter(@Nullable TextbookPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners under the title variable's id; the presenter setter uses a different
        // id.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 4 falls inside both masks, so the first pass after construction sets both
            // the title and the listener.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
