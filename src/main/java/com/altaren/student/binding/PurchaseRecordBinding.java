/*
 * Binds the purchase-record screen's views and routes taps on its content layout to a
 * RecordPresenter. The constructor pulls six views out of the inflated hierarchy through
 * mapBindings and then queues a full bind. setPresenter and invalidateAll mark bits in dirtyFlags
 * and request a rebind. executeBindings later consumes those bits and installs or clears one
 * reusable ClickHandler. After construction, every read and write of dirtyFlags happens under the
 * instance lock.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.record.PurchaseRecordActivity;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.LoadListView;

public class PurchaseRecordBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewIds;
    @NonNull
    public final AppTitleBar appTitleBar;
    @NonNull
    public final LinearLayout contentLayout;
    private ClickHandler clickHandler;
    /**
     * Bit 1 marks a new presenter and bit 2 a full invalidation. Starting at -1 sets every bit, so
     * hasPendingBindings reports work until the constructor's invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout frameLayout;
    @Nullable
    private PurchaseRecordActivity.RecordPresenter presenter;
    @NonNull
    public final LoadListView recordList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.app_title_bar, 3);
        sViewIds.put(R.id.swipe_refresh_layout, 4);
        sViewIds.put(R.id.lv_record, 5);
    }

    public PurchaseRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        super(bindingComponent, root, 0);
        // Six slots: 3 to 5 follow the id table above, and the rest are filled from the layout
        // itself. The casts below depend on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, sViewIds);
        this.appTitleBar = ((AppTitleBar)bindings[3]);
        this.contentLayout = ((LinearLayout)bindings[1]);
        this.contentLayout.setTag(null);
        this.recordList = ((LoadListView)bindings[5]);
        this.rootLayout = ((LinearLayout)bindings[0]);
        this.rootLayout.setTag(null);
        this.frameLayout = ((FrameLayout)bindings[2]);
        this.frameLayout.setTag(null);
        this.swipeRefresh = ((SwipeRefreshLayout)bindings[4]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static PurchaseRecordBinding inflate(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
    {
        // Only a root whose tag names this layout is accepted; any other view fails with
        // RuntimeException.
        if (!"layout/activity_purchase_record_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new PurchaseRecordBinding(bindingComponent, root);
    }

    public void setPresenter(@Nullable PurchaseRecordActivity.RecordPresenter presenter)
    {
        this.presenter = presenter;
        // Setting the bit under the lock keeps it from being lost while executeBindings clears the
        // flags; the rebind request that follows then picks it up.
        synchronized (this)
        {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirty;
        synchronized (this)
        {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PurchaseRecordActivity.RecordPresenter localPresenter = this.presenter;
        ClickHandler listener = null;
        // Example: after setPresenter(p), dirty is 3 and p is non-null, so the shared handler is
        // pointed at p. After setPresenter(null), listener stays null.
        if (((dirty & 0x3) != 0L) && (localPresenter != null))
        {
            ClickHandler handler;
            if (this.clickHandler == null)
            {
                handler = new ClickHandler();
                this.clickHandler = handler;
            }
            else
            {
                handler = this.clickHandler;
            }
            listener = handler.withPresenter(localPresenter);
        }
        // Runs for either dirty bit even with no presenter, so a null presenter clears the earlier
        // listener instead of leaving it in place.
        if ((dirty & 0x3) != 0L) {
            this.contentLayout.setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll()
    {
        synchronized (this)
        {
            // Overwrites rather than ORs, which drops bit 1. Bit 2 alone still passes the 0x3
            // mask, so the next bind reapplies the listener.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public static class ClickHandler
        implements View.OnClickListener
    {
        private PurchaseRecordActivity.RecordPresenter presenter;

        @Override
        public void onClick(View view)
        {
            this.presenter.openLeaveRecords(view);
        }

        /**
         * Returns null for a null presenter, so the caller installs no listener; otherwise it
         * returns itself for reuse.
         */
        public ClickHandler withPresenter(PurchaseRecordActivity.RecordPresenter presenter)
        {
            this.presenter = presenter;
            if (presenter == null) {
                return null;
            }
            return this;
        }
    }
}
