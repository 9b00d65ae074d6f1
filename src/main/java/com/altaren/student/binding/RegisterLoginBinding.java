/*
 * Wires the six tappable rows of the register/login layout to one IntroClickHandler and exposes
 * its ViewPager. The constructor maps the inflated views into an 8-slot array, and setHandler
 * stores a handler, marks bit 1 dirty and requests a rebind. On the next rebind, executeBindings()
 * reads and clears the bits, then gives each row its own listener object, and each listener
 * forwards to a different handler method. The six listener objects are created on first use and
 * kept, so later rebinds only change which handler they point at. A null handler leaves all six
 * rows with no listener.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.student.R;
import com.altaren.student.control.welcome.RegisterLoginActivity.IntroClickHandler;
import com.zhy.android.percent.support.PercentLinearLayout;

public class RegisterLoginBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sBindingComponent = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Cached listener objects, one per handler callback. Each stays null until the first
     * executeBindings() that runs with a non-null handler, and is reused after that.
     */
    private RegisterLoginClickListenerA mClickListenerA;
    private RegisterLoginClickListenerB mClickListenerB;
    private RegisterLoginClickListenerC mClickListenerC;
    private RegisterLoginClickListenerD mClickListenerD;
    private RegisterLoginClickListenerE mClickListenerE;
    private RegisterLoginClickListenerF mClickListenerF;
    /**
     * Bit 1 is the handler and bit 2 is the full rebind from invalidateAll(). Starting at -1 sets both, so the
     * first executeBindings() wires every listener.
     */
    private long mDirtyFlags = -1;
    /**
     * Read only inside executeBindings(), so a new handler takes effect on the next rebind, not
     * when setHandler returns.
     */
    @Nullable
    private IntroClickHandler mHandler;
    /**
     * Rows in slots 1 to 6. Which callback each row gets is decided in executeBindings(), not by
     * its number.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * Root of the layout, slot 0.
     */
    @NonNull
    private final PercentLinearLayout pll;
    /**
     * Located by its id through sViewsWithIds and given no bound value, so executeBindings() never
     * touches it.
     */
    @NonNull
    public final ViewPager vpNav;

    /**
     * Forwards a click to the held handler's onTeacherIntroClick and is attached to row 2.
     */
    public static class RegisterLoginClickListenerA implements View.OnClickListener {
        private IntroClickHandler value;

        /**
         * Returns itself when given a handler and null otherwise. executeBindings() passes this
         * result straight to setOnClickListener, so a null handler clears the row's listener.
         */
        public RegisterLoginClickListenerA setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // No null check here. executeBindings() attaches this instance only after setValue has been given a
            // non-null handler.
            this.value.onTeacherIntroClick(arg0);
        }
    }

    /**
     * Forwards to onNoticeIntroClick and is attached to row 4; the letters do not follow row
     * order.
     */
    public static class RegisterLoginClickListenerB implements View.OnClickListener {
        private IntroClickHandler value;

        public RegisterLoginClickListenerB setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onNoticeIntroClick(arg0);
        }
    }

    /**
     * Forwards to onStudentIntroClick and is attached to row 3.
     */
    public static class RegisterLoginClickListenerC implements View.OnClickListener {
        private IntroClickHandler value;

        public RegisterLoginClickListenerC setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onStudentIntroClick(arg0);
        }
    }

    /**
     * Forwards to onLoginClick and is attached to row 6.
     */
    public static class RegisterLoginClickListenerD implements View.OnClickListener {
        private IntroClickHandler value;

        public RegisterLoginClickListenerD setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onLoginClick(arg0);
        }
    }

    /**
     * Forwards to onClassIntroClick and is attached to row 1.
     */
    public static class RegisterLoginClickListenerE implements View.OnClickListener {
        private IntroClickHandler value;

        public RegisterLoginClickListenerE setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClassIntroClick(arg0);
        }
    }

    /**
     * Forwards to onRegisterClick and is attached to row 5.
     */
    public static class RegisterLoginClickListenerF implements View.OnClickListener {
        private IntroClickHandler value;

        public RegisterLoginClickListenerF setValue(IntroClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRegisterClick(arg0);
        }
    }

    static {
        // vpNav fills slot 7, the last of the 8 slots passed to mapBindings() below.
        sViewsWithIds.put(R.id.vpNav, 7);
    }

    public RegisterLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Slot 0 is the root, slots 1 to 6 are the rows, and slot 7 is the pager registered in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sBindingComponent, sViewsWithIds);
        this.mboundView1 = (LinearLayout) bindings[1];
        // The tag of each mapped row and of the root is cleared here, while vpNav's tag is left as
        // it is.
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.pll = (PercentLinearLayout) bindings[0];
        this.pll.setTag(null);
        this.vpNav = (ViewPager) bindings[7];
        // setRootTag links the root view to this binding. invalidateAll() then schedules the first
        // pass, which sets null listeners on all six rows if no handler has been set yet.
        setRootTag(view);
        invalidateAll();
    }

    // Marks all bindings dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. Bit 2 alone is enough, because every test in executeBindings()
            // uses mask 3, which includes it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    // Reports whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Applies the dirty bindings: wires each entry to its handler callback.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a setter running at the same time
        // sets its bit again for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Snapshot of the handler, read outside the lock.
        IntroClickHandler handler = this.mHandler;
        RegisterLoginClickListenerE handlerOnClassIntroClickAndroidViewViewOnClickListener = null;
        RegisterLoginClickListenerA handlerOnTeacherIntroClickAndroidViewViewOnClickListener = null;
        RegisterLoginClickListenerD handlerOnLoginClickAndroidViewViewOnClickListener = null;
        RegisterLoginClickListenerB handlerOnNoticeIntroClickAndroidViewViewOnClickListener = null;
        RegisterLoginClickListenerF handlerOnRegisterClickAndroidViewViewOnClickListener = null;
        RegisterLoginClickListenerC handlerOnStudentIntroClickAndroidViewViewOnClickListener = null;
        // Listeners are prepared only when bit 1 or bit 2 is set and a handler exists. Otherwise
        // the six locals stay null.
        if (!((dirtyFlags & 3) == 0 || handler == null)) {
            RegisterLoginClickListenerA registerLoginClickListenerA;
            RegisterLoginClickListenerB registerLoginClickListenerB;
            RegisterLoginClickListenerC registerLoginClickListenerC;
            RegisterLoginClickListenerD registerLoginClickListenerD;
            RegisterLoginClickListenerE registerLoginClickListenerE;
            RegisterLoginClickListenerF registerLoginClickListenerF;
            // The listener is created once and then reused; setValue just points the cached object
            // at the current handler.
            if (this.mClickListenerA == null) {
                registerLoginClickListenerA = new RegisterLoginClickListenerA();
                this.mClickListenerA = registerLoginClickListenerA;
            } else {
                registerLoginClickListenerA = this.mClickListenerA;
            }
            handlerOnTeacherIntroClickAndroidViewViewOnClickListener = registerLoginClickListenerA.setValue(handler);
            if (this.mClickListenerB == null) {
                registerLoginClickListenerB = new RegisterLoginClickListenerB();
                this.mClickListenerB = registerLoginClickListenerB;
            } else {
                registerLoginClickListenerB = this.mClickListenerB;
            }
            handlerOnNoticeIntroClickAndroidViewViewOnClickListener = registerLoginClickListenerB.setValue(handler);
            if (this.mClickListenerC == null) {
                registerLoginClickListenerC = new RegisterLoginClickListenerC();
                this.mClickListenerC = registerLoginClickListenerC;
            } else {
                registerLoginClickListenerC = this.mClickListenerC;
            }
            handlerOnStudentIntroClickAndroidViewViewOnClickListener = registerLoginClickListenerC.setValue(handler);
            if (this.mClickListenerD == null) {
                registerLoginClickListenerD = new RegisterLoginClickListenerD();
                this.mClickListenerD = registerLoginClickListenerD;
            } else {
                registerLoginClickListenerD = this.mClickListenerD;
            }
            handlerOnLoginClickAndroidViewViewOnClickListener = registerLoginClickListenerD.setValue(handler);
            if (this.mClickListenerE == null) {
                registerLoginClickListenerE = new RegisterLoginClickListenerE();
                this.mClickListenerE = registerLoginClickListenerE;
            } else {
                registerLoginClickListenerE = this.mClickListenerE;
            }
            handlerOnClassIntroClickAndroidViewViewOnClickListener = registerLoginClickListenerE.setValue(handler);
            if (this.mClickListenerF == null) {
                registerLoginClickListenerF = new RegisterLoginClickListenerF();
                this.mClickListenerF = registerLoginClickListenerF;
            } else {
                registerLoginClickListenerF = this.mClickListenerF;
            }
            handlerOnRegisterClickAndroidViewViewOnClickListener = registerLoginClickListenerF.setValue(handler);
        }
        // This runs even when the handler is null, so setHandler(null) removes all six listeners.
        // Example: setHandler(h) sets bit 1, 1 & 3 is nonzero, and row 1 gets listener E, which
        // calls h.onClassIntroClick.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setOnClickListener(handlerOnClassIntroClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(handlerOnTeacherIntroClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(handlerOnStudentIntroClickAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(handlerOnNoticeIntroClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(handlerOnRegisterClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(handlerOnLoginClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Returns false for every change, because the constructor passes 0 local fields to the
     * superclass, so no observable field is registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static RegisterLoginBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view whose tag matches this layout's tag is accepted. Any other view,
        // including one with a null tag, raises a RuntimeException that names the tag it found.
        if ("layout/activity_register_login_0".equals(view.getTag())) {
            return new RegisterLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Sets bit 1, so the next executeBindings() rewires all six entries from this handler, or clears them when
     * it is null.
     */
    public void setHandler(@Nullable IntroClickHandler Handler) {
        // The handler is stored before the lock is taken; only the dirty bit is set inside it.
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
}
