/*
 * Binds one textbook list row: a TextBookInfo supplies the logo image and title text, and a click
 * listener from the adapter's holder handles taps on the clickable row layout. Setters record
 * which input changed as a bit in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and refreshes only the views tied to them. The
 * TextBookInfo is also registered as an observed object, so its own change notifications set the
 * same bit as calling the setter.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.textbook.TextbookAdapter;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemTextbookBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Both null, so all four views are located through binding tags rather than by id, which is
     * why each one's tag is cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout clickLayout;
    @NonNull
    private final ImageView logoView;
    @NonNull
    private final TextView titleView;
    // variables
    @Nullable
    private TextbookAdapter.TextbookHolder.TextbookClickListener presenter;
    @Nullable
    private TextBookInfo textBookInfo;
    // listeners
    private OnClickListenerImpl clickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public ItemTextbookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed objects; only slot 0, the TextBookInfo, is
        // used.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.clickLayout = ((LinearLayout) bindings[1]);
        this.clickLayout.setTag(null);
        this.logoView = ((ImageView) bindings[2]);
        this.logoView.setTag(null);
        this.titleView = ((TextView) bindings[3]);
        this.titleView.setTag(null);
        // Associates this binding with the root view; invalidateAll then replaces the all-ones
        // flags with bit 4 and schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public static ItemTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item_textbook layout and creates the matching binding, so
        // the cast holds only for that layout.
        return (ItemTextbookBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_textbook, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTextbookBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from the item_textbook layout; the exception message
        // includes the tag it found, which may be null.
        if (!"layout/item_textbook_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTextbookBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only registration slot 0 exists, so changes reported for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTextBookInfo((TextBookInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTextBookInfo(TextBookInfo textBookInfo, int fieldId) {
        // Only field id 0 marks the info dirty; returning true tells the base class a rebind is
        // needed, and false that the change is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(@Nullable TextbookAdapter.TextbookHolder.TextbookClickListener presenter) {
        // The presenter is not observed, so a new one takes effect only through this setter.
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setTextBookInfo(@Nullable TextBookInfo textBookInfo) {
        // Points observation slot 0 at the new object so its change notifications reach
        // onFieldChange.
        updateRegistration(0, textBookInfo);
        this.textBookInfo = textBookInfo;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so a setter running during the view
        // updates sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextbookAdapter.TextbookHolder.TextbookClickListener presenter = this.presenter;
        TextBookInfo textBookInfo = this.textBookInfo;
        String java_lang_StringTextBookInfoGetLogo = null;
        OnClickListenerImpl clickListenerPresenterAndroidViewViewOnClickListener = null;
        String java_lang_StringTextBookInfoGetTitle = null;

        // Mask 6 is presenter (2) or full invalidation (4); with a null presenter the local stays
        // null and the layout's listener is cleared below.
        if ((dirtyFlags & 6) != 0 && presenter != null) {
            // One listener instance is created lazily and re-pointed at each new presenter.
            if (clickListener == null) {
                clickListener = new OnClickListenerImpl();
            }
            clickListenerPresenterAndroidViewViewOnClickListener = clickListener.bindPresenter(presenter);
        }
        // Mask 5 is info (1) or invalidation (4). Example: after a pass clears the flags,
        // setTextBookInfo sets 1, so 1 & 5 refreshes logo and title while 1 & 6 is 0 and the click
        // listener is left alone.
        if ((dirtyFlags & 5) != 0 && textBookInfo != null) {
            // read textBookInfo.getLogo()
            java_lang_StringTextBookInfoGetLogo = textBookInfo.getLogo();
            // read textBookInfo.getTitle()
            java_lang_StringTextBookInfoGetTitle = textBookInfo.getTitle();
        }
        if ((dirtyFlags & 6) != 0) {
            this.clickLayout.setOnClickListener(clickListenerPresenterAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 5) != 0) {
            // A null info reaches here with both strings null, so the image loader and the title
            // receive null.
            ViewUtils.loadImage(this.logoView, java_lang_StringTextBookInfoGetLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, java_lang_StringTextBookInfoGetTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including between a setter call and the next
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 4 alone satisfies both masks 5 and 6, so the next pass
            // rebinds every view.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }
    /**
     * Forwards row clicks to whichever presenter was last bound; the same instance is reused
     * across rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TextbookAdapter.TextbookHolder.TextbookClickListener presenter;
        public OnClickListenerImpl bindPresenter(TextbookAdapter.TextbookHolder.TextbookClickListener value) {
            this.presenter = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener to remove the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            presenter.onClick(arg0);
        }
    }
}
