/*
 * Shows one finished class: the teacher, title, date and time range, whether the student has rated
 * the teacher, and the teacher's scores and comment. onCreate reads the record and course total
 * from the launching Intent and fills the header, then loadRecord fetches the full record from the
 * server. On success, showRecord sets the rating row, the score list and the comment, and
 * showShareText fills a hidden share layout. Tapping the title bar's right button captures that
 * share layout as a bitmap and opens SharePopupWindow with it. The rating row opens
 * EvaluateActivity, and onActivityResult marks the row as done.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.BitmapUtil;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.engine.widget.HeadImageView;
import com.altaren.engine.widget.NoScrollListview;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityEvaluateDetailBinding;
import com.altaren.student.control.avchat.EvaluateActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.fanyi.baidu.BDResultInfo;
import com.altaren.student.fanyi.baidu.BaiduTranslator;
import com.altaren.student.widget.AppTitleBar;

public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEvaluateDetailBinding binding;

    private AppTitleBar titleBar;
    private ScrollView scrollView;
    private HeadImageView headImageView;
    private TextView teacherNameView;
    private TextView courseTitleView;
    private TextView dateView;
    private TextView timePeriodView;
    private RelativeLayout evaluateTeacherLayout;
    private TextView evaluateDoneView;
    private ImageView moreIconView;
    private TextView scoreView;
    private TextView fullScoreView;
    private NoScrollListview reportListView;
    private TextView noEvaluateView;

    /**
     * Starts as the Parcelable from the "classInfo" extra and is replaced by the server's copy in
     * loadRecord's success callback; the header is filled from the Intent copy before that.
     */
    private RecordInfo recordInfo;
    private BaiduTranslator translator;

    private ScoreAdapter scoreAdapter;
    private SharePopupWindow sharePopup;//分享弹出框
    private ShareScoresAdapter reportAdapter;
    /**
     * Course count placed in the share text; it comes from the "total" extra, with "很多" used when
     * that extra is blank.
     */
    private String total; //课程总数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_evaluate_detail);

        findViews();
        handleBackStateNotSaved();
        initLoadingDialog();

        // Needs recordInfo, which initLoadingDialog reads from the Intent, so the calls above must
        // come first.
        loadRecord(recordInfo.getTopic_log_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_evaluate_teacher:
                // Copies the teacher, title and log id from the record into a ClassroomInfo, which
                // is what EvaluateActivity takes as input.
                ClassroomInfo info = new ClassroomInfo();
                info.setTeacher_name(recordInfo.getTeacher_nick());
                info.setTeacher_avatar(recordInfo.getTeacher_avatar());
                info.setTitle(recordInfo.getTopic_title());
                info.setCall_log_id(recordInfo.getTopic_log_id());
                // Opens the evaluation screen for this class (from 1: its result comes back with
                // request code 0), passing the teacher and title taken from recordInfo.
                EvaluateActivity.start(this, info, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 0 changes the view; the update is posted so
        // it runs after any pending layout of the scroll view.
        if (resultCode == RESULT_OK && requestCode == 0) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    evaluateDoneView.setVisibility(View.VISIBLE);
                    moreIconView.setVisibility(View.GONE);
                    // Puts the row into the same state showRecord uses for is_student_commented ==
                    // 1, without fetching the record again.
                    evaluateTeacherLayout.setClickable(false);

                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }


    private void findViews() {
        titleBar = (AppTitleBar) findViewById(R.id.app_title_bar);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        headImageView = (HeadImageView) findViewById(R.id.head_image_view);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
        courseTitleView = (TextView) findViewById(R.id.tv_course_tilte);
        dateView = (TextView) findViewById(R.id.tv_year_month_day);
        timePeriodView = (TextView) findViewById(R.id.tv_time_period);
        evaluateTeacherLayout = (RelativeLayout) findViewById(R.id.rl_evaluate_teacher);
        evaluateDoneView = (TextView) findViewById(R.id.tv_evaluate_done);
        moreIconView = (ImageView) findViewById(R.id.iv_icon_more);
        scoreView = (TextView) findViewById(R.id.tv_score);
        fullScoreView = (TextView) findViewById(R.id.tv_full_score);
        reportListView = (NoScrollListview) findViewById(R.id.ns_lv_class_evaluate_report);
        noEvaluateView = (TextView) findViewById(R.id.tv_no_evaluate);
    }

    private void handleBackStateNotSaved() {
        // The rating row is the only view given this listener, so onClick only has to handle its
        // id.
        evaluateTeacherLayout.setOnClickListener(this);
    }

    private void initLoadingDialog() {
        // An anonymous AppTitleInfo subclass, attached by intoTitle, handles the title bar's right
        // button.
        titleBar.new AppTitleInfo() {
            @Override
            public void onRightClick(View view) {
                super.onRightClick(view);

                //统计
                TCAgent.onEvent(EvaluateDetailActivity.this, "218");

                //截图分享
                Bitmap bitmap = BitmapUtil.captureView(binding.shareLayout.getRoot());
                // The logged size is bytes per row times height, e.g. 4320 × 1920 = 8,294,400 for
                // a 1080-pixel-wide ARGB_8888 capture.
                Logger2.debug("分享图片大小：" + bitmap.getRowBytes() * bitmap.getHeight());

                // The popup is built on the first tap and reused afterwards, and each show call
                // hands it the newly captured bitmap.
                if (sharePopup == null)
                    sharePopup = new SharePopupWindow();
                sharePopup.show(binding.getRoot(), bitmap);
            }
        }.intoTitle();

        // Posting delays the scroll until after the first layout pass, so the screen opens at the
        // top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        //数据处理
        recordInfo = getIntent().getParcelableExtra("classInfo");
        total = getIntent().getStringExtra("total");
        if (StringUtils.isBlank(total)) {
            total = "很多";
        }

        // The header is filled from the Intent's record right away, so it shows before the network
        // request returns.
        headImageView.setImageUrl(recordInfo.getTeacher_avatar());
        teacherNameView.setText(recordInfo.getTeacher_nick());
        courseTitleView.setText(recordInfo.getTopic_title());

        // Record times are in seconds; multiplying by 1000L does the math in long, since a value
        // like 1,500,000,000 × 1000 is too large for an int.
        String date = DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "yyyy-MM-dd");
        String beginTime = DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "HH:mm");
        String endTime = DateUtil.formatMillis(recordInfo.getEnd_time() * 1000L, "HH:mm");
        dateView.setText(date);
        // The time_period string takes the begin time and then the end time, each as HH:mm.
        timePeriodView.setText(String.format(getResources().getString(R.string.time_period), beginTime, endTime));
    }

    /**
     * 显示分享图片
     */
    private void showShareText() {
        // Runs only after a successful load, so the share layout uses the server's record,
        // including its scores list.
        reportAdapter = new ShareScoresAdapter(this, recordInfo.getScores());
        binding.setAdapter(reportAdapter);
        binding.setRecordInfo(recordInfo);
        binding.setCourseTitle(DateUtil.formatMillis(recordInfo.getBegin_time() * 1000L, "yyyy-MM-dd"));
        binding.setSubtitle(MyApplication.initOnMainProcess().getUserInfo().getAvatar());

        // A blank nickname becomes "", so the format below and the nick.length() offsets work on a
        // real string.
        String nick = MyApplication.initOnMainProcess().getUserInfo().getNick();
        if(StringUtils.isBlank(nick)) {
            nick = "";
        }

        String score = String.valueOf(recordInfo.getStudent_score());
        // The format takes the nickname, course total and score, in that order.
        String shareText = String.format(getString(R.string.evaluate_share_content), nick, total, score);
        try {
            // 尝试给分享文字中的课程总数和评分着色
            SpannableString spanString = SpannableString.valueOf(shareText);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.app_text_7));
            // Each span offset is a fixed count plus the lengths of the strings before it. With
            // nick "Amy", total "12" and score "95", the first span covers 16 to 19 and the second
            // covers 25 to 28.
            spanString.setSpan(span, 13+nick.length(), 14+nick.length()+total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.app_text_7));
            spanString.setSpan(span1, 20+nick.length()+total.length(), 21+nick.length()+total.length()+score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.setTitle(spanString);
        } catch (Exception e) {
            binding.setTitle(shareText);
        }
    }

    /**
     * 加载课程回顾的报告
     */
    private void loadRecord(String topicLogId) {
        // Shows the loading dialog when the request starts and hides it on either outcome.
        logger.getCommentDetail(topicLogId, new JsonCallback<RecordInfo>() {

            @Override
            protected void onRequestStarted(int requestCode) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int code, RecordInfo data, String message) {
                hideLoading();
                // recordInfo is replaced before showRecord runs, because showRecord reads the
                // teacher comment from the field and showShareText uses it too.
                recordInfo = data;
                showRecord(data);
                showShareText();
            }

            @Override
            protected void onFailed(int requestCode, String message, int code) {
                hideLoading();
                ToastUtils.show(message);
                // Passing null hides the rating row; the score views keep their layout state.
                showRecord(null);
            }
        });
    }

    /**
     * 显示课程回顾的数据
     */
    private void showRecord(RecordInfo data) {
        if (data == null) {
            evaluateTeacherLayout.setVisibility(View.GONE);
        } else {
            // Only the values 0 and 1 change the row; any other value leaves the views as laid
            // out.
            if (data.getIs_student_commented() == 0) {
                evaluateDoneView.setVisibility(View.GONE);
                moreIconView.setVisibility(View.VISIBLE);
                evaluateTeacherLayout.setClickable(true);
            } else if (data.getIs_student_commented() == 1) {
                evaluateDoneView.setVisibility(View.VISIBLE);
                moreIconView.setVisibility(View.GONE);
                evaluateTeacherLayout.setClickable(false);
            }

            // When is_comment is 1, the score and full score, the score list and the share label
            // in the title bar are shown; when it is 0, a no-evaluation message replaces them.
            if (data.getIs_comment() == 1) {
                reportListView.setVisibility(View.VISIBLE);
                noEvaluateView.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(String.valueOf(data.getStudent_score()));
                fullScoreView.setVisibility(View.VISIBLE);
                fullScoreView.setText(String.format(getResources().getString(R.string.full_score), String.valueOf(data.getTotal_score())));

                scoreAdapter = new ScoreAdapter(this, data.getScores());
                reportListView.setAdapter(scoreAdapter);

                titleBar.setTitleRightContent(getString(R.string.evaluate_detail_share));
            } else if (data.getIs_comment() == 0) {
                reportListView.setVisibility(View.GONE);
                noEvaluateView.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.GONE);
                fullScoreView.setVisibility(View.GONE);
            }

            //老师点评
            String comment = recordInfo.getTeacher_comment_cn();
            // A stored Chinese comment is shown directly. Otherwise, the original comment is
            // translated asynchronously, and the result is both shown and sent to the server by
            // saveComment. If translation fails, nothing is shown.
            if (StringUtils.isBlank(comment)) {
                comment = recordInfo.getTeacher_comment();
                if (!StringUtils.isBlank(comment)) {
                    // The translator instance is fetched on first need and kept for the activity's
                    // lifetime.
                    if (null == translator) {
                        translator = BaiduTranslator.getInstance();
                    }

                    translator.translate(comment, new BaiduTranslator.TranslateCallback() {
                        @Override
                        public void onSuccess(BDResultInfo bdResultInfo) {
                            binding.setEvaluateNote(bdResultInfo.getDst());

                            //保存点评到服务器
                            saveComment(bdResultInfo.getDst());
                        }

                        @Override
                        public void onFailure(int i, String s) {
                        }
                    });
                }
            } else {
                binding.setEvaluateNote(comment);
            }
        }
    }

    /**
     * 保存点评内容到服务器
     */
    private void saveComment(String content) {
        // Sends the translated comment for this topic log id; all three callbacks are empty, so
        // the outcome is not acted on.
        logger.setTopicCommentCn(recordInfo.getTopic_log_id(), content, new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object data, String message) {
            }

            @Override
            protected void onFailed(int requestCode, String message, int code) {
            }

            @Override
            protected void onRequestStarted(int requestCode) {
            }
        });
    }
}
