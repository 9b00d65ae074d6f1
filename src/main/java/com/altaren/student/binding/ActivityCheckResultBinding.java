/*
 * Binds the check-result screen's views to a presenter and two int inputs, status and type. Each
 * setter stores its value, marks a dirty bit and requests a rebind. executeBindings later reads
 * and clears those bits under the object lock and updates only the views whose inputs changed.
 * Status picks the status text and color, and type picks the title text and color. Together they
 * decide whether the hint text or the hint container is shown. The presenter supplies the value
 * text and receives button clicks through a reused ClickHandler.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.setting.CheckResultActivity;
import com.altaren.student.widget.AppTitleBar;

public class ActivityCheckResultBinding extends android.databinding.ViewDataBinding {

    /**
     * There are no included layouts, so null is passed on to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Views without binding expressions are found by id: the title bar goes into slot 7 and the
     * suggest text into slot 8 of the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds =
            new SparseIntArray();
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView suggestText;
    /**
     * Created on the first rebind that has a presenter and reused afterwards, so the button keeps
     * one listener object and only its target changes.
     */
    private ClickHandler handler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final LinearLayout hintContainer;
    @NonNull
    private final Button actionButton;
    /**
     * Only the value 1 counts as success; any other value, including the default 0 before
     * setStatus is called, selects the error text and color.
     */
    @Nullable
    private int status;
    /**
     * Only the value 1 counts as success; any other value, including the default 0 before setType
     * is called, selects the error title.
     */
    @Nullable
    private int type;
    @Nullable
    private CheckResultActivity.CheckResultPresenter viewModel;
    // bit 0x1: view model, 0x2: status, 0x4: type, 0x8: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.app_title_bar, 7);
        sViewsWithIds.put(R.id.tvSuggest, 8);
    }

    /**
     * Maps the nine slots of the inflated layout and clears the tags used to locate the bound
     * views. It then tags the root with this binding and calls invalidateAll, which replaces the
     * initial all-ones flags with the full-rebind bit so the first pass fills every view.
     */
    public ActivityCheckResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                      @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.hintContainer = (LinearLayout) bindings[4];
        this.hintContainer.setTag(null);
        this.actionButton = (Button) bindings[6];
        this.actionButton.setTag(null);
        this.valueText = (TextView) bindings[5];
        this.valueText.setTag(null);
        this.hintText = (TextView) bindings[3];
        this.hintText.setTag(null);
        this.suggestText = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Accepts only a root whose tag names this layout; any other tag, including null, throws a
     * RuntimeException.
     */
    @NonNull
    public static ActivityCheckResultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_check_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckResultBinding(bindingComponent, view);
    }

    /**
     * Stores the presenter before marking bit 0x1 so the queued rebind sees it; a null presenter
     * clears the button listener and the value text on the next pass.
     */
    public void setViewModel(
            @Nullable CheckResultActivity.CheckResultPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // marks a fresh bit and triggers another rebind rather than being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String StatusTextString = null;
        CheckResultActivity.CheckResultPresenter viewModel = this.viewModel;
        int typeInt1From1To0 = 0;
        int StatusTextStatusTextColor = 0;
        int TitleTextTitleTextColor = 0;
        String TitleTextString = null;
        int statusInt11 = this.status;
        int statusInt1From1To0 = 0;
        int typeInt11 = this.type;
        String valueTextValueTextString;
        ClickHandler viewModelHandlersClick;

        // Mask 0xf means any input changed; the inner masks join one input's bit with the
        // full-rebind bit 0x8, e.g. 0x9 is presenter or full, 0xa status or full, 0xc type or
        // full.
        if ((dirtyFlags & 0xfL) != 0L) {
            // The listener is built only when the presenter or a full rebind is pending and a
            // presenter exists; in every other case the listener set below is null.
            if ((dirtyFlags & 0x9L) != 0L && viewModel != null) {
                ClickHandler clickHandler;
                if (handler == null) {
                    clickHandler = new ClickHandler();
                    handler = clickHandler;
                } else {
                    clickHandler = handler;
                }
                viewModelHandlersClick = clickHandler.setTarget(viewModel);
            } else {
                viewModelHandlersClick = null;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                // Example: status 1 selects the ok string with color app_text_5, while status 0 or
                // 2 selects the error string with app_text_6.
                statusInt1From1To0 = statusInt11 == 1 ? 1 : 0;
                if ((dirtyFlags & 0xaL) != 0L) {
                    if (statusInt1From1To0 != 0) {
                        dirtyFlags |= 0x20L | 0x80L;
                    } else {
                        dirtyFlags |= 0x10L | 0x40L;
                    }
                }
                StatusTextString = statusInt1From1To0 != 0
                        ? this.statusText.getResources().getString(R.string.check_result_ok)
                        : this.statusText.getResources().getString(R.string.check_result_error);
                StatusTextStatusTextColor = statusInt1From1To0 != 0
                        ? getColorFromResource(this.statusText, R.color.app_text_5)
                        : getColorFromResource(this.statusText, R.color.app_text_6);
            }
            // Mask 0xe covers status, type or full, because the visibility below depends on both
            // inputs; the title itself is rebuilt only under 0xc.
            if ((dirtyFlags & 0xeL) != 0L) {
                typeInt1From1To0 = typeInt11 == 1 ? 1 : 0;
                if ((dirtyFlags & 0xcL) != 0L) {
                    if (typeInt1From1To0 != 0) {
                        dirtyFlags |= 0x800L | 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (typeInt1From1To0 != 0) {
                        // Bit 0x20000 records that type is 1, so the status test below is rerun
                        // even when the status branch above was skipped.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0L) {
                    TitleTextTitleTextColor = typeInt1From1To0 != 0
                            ? getColorFromResource(this.titleText, R.color.app_text_5)
                            : getColorFromResource(this.titleText, R.color.app_text_6);
                    TitleTextString = typeInt1From1To0 != 0
                            ? this.titleText.getResources().getString(R.string.check_result_ok)
                            : this.titleText.getResources().getString(R.string.check_result_error);
                }
            }
            // The presenter is asked for the value text on any change, with the raw type and
            // status, so a presenter change alone refreshes it.
            if (viewModel != null) {
                valueTextValueTextString = viewModel.getActionTitle(typeInt11, statusInt11);
            } else {
                valueTextValueTextString = null;
            }
        } else {
            valueTextValueTextString = null;
            viewModelHandlersClick = null;
        }

        // the status result is needed again when only the type changed
        if ((dirtyFlags & 0x20000L) != 0L) {
            statusInt1From1To0 = statusInt11 == 1 ? 1 : 0;
            if ((dirtyFlags & 0xaL) != 0L) {
                if (statusInt1From1To0 != 0) {
                    dirtyFlags |= 0x20L | 0x80L;
                } else {
                    dirtyFlags |= 0x10L | 0x40L;
                }
            }
        }

        // the hint text shows only when both checks passed, the hint container otherwise
        int hintTextHintTextVisibility;
        int hintContainerHintContainerVisibility;
        // Example: type 1 and status 1 give hint text 0 (View.VISIBLE) and container 8
        // (View.GONE); type 1 with status 0, or any type other than 1, gives the reverse.
        if ((dirtyFlags & 0xeL) != 0L) {
            // Forcing the status result to 0 when type is not 1 makes the hint text depend on both
            // inputs being 1.
            if (typeInt1From1To0 == 0) {
                statusInt1From1To0 = 0;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (statusInt1From1To0 != 0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            hintTextHintTextVisibility = statusInt1From1To0 != 0 ? 0 : 8;
            boolean hintTextVisible = hintTextHintTextVisibility == 0;
            if ((dirtyFlags & 0xeL) != 0L) {
                if (hintTextVisible) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            hintContainerHintContainerVisibility = hintTextVisible ? 8 : 0;
        } else {
            // These defaults are never applied, because the visibility calls below run under the
            // same 0xe mask.
            hintContainerHintContainerVisibility = 0;
            hintTextHintTextVisibility = 0;
        }

        // Each view is written only when a bit it depends on was set, so setting status alone
        // leaves the title untouched.
        if ((dirtyFlags & 0xcL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, TitleTextString);
            this.titleText.setTextColor(TitleTextTitleTextColor);
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, StatusTextString);
            this.statusText.setTextColor(StatusTextStatusTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.hintContainer.setVisibility(hintContainerHintContainerVisibility);
            this.hintText.setVisibility(hintTextHintTextVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.actionButton.setOnClickListener(viewModelHandlersClick);
        }
        // Mask 0xf matches the condition that computed the value text, so the text is written
        // whenever any input changed.
        if ((dirtyFlags & 0xfL) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, valueTextValueTextString);
        }
    }
    public void setStatus(int status) {
        this.status = status;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setType(int type) {
        this.type = type;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the gap between a setter call and the rebind it
        // requested.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    /**
     * Replaces every flag with the full-rebind bit 0x8, which each mask in executeBindings
     * includes, so the next pass refreshes all bound views.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    /**
     * Forwards the action button's clicks to the presenter's onActionClick.
     */
    public static class ClickHandler implements View.OnClickListener {
        private CheckResultActivity.CheckResultPresenter target;
        public ClickHandler setTarget(CheckResultActivity.CheckResultPresenter value) {
            (this).target = value;
            // Returning null for a null presenter lets executeBindings clear the button's listener
            // instead of attaching a handler with no target.
            return (value) == (null) ? null : (this);
        }
        @Override
        public void onClick(@NonNull View arg0) {
            (this).target.onActionClick(arg0);
        }
    }
}
