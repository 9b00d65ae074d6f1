/*
 * Shows the order summary for a course package, lets the user choose a payment channel, creates an
 * order and hands it to PayLauncher. Order data comes from the extras ConfirmPackageActivity sets;
 * handleBackStateNotSaved fills the summary and starts loadChannels, whose callback installs the
 * channel adapter. Pressing pay calls requestPay only while the button shows the pay-immediately
 * text. requestPay changes that text, so repeat presses do nothing until a failure or
 * onActivityResult restores it. A success result posts a message to resultHandler, which opens
 * PayStatusDialog with the orderId saved at order creation.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yl.pay.PayLauncher;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.AppUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.entity.PayChannel;
import com.altaren.student.entity.PayInfo;

import java.util.ArrayList;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {
    private TextView courseNameView;
    private TextView durationView;
    private TextView startDateView;
    private TextView amountView;
    private Button payButton;
    private TextView unInstallTip;
    private ListView channelList;
    private ScrollView scrollView;

    private CoursePackageInfo packageInfo;
    private String count;
    private String beginDate;
    private String startClassDate;
    private ArrayList<PayChannel> payChannels;
    private PayChannelAdapter channelAdapter;
    private String orderId;

    private void initLoadingDialog() {
        payButton.setOnClickListener(this);
    }

    private void handleBackStateNotSaved() {
        Intent intent = getIntent();
        packageInfo = intent.getParcelableExtra("coursePackageInfo");
        startClassDate = intent.getStringExtra("startClassDate");
        count = intent.getStringExtra("count");
        // A missing or blank count becomes "1", matching a confirm screen where no count was
        // chosen.
        count = StringUtils.isBlank(count) ? "1" : count;
        beginDate = intent.getStringExtra("begin_date");

        courseNameView.setText(packageInfo.getTitle());
        durationView.setText(packageInfo.getDescription());
        startDateView.setText(startClassDate);
        // The amount is the unit price times the count; for example, count "2" doubles the price.
        amountView.setText(String.format(getResources().getString(R.string.package_price),
                String.valueOf(packageInfo.getPrice() * Integer.parseInt(count))));

        // Empty until the channel request succeeds, so the size check in onClick blocks paying
        // before then.
        payChannels = new ArrayList<>();
        loadChannels();
    }

    private void loadChannels() {
        logger.getPayChannels(new JsonCallback<ArrayList<PayChannel>>() {
            @Override
            protected void onSucceed(int code, ArrayList<PayChannel> _channels, String msg) {
                // Each outcome hides the loading shown in onRequestStarted here, because no
                // completion callback is overridden for this request.
                hideLoading();
                // The field is replaced by the server's list, so the adapter and the click
                // listener below both read this new object.
                payChannels = _channels;
                channelAdapter = new PayChannelAdapter(PayOnlineActivity.this, channelList, payChannels);
                channelList.setAdapter(channelAdapter);
                channelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Redraws the rows so the adapter can reflect the newly checked position.
                        channelAdapter.notifyDataSetChanged();
                        // A channel with an empty mark needs the installed-app check to pass;
                        // otherwise the tip is shown and paying is disabled.
                        if (payChannels.get(position).getMark().equals("")) {

                            if (AppUtils.isWeChatInstalled(PayOnlineActivity.this)) {
                                unInstallTip.setVisibility(View.GONE);
                                payButton.setEnabled(true);
                            } else {
                                unInstallTip.setVisibility(View.VISIBLE);
                                payButton.setEnabled(false);
                                // Scrolls after layout so the newly visible tip is brought into
                                // view.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        } else {
                            unInstallTip.setVisibility(View.GONE);
                            payButton.setEnabled(true);
                        }
                    }
                });
                // Checks the first channel by default; this does not fire the item click listener,
                // so the tip and button keep their current state.
                channelList.setItemChecked(0, true);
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


    private void findViews() {
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        durationView = (TextView) findViewById(R.id.tv_package_duration);
        startDateView = (TextView) findViewById(R.id.tv_start_class_date);
        amountView = (TextView) findViewById(R.id.tv_amount_payable);
        payButton = (Button) findViewById(R.id.btn_go_to_pay);
        unInstallTip = (TextView) findViewById(R.id.tv_unInstall_tip);
        channelList = (ListView) findViewById(R.id.lv_pay_channel);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to_pay:
                if (packageInfo == null) {
                    ToastUtils.show(R.string.no_internet);
                } else if (payChannels == null || payChannels.size() == 0 || channelAdapter.getSelectedChannel() == null) {
                    ToastUtils.show(R.string.no_internet);
                } else {
                    // The visible button text decides whether a request is allowed; requestPay
                    // changes it while a request is in flight.
                    if (getString(R.string.pay_immediately)
                            .equals(payButton.getText().toString().trim())) {
                        // Any exception while reading the order fields or starting the request is
                        // reported as a pay-info error.
                        try {
                            requestPay(packageInfo.getPackage_id(), count, beginDate, channelAdapter.getSelectedChannel().getPay_channel_id());
                        } catch (Exception e) {
                            ToastUtils.show(R.string.pay_info_error);
                        }
                    }
                }
                break;
        }
    }

    private void requestPay(String packageId, String count, String beginDate, String channelId) {
        logger.createOrder(packageId, count, beginDate, channelId, new JsonCallback<PayInfo>() {
            @Override
            protected void onSucceed(int code, PayInfo payInfo, String msg) {
                if (payInfo == null) {
                    // A null body is routed through onFailed, which restores the button text and
                    // shows the pay-info message.
                    onFailed(-3100, getString(R.string.pay_info_error), 0);
                } else {
                    orderId = payInfo.getOrder_id();
                    // A null or blank channel id becomes empty so the string switch can run; ids
                    // "1" and "2" select the two pay types, and any other id leaves payType empty.
                    String channelId = StringUtils.isBlank(payInfo.getChannel_id()) ? "" : payInfo.getChannel_id();
                    String payType = "";
                    switch (channelId) {
                        case "1":
                            payType = "ali";
                            break;
                        case "2":
                            payType = "wx";
                            break;
                    }
                    // Loading is hidden only after the launch; the button keeps its paying text
                    // until onActivityResult resets it.
                    PayLauncher.start(PayOnlineActivity.this, payType, payInfo.getPay_info());
                    hideLoading();
                }
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
                payButton.setText(R.string.go_to_paying);
            }

            @Override
            protected void onFailed(int code, String msg, int ret) {
                hideLoading();
                payButton.setText(R.string.pay_immediately);
                ToastUtils.show(msg);
            }
        });
    }

    /*=============================支付回调处理===================================*/

    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0, sent for a success result, opens the status dialog, which reads the
            // orderId saved by the last created order.
            switch (msg.what) {
                case 0:
                    // 打开支付状态页面
                    PayStatusDialog.newInstance(orderId, packageInfo.getName(), startClassDate).show(getSupportFragmentManager(), PayStatusDialog.TAG);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, so the pay button accepts presses again after any return.
        payButton.setText(R.string.pay_immediately);
        // 支付完成回调
        if (requestCode == 1423) {
            // Both branches call handlePayResult; only the non-OK path catches exceptions, so
            // those are printed instead of propagating.
            if (resultCode == RESULT_OK) {
                handlePayResult(data);
            } else {
                try {
                    handlePayResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handlePayResult(Intent data) {
        String result = data.getExtras().getString("pay_result");
        Logger2.log("本地支付结果：" + result);
        // Only "success" leads to the status dialog, and "invalid" shows a prompt to choose
        // another pay way; "fail", "cancel" and unknown values get only the logging below.
        switch (result) {
            case "success":
                // Posting to resultHandler defers the dialog to a later main-thread message, which
                // the cleanup in onDestroy removes if it is still pending.
                resultHandler.sendEmptyMessage(0);
                break;

            case "fail":
                break;
            case "cancel":
                break;
            case "invalid":// 无效状态
                ToastUtils.show(getString(R.string.unInstall_please_select_other_pay_way));
                break;
            default:
                break;
        }
        // The error and extra messages are logged for every result, including success.
        Logger2.log(
                data.getExtras().getString("error_msg") + "--" + data.getExtras().getString("extra_msg"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);
        findViews();
        // findViews must come first, since handleBackStateNotSaved writes to the views and the
        // channel callback uses them.
        handleBackStateNotSaved();
        initLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending success message so the dialog is not shown after destruction.
        resultHandler.removeCallbacksAndMessages(null);
    }
}
