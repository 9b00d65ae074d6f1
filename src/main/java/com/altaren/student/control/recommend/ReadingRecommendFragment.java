/*
 * Records which of five radio buttons in the rgRead group is checked, as an index from 0 to 4,
 * with -1 meaning none. The host hears of each change through the inherited listener's
 * onStateChanged and then reads hasSelection and getSelectedIndex. Setup also notifies once
 * straight away, so the host can judge the state before any choice is made.
 */
package com.altaren.student.control.recommend;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.RecommendThreeBinding;

public class ReadingRecommendFragment extends BaseDialogFragment {

    private RecommendThreeBinding binding;
    /**
     * Stays -1 until a button is checked; nothing in this class sets it back to -1.
     */
    private int selectedIndex = -1;

    public static ReadingRecommendFragment newInstance() {
        ReadingRecommendFragment fragment = new ReadingRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        // The ids map in order, rbRead1 to 0 through rbRead5 to 4. An unknown id keeps the
        // previous index but still notifies.
        binding.rgRead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rbRead1:
                        selectedIndex = 0;
                        break;
                    case R.id.rbRead2:
                        selectedIndex = 1;
                        break;
                    case R.id.rbRead3:
                        selectedIndex = 2;
                        break;
                    case R.id.rbRead4:
                        selectedIndex = 3;
                        break;
                    case R.id.rbRead5:
                        selectedIndex = 4;
                        break;
                }

                listener.onStateChanged("", 0);
            }
        });
    }

    private void initView() {

    }

    /**
     * True once any of the five options has been chosen.
     */
    public boolean hasSelection() {
        return selectedIndex >= 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindListeners();
        // Notifies before any choice is made, so the host sees hasSelection as false from the
        // start.
        listener.onStateChanged("", 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RecommendThreeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the step is shown again, the host recomputes its button state from the current
        // index.
        if (!hidden) {
            //检查一下按钮是否变灰
            listener.onStateChanged("", 0);
        }
    }
}
