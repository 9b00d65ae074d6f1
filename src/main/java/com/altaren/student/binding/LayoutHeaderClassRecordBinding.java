/*
 * Binds a summary header from a TopicLogInfo: the total count, the user's point string, the
 * average score and the total score each go into their own text view as strings. setTopicLog sets
 * bit 1 and invalidateAll sets bit 2. When either bit is set, executeBindings converts the four
 * values and then writes all four views together. A separate total-score view is found by id and
 * exposed publicly without being bound.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.TopicLogInfo;

public class LayoutHeaderClassRecordBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The total-score view is mapped by id into slot 5, so its tag is kept and it is left for
        // callers to fill.
        sViewsWithIds.put(R.id.tv_total_score, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView totalView;
    @NonNull
    private final TextView pointView;
    @NonNull
    private final TextView averageView;
    @NonNull
    private final TextView scoreView;
    @NonNull
    public final TextView totalScoreView;
    // variables
    @Nullable
    private TopicLogInfo topicLog;
    // dirty flag
    private long dirtyFlags = -1L;

    public LayoutHeaderClassRecordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed objects: changes inside a TopicLogInfo after it is set are not shown until
        // setTopicLog is called again.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.totalView = ((TextView) bindings[1]);
        this.totalView.setTag(null);
        this.pointView = ((TextView) bindings[2]);
        this.pointView.setTag(null);
        this.averageView = ((TextView) bindings[3]);
        this.averageView.setTag(null);
        this.scoreView = ((TextView) bindings[4]);
        this.scoreView.setTag(null);
        this.totalScoreView = ((TextView) bindings[5]);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutHeaderClassRecordBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_header_class_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHeaderClassRecordBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setTopicLog(@Nullable TopicLogInfo topicLog) {
        // The values shown are read from this object only in executeBindings, not here.
        this.topicLog = topicLog;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter racing with this pass marks the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicLogInfo topicLog = this.topicLog;
        // These defaults remain in use when topicLog is null.
        int totalScore = 0;
        String userPoint = null;
        float averageScore = 0.0f;
        String java_lang_String_topicLognull = null;
        String java_lang_StringTopicLogGetAverage_score2 = null;
        String java_lang_StringTopicLogTotal_score3 = null;
        String java_lang_StringTopicLogTotal = null;

        if ((dirtyFlags & 3) != 0) {
            int total;
            // With no topic log, total becomes 0, the average stays 0.0f, the total score stays 0
            // and the point stays null.
            if (topicLog != null) {
                total = topicLog.getTotal();
                averageScore = topicLog.getAverage_score();
                totalScore = topicLog.getTotal_score();
                userPoint = topicLog.getUser_point();
            } else {
                total = 0;
            }
            // Example: total 12, average 85.5f and total score 300 give the texts "12", "85.5" and
            // "300"; a whole average such as 90f shows as "90.0".
            java_lang_StringTopicLogTotal = String.valueOf(total);
            java_lang_StringTopicLogGetAverage_score2 = String.valueOf(averageScore);
            java_lang_StringTopicLogTotal_score3 = String.valueOf(totalScore);
            // String.valueOf on a null String takes the Object overload and returns the text
            // "null", so that is what the point view shows when the point or the whole log is
            // missing.
            java_lang_String_topicLognull = String.valueOf(userPoint);
        }
        // Same mask as above: the values are computed first and then applied to the four views in
        // one block.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalView, java_lang_StringTopicLogTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointView, java_lang_String_topicLognull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averageView, java_lang_StringTopicLogGetAverage_score2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreView, java_lang_StringTopicLogTotal_score3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 matches mask 3, so the first pass writes the zero defaults even before any
            // topic log is set.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
