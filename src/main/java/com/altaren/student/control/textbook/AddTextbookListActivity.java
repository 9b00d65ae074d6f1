/*
 * One activity serves two layouts, chosen by whether a textbook list came with the intent. Without
 * a list, it hosts CategoryFragment in fl_textbooks. CategoryAdapter's detail button calls start,
 * which reopens this activity with one category's title and textbooks shown in a three-column
 * grid.
 */
package com.altaren.student.control.textbook;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityTextbookListBinding;
import com.altaren.student.entity.TextBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加教材: all categories (CategoryFragment); started with a category's textbooks, a grid of just
 * those under the category's title. A textbook opens TextbookDetailsActivity, where it is added.
 */
public class AddTextbookListActivity extends BaseActivity {

    public static void start(Activity activity, String title, List<TextBookInfo> textbooks) {
        Intent intent = new Intent(activity, AddTextbookListActivity.class);
        intent.putExtra("title", title);
        // The list is copied into an ArrayList because the extra requires one. It is keyed by
        // TextBookInfo's simple name, which onCreate reads back.
        intent.putParcelableArrayListExtra(TextBookInfo.class.getSimpleName(), new ArrayList<>(textbooks));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<TextBookInfo> textbooks = getIntent().getParcelableArrayListExtra(TextBookInfo.class.getSimpleName());
        if (textbooks == null) {
            DataBindingUtil.setContentView(this, R.layout.activity_add_textbook_list);
            // After a recreation, the fragment manager restores CategoryFragment itself, so adding
            // it only on a fresh start avoids a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_textbooks, CategoryFragment.newInstance()).commit();
            }
        } else {
            ActivityTextbookListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_textbook_list);
            binding.setTitle(getIntent().getStringExtra("title"));
            TextbookAdapter adapter = new TextbookAdapter(textbooks, logger);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            binding.recyclerView.setAdapter(adapter);
            // The decoration's column count of 3 matches the GridLayoutManager's span count, and
            // both spacings are converted from dp to pixels.
            binding.recyclerView.addItemDecoration(adapter.createItemDecoration(3, ScreenUtils.dpToPx(16.0F), ScreenUtils.dpToPx(8.0F)));
        }
    }
}
