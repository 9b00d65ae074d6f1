// Stand-in for the Android data binding runtime: android.databinding.adapters.CompoundButtonBindingAdapter.
package android.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {

    /** Checks only on a change, so the button's listener isn't told of a value it already has. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
