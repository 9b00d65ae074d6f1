/*
 * Binds the recommend screen's four views and wires its commit button to a NextClickHandler.
 * Construction maps the views and queues a full bind. setPresenter records a new handler and marks
 * it dirty. executeBindings then applies the pending change by setting or clearing the button's
 * click listener. The presenter field and the bits in dirtyFlags carry state from those calls to
 * executeBindings.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.recommend.RecommendActivity;
import com.altaren.student.widget.AppTitleBar;

public class RecommendBinding extends ViewDataBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewIds;
    private ClickHandler clickHandler;
    @NonNull
    public final Button commitButton;
    /**
     * Each bit is one reason to rebind: 1 for setPresenter, 2 for invalidateAll. The -1 start
     * value is replaced by 2 in the constructor.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final FrameLayout recommendFrame;
    @Nullable
    private RecommendActivity.NextClickHandler presenter;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final AppTitleBar titleBar;

    static
    {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.app_title_bar, 2);
        sViewIds.put(R.id.flRecommend, 3);
    }

    public RecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        super(bindingComponent, root, 0);
        // Four slots, of which 2 and 3 come from the id table above; the casts that follow must
        // match those slots.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewIds);
        this.titleBar = ((AppTitleBar)bindings[2]);
        this.commitButton = ((Button)bindings[1]);
        this.commitButton.setTag(null);
        this.recommendFrame = ((FrameLayout)bindings[3]);
        this.rootLayout = ((LinearLayout)bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static RecommendBinding inflate(@NonNull View root, @Nullable DataBindingComponent bindingComponent)
    {
        // Rejects, with RuntimeException, any root whose tag does not name this layout.
        if (!"layout/activity_recommend_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new RecommendBinding(bindingComponent, root);
    }

    public void setPresenter(@Nullable RecommendActivity.NextClickHandler presenter)
    {
        this.presenter = presenter;
        // The bit is ORed in under the lock, so it survives alongside a pending invalidation bit.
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
        RecommendActivity.NextClickHandler localPresenter = this.presenter;
        ClickHandler listener = null;
        // The single ClickHandler is created lazily and reused; only its presenter reference
        // changes between binds.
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
        // With a null presenter, listener is null here, so the commit button loses its earlier
        // listener.
        if ((dirty & 0x3) != 0L) {
            this.commitButton.setOnClickListener(listener);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Stays true from any setter call until executeBindings zeroes the flags.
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
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Tap target for the commit button. onClick calls onNextClick and relies on withPresenter
     * having stored a non-null handler first.
     */
    public static class ClickHandler
        implements View.OnClickListener
    {
        private RecommendActivity.NextClickHandler presenter;

        @Override
        public void onClick(View view)
        {
            this.presenter.onNextClick(view);
        }

        /**
         * A null argument yields a null listener, which executeBindings passes straight to
         * setOnClickListener.
         */
        public ClickHandler withPresenter(RecommendActivity.NextClickHandler presenter)
        {
            this.presenter = presenter;
            if (presenter == null) {
                return null;
            }
            return this;
        }
    }
}
