/*
 * Binds a selectable lesson-tag label that shows the tag's zh_cn text. Its background and text
 * colour switch between two resources depending on whether isChecked equals 0. A
 * CheckClickHandler, when set, receives clicks on the label through a reused
 * ItemLabelClickHandler. Neither variable is observed, so changes inside a LessonTag appear only
 * after setLesson is called again or the binding is invalidated. setLesson, setAvchatItem and
 * invalidateAll record bits that executeBindings consumes under the lock.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.avchat.LessonTagAdapter.LessonTagViewHolder.CheckClickHandler;
import com.altaren.student.entity.LessonTag;

public class ItemLabelBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Created once and reused on every later rebind; it holds the current CheckClickHandler.
     */
    private ItemLabelClickHandler clickHandler;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView label;
    // variables
    @Nullable
    private CheckClickHandler avchatItem;
    @Nullable
    private LessonTag lesson;

    /**
     * Locates the two views (root and label) and clears their tags. super receives 0 because no
     * variable is observed, and invalidateAll queues the first full pass.
     */
    public ItemLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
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
            // 0x4 is part of both masks used in executeBindings (0x6 and 0x5), so a full pass
            // rewrites text, colours and the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Sets 0x1, so only the label's click listener is rebound.
     */
    public void setAvchatItem(@Nullable CheckClickHandler AvchatItem) {
        this.avchatItem = AvchatItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Sets 0x2, so text, background and colour are re-read. Because the tag is not observed,
     * mutating the same object shows only after this is called again.
     */
    public void setLesson(@Nullable LessonTag Lesson) {
        this.lesson = Lesson;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field was registered (super received 0), so there are no
        // notifications to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and zeroed under the lock; a setter called during the pass sets new bits
        // and requests another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // avchatItem.toggleChecked(null)
        ItemLabelClickHandler avchatItemToggleCheckedNullAvchatItem = null;
        // avchatItem
        CheckClickHandler avchatItem = this.avchatItem;
        // lesson.isChecked
        int lessonIsChecked = 0;
        // lesson.isChecked == 0
        boolean lessonIsChecked0 = false;
        // lesson.isChecked == 0 ? @color/app_text_3 : @color/app_text_5
        int labelColorIdLessonIsChecked0App_text_3App_text_5 = 0;
        // avchatItem != null
        boolean avchatItemJavaLangObjectNull = false;
        // lesson
        LessonTag lesson = this.lesson;
        // lesson.isChecked == 0 ? @drawable/shape_label_item_bg1 : @drawable/shape_label_item_bg2
        Drawable labelDrawableIdLessonIsChecked0ShapeLabelItemBg1ShapeLabelItemBg2 = null;
        // lesson.zh_cn
        String lessonZhCn = null;


        avchatItemJavaLangObjectNull = (avchatItem) != (null);
        // 0x6 means lesson or full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null lesson, isChecked stays 0 and the text stays null, so the label gets the
            // isChecked-0 styling with empty text.
            if ((lesson) != (null)) {
                // read lesson.isChecked
                lessonIsChecked = lesson.getIsChecked();
                // read lesson.zh_cn
                lessonZhCn = lesson.getZh_cn();
            }
            // read lesson.isChecked == 0
            lessonIsChecked0 = (lessonIsChecked) == (0);

            if ((dirtyFlags & 0x6L) != 0) {
                if (lessonIsChecked0) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read lesson.isChecked == 0 ? @drawable/shape_label_item_bg1 : @drawable/shape_label_item_bg2
            labelDrawableIdLessonIsChecked0ShapeLabelItemBg1ShapeLabelItemBg2 = lessonIsChecked0 ?
                    getDrawableFromResource(label, R.drawable.shape_label_item_bg1) : getDrawableFromResource(label, R.drawable.shape_label_item_bg2);
            // read lesson.isChecked == 0 ? @color/app_text_3 : @color/app_text_5
            labelColorIdLessonIsChecked0App_text_3App_text_5 = lessonIsChecked0 ?
                    getColorFromResource(label, R.color.app_text_3) : getColorFromResource(label, R.color.app_text_5);

        }

        // 0x5 means avchatItem or full invalidate. A null avchatItem leaves the listener local
        // null, which clears the label's listener below.
        if ((dirtyFlags & 0x5L) != 0) {

            if (avchatItemJavaLangObjectNull) {

                if (clickHandler == null) {
                    avchatItemToggleCheckedNullAvchatItem = (clickHandler = new ItemLabelClickHandler());
                } else {
                    avchatItemToggleCheckedNullAvchatItem = clickHandler;
                }
                avchatItemToggleCheckedNullAvchatItem = avchatItemToggleCheckedNullAvchatItem.setHandler(avchatItem);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdapter.setBackground(this.label, labelDrawableIdLessonIsChecked0ShapeLabelItemBg1ShapeLabelItemBg2);
            TextViewBindingAdapter.setText(this.label, lessonZhCn);
            // The colour was resolved to an int above, so setTextColor gets a colour value rather
            // than a resource id.
            this.label.setTextColor(labelColorIdLessonIsChecked0App_text_3App_text_5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.label.setOnClickListener(avchatItemToggleCheckedNullAvchatItem);
        }
    }

    /**
     * Forwards label clicks to toggleChecked along with the clicked view.
     */
    public static class ItemLabelClickHandler implements View.OnClickListener {
        private CheckClickHandler handler;

        public ItemLabelClickHandler setHandler(CheckClickHandler handler) {
            this.handler = handler;
            // A null handler yields a null listener, so no click target is installed.
            return ((handler) == (null)) ? (null) : (this);
        }

        @Override
        public void onClick(View arg0) {
            this.handler.toggleChecked(arg0);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avchatItem
        flag 1 (0x2L): lesson
        flag 2 (0x4L): all (invalidateAll)
        flags 3-6 (0x8L-0x40L): branches of lesson.isChecked == 0
    flag mapping end*/

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    
    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.item_label; the cast assumes that layout produces this binding class.
        return (ItemLabelBinding)DataBindingUtil.inflate(inflater, R.layout.item_label, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLabelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the item_label root is accepted; otherwise a RuntimeException
        // reports the tag that was found.
        Object tag = view.getTag();
        if(!"layout/item_label_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }

        return new ItemLabelBinding(bindingComponent, view);
    }
}
