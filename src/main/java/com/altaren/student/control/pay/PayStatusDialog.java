/*
 * Shows a dialog with no title that cannot be cancelled while it polls the server for an order's
 * payment status. onActivityCreated posts the first check to a Handler, and each check asks for
 * the order status. A status of "3", "6" or "7" closes the dialog, opens the success result
 * screen, broadcasts a purchase action and finishes the purchase flow's screens. Any other status,
 * or a failed request, schedules another check after retryDelayMs until checkCount passes 3; after
 * that the failure result screen opens. onDestroy clears any pending checks.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.base.BaseFragment;
import com.altaren.student.control.textbook.TextbookDetailsActivity;
import com.altaren.student.entity.PayInfo;

public class PayStatusDialog extends BaseFragment {

    public static final String TAG = PayStatusDialog.class.getName();
    private String orderId;
    private String courseName;
    private String startDate;
    /**
     * Counts the requests made; it is bumped in onRequestStarted and read in onFailed to decide
     * whether to retry.
     */
    private int checkCount;
    private View rootView;
    /**
     * Message 0 is the only one acted on and runs one status check; messages with other what
     * values are consumed and ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    checkPayStatus();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Delay in milliseconds between a failed check and the next one.
     */
    private int retryDelayMs = 3000;

    /**
     * The values go into the fragment's argument bundle under keys that onCreate reads back.
     */
    public static PayStatusDialog newInstance(String orderId, String courseName, String startDate) {
        PayStatusDialog fragment = new PayStatusDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_ORDER_ID", orderId);
        bundle.putString("TAG_COURSE_NAME", courseName);
        bundle.putString("TAG_START_CLASS_DATE", startDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void checkPayStatus() {
        logger.getOrderStatus(orderId, new JsonCallback<PayInfo>() {
            @Override
            protected void onSucceed(int status, PayInfo data, String msg) {
                // Once the fragment is detached there is no activity to start screens from, so the
                // result is dropped and polling stops.
                if (getActivity() == null) {
                    return;
                }
                String s = data.getStatus();
                if ("3".equals(s) || "6".equals(s) || "7".equals(s)) {
                    dismissAllowingStateLoss();
                    PayResultActivity.start(getActivity(), true,
                            courseName, startDate);
                    getActivity().sendBroadcast(new Intent("action_textbook_buy"));
                    AppContext.getInstance().finishActivity(TextbookDetailsActivity.class);
                    AppContext.getInstance().finishActivity(SelectPackageActivity.class);
                    AppContext.getInstance().finishActivity(ConfirmPackageActivity.class);
                    AppContext.getInstance().finishActivity(PayOnlineActivity.class);
                } else {
                    // Statuses that are not paid go down the failure path, so they share its retry
                    // count.
                    onFailed(1, "-3100", 0);
                }
            }

            @Override
            protected void onFailed(int status, String msg, int dataType) {
                if (getActivity() == null) {
                    return;
                }
                // With the count taken as each request starts, counts 1, 2 and 3 schedule another
                // check. The failure seen at count 4 ends the polling after three retries, about
                // nine seconds of waiting.
                if (checkCount <= 3) {
                    // 重复查询
                    handler.sendEmptyMessageDelayed(0, retryDelayMs);
                } else {
                    dismissAllowingStateLoss();
                    PayResultActivity.start(getActivity(), false,
                            courseName, startDate);
                }
            }

            @Override
            protected void onRequestStarted(int dataType) {
                // The counter grows once per request, as it starts.
                checkCount++;
                Logger2.debug("支付结果检查次数：" + checkCount);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first check runs without delay, after onCreate has read the order id.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the order, course and date fields stay null.
        if (null != bundle) {
            orderId = bundle.getString("TAG_ORDER_ID");
            courseName = bundle.getString("TAG_COURSE_NAME");
            startDate = bundle.getString("TAG_START_CLASS_DATE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not dismiss the dialog while it polls.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_check_pay_status, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued checks so none start after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
