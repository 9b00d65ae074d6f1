/*
 * Detail screen for one past class taken from the "classInfo" parcelable. It shows the teacher,
 * topic, date and time span, then asks apiService for the class report by topic log id through
 * ReportCallback. showEvaluation switches between the student's own teacher-review state and the
 * teacher's score report, based on flags in the record. Tapping the review row opens
 * EvaluateActivity for a result with request code 0, and a RESULT_OK reply posts ReloadReportTask
 * on the scroll view.
 */
package com.draneria.student.control.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneria.engine.utils.DateUtils;
import com.draneria.engine.widget.HeadImageView;
import com.draneria.engine.widget.NoScrollListview;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.AVChat.EvaluateActivity;
import com.draneria.student.entity.RecordInfo;
import com.draneria.student.entity.TeacherInfo;

/**
 * 课堂评价详情
 */
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {
    ScrollView scrollView;
    private RecordInfo recordInfo;
    private HeadImageView teacherAvatar;
    private TextView courseTitle;
    private TextView teacherName;
    private TextView dateText;
    private TextView timePeriodText;
    // 课堂评价与评分
    RelativeLayout evaluateTeacherLayout;
    TextView evaluateDoneText;// 我已点评老师
    ImageView moreIcon;
    // 课堂评价报告
    private TextView scoreText;
    private TextView fullScoreText;
    private NoScrollListview scoresList;
    private ScoreAdapter scoreAdapter;
    // 老师尚未评价
    private TextView noEvaluateText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail);
        bindViews();
        setListeners();
        bindData();

        // Must follow bindData, which is where recordInfo is read from the Intent; before that
        // call it is still null.
        loadReport(recordInfo.getTopic_log_id());
    }

    private void loadReport(String topic_log_id) {
        apiService.getReport(topic_log_id, new ReportCallback(this));
    }

    /**
     * A null record hides the whole review row and leaves the report views as they are.
     * is_student_commented 0 shows the arrow and makes the row clickable, while 1 shows the done
     * text and disables the row; other values change nothing. is_comment 1 shows the score, full
     * score and item list, while 0 shows the not-evaluated text; other values change nothing.
     */
    private void showEvaluation(RecordInfo record) {
        if (record == null) {
            evaluateTeacherLayout.setVisibility(View.GONE);
        } else {
            if (record.getIs_student_commented() == 0) {
                // 未评价
                evaluateDoneText.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
                evaluateTeacherLayout.setClickable(true);
            } else if (record.getIs_student_commented() == 1) {
                // 已评价
                evaluateDoneText.setVisibility(View.VISIBLE);
                moreIcon.setVisibility(View.GONE);
                evaluateTeacherLayout.setClickable(false);
            }

            if (record.getIs_comment() == 1) {
                scoresList.setVisibility(View.VISIBLE);
                noEvaluateText.setVisibility(View.GONE);
                scoreText.setVisibility(View.VISIBLE);
                // The score text holds only the number, and the total goes into full_score:
                // student_score 85 and total_score 100 give "85" and full_score filled with "100".
                scoreText.setText(String.valueOf(record.getStudent_score()));
                fullScoreText.setVisibility(View.VISIBLE);
                fullScoreText.setText(String.format
                        (getResources().getString(R.string.full_score),
                                String.valueOf(record.getTotal_score())));

                // Each call builds a fresh adapter from record.getScores(), which replaces the
                // previous one on the list.
                scoreAdapter = new ScoreAdapter(this, record.getScores());
                scoresList.setAdapter(scoreAdapter);
            } else if (record.getIs_comment() == 0) {
                scoresList.setVisibility(View.GONE);
                noEvaluateText.setVisibility(View.VISIBLE);
                scoreText.setVisibility(View.GONE);
                fullScoreText.setVisibility(View.GONE);
            }
        }
    }

    private void bindData() {
        // Posted to the view's queue, so the scroll to the top runs later on the main thread,
        // after onCreate returns.
        scrollView.post(new ScrollToTopTask(this));

        // classInfo must be present, since every line below dereferences recordInfo.
        recordInfo = getIntent().getParcelableExtra("classInfo");

        // 老师头像
        teacherAvatar.setAvatar(recordInfo.getTeacher_avatar());
        // 老师名字
        teacherName.setText(recordInfo.getTeacher_nick());
        // 老师课题
        courseTitle.setText(recordInfo.getTopic_title());
        // 日期
        String date = DateUtils.formatTime(recordInfo.getBegin_time() * 1000L, "yyyy-MM-dd");
        // begin_time and end_time are multiplied by 1000L, so the arithmetic is done in long:
        // 1500000000 becomes 1500000000000 without int overflow. The date and the start time both
        // come from begin_time.
        String startTime = DateUtils.formatTime(recordInfo.getBegin_time() * 1000L, "HH:mm");
        String endTime = DateUtils.formatTime(recordInfo.getEnd_time() * 1000L, "HH:mm");
        // 年月日
        dateText.setText(date);
        // 上课时间段
        timePeriodText.setText(String.format
                (getResources().getString(R.string.time_period),
                        startTime,
                        endTime));
    }

    private void setListeners() {
        evaluateTeacherLayout.setOnClickListener(this);
    }

    private void bindViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        teacherAvatar = (HeadImageView) findViewById(R.id.head_image_view);
        teacherName = (TextView) findViewById(R.id.tv_teacher_name);
        courseTitle = (TextView) findViewById(R.id.tv_course_tilte);
        dateText = (TextView) findViewById(R.id.tv_year_month_day);
        timePeriodText = (TextView) findViewById(R.id.tv_time_period);
        // 课堂评价与评分
        evaluateTeacherLayout = (RelativeLayout) findViewById(R.id.rl_evaluate_teacher);
        evaluateDoneText = (TextView) findViewById(R.id.tv_evaluate_done);
        moreIcon = (ImageView) findViewById(R.id.iv_icon_more);
        // 课堂评价报告
        scoreText = (TextView) findViewById(R.id.tv_score);
        fullScoreText = (TextView) findViewById(R.id.tv_full_score);
        scoresList = (NoScrollListview) findViewById(R.id.ns_lv_class_evaluate_report);
        // 老师未评价
        noEvaluateText = (TextView) findViewById(R.id.tv_no_evaluate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_evaluate_teacher:
                // 评价老师
                TeacherInfo teacherInfo = new TeacherInfo();
                teacherInfo.setTeacher_name(recordInfo.getTeacher_nick());
                teacherInfo.setTeacher_avatar(recordInfo.getTeacher_avatar());
                teacherInfo.setTitle(recordInfo.getTopic_title());
                teacherInfo.setLog_id(recordInfo.getTopic_log_id());

                Intent intent = new Intent(EvaluateDetailActivity.this,
                        EvaluateActivity.class);
                intent.putExtra(TeacherInfo.TAG, teacherInfo);
                intent.putExtra("isFrom", 1);

                // Request code 0 is what onActivityResult checks to recognise the reply to this
                // launch.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 0 reloads, so a cancelled review leaves the screen
        // unchanged. The reload is posted to scrollView, so it runs after this callback returns.
        if (resultCode == RESULT_OK && requestCode == 0) {

            scrollView.post(new ReloadReportTask(this));
        }
    }
}
