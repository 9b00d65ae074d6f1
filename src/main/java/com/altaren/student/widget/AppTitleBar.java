/*
 * A title bar view that reads styled attributes (left icon, title, background keyword), inflates a
 * data-binding layout into itself, and binds that layout to an inner observable AppTitleInfo. The
 * constructors run initAttributes before initView, so AppTitleInfo.onCreate copies the already
 * parsed values. The one-argument constructor skips attribute parsing, which leaves the title,
 * icon and background null. The bar's own getters and setters delegate to titleInfo, and its
 * setters notify binding observers so the bound layout updates.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.engine.base.AppContext;
import com.altaren.student.binding.AppTitleLayoutBinding;

import java.io.Serializable;

public class AppTitleBar extends FrameLayout {
    public AppTitleInfo titleInfo;
    public AppTitleLayoutBinding binding;
    private Drawable leftIcon, bgDrawable;
    private boolean lineVisible;
    private CharSequence title;


    public AppTitleBar(Context context) {
        super(context);
        initView();
    }

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initView();
    }

    public AppTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView();
    }

    private void initAttributes(AttributeSet attrs) {
        // Attribute indexes 0, 1 and 2 follow the order of the AppTitleBar styleable: left icon,
        // title and background keyword.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
        // The default return icon is loaded first and replaced only when the attribute supplies a
        // drawable.
        leftIcon = getResources().getDrawable(R.drawable.icon_return);
        leftIcon = (typedArray.getDrawable(0) == null) ? leftIcon : typedArray.getDrawable(0);
        title = typedArray.getString(1);
        String bg = typedArray.getString(2);
        // Blank or missing values become "" because a switch on a null String throws
        // NullPointerException.
        bg = StringUtils.isBlank(bg) ? "" : bg;
        switch (bg) {
            // Only "white" sets a background colour and shows the divider line; any other keyword
            // leaves bgDrawable null and lineVisible false.
            case "white":
                bgDrawable = new ColorDrawable(getResources().getColor(R.color.app_bg_1));
                lineVisible = true;
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The layout is inflated without attaching and then added explicitly, so the binding's
        // root becomes this frame's only child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.app_title_layout, this, false);
        addView(binding.getRoot());
        // binding must already be assigned at this point, because the AppTitleInfo constructor
        // captures it as titleBinding.
        titleInfo = new AppTitleInfo();
        titleInfo.intoTitle();
    }

    public CharSequence getTitle() {
        return titleInfo.getTitle();
    }

    public void setTitle(CharSequence title) {
        titleInfo.setTitle(title);
    }

    public void setTitleRightContent(CharSequence content) {
        titleInfo.setTitleRightContent(content);
    }

    public Drawable getLeftIcon() {
        return titleInfo.getLeftIcon();
    }

    public void setLeftIcon(Drawable leftIcon) {
        titleInfo.setLeftIcon(leftIcon);
    }

    public void setSubLeftIcon(Drawable subLeftIcon) {
        titleInfo.setSubLeftIcon(subLeftIcon);
    }

    /**
     * An inner (non-static) class, so it reads the outer bar's parsed fields and can replace the
     * outer titleInfo reference.
     */
    public class AppTitleInfo extends BaseObservable implements Serializable {
        protected CharSequence title, rightContent;
        protected Drawable leftIcon, subLeftIcon, bgTitle, rightIcon;
        protected boolean subLeftVisibility, lineVisibility, leftVisibility, rightVisibility;
        protected AppTitleLayoutBinding titleBinding;

        public AppTitleInfo() {
            titleBinding = binding;
            onCreate();
        }

        /**
         * Protected so a subclass can seed different initial values; intoTitle later derives
         * right-side visibility from whatever was set here.
         */
        protected void onCreate() {
            title = AppTitleBar.this.title;
            leftIcon = AppTitleBar.this.leftIcon;
            bgTitle = AppTitleBar.this.bgDrawable;
            lineVisibility = AppTitleBar.this.lineVisible;
            leftVisibility = true;
        }

        /**
         * Finishes whichever activity AppContext reports as current.
         */
        public void onLeftLayoutClick(View view) {
            AppContext.getInstance().getCurrentActivity().finish();
        }

        public void onRightClick(View view) {

        }

        public void onSubLeftLayoutClick(View view) {

        }

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
            // Notifies data-binding observers so the bound title view refreshes.
            notifyPropertyChanged(58);
        }

        public Drawable getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(Drawable leftIcon) {
            this.leftIcon = leftIcon;
            notifyPropertyChanged(25);
        }

        public CharSequence getRightContent() {
            return rightContent;
        }

        public void setTitleRightContent(CharSequence rightContent) {
            this.rightContent = rightContent;
            notifyPropertyChanged(40);
            // Any non-null content shows the right view, even an empty string; passing null hides
            // it.
            setRightVisibility(rightContent != null);
        }

        public Drawable getRightIcon() {
            return rightIcon;
        }

        public boolean isLeftVisibility() {
            return leftVisibility;
        }

        public boolean isRightVisibility() {
            return rightVisibility;
        }

        public void setRightVisibility(boolean rightVisibility) {
            this.rightVisibility = rightVisibility;
            notifyPropertyChanged(42);
        }

        public Drawable getSubLeftIcon() {
            return subLeftIcon;
        }

        public void setSubLeftIcon(Drawable subLeftIcon) {
            this.subLeftIcon = subLeftIcon;
            notifyPropertyChanged(52);
        }

        public boolean isSubLeftVisibility() {
            return subLeftVisibility;
        }

        public void setSubLeftVisibility(boolean subLeftVisibility) {
            this.subLeftVisibility = subLeftVisibility;
            notifyPropertyChanged(53);
        }

        public boolean isLineVisibility() {
            return lineVisibility;
        }

        public void setLineVisibility(boolean lineVisibility) {
            // Unlike most setters here, this one sends no change notification.
            this.lineVisibility = lineVisibility;
        }

        public Drawable getBgTitle() {
            return bgTitle;
        }

        public void setBgTitle(Drawable bgTitle) {
            // This setter also sends no change notification.
            this.bgTitle = bgTitle;
        }

        public void intoTitle() {
            // a right text or icon set in onCreate shows the right view
            rightVisibility = rightVisibility || rightContent != null || rightIcon != null;
            // the bar's own setters then reach the info that the layout shows
            AppTitleBar.this.titleInfo = this;
            titleBinding.setAppTitleInfo(this);
        }

    }

}
