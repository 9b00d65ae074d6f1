package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.altaren.student.R;

/**
 * Layout-to-binding map that DataBindingUtil uses, as the binding compiler would generate it. Each
 * binding layout gets one line in the switch, e.g.
 * {@code case R.layout.fragment_mine: return MineFragmentBinding.bind(view, component);}
 * (bindings without a bind method: {@code return new XxxBinding(component, view);}).
 */
public class DataBinderMapper {

    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            // one case per layout goes here
            case R.layout.app_title_layout: return AppTitleLayoutBinding.bind(view, component);
            default:
                return null;
        }
    }
}
