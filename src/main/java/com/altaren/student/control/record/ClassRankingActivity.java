/*
 * Hosts a two-tab ranking screen in which RankFragment pages 0 and 1 sit in a view pager driven by
 * tabs, with a back handler bound to the layout. When the value stored under TAG_rank_new is
 * blank, onCreate writes the class's simple name there and sends the action_rank_new broadcast.
 * Because the key is then filled, later launches send nothing.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.ActivityClassRankingBinding;

import java.util.ArrayList;
import java.util.List;

//班级排行榜
public class ClassRankingActivity extends BaseActivity {

    private ActivityClassRankingBinding binding;
    private List<String> titles;
    private List<BaseDialogFragment> fragments;
    private RecordPagerAdapter pagerAdapter;

    /**
     * Bound as the layout's view model; its back click simply closes the activity.
     */
    public class RankingBackHandler {
        public void onBackClick(View view) {
            finish();
        }
    }

    private void initLoadingDialog() {
        binding.setViewModel(new RankingBackHandler());
    }

    /**
     * Titles and fragments are parallel lists: index 0 pairs the first title with
     * RankFragment.newInstance(0), and index 1 pairs the second with newInstance(1). The tabs are
     * tied to the pager only after its adapter is set.
     */
    private void handleBackStateNotSaved() {
        binding.tabs.setTypeface(null, Typeface.NORMAL);
        titles = new ArrayList<>();
        titles.add(getString(R.string.class_ranking_title1));
        titles.add(getString(R.string.class_ranking_title2));
        fragments = new ArrayList<>();
        fragments.add(RankFragment.newInstance(0));
        fragments.add(RankFragment.newInstance(1));
        pagerAdapter = new RecordPagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabs.setViewPager(binding.viewPager);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_class_ranking);
        // Reads with an empty-string default, so a missing key counts as blank and triggers the
        // write and broadcast below.
        String preferenceName = (String) PreferencesUtil.open("preferences_data_app")
                .get("TAG_rank_new", "");
        if (StringUtils.isBlank(preferenceName)) {
            PreferencesUtil.open("preferences_data_app")
                    .put("TAG_rank_new", ClassRankingActivity.class.getSimpleName());
            sendBroadcast(new Intent("action_rank_new"));//通知广播
        }
        handleBackStateNotSaved();
        initLoadingDialog();
    }

}
