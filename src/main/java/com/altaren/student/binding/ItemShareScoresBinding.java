/*
 * Binds one score line on a share screen from a ScoresInfo: the item name and the score are
 * formatted through two string resources, and the raw score string is also handed to a rating bar.
 * setScoresInfo() sets bit 0x1 and invalidateAll() sets the rebind bit 0x2. executeBindings() does
 * all of its work under the mask 0x3, so the three views always update together.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.ScoresInfo;
import com.altaren.student.utils.ViewUtils;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

public class ItemShareScoresBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ProperRatingBar ratingBar;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView scoreItemText;
    @NonNull
    private final TextView scoreText;
    // variables
    @Nullable
    private ScoresInfo scoresInfo;

    // dirty bits: 0x1 scoresInfo, 0x2 rebind everything
    private long mDirtyFlags = -1L;

    public ItemShareScoresBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        // Fills four slots, all tagged: the item text in slot 1, the rating bar in slot 2 and the
        // score text in slot 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scoreItemText = (TextView) bindings[1];
        this.scoreItemText.setTag(null);
        this.scoreText = (TextView) bindings[3];
        this.scoreText.setTag(null);
        this.ratingBar = (ProperRatingBar) bindings[2];
        this.ratingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setScoresInfo(@Nullable ScoresInfo ScoresInfo) {
        this.scoresInfo = ScoresInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @NonNull
    public static ItemShareScoresBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind() throws unless the view's tag is exactly "layout/item_share_scores_0".
        if (!"layout/item_share_scores_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemShareScoresBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String scoreItem = null;
        String scoreTextValueOfScore = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ScoresInfo scoresInfo = this.scoresInfo;
        String rating;
        String scoreItemTextValueOfScoreItemZh_cn;

        // With no ScoresInfo, rating and scoreItem stay null; they are still passed as format
        // arguments, and the rating bar receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (scoresInfo != null) {
                    rating = scoresInfo.getScore();
                    scoreItem = scoresInfo.getScore_item_zh_cn();
                } else {
                    rating = null;
                }
                // Each text comes from getString with the value as its format argument, resolved
                // through the target view's resources.
                scoreTextValueOfScore = scoreText.getResources().getString(R.string.evaluate_share_branch, rating);
                scoreItemTextValueOfScoreItemZh_cn = scoreItemText.getResources().getString(R.string.evaluate_share_colon, scoreItem);
        } else {
                scoreItemTextValueOfScoreItemZh_cn = null;
                rating = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreItemText, scoreItemTextValueOfScoreItemZh_cn);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, scoreTextValueOfScore);
                // The rating bar gets the raw score string, not the formatted text shown in
                // scoreText.
                ViewUtils.setRating(this.ratingBar, rating);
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
}
