/*
 * Shows a topic's courseware in a full pager, starting at the page passed in as "position". Every
 * normal close, through the return button or back, goes through finish(), which returns result 405
 * with the current page so that the caller can sync its own pager.
 */
package com.altaren.student.control.call;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.avchat.CoursewarePagerAdapter;
import com.altaren.student.entity.TopicInfo;

/**
 * 课件预览页面
 */

public class PreviewActivity extends BaseActivity {

    private ViewPager coursewarePager;
    private LinearLayout returnLayout;

    private TopicInfo topicInfo;
    private int initialPosition;

    private CoursewarePagerAdapter pagerAdapter;

    @Override
    public void finish() {
        // Puts the current page into the received intent and returns that intent as the result
        // data under code 405.
        setResult(405, getIntent().putExtra("position", coursewarePager.getCurrentItem()));
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicInfo = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
        if (null == topicInfo) {
            // super.finish() is used here because the pager does not exist yet, and the overridden
            // finish() reads it.
            super.finish();
            return;
        }
        // Defaults to the field's initial value of 0 when the extra is missing.
        initialPosition = getIntent().getIntExtra("position", initialPosition);

        setContentView(R.layout.activity_preview);
        findViews();
        initViews();
        initListeners();
    }

    private void findViews() {
        coursewarePager = (ViewPager) findViewById(R.id.vp_courseware);
        returnLayout = (LinearLayout) findViewById(R.id.ll_return);
    }

    private void initViews() {
        pagerAdapter = new CoursewarePagerAdapter(this);
        pagerAdapter.setUrls(topicInfo.getLinks());
        // Keeps three pages on each side of the current one alive, matching the pager on the
        // calling screen.
        coursewarePager.setOffscreenPageLimit(3);
        coursewarePager.setAdapter(pagerAdapter);
        coursewarePager.setCurrentItem(initialPosition);
    }

    private void initListeners() {
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
