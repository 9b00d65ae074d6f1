/*
 * Walks the user through four profile steps, each in its own fragment, and submits the answers.
 * The step field indexes both the titles and the fragments. showStep hides every fragment, then
 * adds the current one to flRecommend on its first visit or shows it again, so earlier answers
 * stay in place. Fragments report changes through onEvent, which enables the next button from the
 * current step's fragment. Next advances, or on the last step submits everything; back goes to the
 * previous step. The title bar's skip finishes with result 1, and a successful submit finishes
 * with 0 and a broadcast.
 */
package com.altaren.student.control.recommend;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.RecommendBinding;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.widget.AppTitleBar;

public class RecommendActivity extends BaseActivity implements BaseDialogFragment.Listener {

    /**
     * One title per step, indexed the same way as step.
     */
    private String[] titles;
    private FragmentManager fragmentManager;

    private AppTitleBar.AppTitleInfo titleInfo;
    private NameRecommendFragment profileFragment;
    private SpeakRecommendFragment levelFragment;
    private ReadingRecommendFragment targetFragment;
    private InterestFragment interestFragment;
    /**
     * Current step, from 0 to 3; it starts at 0 as the int default.
     */
    private int step;

    private RecommendBinding binding;

    private void hideAllFragments(FragmentTransaction transaction) {
        if (profileFragment != null) {
            transaction.hide(profileFragment);
        }
        if (levelFragment != null) {
            transaction.hide(levelFragment);
        }
        if (targetFragment != null) {
            transaction.hide(targetFragment);
        }
        if (interestFragment != null) {
            transaction.hide(interestFragment);
        }
        // Next is disabled on every step change; the new step's fragment must call onEvent to turn
        // it back on.
        setNextEnabled(false);
    }

    private void setNextEnabled(boolean enabled) {
        binding.commitButton.setEnabled(enabled);
    }

    private void showStep(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (position) {
            case 0:
                if (profileFragment == null) {
                    profileFragment = NameRecommendFragment.newInstance();
                    transaction.add(R.id.flRecommend, profileFragment, profileFragment.getClass().getName());
                    // The listener is set before the transaction commits, and the commit runs
                    // later, so the fragment already has it when its lifecycle callbacks run.
                    profileFragment.setListener(this);
                } else {
                    transaction.show(profileFragment);
                }
                break;
            case 1:
                if (levelFragment == null) {
                    levelFragment = SpeakRecommendFragment.newInstance();
                    transaction.add(R.id.flRecommend, levelFragment, levelFragment.getClass().getName());
                    levelFragment.setListener(this);
                } else {
                    transaction.show(levelFragment);
                }
                break;
            case 2:
                if (targetFragment == null) {
                    targetFragment = ReadingRecommendFragment.newInstance();
                    transaction.add(R.id.flRecommend, targetFragment, targetFragment.getClass().getName());
                    targetFragment.setListener(this);
                } else {
                    transaction.show(targetFragment);
                }
                break;
            case 3:
                if (interestFragment == null) {
                    interestFragment = InterestFragment.newInstance();
                    transaction.add(R.id.flRecommend, interestFragment, interestFragment.getClass().getName());
                    interestFragment.setListener(this);
                } else {
                    transaction.show(interestFragment);
                }
                break;
        }
        // Allowing state loss fits with onSaveInstanceState saving nothing.
        transaction.commitAllowingStateLoss();
    }

    private void finishWithResult(int isRecommend) {
        // isRecommend: 1是跳过，0是完成
        setResult(410, getIntent().putExtra("tag_is_recommend", isRecommend));
        finish();
    }

    public void goToStep(int index) {
        // The clamp acts on step, while the title and fragment come from index; every caller here
        // passes step itself, so the two agree.
        if (step < 0) {
            step = 0;
        }
        if (step > 3) {
            step = 3;
        }

        titleInfo.setTitle(titles[index]);
        showStep(index);
    }

    @Override
    public void onEvent(String type, int data) {
        // Fragment发过来的
        binding.commitButton.setText(R.string.recommend_next);
        titleInfo.setRightVisibility(true);
        // Each case reads the fragment for the current step, which showStep has already created.
        switch (step) {
            case 0:
                setNextEnabled(profileFragment.isValid());
                break;
            case 1:
                setNextEnabled(levelFragment.hasSelection());
                break;
            case 2:
                setNextEnabled(targetFragment.hasSelection());
                break;
            case 3:
                // On the last step skip is hidden and the button reads complete instead of next.
                titleInfo.setRightVisibility(false);
                setNextEnabled(interestFragment.hasSelection());
                binding.commitButton.setText(R.string.recommend_complete);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the first step, back leaves normally; from any other step, the previous step's
        // hidden fragment is shown again.
        if (step == 0)
            super.onBackPressed();
        else {
            step--;
            goToStep(step);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before handleBackStateNotSaved runs, because that method builds
        // the title bar from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommend);

        handleBackStateNotSaved();
        initLoadingDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    private void initLoadingDialog() {
        binding.setPresenter(new NextClickHandler());
    }

    private void handleBackStateNotSaved() {
        fragmentManager = getSupportFragmentManager();
        titles = getResources().getStringArray(R.array.recommend_title);

        // Title bar setup whose right action is labelled skip.
        titleInfo = binding.titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                rightContent = getString(R.string.recommend_skip);
            }

            @Override
            public void onLeftLayoutClick(View v) {
                // The bar's back arrow behaves like the system back key.
                onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // finish does not stop this method, so the event below is still logged. The last
                // step has no case, since skip is hidden there.
                finishWithResult(1);
                switch (step){
                    case 0:
                        TCAgent.onEvent(RecommendActivity.this, "210");
                        break;
                    case 1:
                        TCAgent.onEvent(RecommendActivity.this, "211");
                        break;
                    case 2:
                        TCAgent.onEvent(RecommendActivity.this, "212");
                        break;
                }
            }
        };
        titleInfo.intoTitle();

        goToStep(step);
    }

    private void submitRecommend() {
        // All four fragments exist here, because step 3 is reached only by passing through steps 0
        // to 2.
        final String nickname = profileFragment.getNickname();
        final int gradeId = profileFragment.getGradeId();
        final int gender = profileFragment.getGender();
        // The two indexes are added as ints before the text conversion, so level index 1 and
        // target index 2 give "3".
        String levelTarget = String.valueOf(levelFragment.getSelectedIndex() + targetFragment.getSelectedIndex());
        String interestIds = interestFragment.getSelectedIds();
        logger.collectRecommendInfo(nickname, gradeId, gender, levelTarget, interestIds,
                new JsonCallback() {
                    @Override
                    protected void onSucceed(int status, Object data, String msg) {
                        // Once the server accepts the answers, the locally cached user profile is
                        // updated and committed to match.
                        UserInfo userInfo = MyApplication.initOnMainProcess().getUserInfo();
                        userInfo.setNick(nickname);
                        userInfo.setGrade_id(gradeId);
                        userInfo.setGender(gender);
                        userInfo.setGrade_name(profileFragment.getGradeName());
                        userInfo.commit();

                        finishWithResult(0);
                        Intent intent = new Intent();
                        intent.setAction("action_main_recommend");
                        sendBroadcast(intent);
                    }

                    @Override
                    protected void onFailed(int status, String msg, int dataType) {
                        // The activity stays on the last step, so the submit can be tried again.
                        hideLoading();
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void onRequestStarted(int dataType) {
                        // The loading indicator is shown when the request starts and hidden again
                        // on failure.
                        showLoading("");
                    }
                }
        );
    }

    /**
     * Bound as the layout's presenter by initLoadingDialog.
     */
    public class NextClickHandler {
        public void onNextClick(View v) {
            if (step == 3) {
                TCAgent.onEvent(RecommendActivity.this, "213");
                submitRecommend();
            } else {
                step++;
                goToStep(step);
            }
        }
    }
}
