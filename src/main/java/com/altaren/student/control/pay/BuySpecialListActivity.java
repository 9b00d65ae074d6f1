/*
 * Shows, in a vertical list, the specials available for one textbook, whose id arrives as the
 * "textbook_id" extra that start puts on the intent. onCreate binds the layout and reads the id,
 * then initLoadingDialog builds the shared list and adapter and calls loadSpecials. The request
 * callback replaces the list contents in place, so the adapter, which holds the same list object,
 * sees the change. A loading indicator stays up from request start until completion.
 */
package com.altaren.student.control.pay;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityBuySpecialListBinding;
import com.altaren.student.entity.SpecialInfo;

import java.util.ArrayList;
import java.util.List;

public class BuySpecialListActivity extends BaseActivity {
    private ActivityBuySpecialListBinding binding;

    private String textbookId;
    private List<SpecialInfo> specialInfos;
    private SpecialInfoAdapter adapter;

    /**
     * Launch through this method, since onCreate reads the id only from the "textbook_id" extra.
     */
    public static void start(Activity activity, String textbookId) {
        Intent intent = new Intent(activity, BuySpecialListActivity.class);
        intent.putExtra("textbook_id", textbookId);
        activity.startActivity(intent);
    }

    private void loadSpecials(String textbookId) {
        logger.getSpecialLists(textbookId, new JsonCallback<List<SpecialInfo>>() {

            @Override
            protected void onSucceed(int code, List<SpecialInfo> list, String msg) {
                // When ListUtil reports the result empty, the current entries are kept and the
                // adapter is not notified.
                if (!ListUtil.isEmpty(list)) {
                    specialInfos.clear();
                    specialInfos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // The readme is bound only when exactly one special is present; with zero or
                // several, nothing is bound here.
                if (specialInfos.size() == 1) {
                    binding.setReadme(specialInfos.get(0).getReadme());
                }
            }

            @Override
            protected void onFailed(int code, String msg, int ret) {
                ToastUtils.show(msg);
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }

            @Override
            public void onRequestCompleted(int code) {
                hideLoading();
            }
        });
    }

    /**
     * Must run after binding and textbookId are set in onCreate, since it uses both; the list
     * created here is shared with the adapter, so later updates must change its contents rather
     * than reassign it.
     */
    private void initLoadingDialog() {
        specialInfos = new ArrayList<>();
        adapter = new SpecialInfoAdapter(specialInfos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        loadSpecials(textbookId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_special_list);
        textbookId = getIntent().getStringExtra("textbook_id");
        initLoadingDialog();
    }
}
