/*
 * Binds one row of a ranking list from a RankInfo: rank number, avatar, nick and score.
 * setRankInfo() stores the object and sets bit 0x1, and invalidateAll() sets the rebind bit 0x2.
 * executeBindings() works under the single mask 0x3, reading all four fields and writing all five
 * view updates together, including the rank text's visibility. rankIcon is exposed as a public
 * field but is never written here.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemRankListBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // iv_rank is found by id only (slot 5, after bound slots 0 to 4) and keeps its tag. executeBindings()
        // never writes to it.
        sViewsWithIds.put(R.id.iv_rank, 5);
    }
    @NonNull
    public final ImageView rankIcon;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView rankText;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final TextView scoreText;
    // variables
    @Nullable
    private RankInfo rankInfo;

    // dirty bits: 0x1 rankInfo, 0x2 rebind everything
    private long mDirtyFlags = -1L;

    public ItemRankListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        // Fills six slots: slots 0 to 4 are the tagged views and slot 5 is iv_rank, found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rankIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemRankListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_rank_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankListBinding(bindingComponent, view);
    }

    public void setRankInfo(@Nullable RankInfo RankInfo) {
        this.rankInfo = RankInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String rankValue = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RankInfo rankInfo = this.rankInfo;
        int rankGtInt34VISIBLETex;
        String avatar;
        String nick;
        String score;

        // With no RankInfo, rank falls back to 0 and nick, score and avatar to null. Rank 0 is not
        // above 3, so the rank text gets "0" but is set to GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                int rank;
                if (rankInfo != null) {
                    rank = rankInfo.getRank();
                    score = rankInfo.getScore();
                    nick = rankInfo.getNick();
                    avatar = rankInfo.getAvatar();
                } else {
                    avatar = null;
                    nick = null;
                    score = null;
                    rank = 0;
                }

                // For example, rank 4 gives the text "4" with VISIBLE, while rank 3 gives "3" with
                // GONE.
                boolean rankGtInt34 = rank > 3;
                rankValue = String.valueOf(rank);

                if((dirtyFlags & 0x3L) != 0) {
                    if(rankGtInt34) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // the rank number is only shown below the top three
                rankGtInt34VISIBLETex = (rankGtInt34) ? (View.VISIBLE) : (View.GONE);
        } else {
                rankGtInt34VISIBLETex = 0;
                nick = null;
                score = null;
                avatar = null;
        }
        // All five writes share one mask, so any new RankInfo also reloads the avatar image, even
        // when the avatar string is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, rankValue);
                this.rankText.setVisibility(rankGtInt34VISIBLETex);
                ViewUtils.loadCircleImage(this.avatarImage, avatar);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, nick);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, score);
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

    public void invalidateAll() {
        synchronized(this) {
                // Only the rebind bit is set; the 0x3 mask in executeBindings() includes it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
