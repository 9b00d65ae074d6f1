/*
 * Shows the signed-in user's profile through data binding and lets each row be edited. Taps reach
 * ProfileClickHandler, which routes by view id: nickname and real name open ModifyInfoActivity
 * with request codes 503 and 504, and birthday and gender open local pickers. Region, school and
 * grade first fetch their options from the server through callbacks. Results for codes 501 and 502
 * are saved with saveProfileItem. The avatar goes through an action sheet, the camera (128) or
 * gallery (127), PhotoUtils and, after cropping, an upload through FileHelper.
 */
package com.draneria.student.control.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.LogUtils;
import com.draneria.student.R;
import com.draneria.student.app.MyApplication;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivityUserInfoBinding;
import com.draneria.student.entity.CityInfo;
import com.draneria.student.entity.GradeInfo;
import com.draneria.student.entity.SchoolInfo;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.utils.FileHelper;
import com.draneria.student.utils.OnViewClickListener;
import com.draneria.student.widget.dialog.actionsheet.ActionSheetDialog;
import com.draneria.student.widget.photo.OnPhotoSelectListener;
import com.draneria.student.widget.photo.PhotoPopup;
import com.draneria.student.widget.photo.PhotoUtils;
import com.draneria.student.widget.pickerview.OptionsPickerView;
import com.draneria.student.widget.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends BaseActivity implements OnPhotoSelectListener,
        ActionSheetDialog.OnSheetItemClickListener {

    private final int itemCount = 8;
    private final int columnCount = 2;
    /**
     * Rows and their content views, indexed in the order of the titles and ids in initItems: 0
     * nickname, 1 real name, 2 phone, 3 birthday, 4 gender, 5 region, 6 school, 7 grade.
     */
    View[] itemViews = new View[itemCount];
    private TextView[] contentViews = new TextView[itemCount];
    private ActivityUserInfoBinding binding;
    UserInfo userInfo;
    private PhotoPopup photoPopup;
    private FileHelper fileHelper;

    private ActionSheetDialog photoDialog;
    private TimePickerView birthdayPicker;
    private OptionsPickerView genderPicker;
    ArrayList<String> genderOptions = new ArrayList<String>();
    ArrayList<GradeInfo> grades = new ArrayList<GradeInfo>();
    /**
     * Taken from the user info in fillUserInfo; 0 until then.
     */
    int schoolId = 0;
    OptionsPickerView optionPicker;
    String tempValue;

    // Lets the callback classes of this package reach the private grade loader.
    static void accessPickGrade(UserInfoActivity activity, boolean schoolChanged) {
        activity.pickGrade(schoolChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        binding.setHandler(new ProfileClickHandler());
        // initItems needs the layout set just above, and initData creates the pickers and dialog
        // that bindPickers then wires up, so these calls must stay in this order.
        initItems();
        initData();
        bindPickers();
    }

    private void bindPickers() {
        birthdayPicker.setOnTimeSelectListener(new UserInfoPickListener(this));
        genderPicker.setOnOptionsSelectListener(new GenderPickListener(this));
        optionPicker.setOnOptionsSelectListener(new RegionPickListener(this));
        photoDialog.setOnSheetItemClickListener(this);
    }

    /**
     * The first argument to updateInfo is always -1 here. The callback is built with key, value,
     * display text and value2, where value2 carries the school type id for a school and an empty
     * string for an area.
     */
    final void saveProfileItem(String key, String value, String display, String value2) {
        api.updateInfo(-1, key, value,
                new ProfileSaveCallback(this, key, value, display, value2));
    }

    private void initData() {

        photoPopup = new PhotoPopup(this);
        fileHelper = new FileHelper(UserInfoActivity.class.getName());
        // 时间选择器
        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 性别选择器
        genderPicker = new OptionsPickerView<String>(this);
        optionPicker = new OptionsPickerView<CityInfo>(this);
        //　修改头像提示条目
        List<String> items = new ArrayList<String>();
        items.add(getResources().getString(R.string.take_photo));
        items.add(getResources().getString(R.string.select_from_mobile_photo_album));
        photoDialog = new ActionSheetDialog(this, items);
        // Runs last because it configures the pickers created above.
        fillUserInfo();
    }

    private void fillUserInfo() {
        userInfo = MyApplication.getInstance().getUserInfo();
        binding.setUserInfo(userInfo);
        schoolId = userInfo.getSchool_id();
        //----- 生日选择器
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Years run from forty years before the current year up to the current year, and the
        // initial date is today.
        birthdayPicker.setRange(year - 40, year, false);
        birthdayPicker.setTitle(getResources().getString(R.string.please_select_birthday));
        birthdayPicker.setDate(new Date());
        // 循环滚动
        birthdayPicker.setCyclic(false);
        birthdayPicker.setCancelable(true);
        //----- 性别选择器
        genderPicker.setTitle(getResources().getString(R.string.please_select_gender));

        // Male is added first and female second, so they sit at option indices 0 and 1.
        genderOptions.add(getString(R.string.male));
        genderOptions.add(getString(R.string.female));

        genderPicker.setPicker(genderOptions);
        // 循环滚动
        genderPicker.setCyclic(false);
    }

    private void initItems() {
        String[] titles = new String[]{
                getResources().getString(R.string.nick_name),
                getResources().getString(R.string.real_name),
                getResources().getString(R.string.phone_number),
                getResources().getString(R.string.birthday),
                getResources().getString(R.string.gender),
                getResources().getString(R.string.region),
                getResources().getString(R.string.school),
                getResources().getString(R.string.grade)};
        int[] itemRes = new int[]{
                R.id.item_english_name,
                R.id.item_real_name,
                R.id.item_phone,
                R.id.item_birthday,
                R.id.item_gender,
                R.id.item_region,
                R.id.item_school,
                R.id.item_grade};
        // The bound 8 matches itemCount and the length of both arrays above.
        for (int i = 0; i < 8; i++) {
            itemViews[i] = findViewById(itemRes[i]);
            ((TextView) itemViews[i].findViewById(R.id.tv_name)).setText(titles[i]);
            contentViews[i] = (TextView) itemViews[i].findViewById(R.id.tv_content);
            // Index 2 is the phone row. Its arrow is made INVISIBLE, which keeps its space, and
            // ProfileClickHandler has no case for that row, so it cannot be edited here.
            if (i == 2) {
                itemViews[i].findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void openModifyInfo(int modifyItem) {
        Intent modifyIntent = new Intent(this, ModifyInfoActivity.class);
        modifyIntent.putExtra("modifyItem", modifyItem);
        // The item code doubles as the request code, so results return as 503 or 504;
        // onActivityResult has no branch for those codes and does nothing with them.
        startActivityForResult(modifyIntent, modifyItem);
    }

    private void pickRegion() {
        api.getRegions(new RegionLoadCallback(this));
    }

    private void pickSchool() {
        api.getSchoolsByArea(new SchoolLoadCallbackUser(this));
    }

    private void pickGrade(boolean schoolChanged) {
        api.getGrades(new GradeLoadCallback(this, schoolChanged));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results are handed to PhotoUtils whatever the result code, and
        // processing stops there.
        if (requestCode == 128 || requestCode == 127) {
            PhotoUtils.handleActivityResult(this, requestCode, resultCode, data);
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                // Both branches read a "picked" parcelable. A school saves its id together with
                // its name for display and its type id, and a city saves its area id with its full
                // name.
                if (requestCode == 501) {
                    SchoolInfo school = data.getParcelableExtra("picked");
                    saveProfileItem("school_id", school.getSchool_id(), school.getName(), school.getSchool_type_id());
                } else if (requestCode == 502) {
                    CityInfo city = data.getParcelableExtra("picked");
                    saveProfileItem("area_id", city.getArea_id(), city.getFullname(), "");
                }
                break;
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone, giving
     * zero-padded year-month-day text.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    public void onPhotoPath(String path) {

    }

    @Override
    public void onCropped(Uri outputUri) {
        LogUtils.debug("Crop Uri in path: " + outputUri.getPath());
        // Nothing is uploaded when the popup was cancelled; otherwise the cropped file is uploaded
        // with type 1, and AvatarUploadCallback handles the reply.
        if (!photoPopup.cancelled) {
            File f = new File(outputUri.getPath());
            fileHelper.upload(1, f, new AvatarUploadCallback(this));
        }
    }

    @Override
    public void onPhotoSelected(Uri outUri) {

    }


    @Override
    public void onPhotoCancel() {
    }

    @Override
    public void onItemClick(View v, int position) {
        // Positions match the action sheet entries built in initData, and the request codes 128
        // and 127 are the ones onActivityResult hands to PhotoUtils.
        switch (position) {
            case 0:
                photoPopup.dismiss();
                Intent takeIntent = PhotoUtils.takePhotoIntent(photoPopup);
                startActivityForResult(takeIntent, 128);
                break;
            case 1:
                photoPopup.dismiss();
                Intent selectIntent = PhotoUtils.pickPhotoIntent(photoPopup);
                startActivityForResult(selectIntent, 127);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The temporary photo file at PhotoUtils.tempPhotoPath is deleted before the activity
        // itself is torn down.
        PhotoUtils.deleteFile(new File(PhotoUtils.tempPhotoPath));
        super.onDestroy();

    }

    @Override
    public void startPhotoActivity(Intent intent, int requestCode) {
        // Starting through this activity makes the photo result come back to onActivityResult
        // here.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public PhotoPopup getPhotoPopup() {
        return photoPopup;
    }

    /**
     * 资料条目的点击事件
     */
    public class ProfileClickHandler implements OnViewClickListener {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.ll_item_portrait:
                    photoDialog.show();
                    break;
                case R.id.item_english_name:
                    openModifyInfo(503);
                    break;
                case R.id.item_real_name:
                    openModifyInfo(504);
                    break;
                case R.id.item_birthday:
                    hideKeyboard();
                    birthdayPicker.show();
                    break;
                case R.id.item_gender:
                    hideKeyboard();
                    genderPicker.show();
                    break;
                case R.id.item_region:
                    hideKeyboard();
                    pickRegion();
                    break;
                case R.id.item_school:
                    hideKeyboard();
                    // A school can only be picked once a region is set: an area id of 0 shows a
                    // notice and returns without loading schools.
                    if (0 == (userInfo.getArea_id())) {
                        //--- validate areaId
                        new AlertDialogBuilder(UserInfoActivity.this)
                                .setMessage(getString(R.string.area_id_is_null))
                                .setPositiveButton(getString(R.string.ok)).show();
                        return;
                    }
                    pickSchool();
                    break;
                case R.id.item_grade:
                    hideKeyboard();
                    pickGrade(true);
                    break;
                default:
                    break;
            }
        }
    }
}
