/*
 * Lets the user rate a help-desk chat session and send that rating back through the Hyphenate chat
 * SDK. The intent carries the id of the chat message that asked for the rating. onCreate loads
 * that message and shows the agent's nick and avatar, or defaults. On submit, the message's
 * "weichat" JSON is filled with the score and comment and sent to the message's sender. The
 * feedback chat is then closed and its conversation deleted. Touch dispatch hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.draneria.student.control.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.engine.app.ActivityCollector;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.widget.ratingbar.ProperRatingBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class SatisfactionActivity extends BaseActivity {

    private ProperRatingBar ratingBar = null;
    private Button submitButton = null;
    private EditText editText = null;
    private ProgressDialog progressDialog = null;
    private ImageView serviceAvatar;
    private TextView serviceName;

    private String msgId = "";
    private EMMessage message;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.em_activity_satisfaction);
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        msgId = getIntent().getStringExtra("msgId");
        findViews();
        loadServiceInfo();
        setListeners();
    }

    private void setListeners() {
        submitButton.setOnClickListener(new SubmitClickListener());
    }

    private void loadServiceInfo() {
        // The loaded message is kept in a field because the submit listener reads its "weichat"
        // attribute and its sender later.
        message = EMClient.getInstance().chatManager().getMessage(msgId);
        EaseUI.EaseUserInfoProvider userInfoProvider = EaseUI.getInstance().getEaseUserInfoProvider();
        // With no EaseUI user-info provider registered, the default avatar and the
        // help_online_text label are shown.
        if (userInfoProvider != null) {
            userInfoProvider.setNickAndAvatar(SatisfactionActivity.this,message, serviceAvatar, serviceName);
        }
        else {
            serviceAvatar.setImageResource(R.drawable.default_avatar);
            serviceName.setText(getString(R.string.help_online_text));
        }

    }


    /**
     * 提交客服评分
     **/
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any failure inside this block is only logged. Nothing is sent, no toast appears, and
            // the activity stays open.
            try {
                // org.json's getJSONObject throws JSONException when "ctrlArgs" is missing or is
                // not an object, which ends the submit before any message is built or sent.
                JSONObject jsonObject = message.getJSONObjectAttribute("weichat");
                JSONObject ctrlArgsObj = jsonObject.getJSONObject("ctrlArgs");
                final EMMessage createSendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                // The rating goes in as text under "summary" and the typed comment under "detail".
                // ctrlType "enquiry" is set on the outer object, which is then attached to the new
                // message.
                ctrlArgsObj.put("summary", String.valueOf(ratingBar.getRating()));
                ctrlArgsObj.put("detail", editText.getText().toString());
                jsonObject.put("ctrlType", "enquiry");
                createSendMessage.setAttribute("weichat", jsonObject);
                // The reply goes to whoever sent the rating request, that is, the agent.
                createSendMessage.setReceipt(message.getFrom());
                // The text body is empty; the rating travels only in the "weichat" attribute.
                createSendMessage.addBody(new EMTextMessageBody(""));
                EMClient.getInstance().chatManager().sendMessage(createSendMessage);
                // Asks ActivityCollector to finish FeedbackActivity, then deletes the helpdesk_kf
                // conversation, the same user id FeedbackActivity gives its ChatFragment.
                ActivityCollector.getInstance().finishActivity(FeedbackActivity.class);
                EMClient.getInstance().chatManager().deleteConversation("helpdesk_kf", true);
                ToastUtils.showRes(R.string.tip_request_success);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    private void findViews() {
        ratingBar = (ProperRatingBar) findViewById(R.id.help_rating_bar);
        submitButton = (Button) findViewById(R.id.submit);
        editText = (EditText) findViewById(R.id.edittext);
        serviceAvatar = (ImageView) findViewById(R.id.service_avatar);
        serviceName = (TextView) findViewById(R.id.service_name);
    }

    /**
     * Returns true only when v is a non-null EditText and the touch lies outside its window
     * rectangle. The bounds are exclusive, so a touch exactly on an edge counts as outside.
     * Example: a field at left 40, top 300, 200 wide and 50 high accepts x strictly between 40 and
     * 240 and y strictly between 300 and 350. A tap at y 360 returns true. A null or non-EditText
     * focus returns false, so the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean ret = false;
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here, because isTouchOutsideEditText only returns true for
                    // a non-null EditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // For actions other than down, this branch follows the same steps as
            // Activity.dispatchTouchEvent: the window gets the event first, and onTouchEvent runs
            // only if the window did not consume it.
            if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }

        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
