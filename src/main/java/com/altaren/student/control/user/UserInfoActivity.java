/*
 * Shows the signed-in user's profile rows and lets each be edited: nickname and real name in
 * ModifyInfoActivity, birthday, gender and grade through pickers, region and school through
 * selection activities opened after their lists are fetched, and the avatar through camera or
 * album followed by an upload. Each picker or selection result ends in updateUserInfo, which sends
 * one field to the server and, on success, writes it into userInfo and commits it. onCreate must
 * build the item views, then the pickers, then attach listeners to those pickers. Request codes
 * 127, 128, 501 and 502 route results back through onActivityResult.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.LogUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityUserInfoBinding;
import com.altaren.student.entity.CityInfo;
import com.altaren.student.entity.GradeInfo;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.AvatarUploader;
import com.altaren.student.utils.ViewAction;
import com.altaren.student.widget.photo.OnItemClickListener;
import com.altaren.student.widget.photo.PhotoIntentHelper;
import com.altaren.student.widget.photo.ImagePicker;
import com.altaren.student.widget.dialog.list.PhotoSelectDialog;
import com.altaren.student.widget.pickerview.GradePickerView;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 信息设置界面
 */
public class UserInfoActivity extends BaseActivity implements OnItemClickListener , PhotoSelectDialog.PhotoPickCallback{
    private ActivityUserInfoBinding binding;

    /**
     * 列表项个数
     */
    private final int itemCount = 8;

    private final int spanCount = 2;

    /**
     * 列表项视图
     */
    View[] itemViews = new View[itemCount];

    /**
     * 列表项内容视图
     */
    private TextView[] contentViews = new TextView[itemCount];

    /**
     * 性别名称列表
     */
    private ArrayList<String> genderNames = new ArrayList<String>();

    /**
     * 年级列表
     */
    private ArrayList<GradeInfo> grades = new ArrayList<GradeInfo>();

    private GradePickerView genderPicker;

    private GradePickerView gradePicker;

    private TimePickerView birthdayPicker;

    private PhotoSelectDialog photoSelectDialog;

    private ImagePicker imagePicker;

    private AvatarUploader fileUploader;

    private UserInfo userInfo;

    /**
     * Starts from the stored user's school id and is replaced after a school change succeeds.
     */
    private int schoolId = 0;

    /**
     * Type of the school chosen in this screen. It stays unset until the first school change and
     * is compared with the next school's type to decide whether grades must be reloaded.
     */
    private String schoolTypeId;


    /**
     * 格式化日期（yyyy-MM-dd）
     */
    public static String formatDate(Date date) {
        // A new formatter is made on every call, using the default locale and time zone; a date of
        // 5 March 2010 gives "2010-03-05".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 查看修改详细信息
     */
    private void startModifyActivity(int modifyItem) {
        // modifyItem doubles as the request code; ClickHandler passes 503 for the nickname row and
        // 504 for the real-name row.
        Intent intent = new Intent(UserInfoActivity.this, ModifyInfoActivity.class);
        intent.putExtra("modifyItem", modifyItem);
        startActivityForResult(intent, modifyItem);
    }

    /**
     * 提交修改的用户信息字段，成功后更新本地用户信息
     */
    private void updateUserInfo(final String field, final String value, final String displayName, final String schoolTypeId) {
        // value travels as a string. For gender, area_id, school_id and grade_id it must parse as
        // an integer, because the success branch runs Integer.parseInt on it.
        logger.modifyUser(-1, field, value, new JsonCallback() {
            @Override
            protected void onRequestStarted(int requestId) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int requestId, Object object, String msg) {
                hideLoading();
                // A field not listed here leaves userInfo unchanged, but it is still committed and
                // the success toast still shows.
                switch (field) {
                    case "gender":
                        userInfo.setGender(Integer.parseInt(value));
                        break;
                    case "birthday":
                        userInfo.setBirthday(value);
                        break;
                    case "area_id":
                        userInfo.setArea_name(displayName);
                        userInfo.setArea_id(Integer.parseInt(value));
                        break;
                    case "school_id":
                        userInfo.setSchool_name(displayName);
                        schoolId = Integer.parseInt(value);
                        userInfo.setSchool_id(schoolId);
                        // On the first school change only the type is recorded. Later, with the
                        // stored type "2" and a new school of type "3", loadGrades(false) runs and
                        // the first grade of the reloaded list is submitted. An equal or blank new
                        // type leaves the grade alone.
                        if (StringUtils.isBlank(UserInfoActivity.this.schoolTypeId)) {
                            UserInfoActivity.this.schoolTypeId = schoolTypeId;
                        } else {
                            // 学校类型变化时重新加载年级并提交第一个年级
                            if (!StringUtils.isBlank(schoolTypeId) && !UserInfoActivity.this.schoolTypeId.equals(schoolTypeId)) {
                                loadGrades(false);
                                UserInfoActivity.this.schoolTypeId = schoolTypeId;
                            }
                        }
                        break;
                    case "grade_id":
                        userInfo.setGrade_name(displayName);
                        userInfo.setGrade_id(Integer.parseInt(value));
                        break;
                }
                // Runs after the local copy changes, so the saved user info matches what the
                // server accepted.
                userInfo.commit();
                ToastUtils.show(R.string.modify_success);
            }

            @Override
            protected void onFailed(int requestId, String msg, int status) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * 加载所有年级
     */
    private void loadGrades(final boolean isShowGradeView) {
        // When isShowGradeView is true (the grade row was tapped) the picker is shown. When it is
        // false (after a school type change) the first grade is submitted with no picker. An empty
        // list leaves both grades and the picker unchanged.
        logger.getSchoolGradesForUser(new JsonCallback<ArrayList<GradeInfo>>() {
            @Override
            protected void onRequestStarted(int requestId) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int requestId, ArrayList<GradeInfo> data, String msg) {
                hideLoading();
                if (!ListUtil.isEmpty(data)) {
                    // Replacing grades before filling the picker keeps picker index n pointing at
                    // grades.get(n), which the grade listener relies on.
                    grades = data;
                    ArrayList<String> grade_names = new ArrayList<String>();
                    for (GradeInfo info : grades) {
                        grade_names.add(info.getName());
                    }
                    gradePicker.setOptions(grade_names);
                    gradePicker.setTitle(getResources().getString(R.string.please_select_grade));
                    gradePicker.setCyclic(false);
                    if (isShowGradeView) {
                        gradePicker.show();
                    } else {
                        // The non-empty check above guarantees index 0 exists.
                        GradeInfo info = grades.get(0);
                        updateUserInfo("grade_id", info.getGrade_id(), info.getName(), "");
                    }
                }
            }

            @Override
            protected void onFailed(int requestId, String msg, int status) {
                // A failed fetch only hides the loading indicator; no message is shown and nothing
                // opens.
                hideLoading();
            }
        });
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String value = formatDate(date);
                // The birthday case ignores displayName, so an empty string is passed.
                updateUserInfo("birthday", value, "", "");
            }
        });

        genderPicker.setOnOptionSelectListener(new GradePickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int option2, int options3) {
                // options1 indexes genderNames, which holds male then female. The male text maps
                // to "1" and anything else to "2"; for example, options1 = 1 gives the female text
                // and "2".
                String genderText = genderNames.get(options1);
                String gender = "";
                if (genderText.equals(getResources().getString(R.string.male))) {
                    gender = "1";
                } else {
                    gender = "2";
                }
                updateUserInfo("gender", gender, genderText, "");
            }
        });

        gradePicker.setOnOptionSelectListener(new GradePickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int options1, int option2, int options3) {
                // Same index order as the names handed to gradePicker in loadGrades.
                GradeInfo info = grades.get(options1);
                updateUserInfo("grade_id", info.getGrade_id(), info.getName(), "");
            }
        });
        // The dialog reports the chosen option to onPhotoOptionSelected on this activity.
        photoSelectDialog.setPhotoPickCallback(this);
    }

    /**
     * 初始化选择器
     */
    private void initPickers() {
        imagePicker = new ImagePicker(this);
        fileUploader = new AvatarUploader(UserInfoActivity.class.getName());
        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        genderPicker = new GradePickerView<>(this);
        gradePicker = new GradePickerView<>(this);
        List<String> popList = new ArrayList<>();
        String takePhoto = getResources().getString(R.string.take_photo);
        String selectFromAlbum = getResources().getString(R.string.select_from_mobile_photo_album);
        popList.add(takePhoto);
        popList.add(selectFromAlbum);
        photoSelectDialog = new PhotoSelectDialog(this, popList);
        // fillUserInfo configures birthdayPicker and genderPicker, so it must run after they are
        // built here.
        fillUserInfo();
    }

    /**
     * 填充信息
     */
    private void fillUserInfo() {
        // Takes the user held by the application object, and the data binding shows its values in
        // the rows.
        userInfo = MyApplication.initOnMainProcess().getUserInfo();
        binding.setUserInfo(userInfo);
        schoolId = userInfo.getSchool_id();
        Calendar calendar = Calendar.getInstance();
        // Years from the current year minus 40 up to the current year; in year Y the range is Y-40
        // to Y, and the picker opens on today.
        birthdayPicker.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR), false);
        birthdayPicker.setTitle(getResources().getString(R.string.please_select_birthday));
        birthdayPicker.setDate(new Date());
        birthdayPicker.setCyclic(false);
        birthdayPicker.setCancelable(true);
        genderPicker.setTitle(getResources().getString(R.string.please_select_gender));
        // Male must stay first and female second, because the gender listener reads the chosen
        // text by index.
        genderNames.add(getString(R.string.male));
        genderNames.add(getString(R.string.female));
        genderPicker.setOptions(genderNames);
        genderPicker.setCyclic(false);
    }

    /**
     * 初始化列表项视图
     */
    private void initItemViews() {
        // itemNames and itemIds are parallel arrays of length itemCount: label i goes into the row
        // with id itemIds[i]. Reordering one means reordering the other and the index-2 phone
        // check below.
        String[] itemNames = {
                getResources().getString(R.string.nick_name),
                getResources().getString(R.string.real_name),
                getResources().getString(R.string.phone_number),
                getResources().getString(R.string.birthday),
                getResources().getString(R.string.gender),
                getResources().getString(R.string.region),
                getResources().getString(R.string.school),
                getResources().getString(R.string.grade)};

        int[] itemIds = new int[]{
                R.id.item_english_name,
                R.id.item_real_name,
                R.id.item_phone,
                R.id.item_birthday,
                R.id.item_gender,
                R.id.item_region,
                R.id.item_school,
                R.id.item_grade};

        for (int i = 0; i < itemCount; i++) {
            itemViews[i] = findViewById(itemIds[i]);
            ((TextView) itemViews[i].findViewById(R.id.tv_name)).setText(itemNames[i]);
            contentViews[i] = (TextView) itemViews[i].findViewById(R.id.tv_content);
            // Index 2 is the phone row. Its arrow is hidden and ClickHandler has no case for
            // it, so the row cannot be edited here.
            if (i == 2) {
                itemViews[i].findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 加载城市列表
     */
    private void loadCities() {
        // On a non-empty list, SelectCityActivity opens with request code 502, and
        // onActivityResult turns its pick into an area_id update. An empty or failed fetch opens
        // nothing.
        logger.getCities(new JsonCallback<ArrayList<CityInfo>>() {
            @Override
            protected void onRequestStarted(int requestId) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int requestId, ArrayList<CityInfo> data, String msg) {
                hideLoading();
                if (!ListUtil.isEmpty(data)) {
                    Intent i = new Intent(UserInfoActivity.this, SelectCityActivity.class);
                    i.putParcelableArrayListExtra("cities", data);
                    startActivityForResult(i, 502);
                }
            }

            @Override
            protected void onFailed(int requestId, String msg, int status) {
                hideLoading();
            }
        });
    }

    /**
     * 加载学校
     */
    private void loadSchools() {
        // On a non-empty list, SelectSchoolActivity opens with request code 501; the extra key is
        // used as spelled here.
        logger.getSchoolsInArea(new JsonCallback<ArrayList<SchoolInfo>>() {
            @Override
            protected void onRequestStarted(int requestId) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int requestId, ArrayList<SchoolInfo> data, String msg) {
                hideLoading();
                if (!ListUtil.isEmpty(data)) {
                    Intent i = new Intent(UserInfoActivity.this, SelectSchoolActivity.class);
                    i.putParcelableArrayListExtra("shools", data);
                    startActivityForResult(i, 501);
                }
            }

            @Override
            protected void onFailed(int requestId, String msg, int status) {
                hideLoading();
            }
        });
    }

    /**
     * Set as the binding's handler in onCreate, and it dispatches on the tapped view's id.
     */
    public class ClickHandler implements ViewAction {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_english_name:
                    startModifyActivity(503);
                    break;
                case R.id.item_real_name:
                    startModifyActivity(504);
                    break;
                case R.id.item_birthday:
                    hideKeyboard();
                    birthdayPicker.show();
                    break;
                case R.id.item_gender:
                    hideKeyboard();
                    genderPicker.show();
                    break;
                case R.id.item_grade:
                    hideKeyboard();
                    loadGrades(true);
                    break;
                case R.id.item_region:
                    hideKeyboard();
                    loadCities();
                    break;
                case R.id.item_school:
                    hideKeyboard();
                    // An area_id of 0 means no region is stored yet, so a hint dialog is shown
                    // instead of fetching schools.
                    if (userInfo.getArea_id() == 0) {
                        new HintDialog(UserInfoActivity.this).setContent(getString(R.string.area_id_is_null)).setRightButtonText(getString(R.string.ok)).show();
                    } else {
                        loadSchools();
                    }
                    break;
                case R.id.ll_item_portrait:
                    photoSelectDialog.show();
                    break;
            }
        }
    }

    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        // Lets the photo dialog start activities for result through this activity.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPhotoPickCancelled() {

    }

    @Override
    public void onCropResult(Uri uri) {
        LogUtils.log("Crop Uri in path: " + uri.getPath());
        // The avatar is uploaded only when the picker is not cropping. On success the "avatar"
        // value from the response is stored in the application's user info and committed; on
        // failure the server message is shown.
        if (!imagePicker.isCropping) {
            File file = new File(uri.getPath());
            fileUploader.upload(1, file, new JsonCallback<Map<String, String>>() {
                @Override
                protected void onRequestStarted(int requestId) {
                    showLoading("");
                }

                @Override
                protected void onSucceed(int requestId, Map<String, String> data, String msg) {
                    hideLoading();
                    String avatarUrl = data.get("avatar");
                    UserInfo userInfo = MyApplication.initOnMainProcess().getUserInfo();
                    userInfo.setAvatar(avatarUrl);
                    userInfo.commit();
                }

                @Override
                protected void onFailed(int requestId, String msg, int status) {
                    hideLoading();
                    ToastUtils.show(msg);
                }
            });
        }
    }

    @Override
    public void onPhotoOptionSelected(final View view, final int position) {
        // Positions follow popList order: 0 (take photo) opens the camera with request code 128,
        // and 1 (album) opens the gallery with 127. prepare() runs before each intent is built.
        switch (position) {
            case 0:
                imagePicker.prepare();
                Intent takePictureIntent = PhotoIntentHelper.buildCameraIntent(imagePicker);
                startActivityForResult(takePictureIntent, 128);
                break;
            case 1:
                imagePicker.prepare();
                Intent pickPhotoIntent = PhotoIntentHelper.buildAlbumIntent(imagePicker);
                startActivityForResult(pickPhotoIntent, 127);
                break;
        }

    }

    @Override
    public ImagePicker handleBackStateNotSaved() {
        return this.imagePicker;
    }

    @Override
    public void onPhotoPicked(String path) {

    }

    @Override
    public void onPhotoPicked(Uri uri) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 128 falls through to 127, so both photo results go to PhotoIntentHelper and return
        // before the result-code check.
        switch (requestCode) {
            case 128:

            case 127:
                PhotoIntentHelper.handleActivityResult(this, requestCode, resultCode, data);
                return;
        }
        // Only RESULT_OK updates anything. 502 sends the picked city's area id and full name; 501
        // sends the school id, name and type id, and the type id drives the grade reload in
        // updateUserInfo.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 502) {
                    CityInfo cityInfo = data.getParcelableExtra("picked");
                    updateUserInfo("area_id", cityInfo.getArea_id()
                            , cityInfo.getFullname(), "");
                } else if (requestCode == 501) {
                    SchoolInfo schoolInfo = data.getParcelableExtra("picked");
                    updateUserInfo("school_id", schoolInfo.getSchool_id(), schoolInfo.getName(), schoolInfo.getSchool_type_id());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        // The handler and content view must exist before initItemViews looks up rows. initPickers
        // must come before bindListeners, which attaches listeners to the pickers it creates.
        binding.setHandler(new ClickHandler());
        initItemViews();
        initPickers();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Deletes the temporary photo file at PhotoIntentHelper.tempFilePath before the activity
        // is torn down.
        PhotoIntentHelper.deleteTempFile(new File(PhotoIntentHelper.tempFilePath));
        super.onDestroy();
    }
}
