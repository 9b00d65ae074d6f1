/*
 * Shows the user's profile through data binding and lets each row be changed. The name rows open
 * ModifyInfoActivity; birthday, gender and grade use picker views; region, school and grade first
 * request lists through api callbacks; and the portrait row offers camera or gallery, uploading
 * the cropped image. City and school choices come back in onActivityResult and are saved through
 * updateField. onCreate sets up the binding and listener, then the rows, then the pickers (which
 * also load user data), and finally the picker listeners.
 */
package com.draneria.student.control.setting;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneria.engine.utils.LogUtils;
import com.draneria.student.R;
import com.draneria.student.app.MyApplication;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.UserInfoBinding;
import com.draneria.student.entity.CityInfo;
import com.draneria.student.entity.GradeInfo;
import com.draneria.student.entity.SchoolInfo;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.utils.FileUploader;
import com.draneria.student.utils.OnViewClickListener;
import com.draneria.student.widget.dialog.bottom.BottomDialog;
import com.draneria.student.widget.imagepicker.ImagePickerCallback;
import com.draneria.student.widget.imagepicker.ImagePickerHelper;
import com.draneria.student.widget.imagepicker.ImagePickerUtils;
import com.draneria.student.widget.pickerview.OptionsPickerView;
import com.draneria.student.widget.pickerview.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements ImagePickerCallback, BottomDialog.OnDialogItemClickListener {
	/**
	 * This listener is handed to the binding in onCreate and dispatches by view id. The phone row
	 * has no case, so clicking it does nothing.
	 */
	public class ItemClickListener implements OnViewClickListener {
		@Override
		public void onViewClick(View view) {
			switch (view.getId()) {
			case R.id.title_left:
				finish();
				break;
			case R.id.ll_item_portrait:
				photoPickerDialog.show();
				break;
			case R.id.item_english_name:
				startModifyActivity(ITEM_ENGLISH_NAME);
				break;
			case R.id.item_real_name:
				startModifyActivity(ITEM_REAL_NAME);
				break;
			case R.id.item_birthday:
				hideKeyboard();
				timePicker.show();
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
				pickSchool();
				break;
			case R.id.item_grade:
				hideKeyboard();
				// The value true is passed to GradeListCallback as needLoading.
				pickGrade(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The codes 503 and 504 serve both as the item code read by ModifyInfoActivity and as its
	 * request code.
	 */
	private static final int ITEM_ENGLISH_NAME = 503;
	private static final int ITEM_REAL_NAME = 504;
	/**
	 * onActivityResult matches 502 and 501 to read a "picked" city or school.
	 */
	private static final int REQUEST_CODE_SELECT_SCHOOL = 501;
	private static final int REQUEST_CODE_SELECT_CITY = 502;
	/**
	 * Results for these two codes are handed to ImagePickerUtils whatever the result code.
	 */
	private static final int REQUEST_CODE_GALLERY = 127;
	private static final int REQUEST_CODE_TAKE_PHOTO = 128;
	private UserInfoBinding binding;
	private final int itemCount = 8, columnCount = 2;
	/**
	 * Indexes follow the order of the items array in initItems: 0 nickname, 1 real name, 2 phone,
	 * 3 birthday, 4 gender, 5 region, 6 school, 7 grade.
	 */
	View[] itemViews = new View[itemCount];
	private TextView[] itemContentViews = new TextView[itemCount];
	ArrayList<String> genderList = new ArrayList<String>();

	private ImagePickerHelper imagePicker;
	private FileUploader uploader;
	private TimePickerView timePicker;
	private OptionsPickerView genderPicker;
	ArrayList<GradeInfo> gradeList = new ArrayList<GradeInfo>();

	OptionsPickerView gradePicker;

	private BottomDialog photoPickerDialog;

	String pendingValue;
	int schoolId = 0;

	UserInfo userInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
		binding.setListener(new ItemClickListener());
		initItems();
		// bindListeners must come after initPickers, which creates every picker and the dialog
		// that it wires.
		initPickers();
		bindListeners();
	}

	private void bindListeners() {
		timePicker.setOnTimeSelectListener(new BirthdaySelectListener(this));
		genderPicker.setOnOptionsSelectListener(new GenderSelectListener(this));
		gradePicker.setOnOptionsSelectListener(new GradeSelectListener(this));
		photoPickerDialog.setOnDialogItemClickListener(this);
	}

	final void updateField(final String field, final String value, final String display, final String typeId) {
		// Passes -1 as the item code instead of 503 or 504. UpdateFieldCallback receives the
		// field, the stored value, the text to display and the type id.
		api.modifyUserInfo(-1, field, value, new UpdateFieldCallback(this, field, value, display, typeId));
	}

	private void initPickers() {
		imagePicker = new ImagePickerHelper(this);
		uploader = new FileUploader(UserInfoActivity.class.getName());
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		genderPicker = new OptionsPickerView(this);
		gradePicker = new OptionsPickerView(this);
		List<String> options = new ArrayList<String>();
		options.add(getResources().getString(R.string.take_photo));
		options.add(getResources().getString(R.string.select_from_mobile_photo_album));
		photoPickerDialog = new BottomDialog(this, options);
		// initUserData configures timePicker and genderPicker, so it runs only after they are
		// constructed above.
		initUserData();
	}

	private void initUserData() {
		userInfo = MyApplication.getInstance().getUserInfo();
		binding.setUser(userInfo);
		schoolId = userInfo.getSchool_id();

		// 时间选择器
		Calendar calendar = Calendar.getInstance();
		// Years run from 40 before the current year up to the current year. If the current year is
		// Y, the years offered are Y-40 through Y.
		timePicker.setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR), false);
		timePicker.setTitle(getResources().getString(R.string.please_select_birthday));
		// The picker opens on today's date, not on the stored birthday.
		timePicker.setTime(new Date());
		timePicker.setCyclic(false);
		timePicker.setCancelable(true);

		// 性别选择器
		genderPicker.setTitle(getResources().getString(R.string.please_select_gender));
		// Position 0 is male and position 1 is female. Each call to initUserData appends both
		// again.
		genderList.add(getString(R.string.male));
		genderList.add(getString(R.string.female));
		genderPicker.setPicker(genderList);
		genderPicker.setCyclic(false);
	}

	private void initItems() {
		String[] itemNames = new String[]{getResources().getString(R.string.nick_name), getResources().getString(R.string.real_name),
				getResources().getString(R.string.phone_number), getResources().getString(R.string.birthday),
				getResources().getString(R.string.gender), getResources().getString(R.string.region), getResources().getString(R.string.school),
				getResources().getString(R.string.grade)};
		int[] items = new int[]{R.id.item_english_name, R.id.item_real_name, R.id.item_phone, R.id.item_birthday, R.id.item_gender,
				R.id.item_region, R.id.item_school, R.id.item_grade};
		// Each row layout supplies its own tv_name and tv_content; names and ids are paired by
		// index.
		for (int i = 0; i < itemCount; i++) {
			itemViews[i] = findViewById(items[i]);
			TextView itemName = (TextView) itemViews[i].findViewById(R.id.tv_name);
			itemName.setText(itemNames[i]);
			itemContentViews[i] = (TextView) itemViews[i].findViewById(R.id.tv_content);

			// Index 2 is the phone row. Its arrow is hidden, matching the missing click case for
			// it.
			if (i == 2) {
				itemViews[i].findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 启动修改个人资料界面
	 * 
	 * @param modifyItem
	 *            修改项类型(ITEM_ENGLISH_NAME/ITEM_REAL_NAME)
	 */
	private void startModifyActivity(int modifyItem) {
		Intent intent = new Intent(this, ModifyInfoActivity.class);
		intent.putExtra("modifyItem", modifyItem);
		// The item code doubles as the request code. onActivityResult has no case for 503 or 504,
		// so those results are not handled there.
		startActivityForResult(intent, modifyItem);
	}

	/**
	 * 请求地区列表
	 */
	private void pickRegion() {
		api.getAreaList(new RegionListCallback(this));
	}

	/**
	 * 请求学校列表
	 */
	private void pickSchool() {
		api.getSchoolList(new SchoolListCallback(this));
	}

	private void pickGrade(final boolean needLoading) {
		api.getGradeList(new GradeListCallback(this, needLoading));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and gallery results always go to ImagePickerUtils. The city and school results
		// are read only when the result is RESULT_OK.
		switch (requestCode) {
		case REQUEST_CODE_GALLERY:
		case REQUEST_CODE_TAKE_PHOTO:
			ImagePickerUtils.handleActivityResult(this, requestCode, resultCode, data);
			break;
		default:
			switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
				case REQUEST_CODE_SELECT_CITY:
					CityInfo city = data.getParcelableExtra("picked");
					// 更新用户某学习资料属性
					updateField("area_id", city.getArea_id(), city.getFullname(), "");
					break;
				case REQUEST_CODE_SELECT_SCHOOL:
					SchoolInfo school = data.getParcelableExtra("picked");
					// The school is saved by school_id, with its type id passed along.
					updateField("school_id", school.getSchool_id(), school.getName(), school.getSchool_type_id());
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	public static String formatDate(Date date) {
		// A new formatter is made on each call, so no instance is shared between threads. Output
		// is zero-padded year-month-day, such as 0005 for year 5 and 03 for March.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	@Override
	public void onItemClick(View v, int position) {
		// Positions follow the option order in initPickers: 0 is take photo and 1 is the album.
		// The helper is reset before each start.
		switch (position) {
		case 0:
			imagePicker.reset();
			startActivityForResult(ImagePickerUtils.getTakePhotoIntent(imagePicker), REQUEST_CODE_TAKE_PHOTO);
			break;
		case 1:
			imagePicker.reset();
			startActivityForResult(ImagePickerUtils.getGalleryIntent(imagePicker), REQUEST_CODE_GALLERY);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Deletes the picker's image directory before the activity is torn down.
		ImagePickerUtils.deleteFile(new File(ImagePickerUtils.imageDir));
		super.onDestroy();
	}

	@Override
	public void onImagePicked(Uri originalImg) {

	}

	@Override
	public void onImageCropped(Uri croppedImg) {
		LogUtils.debug("Crop Uri in path: " + croppedImg.getPath());
		// Uploads with type 1 unless the helper's skipUpload flag is set. The result goes to
		// PortraitUploadCallback.
		if (!imagePicker.skipUpload) {
			File file = new File(croppedImg.getPath());
			uploader.upload(1, file, new PortraitUploadCallback(this));
		}
	}

	@Override
	public void onImageFailed(String filePath) {

	}

	@Override
	public void onCanceled() {

	}

	@Override
	public void startPickerActivity(Intent intent, int requestCodeWithItem) {
		// The image picker starts its activities through this method, so their results return to
		// this activity's onActivityResult.
		startActivityForResult(intent, requestCodeWithItem);
	}

	@Override
	public ImagePickerHelper getImagePickerHelper() {
		return this.imagePicker;
	}
}
