/*
 * Bottom navigation of three radio buttons that reports the chosen index to the host activity.
 * onAttach takes the host as the OnMenuActionListener. onActivityCreated finds the buttons, sets
 * the checked-change listener and builds the index list, and only then calls initLoadingDialog, so
 * the host can already select tabs from there. Both selectTab and a tap on a button end in
 * onTabSelected, which is how the host switches its content.
 */
package com.altaren.student.control.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 主页底部导航
 */
public class MenuBottomFragment extends BaseDialogFragment {

    private RadioGroup menuGroup;
    private RadioButton callClassButton;
    private RadioButton recordButton;
    private RadioButton mineButton;
    private List<RadioButton> menuButtons;
    private View rootView;
    /**
     * Last reported index; a checked id that matches none of the three cases leaves it unchanged,
     * so the previous index is reported again.
     */
    private int selectedIndex;
    private OnMenuActionListener listener2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_bottom, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupListeners();
        initButtonList();
        listener2.initLoadingDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity == null) {
            return;
        }
        try {
            // A host that does not implement OnMenuActionListener only gets an error logged, and
            // listener2 stays null.
            listener2 = (OnMenuActionListener) activity;
        } catch (ClassCastException e) {
            Logger2.error(activity.toString()
                    + "must implement OnArticleSelectedListener");
        }
    }

    /**
     * 点击menu   set checkedID
     */
    private void setupListeners() {
        menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.nav_call_class:
                        selectedIndex = 0;
                        break;
                    case R.id.nav_record:
                        selectedIndex = 1;
                        break;
                    case R.id.nav_mine:
                        selectedIndex = 2;
                        break;
                }
                listener2.onTabSelected(selectedIndex);
            }
        });
    }

    private void findViews() {
        menuGroup = (RadioGroup) rootView.findViewById(R.id.main_menu_bar);
        callClassButton = (RadioButton) rootView.findViewById(R.id.nav_call_class);
        recordButton = (RadioButton) rootView.findViewById(R.id.nav_record);
        mineButton = (RadioButton) rootView.findViewById(R.id.nav_mine);
    }


    private void initButtonList() {
        menuButtons = new ArrayList<>();
        menuButtons.add(callClassButton);
        menuButtons.add(recordButton);
        menuButtons.add(mineButton);
    }

    public void selectTab(int index) {
        // An already checked radio button fires no checked-change event, so the listener is called
        // directly to still show the tab; otherwise checking the button triggers the group
        // listener. The index must be 0 to 2, in the order set by initButtonList.
        if (menuButtons.get(index).isChecked()) {
            listener2.onTabSelected(index);
        } else {
            menuButtons.get(index).setChecked(true);
        }
    }

    public boolean isTabChecked(int index) {
        // Valid only after onActivityCreated has built menuButtons, with an index from 0 to 2.
        return menuButtons.get(index).isChecked();
    }


    /**
     * Implemented by the host activity; initLoadingDialog is called once per onActivityCreated,
     * after the menu is usable.
     */
    public interface OnMenuActionListener {
        void onTabSelected(int position);

        void initLoadingDialog();
    }
}
