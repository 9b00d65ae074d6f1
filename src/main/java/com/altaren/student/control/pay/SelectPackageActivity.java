/*
 * Lists the course packages for one special, identified by the "special_id" extra, and forwards
 * the chosen package to ConfirmPackageActivity. handleBackStateNotSaved sets up a single-choice
 * list around a shared package list and starts loadPackages. When loading succeeds, the first
 * package becomes selected and its remarks are shown. Item clicks update selectedPackage and the
 * remarks. CommitClickHandler, reached from the layout through data binding, sends the selected
 * package after writing the special id into it.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.SelectPackageBinding;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.utils.ViewAction;

import java.util.ArrayList;

public class SelectPackageActivity extends BaseActivity {
    private SelectPackageBinding binding;
    private ListView listView;

    private String specialId;
    private ArrayList<CoursePackageInfo> packages;
    private CoursePackageAdapter adapter;
    private CoursePackageInfo selectedPackage;

    public static void start(Activity activity, String specialId) {
        Intent intent = new Intent(activity, SelectPackageActivity.class);
        intent.putExtra("special_id", specialId);
        activity.startActivity(intent);
    }

    /**
     * 展示提示语
     *
     * @param item
     */
    private void showRemarks(CoursePackageInfo item) {
        // Blank remarks only clear the selected flag; the info and name texts keep their earlier
        // values.
        if (StringUtils.isBlank(item.getRemarks())) {
            binding.setSelected(false);
        } else {
            binding.setSelected(true);
            // Remarks use "&&&" for line breaks and "###" to split an info part from a name part;
            // for example, "a###b" sets info "a" and name "b", while "b" alone sets name "b" and
            // clears info.
            String remarks = item.getRemarks().replace("&&&", "\n");
            String[] parts = remarks.split("###");
            if (parts.length == 1) {
                binding.setPackageInfoText("");
                binding.setPackageNameText(parts[0]);
            }
            // With three or more parts neither text is updated, so whatever was shown before
            // stays.
            if (parts.length == 2) {
                binding.setPackageInfoText(parts[0]);
                binding.setPackageNameText(parts[1]);
            }
        }
    }

    private void loadPackages(String id) {
        logger.getSpecialPackages(id, new JsonCallback<ArrayList<CoursePackageInfo>>() {
            @Override
            protected void onSucceed(int code, ArrayList<CoursePackageInfo> list, String msg) {
                hideLoading();
                // Contents are replaced in place because the adapter holds this same list.
                packages.clear();
                packages.addAll(list);
                adapter.notifyDataSetChanged();
                // With no packages, selectedPackage keeps its prior value, which is null on first
                // load, so commit then shows the no-internet message.
                if (list.isEmpty()) {
                    return;
                }
                selectedPackage = list.get(0);
                showRemarks(selectedPackage);
                // Marks row 0 checked to match selectedPackage; this does not invoke the click
                // listener, which is why showRemarks is called directly above.
                listView.setItemChecked(0, true);
            }

            @Override
            protected void onFailed(int code, String msg, int ret) {
                hideLoading();
                ToastUtils.show(msg);
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }
        });
    }

    private void initLoadingDialog() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
                // The position indexes packages, which is the same list the adapter displays.
                selectedPackage = packages.get(position);
                showRemarks(selectedPackage);
            }
        });
    }

    private void handleBackStateNotSaved() {
        listView = binding.lvPackage;
        packages = new ArrayList<>();
        adapter = new CoursePackageAdapter(this, listView, packages);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        specialId = getIntent().getStringExtra("special_id");
        loadPackages(specialId);
    }

    public class CommitClickHandler implements ViewAction {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 提交订单
                case R.id.btn_commit_order:
                    if (selectedPackage == null) {
                        ToastUtils.show(R.string.no_internet);
                    } else {
                        Intent intent = new Intent(SelectPackageActivity.this, ConfirmPackageActivity.class);
                        // The special id is written into the package so that it travels with the
                        // parcelable to later screens.
                        selectedPackage.setSpecial_id(specialId);
                        // The key is the simple class name, matching what ConfirmPackageActivity
                        // reads.
                        intent.putExtra(selectedPackage.getClass().getSimpleName(), selectedPackage);
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_package);
        // The layout invokes this handler through data binding, and it acts only on the commit
        // button's id.
        binding.setPackageNameTextAction(new CommitClickHandler());
        // handleBackStateNotSaved must run first because it assigns listView, which
        // initLoadingDialog uses.
        handleBackStateNotSaved();
        initLoadingDialog();
    }
}
