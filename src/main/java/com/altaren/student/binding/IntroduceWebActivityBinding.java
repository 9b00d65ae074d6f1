/*
 * Binds the web introduction layout: a root layout, a title bar whose text comes from a title
 * string, a button, and a web view looked up by id. The button's visibility depends on an integer
 * mode, and its click goes to an IntroduceWebActivityCallback. Each of the three setters sets its
 * own dirty bit (handler 0x1, title 0x2, mode 0x4) and requests a rebind, while invalidateAll sets
 * 0x8. executeBindings takes the bits under the lock and applies only the parts whose own bit, or
 * the invalidate bit, is set.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.setting.IntroduceWebActivity;
import com.altaren.student.widget.AppTitleBar;

public class IntroduceWebActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The web view has no binding expression, so it is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.wvIntroduce, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView1;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final WebView webView;
    @Nullable
    private IntroduceWebActivity.IntroduceWebActivityCallback mhandler;
    private IntroduceWebActivityBinding.WebBackClickListener mhandlerAndroidViewViewOnClickListener;
    @Nullable
    private String mtitle;
    /**
     * Holds the display mode; only the value 1 makes the button visible.
     */
    @Nullable
    private int mmode;
    /**
     * Dirty bits are 0x1 for the handler, 0x2 for the title, 0x4 for the mode and 0x8 for a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    public IntroduceWebActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The title bar has a binding expression here, so it sits at tag slot 1 and its tag is
        // cleared like the other bound views.
        this.titleBar = (com.altaren.student.widget.AppTitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[2];
        this.mboundView1.setTag(null);
        this.webView = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static IntroduceWebActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_introduce_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new IntroduceWebActivityBinding(bindingComponent, view);
    }

    public void setHandler(@Nullable IntroduceWebActivity.IntroduceWebActivityCallback handler) {
        this.mhandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setTitle(@Nullable String title) {
        this.mtitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 58 is the property id notified for the title.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mtitle;
        com.altaren.student.control.setting.IntroduceWebActivity.IntroduceWebActivityCallback handler = mhandler;
        int mode = mmode;
        int modeMboundView1AndroidViewVISIBLEAndroidViewGONE = 0;
        WebBackClickListener handlerAndroidViewViewOnClickListener = null;
        boolean mode1 = false;
        // Mask 0xa means a title change or a full invalidate; the title is pushed to the title bar
        // only then.
        boolean handlerBoolean0 = (dirtyFlags & 0xaL) != 0;
        // Mask 0xc means a mode change or a full invalidate. For example, mode 1 gives VISIBLE,
        // while mode 0 or 2 gives GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            // the button is only shown in mode 1
            mode1 = (mode) == (1);
            if ((dirtyFlags & 0xcL) != 0) {
                if (mode1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            modeMboundView1AndroidViewVISIBLEAndroidViewGONE = mode1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0x9 means a handler change or a full invalidate; a null handler leaves the listener
        // null, so the button's click listener is cleared.
        if ((dirtyFlags & 0x9L) != 0) {
            if (handler != null) {
                if (mhandlerAndroidViewViewOnClickListener == null) {
                    mhandlerAndroidViewViewOnClickListener = new WebBackClickListener();
                }
                handlerAndroidViewViewOnClickListener = mhandlerAndroidViewViewOnClickListener.setCallback(handler);
            }
        }
        if (handlerBoolean0) {
            // ViewUtils.setTitle receives the title even when it is null.
            com.altaren.student.utils.ViewUtils.setTitle(this.titleBar, title);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setOnClickListener(handlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setVisibility(modeMboundView1AndroidViewVISIBLEAndroidViewGONE);
        }
    }

    public void setMode(int mode) {
        this.mmode = mode;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 24 is the property id notified for the mode.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x8, which all three masks above include, so the next
            // bind applies every part.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public static class WebBackClickListener implements android.view.View.OnClickListener {
        private com.altaren.student.control.setting.IntroduceWebActivity.IntroduceWebActivityCallback value;

        public WebBackClickListener setCallback(com.altaren.student.control.setting.IntroduceWebActivity.IntroduceWebActivityCallback value) {
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached only when it holds a non-null callback.
            this.value.onButtonClick(arg0);
        }
    }
}
