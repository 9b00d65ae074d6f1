/*
 * Binds a textbook row with a logo image, a title and a school time from a TextBookInfo, and sends
 * clicks on the whole row to a MainAdapter ItemClickHandler. The item is registered in observable
 * slot 0, so a whole-object change notification from it sets bit 0x1, just as setItem does. The
 * handler is not observed and sets 0x2. executeBindings consumes these bits under the lock and
 * updates only the views whose mask matches, loading the logo through ViewUtils.loadImage.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.control.main.MainAdapter;
import com.altaren.student.entity.TextBookInfo;

public class ItemMainBodyBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Created lazily and reused on every later rebind that has a non-null handler.
     */
    private ItemMainBodyClickHandler clickHandler;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView logo;
    @NonNull
    private final android.widget.TextView title;
    @NonNull
    private final android.widget.TextView schoolTime;
    // variables
    @Nullable
    private com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler handler;
    @Nullable
    private TextBookInfo item;

    /**
     * super gets 1 for the single observed slot, which item uses. Four views are located and
     * untagged before the first full pass is queued.
     */
    public ItemMainBodyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logo = (android.widget.ImageView) bindings[1];
        this.logo.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.schoolTime = (android.widget.TextView) bindings[3];
        this.schoolTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x4 lies in both the 0x6 and 0x5 masks, so a full pass sets the listener and all
                // three item views.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Only field id 0 is handled. A notification for any other field id returns false, so it does
     * not refresh the views.
     */
    private boolean onChangeItem(TextBookInfo item, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A handler change rebinds only the row's click listener (bit 0x2).
     */
    public void setHandler(@Nullable com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setItem(@Nullable TextBookInfo Item) {
        // Moves observation in slot 0 to the new item, then stores it and sets 0x1 so logo, title
        // and school time are re-read.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItem((TextBookInfo) object, fieldId);
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Bits are taken and zeroed under the lock, so a rebind requested mid-pass finds fresh
        // bits.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler handler = this.handler;
        // item.title
        java.lang.String itemTitle = null;
        // handler.onItemClick(null)
        ItemMainBodyClickHandler handlerOnItemClickNullHandlerJavaLangObjectNull = null;
        // item
        com.altaren.student.entity.TextBookInfo item = this.item;
        // item.school_time
        java.lang.String itemSchoolTime = null;
        // item.logo
        java.lang.String itemLogo = null;


        handlerJavaLangObjectNull = (handler) != (null);
        // Mask 0x6 means handler or full invalidate. A null handler keeps the listener local null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (handlerJavaLangObjectNull) {

                if (clickHandler == null) {
                    handlerOnItemClickNullHandlerJavaLangObjectNull = (clickHandler = new ItemMainBodyClickHandler());
                } else {
                    handlerOnItemClickNullHandlerJavaLangObjectNull = clickHandler;
                }
                handlerOnItemClickNullHandlerJavaLangObjectNull = handlerOnItemClickNullHandlerJavaLangObjectNull.setHandler(handler);
            }
        }
        // Mask 0x5 means item or full invalidate. A null item leaves logo, title and school time
        // null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.school_time
                    itemSchoolTime = item.getSchool_time();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passing null here removes any earlier row listener.
            this.rootLayout.setOnClickListener(handlerOnItemClickNullHandlerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The logo string goes to ViewUtils.loadImage, including null when there is no item.
            com.altaren.student.utils.ViewUtils.loadImage(this.logo, itemLogo);
            TextViewBindingAdapter.setText(this.title, itemTitle);
            TextViewBindingAdapter.setText(this.schoolTime, itemSchoolTime);
        }
    }
    /**
     * Forwards row clicks to onItemClick with the clicked view. setHandler returns null for a null
     * handler, so then no listener is installed.
     */
    public static class ItemMainBodyClickHandler implements android.view.View.OnClickListener{
        private MainAdapter.MainViewHolder.ItemClickHandler handler;
        public ItemMainBodyClickHandler setHandler(MainAdapter.MainViewHolder.ItemClickHandler handler) {
            this.handler = handler;
            return ((handler) == (null)) ? (null) : (this);
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.handler.onItemClick(arg0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): handler
        flag 2 (0x4L): all (invalidateAll)
    flag mapping end*/

    @NonNull
    public static ItemMainBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    @NonNull
    public static ItemMainBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates R.layout.item_main_body; the cast assumes that layout produces this binding
        // class.
        return (ItemMainBodyBinding)DataBindingUtil.inflate(inflater, R.layout.item_main_body, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMainBodyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as the item_main_body root is accepted; any other tag throws.
        Object tag = view.getTag();
        if(!"layout/item_main_body_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }

        return new ItemMainBodyBinding(bindingComponent, view);
    }
}
