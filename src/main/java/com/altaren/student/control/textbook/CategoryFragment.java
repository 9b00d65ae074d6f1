/*
 * Shows a pull-to-refresh list of categories that it fetches through the inherited logger object's
 * getSpecialList call. onActivityCreated first builds the categories list and its adapter, then
 * wires the refresh layout and starts the first load, so the callback finds both in place. A
 * successful non-empty reply replaces the contents of categories in place and notifies the
 * adapter. When the request completes, the spinner stops and the binding's visible flag is set
 * from whether categories is empty.
 */
package com.altaren.student.control.textbook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.TextbookListBinding;
import com.altaren.student.entity.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private TextbookListBinding binding;
    private CategoryAdapter adapter;
    /**
     * Created once in setupList, then cleared and refilled in place rather than reassigned.
     */
    private List<CategoryInfo> categories;

    public static CategoryFragment newInstance() {

        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TextbookListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupList has to run first, because setupRefresh starts a load whose callback writes
        // into categories and notifies adapter.
        setupList();
        setupRefresh();
    }

    private void setupList() {
        categories = new ArrayList<>();
        adapter = new CategoryAdapter(categories, logger);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvBooks.setLayoutManager(layoutManager);
        binding.rvBooks.setAdapter(adapter);
    }

    private void setupRefresh() {
        binding.srl.setOnRefreshListener(this);
        binding.srl.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.srl.setDistanceToTriggerSync(60);

        // Deferred to the view's message queue instead of being called directly; the load below
        // starts at once without waiting for it.
        binding.srl.post(new Runnable() {
            @Override
            public void run() {
                binding.srl.setRefreshing(true);
            }
        });

        // Setting refreshing from code does not fire the refresh listener, so the first load is
        // started by hand here.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadCategories();
    }

    public void loadCategories() {
        logger.getSpecialList(new JsonCallback<List<CategoryInfo>>() {
            @Override
            protected void onRequestStarted(int code) {
            }

            @Override
            protected void onFailed(int code, String message, int errorCode) {
                ToastUtils.show(message);
            }

            @Override
            protected void onSucceed(int code, List<CategoryInfo> t, String message) {
                // If ListUtil.isEmpty reports the reply as empty, the categories already shown
                // stay as they are and are not cleared.
                if (!ListUtil.isEmpty(t)) {
                    categories.clear();
                    categories.addAll(t);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestCompleted(int code) {
                binding.srl.setRefreshing(false);
                // The flag follows the held categories, not this reply, so an empty reply that
                // follows earlier data keeps the old list shown with the flag off.
                if (ListUtil.isEmpty(categories)) {
                    binding.setVisible(true);
                } else {
                    binding.setVisible(false);
                }
            }
        });
    }
}
