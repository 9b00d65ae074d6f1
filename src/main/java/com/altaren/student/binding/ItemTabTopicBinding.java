/*
 * Binds one topic tab: its label, a click listener on the whole row that forwards to a
 * PageClickListener, and a background and text color chosen by whether position is 0.
 * executeBindings() applies the click listener under mask 0x9, the style under 0xc and the text
 * under 0xa. Changing the position therefore restyles the tab without resetting its text, and
 * renaming it leaves the style alone. The single listener object is cached and reused across
 * passes.
 */
package com.altaren.student.binding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.textbook.TopicPageAdapter.TopicPageHolder.PageClickListener;

public class ItemTabTopicBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView topicText;
    // variables
    @Nullable
    private PageClickListener topicSelector;
    @Nullable
    private String topicName;
    @Nullable
    private int position;
    private ItemTabTopicClickListener mTopicSelectorOnClickAndro;

    // dirty bits: 0x1 topicSelector, 0x2 topicName, 0x4 position, 0x8 rebind everything
    private long mDirtyFlags = -1L;

    public ItemTabTopicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        // Fills two slots: the root layout in slot 0 and the topic text in slot 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topicText = (TextView) bindings[1];
        this.topicText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public void setTopicSelector(@Nullable PageClickListener TopicSelector) {
        this.topicSelector = TopicSelector;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setTopicName(@Nullable String topicName) {
        this.topicName = topicName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @NonNull
    public static ItemTabTopicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind() throws unless the view's tag is exactly "layout/item_tab_topic_0".
        if (!"layout/item_tab_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTabTopicBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        Drawable topicText3 = null;
        PageClickListener topicSelector = this.topicSelector;
        String topicName = this.topicName;
        int position = this.position;
        ItemTabTopicClickListener topicSelectorOnClickListener = null;
        int color = 0;

        // The listener is prepared only when the selector or rebind bit is set and a selector
        // exists; otherwise it stays null, and installing null under mask 0x9 removes the row's
        // click handling.
        if ((dirtyFlags & 0x9L) != 0 && topicSelector != null) {
            ItemTabTopicClickListener listener;
            if (mTopicSelectorOnClickAndro == null) {
                listener = new ItemTabTopicClickListener();
                mTopicSelectorOnClickAndro = listener;
            } else {
                listener = mTopicSelectorOnClickAndro;
            }
            topicSelectorOnClickListener = listener.setValue(topicSelector);
        }

        if ((dirtyFlags & 0xcL) != 0) {

                // For example, position 0 gives bg_item_tab_topic_normal with app_text_2, while
                // any other value, such as 1 or -1, gives bg_item_tab_topic_checked with
                // app_text_4.
                boolean positionEq0 = position == 0;

                if((dirtyFlags & 0xcL) != 0) {
                    if(positionEq0) {
                            dirtyFlags |= 0x80L | 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x10L;
                    }
                }

                // Both the drawable and the color are resolved through topicText's resources.
                topicText3 = (positionEq0) ? (getDrawableFromResource(topicText, R.drawable.bg_item_tab_topic_normal)) : (getDrawableFromResource(topicText, R.drawable.bg_item_tab_topic_checked));
                color = (positionEq0) ? (getColorFromResource(topicText, R.color.app_text_2)) : (getColorFromResource(topicText, R.color.app_text_4));
        }

        if ((dirtyFlags & 0x9L) != 0) {
                // The listener goes on the root layout, so a tap anywhere in the row reaches the
                // selector.
                this.rootLayout.setOnClickListener(topicSelectorOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.topicText, topicText3);
                this.topicText.setTextColor(color);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // Runs after the background and color writes, but depends only on the name and
                // rebind bits (0xa).
                android.databinding.adapters.TextViewBindingAdapter.setText(this.topicText, topicName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * setValue() returns this for a non-null selector and null otherwise, so its result can be
     * passed straight to setOnClickListener.
     */
    public static class ItemTabTopicClickListener implements android.view.View.OnClickListener{
        private PageClickListener value;
        public ItemTabTopicClickListener setValue(PageClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view, which is the row's root layout, on to the selector.
            this.value.onClick(arg0);
        }
    }
}
