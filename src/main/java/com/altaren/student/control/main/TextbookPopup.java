/*
 * Full-screen popup with pin and remove options for one textbook row. showAt records which list
 * index the popup was opened for, and a tap on an option calls the listener with that stored
 * index; the listener handles dismissal, while cancel dismisses directly.
 */
package com.altaren.student.control.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.binding.PopupMytextbookBinding;

public class TextbookPopup extends PopupWindow {

    private Context context;
    private PopupMytextbookBinding binding;
    private View rootView;

    private OnTextbookActionListener listener;
    private int position;

    public interface OnTextbookActionListener {

        void onTop(int position);

        void onRemove(int position);

    }

    /**
     * The popup inflates with the activity that AppContext reports as current when it is
     * constructed.
     */
    public TextbookPopup(OnTextbookActionListener listener) {
        this.context = AppContext.getInstance().getActivity();
        this.listener = listener;

        initView();
    }

    private void initView() {

        binding = PopupMytextbookBinding.inflate(LayoutInflater.from(context), null, false);
        rootView = binding.getRoot();
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the status bar, so together with full width the
        // popup covers the area under the status bar.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        setFocusable(true);
        // Focusable plus outside touchable lets a touch outside the content close the popup.
        setOutsideTouchable(true);
        update();

        ColorDrawable drawable = new ColorDrawable(context.getResources().getColor(R.color.app_bg_t1));
        setBackgroundDrawable(drawable);

        binding.setViewModel(new PopupClickHandler());
    }

    /**
     * The index must be stored before the popup shows, because the option handlers read it when
     * tapped.
     */
    public void showAt(View parent, int position) {
        this.position = position;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
    //---------------------------------------------------------------------------------------

    public class PopupClickHandler {

        public void onOptionClick(View view) {
            // Only the remove and top views have a branch; any other view id does nothing.
            switch (view.getId()) {
                case R.id.tvRemove: {
                    listener.onRemove(position);
                } break;
                case R.id.tvTop: {
                    listener.onTop(position);
                } break;
            }
        }

        public void onCancelClick(View view) {
            dismiss();
        }

    }

}
