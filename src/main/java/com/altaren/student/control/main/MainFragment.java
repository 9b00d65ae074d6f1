/*
 * Home tab that shows the student's scores, their own textbooks and recommended textbooks in a
 * MainAdapter list with pull-to-refresh. Startup first fills the list from JSON cached in
 * preferences, then runs one refresh that sends three requests in parallel. Each request keeps its
 * own loading flag, and finishRefresh only stops the spinner, redraws and shows the last error
 * once all three are done. The list objects handed to the adapter are the same ones the requests
 * refill in place, and a broadcast receiver inserts textbooks, reloads recommendations or redraws
 * the list when other screens send actions.
 */
package com.altaren.student.control.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.FragmentMainBinding;
import com.altaren.student.control.pay.BuySpecialListActivity;
import com.altaren.student.entity.StudentScoresInfo;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.widget.AppTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseDialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    private FragmentMainBinding binding;
    private TextbookReceiver receiver;
    private MainAdapter adapter;

    /**
     * These lists are handed to MainAdapter once and must only be changed in place afterwards,
     * since the adapter keeps the same references.
     */
    private List<TextBookInfo> myTextbooks;
    private List<TextBookInfo> recommendTextbooks;
    private StudentScoresInfo scores;

    /**
     * Last JSON seen for each section, either from the cache or from the server; new responses are
     * compared against these strings to skip redundant cache writes.
     */
    private String scoresJson;
    private String recommendJson;
    private String myTextbookJson;

    /**
     * One flag per request, set on start and cleared on completion; the refresh is finished only
     * when all three are false.
     */
    private boolean myTextbooksLoading;
    private boolean scoresLoading;
    private boolean recommendLoading;
    /**
     * Each request's start clears this, so only a failure recorded after the last request started
     * is still shown when the refresh finishes.
     */
    private String errorMessage;

    private AppTitleBar.AppTitleInfo titleInfo;

    public static MainFragment newInstance() {
        MainFragment mainFragment = new MainFragment();
        mainFragment.setArguments(new Bundle());
        return mainFragment;

    }

    /**
     * Must run after the binding exists, since it sets up the title bar and list; it fills the
     * list from cache so content shows before the network answers.
     */
    private void initList() {

        //初始化标题信息
        titleInfo = binding.appTitleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();

                leftVisibility = false;
                rightContent = getString(R.string.main_buy);
            }

            @Override
            public void onRightClick(View v){
                TCAgent.onEvent(getActivity(), "249");
                startActivity(new Intent(getActivity(), BuySpecialListActivity.class));
            }

        };
        titleInfo.intoTitle();

        scoresJson = (String) PreferencesUtil.pref().get("tag_student_scores_cache", "");
        scores = JSON.parseObject(scoresJson, StudentScoresInfo.class);

        recommendJson = (String) PreferencesUtil.pref().get("tag_recommend_textbook_cache", "");
        recommendTextbooks = JSON.parseArray(recommendJson, TextBookInfo.class);
        // A missing or empty cache is replaced with a new list, so the adapter always gets a
        // non-null list it can refill later.
        if (ListUtil.isEmpty(recommendTextbooks)) {
            recommendTextbooks = new ArrayList<>();
        }

        myTextbookJson = (String) PreferencesUtil.pref().get("tag_my_textbook_cache", "");
        myTextbooks = JSON.parseArray(myTextbookJson, TextBookInfo.class);
        if (ListUtil.isEmpty(myTextbooks)) {
            myTextbooks = new ArrayList<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        binding.rv.setLayoutManager(layoutManager);
        // Passes the logger field as the adapter's StudentApi, and the same lists this fragment
        // later refills.
        adapter = new MainAdapter(myTextbooks, logger, recommendTextbooks, scores);
        binding.rv.setAdapter(adapter);


    }

    private void setupRefresh() {
        binding.srl.setOnRefreshListener(this);
        binding.srl.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        binding.srl.setDistanceToTriggerSync(60);

        // The spinner is turned on through post so it runs after the layout is attached; onRefresh
        // is called directly because setting refreshing from code does not fire the listener.
        binding.srl.post(new Runnable() {
            @Override
            public void run() {
                binding.srl.setRefreshing(true);
            }
        });

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The three requests run in parallel; the order of completion does not matter because
        // finishRefresh checks all three flags.
        loadMyTextbooks();
        loadRecommend();
        loadScores();
    }

    private void loadMyTextbooks() {
        logger.getMyTextbooks(new JsonCallback<List<TextBookInfo>>() {

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                errorMessage = message;
            }

            @Override
            protected void onSucceed(int code, List<TextBookInfo> t, String message) {

                // Serializes the current list rather than reusing myTextbookJson, so changes the
                // adapter or receiver made since the last load count in the comparison.
                myTextbookJson = JSON.toJSONString(myTextbooks);
                String json = JSON.toJSONString(t);

                // When the server's list matches what is already shown, neither the list nor the
                // cache is touched; otherwise the list is refilled in place and cached.
                if (!myTextbookJson.equals(json)) {
                    myTextbooks.clear();
                    if (!ListUtil.isEmpty(t)) {
                        myTextbooks.addAll(t);
                    }
                    myTextbookJson = json;
                    PreferencesUtil.pref().put("tag_my_textbook_cache", myTextbookJson);
                }

            }

            @Override
            public void onRequestCompleted(int code) {
                myTextbooksLoading = false;
                finishRefresh();
            }

            @Override
            protected void onRequestStarted(int code) {
                myTextbooksLoading = true;
                errorMessage = "";
            }

        });
    }

    private void loadScores() {
        logger.getScores(new JsonCallback<StudentScoresInfo>() {

            @Override
            protected void onSucceed(int code, StudentScoresInfo t, String message) {

                String json = JSON.toJSONString(t);

                // Scores are replaced rather than mutated, so the new object must be pushed into
                // the adapter; the header is redrawn in finishRefresh.
                if (!scoresJson.equals(json)) {
                    adapter.bindScores(t);
                    scoresJson = json;
                    PreferencesUtil.pref().put("tag_student_scores_cache", scoresJson);
                }
            }

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                errorMessage = message;
            }

            @Override
            public void onRequestCompleted(int code) {
                scoresLoading = false;
                finishRefresh();
            }

            @Override
            protected void onRequestStarted(int code) {
                scoresLoading = true;
                errorMessage = "";
            }

        });
    }

    private void loadRecommend() {
        logger.getRecommendSpecials(new JsonCallback<List<TextBookInfo>>() {

            @Override
            protected void onFailed(int code, String message, int dataCode) {
                errorMessage = message;
            }

            @Override
            protected void onSucceed(int code, List<TextBookInfo> t, String message) {

                String json = JSON.toJSONString(t);
                // Compares against the last seen JSON, cached or loaded; on a change the shared
                // list is refilled in place so the footer grid receives it on the next bind.
                if (!recommendJson.equals(json)) {
                    recommendTextbooks.clear();
                    if (!ListUtil.isEmpty(t)) {
                        recommendTextbooks.addAll(t);
                    }
                    recommendJson = json;
                    PreferencesUtil.pref().put("tag_recommend_textbook_cache", recommendJson);
                }
            }

            @Override
            public void onRequestCompleted(int code) {
                recommendLoading = false;
                finishRefresh();
            }

            @Override
            protected void onRequestStarted(int code) {
                recommendLoading = true;
                errorMessage = "";
            }

        });
    }

    /**
     * Runs after every request completes; only the call that sees all three flags cleared stops
     * the spinner, redraws the list, shows the error message and scrolls to the top.
     */
    private void finishRefresh() {
        if (!myTextbooksLoading && !scoresLoading && !recommendLoading) {
            binding.srl.setRefreshing(false);
            adapter.notifyDataSetChanged();
            ToastUtils.show(errorMessage);
            // The scroll is posted so it happens after the redraw requested above.
            binding.rv.post(new Runnable() {
                @Override
                public void run() {
                    binding.rv.scrollToPosition(0);
                }
            });
        }
    }

    /**
     * Registered on the activity in onActivityCreated and unregistered in onDestroy, so the
     * receiver lives as long as the fragment.
     */
    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_main_my_textbook");
        filter.addAction("action_main_recommend");
        filter.addAction("action_rank_new");
        receiver = new TextbookReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initList();
        setupRefresh();
        registerReceiver2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    private class TextbookReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {

                case "action_main_my_textbook": {
                    TextBookInfo textbook = intent.getParcelableExtra(TextBookInfo.class.getSimpleName());
                    if (textbook != null) {

                        int index = textbook.getIndex();
                        // The textbook carries its own target index; it is inserted only when the
                        // index is between 0 and the list size inclusive, so an index equal to
                        // size appends and any other value is ignored.
                        if (index >= 0 && index <= myTextbooks.size()) {
                            myTextbooks.add(index, textbook);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

                case "action_main_recommend": {
                    loadRecommend();
                }
                break;

                // A full redraw rebinds the header, which reads the ranking badge preference again
                // in bindScores.
                case "action_rank_new": {
                    //接收新排名为了刷新课程页面
                    adapter.notifyDataSetChanged();
                }
                break;

            }

        }

    }

}
