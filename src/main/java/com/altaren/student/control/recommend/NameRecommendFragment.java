/*
 * Collects a nickname, gender and grade for one step of a form, prefilled from the current user
 * that MyApplication holds. onCreateView inflates the binding, and onActivityCreated then runs
 * initData before bindListeners, because the listeners attach to the grade picker that initData
 * creates. Each text edit, grade choice or reshow calls the inherited listener's onStateChanged,
 * so the host can recheck isValid and read the getters. Grade options arrive later from the
 * loadGrades request.
 */
package com.altaren.student.control.recommend;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.RecommendOneBinding;
import com.altaren.student.entity.GradeInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.widget.pickerview.GradePickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NameRecommendFragment extends BaseDialogFragment {

    private RecommendOneBinding binding;
    private GradePickerView<String> gradePicker;
    private UserInfo userInfo;
    /**
     * Name pools for the random-name button, loaded from string array resources in initData.
     */
    private String[] boyNames;
    private String[] girlNames;
    private Random random;
    private List<GradeInfo> grades;
    private String nickname;
    /**
     * Set to 1 when the boy radio is checked and 2 when the girl radio is checked; initData passes
     * the user's gender to the binding but does not assign this field.
     */
    private int gender;
    /**
     * Zero means no grade for isValid; it starts from the user profile and is replaced by each
     * picker selection.
     */
    private int gradeId;
    private String gradeName;

    /**
     * Attaches an empty argument bundle; nothing in this class takes values from it.
     */
    public static NameRecommendFragment newInstance() {
        NameRecommendFragment fragment = new NameRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        binding.setPresenter(new NameClickHandler());

        // A radio id other than these two leaves gender as it was.
        binding.rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rbBoy:
                        gender = 1;
                        break;
                    case R.id.rbGirl:
                        gender = 2;
                        break;
                }
            }
        });

        binding.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the box itself rather than the Editable, so nickname always holds the full
                // current text that isValid and getNickname use.
                nickname = binding.etInput.getText().toString();
                //光标自动定位到最后
                binding.etInput.setSelection(nickname.length());
                //判断按钮是否可用
                listener.onStateChanged("", 0);
            }
        });

        gradePicker.setOnOptionSelectListener(new GradePickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int index1, int index2, int index3) {
                // index1 can index grades directly because loadGrades built the picker options
                // from this same list in the same order; only the first wheel is read.
                GradeInfo gradeInfo = grades.get(index1);
                gradeId = Integer.valueOf(gradeInfo.getGrade_id());
                gradeName = gradeInfo.getName();
                binding.setLabel(gradeName);

                //检查一下按钮是否变灰
                listener.onStateChanged("", 0);
            }
        });
    }


    private void initData() {
        userInfo = MyApplication
                .initOnMainProcess()
                .getUserInfo();

        boyNames = getResources().getStringArray(R.array.name_boy);
        girlNames = getResources().getStringArray(R.array.name_girl);

        //昵称
        nickname = userInfo.getNick();
        binding.setInputText(nickname);
        //性别
        binding.setGender(userInfo.getGender());
        //年级
        gradeId = userInfo.getGrade_id();
        gradeName = userInfo.getGrade_name();
        binding.setLabel(gradeName);
        gradePicker = new GradePickerView<>(getActivity());
        loadGrades();
    }

    private void loadGrades() {

        // The host activity is cast to BaseActivity to show its loading indicator when the request
        // starts and hide it on success or failure.
        logger.getSchoolGrades(0, new JsonCallback<ArrayList<GradeInfo>>() {
            @Override
            protected void onSucceed(int i, ArrayList<GradeInfo> arrayList, String s) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.hideLoading();
                //请求成功
                if (!ListUtil.isEmpty(arrayList)) {
                    grades = arrayList;
                    List<String> gradeNameList = new ArrayList<>();
                    for (GradeInfo gradeInfo : grades) {
                        gradeNameList.add(gradeInfo.getName());
                    }
                    gradePicker.setOptions(gradeNameList);
                    gradePicker.setTitle(getResources().getString(R.string.please_select_grade));
                    gradePicker.setCyclic(false);
                }
            }

            @Override
            protected void onFailed(int i, String s, int i1) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.hideLoading();
                //请求失败
                ToastUtils.show(s);
            }

            @Override
            protected void onRequestStarted(int i) {
                BaseActivity activity = (BaseActivity) getActivity();
                activity.showLoading("");
            }
        });
    }

    /**
     * 检查参数的有效性
     */
    public boolean isValid() {
        // Gender is not checked. For example, nickname "   " with gradeId 5 is blank and gives
        // false, and "Amy" with gradeId 0 also gives false.
        if (StringUtils.isBlank(nickname) || gradeId == 0) {
            return false;
        }
        return true;
    }

    public String getNickname() {
        // The class [' ] matches apostrophes and spaces, so after trimming, each run of them
        // becomes one space: "  Tom''  Lee " gives "Tom Lee".
        return nickname.trim().replaceAll("[' ']+", " ");
    }

    public int getGender() {
        return gender;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData has to come first, because bindListeners registers on gradePicker, which
        // initData creates.
        initData();
        bindListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        random = new Random();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RecommendOneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //检查一下按钮是否变灰
            listener.onStateChanged("", 0);
        }
    }

    public class NameClickHandler {
        /**
         * Hides the keyboard and opens the grade picker. The picker has options only after
         * loadGrades has succeeded.
         */
        public void onCancelClick(View view) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.hideKeyboard();
            gradePicker.show();
        }

        public void onRandomClick(View view) {
            TCAgent.onEvent(getActivity(), "209");
            //产生随机姓名
            if (gender == 1) {
                nickname = boyNames[random.nextInt(boyNames.length)];
            } else {
                nickname = girlNames[random.nextInt(girlNames.length)];
            }

            // The field is assigned directly as well, so getNickname returns the pick at once.
            binding.setInputText(nickname);
        }
    }
}
