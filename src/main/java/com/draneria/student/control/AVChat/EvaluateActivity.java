/*
 * Collects a student's rating of a class (star rating, up to four tag checkboxes, free text) and
 * submits it with the class log id. onCreate finds views, reads the TeacherInfo and source flag
 * from the intent, starts loading lesson tags from the server, then binds listeners. On submit
 * only boxes that are keys of tagBoxToText and checked are sent, as a JSON array of their mapped
 * text. The back key opens a confirm dialog whose listeners decide whether to leave.
 */
package com.draneria.student.control.AVChat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.widget.HeadImageView;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.LessonTag;
import com.draneria.student.entity.TeacherInfo;
import com.draneria.student.widget.ratingbar.OnRatingChangeListener;
import com.draneria.student.widget.ratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private HeadImageView headImageView; //教师头像
    private TextView teacherNameView; //教师名字
    private TextView courseTitleView; //课程标题
    TextView starTitleView; //星级评价文字
    private ProperRatingBar ratingBar; //评价星级

    private LinearLayout evaluateLayout; //课程评价

    ArrayList<LessonTag> tags; //评价Tag集合
    /**
     * Sets the size of tagBoxes and the loop count in findViews, so it must match the four
     * checkbox ids there.
     */
    int tagCount = 4; //Tag数
    CheckBox[] tagBoxes = new CheckBox[tagCount];
    LinearLayout labelLayout;

    private EditText contentEdit; //评价内容
    private Button commitButton; //提交按钮

    LinearLayout evaluateButtonLayout; //评价和提交按钮控件
    private TeacherInfo teacherInfo; //教师信息
    /**
     * Created empty in loadData; submit sends the text mapped to each checked box in it.
     */
    HashMap<CheckBox, String> tagBoxToText; // 按钮与文字的映射
    /**
     * -1 when the intent has no isFrom extra; it is also sent as is_succ on submit.
     */
    int fromSource; //来源
    private OnRatingChangeListener ratingListener = new RatingChangeListener(this);

    /**
     * Passes the teacher info and the source flag read back in loadData.
     */
    public static void start(Context context, TeacherInfo info, int isFrom) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra(TeacherInfo.TAG, info);
        intent.putExtra("isFrom", isFrom);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        findViews();
        loadData();
        loadTags();
        bindListeners();


    }

    /***
     * 数据加载
     */
    private void loadData() {
        tagBoxToText = new HashMap<>();
        teacherInfo = getIntent().getParcelableExtra(TeacherInfo.TAG);
        fromSource = getIntent().getIntExtra("isFrom", -1);
        // The header is filled only when a source was passed.
        if (fromSource != -1) {
            bindTeacher();
        }
    }

    /*绑定教师信息*/
    private void bindTeacher() {
        courseTitleView.setText(teacherInfo.getTitle());
        headImageView.setImageUrl(teacherInfo.getTeacher_avatar());
        teacherNameView.setText(teacherInfo.getTeacher_name());
    }

    /*绑定监听器*/
    private void bindListeners() {
        // Every box reports to onCheckedChanged, which swaps its check mark.
        for (CheckBox tagBox: tagBoxes) {
            tagBox.setOnCheckedChangeListener(this);
        }

        ratingBar.setListener(ratingListener);
        commitButton.setOnClickListener(this);
        // Taps on the evaluation area reach the default branch of onClick and hide the keyboard.
        evaluateLayout.setOnClickListener(this);
    }


    private void findViews() {
        headImageView = (HeadImageView) findViewById(R.id.head_image_view);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
        courseTitleView = (TextView) findViewById(R.id.tv_course_tilte);

        starTitleView = (TextView) findViewById(R.id.tv_star_title);
        ratingBar = (ProperRatingBar) findViewById(R.id.property_rating_bar);//评价星级

        labelLayout = (LinearLayout) findViewById(R.id.ll_label);

        int[] cbIds = {R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4};//四个复选框

        for (int i = 0; i < tagCount; i++) {
            tagBoxes[i] = (CheckBox) findViewById(cbIds[i]);
        }

        contentEdit = (EditText) findViewById(R.id.et_content);
        commitButton = (Button) findViewById(R.id.btn_comment_commit);
        evaluateButtonLayout = (LinearLayout) findViewById(R.id.ll_et_btn);
        evaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment_commit:

                // Collects the text of checked boxes, e.g. two checked tags give a two-item JSON
                // array string.
                JSONArray array = new JSONArray();

                // When the label row is GONE no tags are sent and the tag argument is "[]".
                if (labelLayout.getVisibility() != View.GONE) {
                    for (CheckBox cb: tagBoxToText.keySet()) {
                        if ((cb).isChecked()) {
                            array.add(tagBoxToText.get(cb));
                        }
                    }

                }

                // The rating is turned into text by string concatenation before sending.
                submitEvaluation(fromSource, ratingBar.getRating() + "", teacherInfo.getLog_id(), contentEdit.getText().toString(), array.toString());

                break;
            default:
                hideKeyboard();
                break;

        }
    }

    /*加载评价Tag*/
    private void loadTags() {
        apiClient.getLessonTags(new LoadTagsCallback(this));
    }

    /*提交评价*/
    private void submitEvaluation(int is_succ, String rate, String sub_log_id, String content, String tag) {
        apiClient.submitEvaluation(is_succ, rate, sub_log_id, content, tag, new SubmitCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back key event, not auto-repeats, opens the dialog and is consumed; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showLeaveDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode,event);
        }
        return flag;
    }

    /*提示退出评论对话框*/
    private void showLeaveDialog() {
        new AlertDialogBuilder(this)
                .setMessage(getResources().getString(R.string.are_you_sure_to_leave))
                .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok),
                        new LeaveCancelListener(this), new LeaveConfirmListener(this))
                .show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //选中
            Drawable drawable_checked = getResources().getDrawable(R.drawable.icon_checked);
            // setCompoundDrawables draws by the drawable's bounds, so they must be set first or
            // the icon has no size.
            drawable_checked.setBounds(0, 0, drawable_checked.getMinimumWidth(),
                    drawable_checked.getMinimumHeight());
            buttonView.setCompoundDrawables(null, null, drawable_checked, null);
        } else {
            buttonView.setCompoundDrawables(null, null, null, null);
        }
    }
}
