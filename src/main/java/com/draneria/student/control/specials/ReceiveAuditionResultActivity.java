/*
 * Shows the outcome of a trial claim from intent extras. The "result" extra sets the binding's
 * success flag and picks the success or failure icon. The close handler finishes the screen. Retry
 * sends commitTopic again with the stored textbook id and an empty topic id, and
 * RetryAuditionCallback handles the reply.
 */
package com.draneria.student.control.specials;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivityReceiveAuditionResultBinding;

/**
 * 试听领取结果页面
 */
public class ReceiveAuditionResultActivity extends BaseActivity {

    private ActivityReceiveAuditionResultBinding binding;
    private boolean resultSuccess;
    private String textbookId;
    String specialId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_audition_result);
        // getBooleanExtra defaults to false, so a missing "result" extra is shown as a failure.
        resultSuccess = getIntent().getBooleanExtra("result", false);
        specialId = getIntent().getStringExtra("special_id");
        textbookId = getIntent().getStringExtra("textbook_id");
        showResult();
        setListeners();
    }

    private void setListeners() {
        binding.setHandler(new ClickHandler());
    }

    private void showResult() {
        // The success flag is set on the binding for the layout's own use, while the icon is
        // chosen directly here.
        binding.setSuccess(resultSuccess);
        if (resultSuccess) {
            binding.resultIcon.setImageResource(R.drawable.icon_success);
        } else {
            binding.resultIcon.setImageResource(R.drawable.icon_failed);
        }
    }

    public class ClickHandler {
        /**
         * 关闭页面
         */
        public void onClose(View view) {
            finish();
        }

        /**
         * 重试
         */
        public void onRetry(View view) {
            receiveAudition(textbookId);
        }
    }

    private void receiveAudition(String textbook) {
        // This is the same endpoint MonthDetailsActivity uses to start a topic, called here with
        // an empty topic id.
        apiService.commitTopic(textbook, "", new RetryAuditionCallback(this));
    }
}
