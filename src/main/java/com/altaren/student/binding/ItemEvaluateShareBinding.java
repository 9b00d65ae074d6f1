/*
 * Binds an evaluation share card: an adapter for a non-scrolling list, a record that supplies the
 * topic title and student score, a user name, an avatar URL and remarks text. Each of the five
 * setters sets its own bit (1, 2, 4, 8 or 16), and invalidateAll sets 32. executeBindings tests
 * each group of views against its own bit plus 32, so a setter refreshes only the views that
 * depend on it. The share button and two layouts are exposed for callers, but no binding writes to
 * them.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemEvaluateShareBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private BaseAdapter adapter;
    @NonNull
    public final ImageView avatarImage;
    // Pending changes: one bit per bound variable, plus the bit set by invalidateAll().
    private long mDirtyFlags = -1;
    @NonNull
    public final NoScrollListview list;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final LinearLayout nicknameLayout;
    @Nullable
    private String avatarUrl;
    @Nullable
    private RecordInfo record;
    @Nullable
    private CharSequence remarks;
    @NonNull
    public final TextView remarksText;
    @NonNull
    private final TextView scoreText;
    @NonNull
    public final RelativeLayout shareBtn;
    @NonNull
    public final LinearLayout shareView;
    @NonNull
    private final TextView topicText;
    @Nullable
    private String userName;
    @NonNull
    public final LinearLayout usernameView;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rlShare, 7);
        sViewsWithIds.put(R.id.ll_user, 8);
        sViewsWithIds.put(R.id.ll_data_title, 9);
    }

    public ItemEvaluateShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Ten slots: seven tagged views at indices 0 to 6 plus the three found by id.
        Object[] bindings = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.shareView = (LinearLayout) bindings[9];
        this.usernameView = (LinearLayout) bindings[8];
        this.list = (NoScrollListview) bindings[6];
        this.list.setTag(null);
        this.nicknameLayout = (LinearLayout) bindings[0];
        this.nicknameLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.topicText = (TextView) bindings[4];
        this.topicText.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.scoreText.setTag(null);
        this.shareBtn = (RelativeLayout) bindings[7];
        this.remarksText = (TextView) bindings[2];
        this.remarksText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @NonNull
    public static ItemEvaluateShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/item_evaluate_share_0".equals(view.getTag())) {
            return new ItemEvaluateShareBinding(bindingComponent, view);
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
        String titleValue = null;
        String topicTitle = null;
        int studentScoreValueOfRecordStudentS = 0;
        // Locked read-and-clear keeps bits from concurrent setters for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseAdapter adapterValue = this.adapter;
        RecordInfo recordValue = this.record;
        String userNameValue = this.userName;
        String avatarUrlValue = this.avatarUrl;
        CharSequence remarksValue = this.remarks;
        // Mask 34 is the record bit (2) plus 32; a null record leaves the topic null and the score
        // at 0, so the score text shows "0".
        if ((dirtyFlags & 34) != 0) {
            if (recordValue != null) {
                titleValue = recordValue.getTopic_title();
                studentScoreValueOfRecordStudentS = recordValue.getStudent_score();
            }
            // For example, a student score of 92 becomes the text "92".
            topicTitle = String.valueOf(studentScoreValueOfRecordStudentS);
        }
        // Mask 40 is the avatar bit (8) plus 32.
        if ((dirtyFlags & 40) != 0) {
            ViewUtils.loadCircleImage(this.avatarImage, avatarUrlValue);
        }
        // Mask 33 is the adapter bit (1) plus 32; a null adapter is also passed through to the
        // list helper.
        if ((dirtyFlags & 33) != 0) {
            ViewUtils.setListAdapter(this.list, adapterValue);
        }
        if ((dirtyFlags & 36) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userNameValue);
        }
        if ((dirtyFlags & 34) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicText, titleValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, topicTitle);
        }
        // Remarks are a CharSequence, so styled text can be passed in rather than only a plain
        // String.
        if ((dirtyFlags & 48) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarksText, remarksValue);
        }
    }

    /**
     * This bit redoes only the list adapter and leaves the record, name, avatar and remarks views
     * untouched.
     */
    public void setAdapter(@Nullable BaseAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setRecord(@Nullable RecordInfo record) {
        this.record = record;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 4 refreshes only the name text, under mask 36.
     */
    public void setUserName(@Nullable String userName) {
        this.userName = userName;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setAvatarUrl(@Nullable String avatarUrl) {
        this.avatarUrl = avatarUrl;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    public void setRemarks(@Nullable CharSequence remarks) {
        this.remarks = remarks;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 32 from invalidateAll, means a pass is still due.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 32 matches every mask, so the first pass fills all five groups; it also
            // replaces any bits already pending.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }
}
