/*
 * Runs the post-lesson evaluation screen: the student rates the lesson, may pick tags for a low
 * rating, writes an optional comment and submits. onCreate finds the views, reads the
 * ClassroomInfo and the isFrom source from the intent, fetches the tags and then wires the
 * listeners. A non-blank comment goes through BaiduTranslator first and is submitted with its
 * translation, or with an empty one if translation fails. finish is intercepted: unless isFrom was
 * 1, the first call shows a liked-or-not dialog, and the answer is stored for the call log.
 */
package com.altaren.student.control.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastBuilder;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.widget.HeadImageView;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.LessonTag;
import com.altaren.student.fanyi.baidu.BDResultInfo;
import com.altaren.student.fanyi.baidu.BaiduTranslator;
import com.altaren.student.widget.ratingbar.ProperRatingBar;
import com.altaren.student.widget.ratingbar.RatingChangeListener;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity
        extends BaseActivity
        implements View.OnClickListener
{

    private HeadImageView teacherAvatar;
    private TextView teacherNameView;
    private TextView titleView;

    private ProperRatingBar ratingBar;
    private TextView starTitleView;
    private LinearLayout labelLayout;
    private EditText contentEdit;
    private Button commitButton;
    private LinearLayout editContainer;
    private LinearLayout evaluateLayout;
    /**
     * Read from the intent in initLoadingDialog. The header, the submission and the stored answer
     * all need it, so it must be present.
     */
    private ClassroomInfo classroomInfo;

    /**
     * Same list instance the tag adapter holds; it is refilled in place so the adapter sees the
     * change.
     */
    private List<LessonTag> lessonTags;
    /**
     * Value of the isFrom extra, or -1 when absent. A value of 1 sets evaluated at start and makes
     * a successful submit report RESULT_OK.
     */
    private int fromSource;
    private RecyclerView recyclerView;
    private LessonTagAdapter tagAdapter;
    /**
     * Once true, finish closes the screen directly instead of showing leaveDialog.
     */
    private boolean evaluated;
    /**
     * Built on the first intercepted finish and reused afterwards.
     */
    private HintDialog leaveDialog;

    private RatingChangeListener ratingListener = new RatingChangeListener()
    {
        @Override
        public void onRatingChanged(ProperRatingBar ratingBar)
        {
            // Any rating change hides the star prompt and shows the comment area.
            starTitleView.setVisibility(View.GONE);
            editContainer.setVisibility(View.VISIBLE);
            // Tags are only offered for ratings of 3 or less
            if (ratingBar.getRating() > 3 || ListUtil.isEmpty(lessonTags))
            {
                labelLayout.setVisibility(LinearLayout.GONE);
                return;
            }
            // Example: a rating of 2 with tags loaded shows the tag area. A rating of 4, or an
            // empty tag list, hides it, and commit then sends no tags.
            labelLayout.setVisibility(LinearLayout.GONE);
            labelLayout.setVisibility(LinearLayout.VISIBLE);
        }
    };

    private void saveEvaluateType(int type)
    {
        // Keyed by call log id; it stores 0 or 1 from the leave dialog's two listeners.
        MyApplication.initOnMainProcess().getEvaluateStore().save(classroomInfo.getCall_log_id(), type);
    }

    private void submitEvaluation(int from, String rate, String callLogId, final String sourceText,
                                  String destinationText, String tags)
    {
        // Results arrive through the callback: the request start shows loading, and both outcomes
        // hide it.
        logger.submitLessonComment(from, rate, callLogId, sourceText, destinationText, tags, new JsonCallback()
        {
            @Override
            protected void onFailed(int rCode, String content, int eCode)
            {
                hideLoading();
                switch (eCode)
                {
                    default:
                        ToastBuilder.with(EvaluateActivity.this).showError(content);
                        return;
                    // Error code 30002 is handled like a success: the success toast shows and the
                    // screen finishes, without setting RESULT_OK.
                    case 30002:
                        ToastUtils.show(R.string.evaluate_success);
                        finish();
                        return;
                }
            }

            @Override
            protected void onSucceed(int rCode, Object result, String content)
            {
                hideLoading();
                ToastBuilder.with(EvaluateActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // Waits until the success toast is dismissed before finishing; with isFrom
                        // 1, the caller is told RESULT_OK.
                        if (fromSource == 1)
                        {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                }).showSuccess(getResources().getString(R.string.evaluate_success));

            }

            @Override
            protected void onRequestStarted(int code)
            {
                showLoading("");
            }
        });
    }

    /**
     * from travels as the "isFrom" extra. A value of 1 also skips the leave dialog and starts
     * the screen for a result (request code 0), which the caller gets as RESULT_OK.
     */
    public static void start(Context context, ClassroomInfo info, int from)
    {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra(ClassroomInfo.TAG, info);
        intent.putExtra("isFrom", from);
        intent.setFlags(536870912);
        if (from == 1)
        {
            ((Activity) context).startActivityForResult(intent, 0);
        }
        else
        {
            context.startActivity(intent);
        }
    }

    private void initLoadingDialog()
    {
        // Wires the two-column tag grid before any data arrives; loadLessonTags fills the list
        // later.
        this.lessonTags = new ArrayList<>();
        this.tagAdapter = new LessonTagAdapter(this.lessonTags);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.tagAdapter);

        classroomInfo = ((ClassroomInfo) getIntent().getParcelableExtra(ClassroomInfo.TAG));
        // Runs right after classroomInfo is read because it dereferences it; a missing extra makes
        // this throw NullPointerException.
        handleBackStateNotSaved();

        fromSource = getIntent().getIntExtra("isFrom", -1);
        if (fromSource == 1)
        {
            evaluated = true;
        }

    }

    private void handleBackStateNotSaved()
    {

        titleView.setText(classroomInfo.getTitle());
        teacherAvatar.setImageUrl(classroomInfo.getTeacher_avatar());
        teacherNameView.setText(classroomInfo.getTeacher_name());
    }

    private void bindListeners()
    {
        ratingBar.setListener(ratingListener);
        commitButton.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
    }

    private void findViews()
    {
        teacherAvatar = (HeadImageView) findViewById(R.id.head_image_view);
        teacherNameView = (TextView) findViewById(R.id.tv_teacher_name);
        titleView = (TextView) findViewById(R.id.tv_course_tilte);

        starTitleView = (TextView) findViewById(R.id.tv_star_title);
        ratingBar = (ProperRatingBar) findViewById(R.id.property_rating_bar);
        labelLayout = (LinearLayout) findViewById(R.id.ll_label);
        contentEdit = (EditText) findViewById(R.id.et_content);
        commitButton = (Button) findViewById(R.id.btn_comment_commit);
        editContainer = (LinearLayout) findViewById(R.id.ll_et_btn);
        evaluateLayout = (LinearLayout) findViewById(R.id.ll_evaluate);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
    }

    private void loadLessonTags()
    {
        // Tags are requested once, from onCreate. Until they arrive the list is empty, and any
        // rating keeps the tag area hidden.
        logger.getLessonTags(new JsonCallback<ArrayList<LessonTag>>()
        {
            @Override
            protected void onFailed(int rCode, String content, int eCode)
            {
                hideLoading();
            }

            @Override
            protected void onSucceed(int rCode, ArrayList<LessonTag> data, String content)
            {
                hideLoading();
                // An empty or null result leaves the current list untouched, so with no earlier
                // data the tag area stays hidden.
                if (!ListUtil.isEmpty(data))
                {
                    EvaluateActivity.this.lessonTags.clear();
                    EvaluateActivity.this.lessonTags.addAll(data);
                }
                EvaluateActivity.this.tagAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onRequestStarted(int code)
            {
                showLoading("");
            }
        });
    }

    @Override
    public void finish()
    {
        // The first finish asks whether the user liked the lesson; the answer finishes for real
        if (!this.evaluated)
        {
            // Set before the dialog shows, so the finish called from either button goes straight
            // to super.finish.
            this.evaluated = true;
            if (this.leaveDialog == null)
            {
                this.leaveDialog = new HintDialog(this);
                this.leaveDialog.setContent(getString(R.string.evaluate_is_like)).setDismissible(false)
                        .setLeftButtonColor(R.color.app_text_1, R.color.app_text_1)
                        .setButtons(getString(R.string.fou), getString(R.string.shi), new HintDialog.OnHintClickListener()
                        {
                            @Override
                            public void onClick2(HintDialog dialog, View v)
                            {
                                dialog.dismiss();
                                // finish returns without stopping this method, so the answer is
                                // still saved after the screen starts closing.
                                EvaluateActivity.this.finish();
                                saveEvaluateType(0);
                            }
                        }, new HintDialog.OnHintClickListener()
                        {
                            @Override
                            public void onClick2(HintDialog dialog, View v)
                            {
                                dialog.dismiss();
                                EvaluateActivity.this.finish();
                                // Same as the first listener, except that it stores 1 instead of
                                // 0.
                                saveEvaluateType(1);
                            }
                        });
            }
            this.leaveDialog.show();
            return;
        }
        super.finish();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Every view except the commit button, including the evaluate area, only hides the
            // keyboard.
            default:
                hideKeyboard();
                return;
            case R.id.btn_comment_commit:
        }
        JSONArray labelArray = new JSONArray();
        if (labelLayout.getVisibility() != 8)
        {
            // Each tag with isChecked 1 adds its id, so checking tags 4 and 7 sends "[4,7]".
            for (LessonTag tag : lessonTags)
            {
                if (tag.getIsChecked() == 1)
                {
                    labelArray.add(tag.getTag_id());
                }
            }
        }


        final String content = contentEdit.getText().toString();

        // A blank comment skips translation and submits with an empty translated text.
        if (StringUtils.isBlank(content))
        {
            submitEvaluation(
                    fromSource,
                    ratingBar.getRating() + "",
                    classroomInfo.getCall_log_id(),
                    content,
                    "",
                    labelArray.toString());
        }
        else
        {
            // Shown here because translation runs first; submitEvaluation's request start shows it
            // again, and its result hides it.
            showLoading("");
            BaiduTranslator.getInstance().translateAsync(content, new BaiduTranslator.TranslateCallback()
            {

                        @Override
                        public void onFailure(int code, String err) {
                            // A failed translation still submits, sending the original comment
                            // with an empty translation.
                            EvaluateActivity.this.submitEvaluation(
                                    fromSource,
                                    ratingBar.getRating() + "",
                                    classroomInfo.getCall_log_id(),
                                    content,
                                    "",
                                    labelArray.toString());
                        }

                        @Override
                        public void onSuccess( BDResultInfo bdResultInfo) {
                            bdResultInfo.getDst();

                            // The translated text is sent as the destination text next to the
                            // original.
                            EvaluateActivity.this.submitEvaluation(
                                    fromSource,
                                    ratingBar.getRating() + "",
                                    classroomInfo.getCall_log_id(),
                                    content,
                                         bdResultInfo.getDst(),
                                    labelArray.toString());

                        }

                    });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Order matters: the views must be found before initLoadingDialog fills them, and the
        // listeners are attached last.
        findViews();
        initLoadingDialog();
        loadLessonTags();
        bindListeners();
    }
}
