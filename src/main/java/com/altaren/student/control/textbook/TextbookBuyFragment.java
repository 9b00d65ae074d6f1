/*
 * Shows the user's specials as a pull-to-refresh list and reloads it whenever an
 * action_textbook_buy broadcast arrives. onActivityCreated builds the list and SpecialAdapter,
 * wires the refresh layout and starts the first load, then registers a BuyReceiver on the hosting
 * activity; onDestroy unregisters it. Each load goes through the inherited logger's
 * getUserSpecials call. A non-empty reply replaces specials in place, notifies the adapter and
 * scrolls back to the top. On completion the spinner stops and the binding's visible flag is set
 * from whether specials is empty.
 */
package com.altaren.student.control.textbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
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
import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.TextbookBuyBinding;
import com.altaren.student.entity.SpecialInfo;

import java.util.ArrayList;
import java.util.List;

public class TextbookBuyFragment extends BaseDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Registered on the activity rather than on the fragment, so onDestroy unregisters it through
     * the same activity.
     */
    private BuyReceiver receiver;

    private TextbookBuyBinding binding;
    private SpecialAdapter adapter;
    private List<SpecialInfo> specials;

    public static TextbookBuyFragment newInstance() {
        TextbookBuyFragment fragment = new TextbookBuyFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = (TextbookBuyBinding) DataBindingUtil.inflate(inflater,
                R.layout.fragment_textbook_buy, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupList must come before setupRefresh, since the first load's callback writes into
        // specials and notifies adapter.
        setupList();
        setupRefresh();
        registerBuyReceiver();
    }

    private void setupList() {
        // The flag starts off before anything is loaded; each completed request sets it again from
        // the list.
        binding.setVisible(false);
        specials = new ArrayList<>();
        adapter = new SpecialAdapter(specials, logger);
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

        binding.srl.post(new Runnable() {
            @Override
            public void run() {
                binding.srl.setRefreshing(true);
            }
        });

        // Setting refreshing from code does not fire the refresh listener, so the first load is
        // called directly.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadSpecials();
    }

    private void loadSpecials() {
        logger.getUserSpecials(new JsonCallback<List<SpecialInfo>>() {
            @Override
            protected void onRequestStarted(int code) {
            }

            @Override
            protected void onFailed(int code, String message, int errorCode) {
                ToastUtils.show(message);
            }

            @Override
            protected void onSucceed(int code, List<SpecialInfo> t, String message) {
                // If ListUtil.isEmpty reports the reply as empty, the specials already shown stay
                // untouched.
                if (!ListUtil.isEmpty(t)) {
                    specials.clear();
                    specials.addAll(t);
                    adapter.notifyDataSetChanged();

                    // Posted to run after the current message, behind the change just notified, so
                    // each reload that brings data returns the list to its first special.
                    binding.rvBooks.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.rvBooks.scrollToPosition(0);
                        }
                    });
                }
            }

            @Override
            public void onRequestCompleted(int code) {
                binding.srl.setRefreshing(false);

                // Decided from the held specials, so an empty reply after earlier data keeps the
                // old list with the flag off.
                if (ListUtil.isEmpty(specials)) {
                    binding.setVisible(true);
                } else {
                    binding.setVisible(false);
                }
            }
        });
    }

    private void registerBuyReceiver() {
        // BuyReceiver checks the same literal, so the two must change together.
        String action = "action_textbook_buy";

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        receiver = new BuyReceiver();
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    private class BuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads through the same path as a pull to refresh, but without first turning the
            // spinner on.
            if ("action_textbook_buy".equals(intent.getAction())) {
                loadSpecials();
            }
        }
    }
}
