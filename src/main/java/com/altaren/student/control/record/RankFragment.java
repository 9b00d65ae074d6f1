/*
 * Shows a daily or monthly ranking in a swipe-to-refresh RecyclerView driven by RankAdapter,
 * chosen by the "type" argument that newInstance stores. onCreate reads the type, onCreateView
 * inflates the binding, and onActivityCreated attaches the RankActions presenter, builds the
 * adapter and date caption, then starts the first load. Each load feeds the returned items to the
 * adapter and the user's own entry to the binding, and clears the refresh spinner in
 * onRequestCompleted. RankActions formats rank text for the layout and shares a captured image of
 * the share view.
 */
package com.altaren.student.control.record;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.BitmapUtil;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.RankingFragmentBinding;
import com.altaren.student.entity.RankInfo;

import java.util.Date;
import java.util.Locale;

public class RankFragment extends BaseDialogFragment implements
    SwipeRefreshLayout.OnRefreshListener {

  private RankingFragmentBinding binding;
  private int rankType;

  private RankAdapter rankAdapter;
  private SharePopupWindow shareHelper;

  public static RankFragment newInstance(int rankType) {
    RankFragment rankFragment = new RankFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", rankType);
    rankFragment.setArguments(bundle);
    return rankFragment;
  }

  private void setupContent() {
    binding.setRankType(rankType);
    String key;
    // Type 1 is the daily ranking and gets a caption precise to the day. Every other type,
    // including the default 0, gets a month caption.
    switch (rankType) {
      case 1:
        key = DateUtil.format2(new Date(), "yyyy年MM月dd日");
        break;
      default:
        key = DateUtil.format2(new Date(), "yyyy年MM月");
        break;
    }
    binding.setSearchKey(key);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    binding.rankList.setLayoutManager(layoutManager);
    rankAdapter = new RankAdapter(rankType);
    binding.rankList.setAdapter(rankAdapter);
  }

  private void setupRefresh() {
    binding.refreshLayout.setOnRefreshListener(this);
    binding.refreshLayout.setColorSchemeResources(
        android.R.color.holo_blue_light, android.R.color.holo_red_light,
        android.R.color.holo_orange_light, android.R.color.holo_green_light);
    binding.refreshLayout.setDistanceToTriggerSync(60);
    // Turning the spinner on is posted to the view's queue instead of being called directly.
    // onRefresh then fires the first request without waiting for a swipe.
    binding.refreshLayout.post(new Runnable() {
      @Override
      public void run() {
        binding.refreshLayout.setRefreshing(true);
      }
    });
    onRefresh();
  }

  private void loadMonthlyRanks() {
    logger.requestMonthlyRanks(new JsonCallback<RankInfo>() {
      @Override
      protected void onSucceed(int total, RankInfo info, String errorMsg) {
        // info.getItems() is passed on as is, and setRanks needs it to be non-null.
        rankAdapter.setRanks(info.getItems());
        binding.setRankInfo(info.getUser());
      }

      @Override
      protected void onRequestStarted(int total) {

      }

      @Override
      protected void onFailed(int code, String errorMsg, int Total) {
        ToastUtils.show(errorMsg);
      }

      @Override
      public void onRequestCompleted(int requestCode) {
        // Stops the spinner started in setupRefresh or by a swipe.
        binding.refreshLayout.setRefreshing(false);
      }
    });
  }

  private void loadDailyRanks() {
    logger.requestDailyRanks(new JsonCallback<RankInfo>() {
      @Override
      protected void onSucceed(int total, RankInfo info, String errorMsg) {
        rankAdapter.setRanks(info.getItems());
        binding.setRankInfo(info.getUser());
      }

      @Override
      protected void onRequestStarted(int total) {

      }

      @Override
      protected void onFailed(int code, String errorMsg, int Total) {
        ToastUtils.show(errorMsg);
      }

      @Override
      public void onRequestCompleted(int requestCode) {
        binding.refreshLayout.setRefreshing(false);
      }
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    binding.setPresenter(new RankActions());
    // setupContent must run before setupRefresh, because the load callbacks write into
    // rankAdapter, which setupContent creates.
    setupContent();
    setupRefresh();
  }

  @SuppressWarnings("ConstantConditions") @Override public void onCreate(
      @Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments, or without a "type" entry, rankType stays 0 and the monthly ranking is
    // shown.
    if (bundle != null) {
      rankType = bundle.getInt("type");
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = RankingFragmentBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onRefresh() {
    switch (rankType) {
      case 1:
        loadDailyRanks();
        break;
      default:
        loadMonthlyRanks();
        break;
    }
  }

  public class RankActions {

    public String rankText(int rank) {
      String rankStr;
      // Rank 0 yields the no-ranking string. Ranks above 100 are capped, so 150 shows as "100+"
      // and 7 as "7", each inserted into the share rank format.
      if (rank == 0) {
        rankStr = getString(R.string.class_ranking_no);
      } else {
        rankStr = rank > 100 ? "100+" : String.valueOf(rank);
        rankStr =
            String.format(Locale.getDefault(), getString(R.string.class_ranking_share_rank), rankStr);
      }
      return rankStr;
    }

    public void shareRank(View view) {
      TCAgent.onEvent(getActivity(), "219");
      // The bitmap is captured from the share layout included in this fragment's binding, and its
      // byte size, row bytes times height, is logged.
      Bitmap bitmap = BitmapUtil.captureView(binding.includeShare.rootLayout);
      Logger2.log("分享图片大小："+ (bitmap.getRowBytes() * bitmap.getHeight()));
      // The popup is created on the first share and reused for later ones.
      if (shareHelper == null) {
        shareHelper = new SharePopupWindow();
      }
      shareHelper.show(binding.getRoot(), bitmap);
    }

  }
}
