/*
 * Shows one class record: a heading title, a level image, a score, the teacher's avatar and nick,
 * and the topic and textbook titles. setTitle sets bit 1, setRecord sets bit 2 and invalidateAll
 * sets bit 4. executeBindings refreshes the heading under mask 5 and every view derived from the
 * record under mask 6. A record with zero points hides both the level image and the score; any
 * other point value shows them, with the score as its decimal text.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemClassRecordBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView bookText;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final ImageView levelImage;
    @Nullable
    private RecordInfo record;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView scoreText;
    @Nullable
    private String title;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView topicText;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemClassRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Eight tagged views; the indices follow the layout's order, not the field order, so the
        // avatar is at 4 and the container root at 0.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[4];
        this.avatarImage.setTag(null);
        this.levelImage = (ImageView) bindings[2];
        this.levelImage.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.topicText = (TextView) bindings[6];
        this.topicText.setTag(null);
        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);
        this.nickText = (TextView) bindings[5];
        this.nickText.setTag(null);
        this.bookText = (TextView) bindings[7];
        this.bookText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemClassRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemClassRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemClassRecordBinding) DataBindingUtil.inflate(inflater, R.layout.item_class_record, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemClassRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_class_record_0".equals(view.getTag())) {
            return new ItemClassRecordBinding(bindingComponent, view);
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
        int visibility = 0;
        String titleValue = null;
        String titleValue2 = null;
        String titleValue3 = null;
        synchronized (this) {
            // Locked read-and-clear keeps bits set by a concurrent setter for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Holds the record's point; it stays 0 when the record is null, which then takes the
        // hidden branch.
        int scoreRecordPointInt0ScoreValueImageVie = 0;
        String recordPoint = null;
        String stringOfRecordPoint = null;
        String title = this.title;
        RecordInfo record = this.record;
        if ((dirtyFlags & 6) != 0) {
            // A null record leaves every text value null and the point at 0, so null goes to each
            // text and to the avatar loader, the score text becomes "0", and both score views are
            // hidden.
            if (record != null) {
                titleValue = record.getTopic_title();
                titleValue2 = record.getTeacher_avatar();
                titleValue3 = record.getTextbook_title();
                recordPoint = record.getTeacher_nick();
                scoreRecordPointInt0ScoreValueImageVie = record.getPoint();
            }
            // The value first acts as a flag, 1 for zero points, and below it becomes a View
            // visibility constant.
            if (scoreRecordPointInt0ScoreValueImageVie == 0) {
                visibility = 1;
            } else {
                visibility = 0;
            }
            stringOfRecordPoint = String.valueOf(scoreRecordPointInt0ScoreValueImageVie);
            if ((dirtyFlags & 6) != 0) {
                if (visibility != 0) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // For example, point 0 gives flag 1 and then 8 (View.GONE); point 85 gives flag 0 and
            // then 0 (View.VISIBLE), with score text "85".
            if (visibility != 0) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            ViewUtils.loadCircleImage(this.avatarImage, titleValue2);
            this.levelImage.setVisibility(visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicText, titleValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, stringOfRecordPoint);
            // The same visibility value drives the level image and the score text, so they are
            // always shown or hidden together.
            this.scoreText.setVisibility(visibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, recordPoint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bookText, titleValue3);
        }
        if ((dirtyFlags & 5) != 0) {
            // Only the heading depends on title, so changing the record never rewrites it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Any change of record, a change to null included, reruns the whole record block on the next
     * pass.
     */
    public void setRecord(@Nullable RecordInfo record) {
        this.record = record;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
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
            // The value 4 lies inside both masks 5 and 6, so the first pass fills every view.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
