/*
 * Feeds a RecyclerView with a ranking list framed by one header row at position 0 and one footer
 * row at the last position, with each RankInfo at its list index plus one. getItemViewType picks
 * the row kind from the position, createHolder inflates the matching data-binding layout into a
 * RankViewHolder, and bindHolder fills it. The header gets rankType once, at creation. The footer
 * is shown only when ranks exist, and item rows render their RankInfo with a medal icon for ranks
 * 1 to 3. setRanks replaces the contents and refreshes every row.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.binding.FootRankListBinding;
import com.altaren.student.binding.HeadRankListBinding;
import com.altaren.student.binding.ItemRankListBinding;
import com.altaren.student.entity.RankInfo;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter {

    private List<RankInfo> rankList;
    private int rankType;

    /**
     * Row kinds returned by getItemViewType and switched on in createHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_HEADER = -1;
    private final int TYPE_FOOTER = -2;

    public RankAdapter(int rankType) {
        this.rankType = rankType;
        rankList = new ArrayList<>();
    }

    public RankViewHolder createHolder(ViewGroup parent, int viewType) {
        RankViewHolder holder;
        switch (viewType) {
            case TYPE_NORMAL:
            // Any unknown view type falls through to an ordinary rank row.
            default:
                ItemRankListBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_rank_list, parent, false);
                holder = new RankViewHolder(binding);
                break;
            case TYPE_HEADER:
                HeadRankListBinding headBinding = HeadRankListBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                // The header is bound with rankType only here, so bindHolder never rebinds it.
                holder = new RankViewHolder(headBinding, rankType);
                break;
            case TYPE_FOOTER:
                FootRankListBinding footBinding = FootRankListBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                holder = new RankViewHolder(footBinding);
                break;
        }
        return holder;
    }

    public void bindHolder(RankViewHolder holder, int position) {
        // Position 0 is the header, whose content was set when its holder was created.
        if (position == 0) {
            return;
        }
        // With three ranks the footer sits at position 4. With no ranks it is position 1 and is
        // hidden, so an empty list shows just the header.
        if (position == rankList.size() + 1) {
            if (rankList.size() == 0) {
                holder.setFooterVisible(false);
            } else {
                holder.setFooterVisible(true);
            }
        } else {
            // Item rows are offset by one for the header, so position 1 shows rankList element 0.
            holder.setRankInfo(rankList.get(position > 0 ? position - 1 : 0));
        }
    }

    public void setRanks(List<RankInfo> ranks) {
        if (rankList == null) {
            rankList = new ArrayList<>();
        }
        rankList.clear();
        // ranks must be non-null, since addAll throws on null. Its elements are copied into the
        // adapter's own list, so later changes to the caller's list do not show until setRanks is
        // called again.
        rankList.addAll(ranks);
        notifyDataSetChanged();
    }

    // one header row before and one footer row after the ranks
    @Override
    public int getItemCount() {
        return rankList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position == rankList.size() + 1) {
            type = TYPE_FOOTER;
        } else {
            type = TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        private ItemRankListBinding itemBinding;
        private HeadRankListBinding rankBinding;
        /**
         * Holds the footer binding. It is non-null only in holders built from FootRankListBinding,
         * which is what setFooterVisible checks.
         */
        private FootRankListBinding headerBinding;

        private RankInfo rankInfo;

        public RankViewHolder(HeadRankListBinding rankBinding, int rankType) {
            super(rankBinding.getRoot());
            this.rankBinding = rankBinding;
            this.rankBinding.setRank(rankType);
        }

        public RankViewHolder(ItemRankListBinding itemBinding) {
            super(itemBinding.getRoot());
            this.itemBinding = itemBinding;
        }

        public RankViewHolder(FootRankListBinding headerBinding) {
            super(headerBinding.getRoot());
            this.headerBinding = headerBinding;
        }

        /**
         * Only item holders have itemBinding set, so this must run only for them. Ranks 1, 2 and 3
         * get their medal drawable, and any other rank hides the icon with INVISIBLE, which keeps
         * its space in the row.
         */
        private void render() {
            itemBinding.setRankInfo(rankInfo);
            itemBinding.rankIcon.setVisibility(View.VISIBLE);
            switch (rankInfo.getRank()) {
                case 1:
                    itemBinding.rankIcon.setImageResource(R.drawable.icon_ranking_one);
                    break;
                case 2:
                    itemBinding.rankIcon.setImageResource(R.drawable.icon_ranking_two);
                    break;
                case 3:
                    itemBinding.rankIcon.setImageResource(R.drawable.icon_ranking_three);
                    break;
                default:
                    itemBinding.rankIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        public void setRankInfo(RankInfo info) {
            this.rankInfo = info;
            render();
        }

        /**
         * Passing true shows the footer root and false makes it INVISIBLE. Holders without a
         * footer binding ignore the call.
         */
        public void setFooterVisible(boolean invisible) {
            if (headerBinding != null) {
                if (invisible) {
                    headerBinding.getRoot().setVisibility(View.VISIBLE);
                } else {
                    headerBinding.getRoot().setVisibility(View.INVISIBLE);
                }
            }
        }

    }

}
