/*
 * Binds the fragment_ranking layout to a RankActions presenter, a rank type, a search key and one
 * RankInfo row, and passes several of these on to an included share-card binding. Setters OR bits
 * into mDirtyFlags (0x2 presenter, 0x4 rank type, 0x8 search key, 0x10 rank info, 0x20 full
 * refresh) and request a rebind. executeBindings snapshots the bits, derives texts and visibility,
 * writes only the affected views and then runs the included binding in the same pass. A rank of 0,
 * which includes a missing RankInfo, hides the score views and shows a no-mark text chosen by rank
 * type.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.control.record.RankFragment.RankActions;
import com.altaren.student.entity.RankInfo;
import com.altaren.student.utils.ViewUtils;

public class RankingFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // The root, slot 0, includes item_ranking_share at slot 8. That slot holds the included
        // binding object, not a view.
        INCLUDES.setIncludes(0, new String[]{"item_ranking_share"},
                new int[]{8},
                new int[]{R.layout.item_ranking_share});
        // The refresh layout and list are found by id into slots 9 and 10, so their tags are left
        // as they are.
        VIEWS_WITH_IDS.put(R.id.srl, 9);
        VIEWS_WITH_IDS.put(R.id.rv_rank_list, 10);
    }

    /**
     * One listener is created lazily and reused across presenter changes.
     */
    private OnClickListenerImpl mPresenterShareRankAndroidViewViewOnClickListener;
    // one bit per bound value that changed since the last executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rankList;
    @Nullable
    public final ItemRankingShareBinding includeShare;
    @NonNull
    private final FrameLayout layoutRoot;
    @NonNull
    private final ImageView ivAvatar;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvScoreLabel;
    @NonNull
    private final TextView tvScore;
    @NonNull
    private final TextView tvRank;
    @NonNull
    private final ImageView ivRank;
    @NonNull
    public final TextView titleTv;
    @Nullable
    private RankActions presenter;
    /**
     * Stays 0 until setRankType is called, and 0 selects the average-mark texts.
     */
    @Nullable
    private int rankType;
    @Nullable
    private String searchKey;
    @Nullable
    private RankInfo rankInfo;

    public RankingFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to super reserves one observable slot. onFieldChange maps that slot 0 to
        // the included binding.
        super(bindingComponent, root, 1);
        final Object[] viewAndIncludes = mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS);
        this.includeShare = (ItemRankingShareBinding) viewAndIncludes[8];
        // Registers includeShare as a child of this binding, so the framework can refresh the
        // child together with this binding.
        setContainedBinding(includeShare);
        this.refreshLayout = (SwipeRefreshLayout) viewAndIncludes[9];
        this.layoutRoot = (FrameLayout) viewAndIncludes[0];
        this.layoutRoot.setTag(null);
        this.ivAvatar = (ImageView) viewAndIncludes[1];
        this.ivAvatar.setTag(null);
        this.tvName = (TextView) viewAndIncludes[3];
        this.tvName.setTag(null);
        this.tvScoreLabel = (TextView) viewAndIncludes[4];
        this.tvScoreLabel.setTag(null);
        this.tvScore = (TextView) viewAndIncludes[5];
        this.tvScore.setTag(null);
        this.tvRank = (TextView) viewAndIncludes[6];
        this.tvRank.setTag(null);
        this.ivRank = (ImageView) viewAndIncludes[7];
        this.ivRank.setTag(null);
        this.titleTv = (TextView) viewAndIncludes[2];
        this.titleTv.setTag(null);
        this.rankList = (RecyclerView) viewAndIncludes[10];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static RankingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RankingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RankingFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RankingFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankingFragmentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeShare((ItemRankingShareBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeShare(ItemRankingShareBinding IncludeShare, int fieldId) {
        // Field id 0 from the included binding sets bit 0x1 and reports that a rebind is needed.
        // Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(@Nullable RankActions presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setSearchKey(@Nullable String searchKey) {
        this.searchKey = searchKey;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setRankInfo(@Nullable RankInfo rankInfo) {
        this.rankInfo = rankInfo;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RankActions presenter = this.presenter;
        int rankType = this.rankType;
        String rankText = null;
        String searchKey = this.searchKey;
        boolean nickBlank = false;
        boolean rankIsZero = false;
        RankInfo rankInfo = this.rankInfo;
        OnClickListenerImpl shareListener;
        // The listener is bound when the presenter changed or a full refresh is due. A null
        // presenter leaves shareListener null, and ivRank then loses its click listener.
        if ((dirtyFlags & 0x32L) != 0 && (dirtyFlags & 0x22L) != 0 && presenter != null) {
            if (mPresenterShareRankAndroidViewViewOnClickListener == null) {
                mPresenterShareRankAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            shareListener = mPresenterShareRankAndroidViewViewOnClickListener.bind(presenter);
        } else {
            shareListener = null;
        }
        String scoreLabel;
        String shareTitle;
        if ((dirtyFlags & 0x24L) != 0) {
            // Rank type 0 picks the average-mark label and class_ranking_title1, and any other
            // value picks the total-mark label and class_ranking_title2. For example, rankType 1
            // gives class_ranking_total_mark and class_ranking_title2.
            boolean averageRank = rankType == 0;
            if ((dirtyFlags & 0x24L) != 0) {
                if (averageRank) {
                    dirtyFlags |= 0x200L | 0x20000L;
                } else {
                    dirtyFlags |= 0x100L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (averageRank) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            scoreLabel = averageRank ? tvScoreLabel.getResources().getString(R.string.class_ranking_average_mark)
                    : tvScoreLabel.getResources().getString(R.string.class_ranking_total_mark);
            // Read from the root's resources because the title goes to the included card, not to a
            // view of this binding.
            shareTitle = averageRank ? getRoot().getResources().getString(R.string.class_ranking_title1)
                    : getRoot().getResources().getString(R.string.class_ranking_title2);
        } else {
            shareTitle = null;
            scoreLabel = null;
        }
        String rankInfoNick;
        int scoreVisibility;
        String rankInfoImg;
        String rankInfoScore;
        // 0x36 covers a changed presenter, rank type or row, or a full refresh; each of these can
        // change a rank-derived value.
        if ((dirtyFlags & 0x36L) != 0) {
            int rankInfoRank;
            if (rankInfo != null) {
                rankInfoRank = rankInfo.getRank();
            } else {
                // A missing RankInfo is treated as rank 0.
                rankInfoRank = 0;
            }
            if ((dirtyFlags & 0x32L) != 0 && presenter != null) {
                // The rank text comes from the presenter and is recomputed when the presenter or
                // the row changes. A null presenter leaves rankText null, so titleTv is cleared.
                rankText = presenter.rankText(rankInfoRank);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                rankIsZero = rankInfoRank == 0;
                if ((dirtyFlags & 0x34L) != 0) {
                    if (rankIsZero) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    if (rankIsZero) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    // GONE for a zero rank. The same value is applied to tvScoreLabel, tvScore and
                    // ivRank.
                    scoreVisibility = rankIsZero ? View.GONE : View.VISIBLE;
                } else {
                    scoreVisibility = 0;
                }
            } else {
                scoreVisibility = 0;
                rankIsZero = false;
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (rankInfo != null) {
                    rankInfoScore = rankInfo.getScore();
                    rankInfoNick = rankInfo.getNick();
                    rankInfoImg = rankInfo.getAvatar();
                } else {
                    rankInfoImg = null;
                    rankInfoNick = null;
                    rankInfoScore = null;
                }
                // A blank or missing nick is later replaced by the class_ranking_user_name_hint
                // string.
                nickBlank = StringUtils.isBlank(rankInfoNick);
                if ((dirtyFlags & 0x30L) != 0) {
                    if (nickBlank) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                rankInfoNick = null;
                rankInfoImg = null;
                rankInfoScore = null;
            }
        } else {
            rankInfoScore = null;
            rankInfoNick = null;
            scoreVisibility = 0;
            rankInfoImg = null;
        }
        String noMarkText;
        // The no-mark text is computed only when bit 0x80 was set above for a zero rank, so a
        // ranked row never reads these strings.
        if ((dirtyFlags & 0x80L) != 0) {
            boolean averageRank = rankType == 0;
            if ((dirtyFlags & 0x24L) != 0) {
                if (averageRank) {
                    dirtyFlags |= 0x200L | 0x20000L;
                } else {
                    dirtyFlags |= 0x100L | 0x10000L;
                }
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (averageRank) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            noMarkText = averageRank ? tvRank.getResources().getString(R.string.class_ranking_no_mark1)
                    : tvRank.getResources().getString(R.string.class_ranking_no_mark2);
        } else {
            noMarkText = null;
        }
        String nameText = (dirtyFlags & 0x30L) != 0
                ? nickBlank ? tvName.getResources().getString(R.string.class_ranking_user_name_hint) : rankInfoNick
                : null;
        // For example, rank 0 with rankType 0 shows class_ranking_no_mark1, while rank 5 shows
        // class_ranking_mark whatever the type.
        String rankLabel = (dirtyFlags & 0x34L) != 0
                ? rankIsZero ? noMarkText : tvRank.getResources().getString(R.string.class_ranking_mark)
                : null;
        if ((dirtyFlags & 0x22L) != 0) {
            // The included card gets the presenter as its rank title provider.
            includeShare.setRankTitleProvider(presenter);
            ivRank.setOnClickListener(shareListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The same row also fills the share card, so both always show the same snapshot.
            includeShare.setRankInfo(rankInfo);
            ViewUtils.loadCircleImage(ivAvatar, rankInfoImg);
            TextViewBindingAdapter.setText(tvName, nameText);
            tvScoreLabel.setVisibility(scoreVisibility);
            TextViewBindingAdapter.setText(tvScore, rankInfoScore);
            tvScore.setVisibility(scoreVisibility);
            ivRank.setVisibility(scoreVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The search key becomes the share card's subtitle.
            includeShare.setShareSubtitle(searchKey);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            includeShare.setShareTitle(shareTitle);
            TextViewBindingAdapter.setText(tvScoreLabel, scoreLabel);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(tvRank, rankLabel);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(titleTv, rankText);
        }
        // Applies the included binding's pending values now, so the card updates in the same pass
        // as this layout.
        executeBindingsOn(includeShare);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated too, so its own values are refreshed as well.
        includeShare.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending for this binding.
        if (includeShare.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private RankActions value;

        public OnClickListenerImpl bind(RankActions value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves ivRank, so clicks there call shareRank.
            this.value.shareRank(arg0);
        }
    }
}
