/*
 * Records which of five radio buttons in the rgSay group is checked, as an index from 0 to 4, with
 * -1 meaning none. The host hears of each change through the inherited listener's onStateChanged
 * and then reads hasSelection and getSelectedIndex. Setup in onActivityCreated only binds the
 * listener, so the first notification comes from a selection or from the fragment being shown
 * again.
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
import com.altaren.student.binding.RecommendTwoBinding;

public class SpeakRecommendFragment extends BaseDialogFragment {

    private RecommendTwoBinding binding;
    /**
     * Stays -1 until a button is checked, which is what hasSelection tests for.
     */
    private int selectedIndex = -1;

    public static SpeakRecommendFragment newInstance() {
        SpeakRecommendFragment fragment = new SpeakRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        // The ids map in order, rbSay1 to 0 through rbSay5 to 4. Any other id leaves the index as
        // it was but still notifies.
        binding.rgSay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rbSay1:
                        selectedIndex = 0;
                        break;
                    case R.id.rbSay2:
                        selectedIndex = 1;
                        break;
                    case R.id.rbSay3:
                        selectedIndex = 2;
                        break;
                    case R.id.rbSay4:
                        selectedIndex = 3;
                        break;
                    case R.id.rbSay5:
                        selectedIndex = 4;
                        break;
                }

                listener.onStateChanged("", 0);
            }
        });
    }

    private void initView() {

    }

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
        // No notification is sent here, unlike ReadingRecommendFragment, so the host keeps its
        // previous state until a choice is made or the fragment is shown again.
        bindListeners();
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
        binding = RecommendTwoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the step is shown again, the host is prompted to recheck its button with the
        // current index.
        if (!hidden) {
            //检查一下按钮是否变灰
            listener.onStateChanged("", 0);
        }
    }
}
