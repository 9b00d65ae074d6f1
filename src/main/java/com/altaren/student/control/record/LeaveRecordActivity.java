/*
 * Lists the leave records that PurchaseRecordActivity passes in its Intent, binding them to the
 * layout through a LeaveRecordAdapter; nothing is fetched here.
 */
package com.altaren.student.control.record;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.LeaveRecordActivityBinding;
import com.altaren.student.entity.LeaveRecordInfo;

import java.util.List;

public class LeaveRecordActivity extends BaseActivity {

    private LeaveRecordActivityBinding binding;

    private LeaveRecordAdapter leaveAdapter;
    private List<LeaveRecordInfo> leaveRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_leave_record);

        // The key is LeaveRecordInfo's simple class name, the same key
        // PurchaseRecordActivity.RecordPresenter uses when it puts the list.
        leaveRecords = getIntent().getParcelableArrayListExtra(LeaveRecordInfo.class.getSimpleName());

        initLoadingDialog();
    }

    private void initLoadingDialog() {
        leaveAdapter = new LeaveRecordAdapter(this, leaveRecords);
        binding.setAdapter(leaveAdapter);
    }
}
