/*
 * Binds a form layout to four variables: a click handler, input text, a gender code and a label.
 * The layout holds an EditText, two TextViews and a male/female RadioButton pair inside a
 * RadioGroup. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags and pushes into the views only the values whose
 * bits were set. Clicks go through two reusable listener objects that forward to the handler, so
 * the views hold these listeners rather than the handler itself.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.recommend.NameRecommendFragment.NameClickHandler;

public class RecommendOneBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the radio group is found by id, in slot 6; slots 1 to 5 hold the other child views
        // and slot 0 holds the root.
        sViewsWithIds.put(R.id.rgGender, 6);
    }
    @NonNull
    public final EditText etInput;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvSecond;
    @NonNull
    private final TextView tvFirst;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioGroup rgGender;
    // variables
    @Nullable
    private NameClickHandler mPresenter;
    @Nullable
    private String mInputText;
    /**
     * Gender code that executeBindings compares with 1; any other value, including the default 0,
     * checks rbFemale.
     */
    @Nullable
    private int mGender;
    @Nullable
    private String mLabel;
    // listeners
    private SecondClickListener mSecondListener;
    private FirstClickListener mFirstListener;
    /**
     * Bits: 0x1 presenter, 0x2 inputText, 0x4 gender, 0x8 label, 0x10 full invalidation; -1L
     * starts with all of them set.
     */
    private long mDirtyFlags = -1L;

    public RecommendOneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etInput = (EditText) bindings[3];
        this.etInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSecond = (TextView) bindings[4];
        this.tvSecond.setTag(null);
        this.tvFirst = (TextView) bindings[5];
        this.tvFirst.setTag(null);
        this.rbMale = (RadioButton) bindings[1];
        this.rbMale.setTag(null);
        this.rbFemale = (RadioButton) bindings[2];
        this.rbFemale.setTag(null);
        // rgGender was located through sViewsWithIds, and its tag is left unchanged.
        this.rgGender = (RadioGroup) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask that executeBindings tests (0x11, 0x12, 0x14, 0x18), so
            // one pass rebinds all four variables.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a setter called during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so that each view in this pass sees one consistent value.
        NameClickHandler presenter = mPresenter;
        String inputText = mInputText;
        int gender = mGender;
        boolean rbMaleGender = false;
        String label = mLabel;

        boolean rbFemaleGender = false;
        SecondClickListener presenterOnRandomClickAndroidViewViewOnClickListener = null;
        boolean rbMaleGenderJavaLangObjectNull = false;
        FirstClickListener presenterOnCancelClickAndroidViewViewOnClickListener = null;

        // The presenter changed or everything was invalidated, so the listeners are pointed at the
        // current presenter; with a null presenter both listener locals stay null.
        if ((dirtyFlags & 0x11L) != 0) {
            if (presenter != null) {
                // read presenter::onRandomClick
                if (mSecondListener == null) {
                    mSecondListener = new SecondClickListener();
                }
                presenterOnRandomClickAndroidViewViewOnClickListener = mSecondListener.setPresenter(presenter);
                // read presenter::onCancelClick
                if (mFirstListener == null) {
                    mFirstListener = new FirstClickListener();
                }
                presenterOnCancelClickAndroidViewViewOnClickListener = mFirstListener.setPresenter(presenter);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Worked case: gender 1 gives rbMale true and rbFemale false, while gender 0 or 2
            // gives the reverse, so exactly one button is checked.
            rbMaleGenderJavaLangObjectNull = (gender) == (1);
            if ((dirtyFlags & 0x14L) != 0) {
                if (rbMaleGenderJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            rbMaleGender = rbMaleGenderJavaLangObjectNull;
            rbFemaleGender = !rbMaleGenderJavaLangObjectNull;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The EditText is rewritten only for the inputText bit or a full invalidation, so
            // changing the gender or label does not overwrite what the user typed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, inputText);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // When the presenter is null, null is passed here and click handling is removed from
            // both text views.
            this.tvSecond.setOnClickListener(presenterOnRandomClickAndroidViewViewOnClickListener);
            this.tvFirst.setOnClickListener(presenterOnCancelClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // tvFirst gets both the label text and the listener that forwards to onCancelClick.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirst, label);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbMale, rbMaleGender);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbFemale, rbFemaleGender);
        }
    }

    public void setPresenter(@Nullable NameClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified of the property change before the rebind is scheduled.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setInputText(@Nullable String InputText) {
        this.mInputText = InputText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setGender(int Gender) {
        this.mGender = Gender;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @NonNull
    public static RecommendOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecommendOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (RecommendOneBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_one, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecommendOneBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout fails this tag check and causes a RuntimeException.
        if (!"layout/fragment_recommend_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecommendOneBinding(bindingComponent, view);
    }

    public static class FirstClickListener implements View.OnClickListener {
        private NameClickHandler presenter;

        /**
         * Returns null for a null handler, so the view ends up with no click listener at all.
         */
        public FirstClickListener setPresenter(NameClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to onCancelClick on the handler passed to the most recent
            // setPresenter call.
            this.presenter.onCancelClick(view);
        }
    }
    public static class SecondClickListener implements View.OnClickListener {
        private NameClickHandler presenter;

        public SecondClickListener setPresenter(NameClickHandler value) {
            this.presenter = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to onRandomClick; executeBindings attaches this listener to
            // tvSecond.
            this.presenter.onRandomClick(view);
        }
    }
}
