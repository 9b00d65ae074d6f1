/*
 * Checkout screen for a course package chosen on the previous screen. It reads the package, count
 * and dates from the launching Intent, shows the payable total, and asks apiService for pay
 * channels through PayChannelCallback. Pressing the pay button sends the package id, count, begin
 * date and selected channel id through apiService.pay with PayRequestCallback. The payment outcome
 * comes back in onActivityResult under Ping++'s request code, where the button label is reset and
 * a success is passed to resultHandler. The pay button only acts while its label equals the
 * pay_immediately string, so that label serves as the ready state.
 */
package com.draneria.student.control.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneria.engine.utils.LogUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.CoursePackageInfo;
import com.draneria.student.entity.PayChannel;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Human-readable start date for display only; the value sent with the payment request is
     * beginDate.
     */
    String startClassDate;// 开班时间
    String payChannelId;
    String specialId;
    CoursePackageInfo coursePackage;// 课程套餐信息
    ArrayList<PayChannel> payChannels;// 支付渠道集合
    Button payButton;
    ListView payChannelList;
    TextView unInstallTipView;
    PayChannelSelector payChannelSelector;
    ScrollView scrollView;
    // 控件
    private TextView courseNameView;
    private TextView durationView;
    private TextView startDateView;
    private TextView amountView;
    private String count;
    private String beginDate;
    /**
     * Receives message 0 when Ping++ reports success; the handler is built with this activity.
     */
    private Handler resultHandler = new PayResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);
        // 绑定控件
        bindViews();
        // Must run after bindViews, since it writes into the bound TextViews.
        loadIntentData();
        setListeners();
    }

    private void setListeners() {
        payButton.setOnClickListener(this);
    }

    // 获取Intent数据
    private void loadIntentData() {
        // The extras come from SelectPackageActivity's commit listener under the same keys.
        // coursePackageInfo must be non-null and count must parse as an int, or the UI updates
        // below throw.
        Intent intent = getIntent();
        // 课程套餐信息
        coursePackage = intent.getParcelableExtra("coursePackageInfo");
        // 开班时间
        startClassDate = intent.getStringExtra("startClassDate");
        // 课程套餐数量
        count = intent.getStringExtra("count");
        // 开班时间
        beginDate = intent.getStringExtra("begin_date");
        specialId = intent.getStringExtra("special_id");

        // 更新UI
        courseNameView.setText(coursePackage.getTitle());
        durationView.setText(coursePackage.getDescription());
        // The total shown next is price times count, formatted to two decimals inside
        // package_price: a price of 99.5 with count "3" gives "298.50".
        startDateView.setText(startClassDate);
        // 计算支付总额
        amountView.setText(String.format
                (getResources().getString(R.string.package_price),
                        String.format("%.2f", coursePackage.getPrice() * Integer.parseInt(count))));

        // The channel list starts empty and the request itself is handed to PayChannelCallback.
        payChannels = new ArrayList<>();
        loadPayChannels();
    }

    private void loadPayChannels() {
        // PayChannelCallback is built with this activity to receive the channel reply.
        apiService.getPayChannels(new PayChannelCallback(this));
    }

    // 绑定控件
    private void bindViews() {
        // 套餐信息
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        durationView = (TextView) findViewById(R.id.tv_package_duration);
        startDateView = (TextView) findViewById(R.id.tv_start_class_date);
        amountView = (TextView) findViewById(R.id.tv_amount_payable);
        // 购买按钮
        payButton = (Button) findViewById(R.id.btn_go_to_pay);
        // 提示不安装某个支付渠道时的提示文字
        unInstallTipView = (TextView) findViewById(R.id.tv_unInstall_tip);
        // 支付渠道
        payChannelList = (ListView) findViewById(R.id.lv_pay_channel);
        // Scroll View
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acts only while the button reads pay_immediately, and onActivityResult restores that
            // label after each attempt. A null payChannelSelector, a null selection, or any other
            // exception thrown while building the request is caught, and the click is then
            // ignored.
            case R.id.btn_go_to_pay:
                // 立即购买操作
                if (getString(R.string.pay_immediately).equals(payButton.getText().toString().trim())) {
                    try {
                        requestPay(
                                coursePackage.getPackage_id(),
                                count,
                                beginDate,
                                payChannelSelector.getSelected().getPay_channel_id()
                        );
                    } catch (Exception e) {
                        // 获取支付渠道信息失败
                    }
                }
                break;
        }
    }

    // 提交支付请求
    private void requestPay(String package_id, String count, String begin_date, String pay_channel_id) {
        // Passes the order to apiService.pay; the response goes to PayRequestCallback, which is
        // built with this activity.
        apiService.pay(package_id, count, begin_date, pay_channel_id, new PayRequestCallback(this));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Stays -1 for any pay_result string not listed below, so such a result neither notifies
        // the handler nor shows a toast.
        int status = -1;
        // Restored before any checks, so the pay button works again even when the result is not a
        // payment result.
        payButton.setText(R.string.pay_immediately);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                LogUtils.log("本地支付结果：" + result);
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "cancel":
                        status = 2;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "invalid":
                        status = 3;
                        break;
                }

                // Only success (0) and plugin missing (3) trigger an action; fail (1), cancel (2)
                // and unknown (-1) go straight on to logging.
                switch (status) {
                    case 0:
                        resultHandler.sendEmptyMessage(0);
                        break;
                    case 3:
                        // 支付插件未安装
                        ToastUtils.showToast(getString(R.string.unInstall_please_select_other_pay_way));
                        break;
                }

                // error_msg and extra_msg are logged for every RESULT_OK payment reply, including
                // success.
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtils.log("支付错误：" + errorMsg + "--" + extraMsg);
            }
        }
    }
}
