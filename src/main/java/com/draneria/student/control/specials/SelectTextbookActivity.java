/*
 * Lists one special's textbooks for the caller to pick from. It reads the "id", "first" and
 * "result_tag" extras and binds the first flag to the layout. It then sets an adapter over an
 * empty list and requests the special's detail through SelectTextbookDetailCallback.
 * requestTextbooks has package access and fetches the textbook list through TextbookListCallback.
 * Taps on list items go to TextbookItemClickListener.
 */
package com.draneria.student.control.specials;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.draneria.engine.utils.StringUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivitySelectTextbookBinding;
import com.draneria.student.entity.TextBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择教材
 */
public class SelectTextbookActivity extends BaseActivity {
    private ActivitySelectTextbookBinding binding;
    private String specialId;
    private boolean first;
    int requestTag;
    List<TextBookInfo> textbooks;
    TextbookListAdapter textbookAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_textbook);
        specialId = getIntent().getStringExtra("id");
        first = getIntent().getBooleanExtra("first", false);
        // Defaults to 0 when absent; the callers in this package pass 402 or 407.
        requestTag = getIntent().getIntExtra("result_tag", 0);
        if (StringUtils.isEmpty(specialId)) {
            finish();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_textbook);
        initList();
        setListeners();
    }

    private void setListeners() {
        binding.textbookList.setOnItemClickListener(new TextbookItemClickListener(this));
    }

    final void requestTextbooks() {
        apiService.getTextbooks(specialId, new TextbookListCallback(this));
    }

    private void initList() {
        binding.setFirst(first);
        // The adapter wraps this same list object, so the list must be filled in place for the
        // adapter to see new textbooks.
        textbooks = new ArrayList<>();
        textbookAdapter = new TextbookListAdapter(this, textbooks);
        binding.textbookList.setAdapter(textbookAdapter);
        // The adapter is attached before the request goes out, so a reply can fill a list that is
        // already on screen.
        loadTextbookInfo();
    }

    public void loadTextbookInfo() {
        apiService.getSpecialDetail(specialId, new SelectTextbookDetailCallback(this));
    }
}
