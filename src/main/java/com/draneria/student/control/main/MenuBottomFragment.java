/*
 * Bottom navigation bar of three radio buttons that reports to its host activity. onAttach casts
 * the activity to OnMenuActionListener. onActivityCreated then looks up the views, attaches
 * MenuCheckListener to the group, and fills the button list in tab order (call class 0, record 1,
 * mine 2) before calling onMenuReady. selectTab lets the host pick a tab by index.
 */
package com.draneria.student.control.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draneria.engine.utils.LogUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuBottomFragment extends BaseFragment {
    public interface OnMenuActionListener {
        void onMenuReady();
        void onMenuSelected(int index);
    }
    OnMenuActionListener listener;
    private View rootView;
    private RadioGroup menuGroup;

    private RadioButton callClassButton;
    private RadioButton recordButton;
    private RadioButton mineButton;
    private List<RadioButton> buttons;
    int currentIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView   = inflater.inflate(R.layout.fragment_menu_bottom, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupListeners();
        initButtonList();
        // onMenuReady comes last because the host may call selectTab from it, and selectTab needs
        // the buttons list.
        listener.onMenuReady();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity!=null){
            try {
                // A host that does not implement the interface only produces a log line, and
                // listener stays unset.
                listener= (OnMenuActionListener) activity;
            } catch (ClassCastException e){
                LogUtils.e(activity.toString() + "must implement OnArticleSelectedListener");
            }
        }
    }

    private void initButtonList(){
        buttons = new ArrayList<>();
        buttons.add(callClassButton);
        buttons.add(recordButton);
        buttons.add(mineButton);
    }

    private void setupListeners(){
            menuGroup.setOnCheckedChangeListener(new MenuCheckListener(this));
    }

    private void findViews(){
        menuGroup = (RadioGroup)rootView.findViewById(R.id.main_menu_bar);
        callClassButton = (RadioButton) rootView.findViewById(R.id.nav_call_class);
        recordButton = (RadioButton) rootView.findViewById(R.id.nav_record);
        mineButton = (RadioButton) rootView.findViewById(R.id.nav_mine);
    }

    public void selectTab(int position){
        // In a RadioGroup, checking a button that is already checked raises no change event, so
        // that case calls onMenuSelected directly. Otherwise setChecked fires the group's change
        // listener. An index outside 0 to 2 throws from the list.
        if (buttons.get(position).isChecked()) {
            listener.onMenuSelected(position);
        } else {
            buttons.get(position).setChecked(true);
        }
    }
}
