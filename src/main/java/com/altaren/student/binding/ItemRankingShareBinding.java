/*
 * Fills a ranking share card from four variables: a RankInfo, a RankActions object that turns a
 * rank number into a title text, and a title and a subtitle string. executeBindings() groups its
 * work by mask: the rank title depends on both the provider and the RankInfo, the name and avatar
 * depend on the RankInfo alone, and the title and subtitle depend only on their own strings. A
 * changed subtitle therefore leaves the avatar and the rank title untouched. invalidateAll() sets
 * the rebind bit, which every mask includes, so the first pass writes all views.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.control.record.RankFragment.RankActions;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemRankingShareBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // fl_user_head is found by id in slot 6, so avatarContainer keeps its tag while the tagged
        // views have theirs cleared.
        sViewsWithIds.put(R.id.fl_user_head, 6);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final ImageView avatarImage;
    // views
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView rankTitleText;
    @NonNull
    private final TextView nameText;
    // variables
    @Nullable
    private RankInfo rankInfo;
    @Nullable
    private RankActions rankTitleProvider;
    @Nullable
    private String shareTitle;
    @Nullable
    private String shareSubtitle;

    // dirty bits: 0x1 rankTitleProvider, 0x2 shareTitle, 0x4 shareSubtitle, 0x8 rankInfo, 0x10 rebind everything
    private long mDirtyFlags = -1L;

    public ItemRankingShareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        // Fills seven slots: slots 0 to 5 are the tagged views and slot 6 is the id-only
        // container.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarContainer = (FrameLayout) bindings[6];
        this.avatarImage = (ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.rankTitleText = (TextView) bindings[4];
        this.rankTitleText.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the rebind bit, and every mask in executeBindings() includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public void setRankTitleProvider(@Nullable RankActions RankTitleProvider) {
        this.rankTitleProvider = RankTitleProvider;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setRankInfo(@Nullable RankInfo RankInfo) {
        this.rankInfo = RankInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setShareTitle(@Nullable String shareTitle) {
        this.shareTitle = shareTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setShareSubtitle(@Nullable String shareSubtitle) {
        this.shareSubtitle = shareSubtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @NonNull
    public static ItemRankingShareBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind() throws unless the view's tag is exactly "layout/item_ranking_share_0".
        if (!"layout/item_ranking_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRankingShareBinding(bindingComponent, view);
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

        int rank = 0;
        RankActions rankTitleProvider = this.rankTitleProvider;
        String nick = null;
        String rankText = null;
        String shareTitle = this.shareTitle;
        String shareSubtitle = this.shareSubtitle;
        String avatar = null;
        RankInfo rankInfo = this.rankInfo;
        boolean isBlank;

        // Mask 0x19 covers the provider 0x1, the RankInfo 0x8 and the rebind 0x10. Without a
        // RankInfo, rank stays 0 and is still passed to rankText(). Without a provider, rankText
        // stays null, which clears the rank title.
        if ((dirtyFlags & 0x19L) != 0) {

                if (rankInfo != null) {
                    rank = rankInfo.getRank();
                }
                if (rankTitleProvider != null) {
                    rankText = rankTitleProvider.rankText(rank);
                }

                // The narrower mask 0x18 (RankInfo or rebind) means a provider-only change does
                // not re-read the nick or reload the avatar.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (rankInfo != null) {
                        nick = rankInfo.getNick();
                        avatar = rankInfo.getAvatar();
                    }
                    isBlank = StringUtils.isBlank(nick);

                    if((dirtyFlags & 0x18L) != 0) {
                        if(isBlank) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                } else {
                    // This branch is reached when only the provider changed; nick is then
                    // irrelevant, because the name write below is skipped under the same mask.
                    nick = null;
                    isBlank = false;
                }
        } else {
                rankText = null;
                nick = null;
                isBlank = false;
        }

        // a blank nick falls back to a placeholder name
        if ((dirtyFlags & 0x18L) != 0) {
                if (isBlank) {
                    // The placeholder is read through nameText's own resources.
                    nick = nameText.getResources().getString(R.string.class_ranking_user_name_hint);
                }
        } else {
                nick = null;
        }

        // Name and avatar are written together, and only when the RankInfo changed or everything
        // is rebound.
        if ((dirtyFlags & 0x18L) != 0) {
                ViewUtils.loadCircleImage(this.avatarImage, avatar);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nick);
        }
        // Mask 0x14 is the subtitle bit plus rebind, and mask 0x12 below is the title bit plus
        // rebind, so each string updates only its own view.
        if ((dirtyFlags & 0x14L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, shareSubtitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, shareTitle);
        }
        // The rank title is recomputed on provider or RankInfo changes. For example, setting a
        // RankInfo with rank 2 calls rankText(2) again on the current provider.
        if ((dirtyFlags & 0x19L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.rankTitleText, rankText);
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
