/*
 * Shows a topic's courseware links full-screen in a pager, starting at the page the caller passed.
 * On closing it returns result code 405 with the page then on screen, so CallClassActivity can
 * move its own pager to match.
 */
package com.draneria.student.control.call;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.AVChat.LinkPagerAdapter;
import com.draneria.student.entity.TopicInfo;

public class PreviewActivity extends BaseActivity{

    private ViewPager viewPager;
    private LinearLayout returnLayout;
    private TopicInfo topic;
    private int position;
    private LinkPagerAdapter linkAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
        if (topic == null) {
            // super.finish skips the override below, which reads the pager before it has been
            // created.
            super.finish();
            return;
        }
        // A missing "position" extra keeps the field's default of zero.
        position = getIntent().getIntExtra("position", position);
        setContentView(R.layout.activity_preview);
        findViews();
        setupPager();
        bindListeners();
    }

    private void bindListeners() {
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupPager() {
        linkAdapter = new LinkPagerAdapter(this);
        linkAdapter.setLinks(topic.getLinks());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(linkAdapter);
        viewPager.setCurrentItem(position);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_courseware);
        returnLayout = (LinearLayout) findViewById(R.id.ll_return);
    }

    @Override
    public void finish() {
        // The caller's own intent, with the current page added, is sent back as the result data.
        setResult(405, getIntent().putExtra("position", viewPager.getCurrentItem()));
        super.finish();
    }
}
