/*
 * Binds the call-class screen. An int state decides which one of four status views is visible, and
 * a mode hides or shows the second option. A topic fills the title, a label fills a text view, and
 * a click presenter is routed to six clickable views. Each setter raises its own dirty bit: 0x1
 * for state, 0x2 for presenter, 0x4 for label, 0x8 for topic and 0x10 for mode, while
 * invalidateAll raises 0x20. executeBindings masks each group with that group's bit plus 0x20, so
 * a full rebind recomputes everything. The six nested listener classes hold the presenter and
 * forward each click to one of its methods.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.entity.TopicInfo;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ActivityCallClassBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager has no binding expression, so it is looked up by id and stored at index 11.
        // The constructor reads it from there without clearing any tag.
        sViewsWithIds.put(R.id.vp_courseware, 11);
    }

    @NonNull
    public final FrameLayout primaryFrame;
    @NonNull
    public final FrameLayout secondaryFrame;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    private final PercentRelativeLayout root;

    @NonNull
    private final ImageView iconOne;

    @NonNull
    private final ImageView iconTwo;

    @NonNull
    private final LinearLayout optionOne;

    @NonNull
    private final LinearLayout optionTwo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager coursewarePager;

    @Nullable
    private int state;

    @Nullable
    private CallClassActivity.ClickHandler presenter;

    @Nullable
    private String label;

    @Nullable
    private TopicInfo topic;

    @Nullable
    private int mode;
    /**
     * One listener instance per handler is created lazily and then reused. Later rebinds only swap
     * the presenter it holds, so the views keep the same listener objects.
     */
    private CallClassActivity$ClickHandlerOnCallClickedViewA clickC;
    private CallClassActivity$ClickHandlerRefreshViewAndroidViewViewF clickF;
    private CallClassActivity$ClickHandlerCloseCallViewAndroidViewViewA clickA;
    private CallClassActivity$ClickHandlerOpenPreviewViewAndroidViewViewE clickE;
    private CallClassActivity$ClickHandlerShowNoticePopupViewAndroidViewViewB clickB;
    private CallClassActivity$ClickHandlerOpenTopicSelectorViewAndroidViewViewD clickD;
    private long dirtyFlags = -1L;

    public ActivityCallClassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects twelve views: indexes 0 to 10 are found by binding tags and index 11 by the id
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.primaryFrame = (FrameLayout) bindings[6];
        this.primaryFrame.setTag(null);
        this.secondaryFrame = (FrameLayout) bindings[7];
        this.secondaryFrame.setTag(null);
        this.thirdLayout = (LinearLayout) bindings[9];
        this.thirdLayout.setTag(null);
        this.root = (PercentRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.iconOne = (ImageView) bindings[1];
        this.iconOne.setTag(null);
        this.iconTwo = (ImageView) bindings[3];
        this.iconTwo.setTag(null);
        this.optionOne = (LinearLayout) bindings[4];
        this.optionOne.setTag(null);
        this.optionTwo = (LinearLayout) bindings[5];
        this.optionTwo.setTag(null);
        this.progressBar = (ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.labelText = (TextView) bindings[8];
        this.labelText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.coursewarePager = (ViewPager) bindings[11];
        this.setRootTag(root);

        // Starts with only the full-rebind bit set, so the first pass applies every visibility,
        // text and listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(@Nullable CallClassActivity.ClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setState(int state) {
        this.state = state;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    public void setTopic(@Nullable TopicInfo topic) {
        this.topic = topic;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    public void setMode(int mode) {
        this.mode = mode;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All five fields are copied after the flags are snapshotted. A setter that runs later
        // re-raises its bit and will be seen on the next pass.
        int state = this.state;
        CallClassActivity.ClickHandler presenter = this.presenter;
        String label = this.label;
        TopicInfo topic = this.topic;
        int mode = this.mode;

        int thirdLayoutVisibility;
        int secondaryFrameVisibility;
        boolean isStateOne;
        int progressBarVisibility;
        // Mask 0x21 means a state change or a full rebind. Each status view gets VISIBLE only for
        // its own state value: state 2 shows the secondary frame, 0 shows the progress bar and -1
        // shows the third layout. Any other value hides all three.
        if ((dirtyFlags & 0x21L) != 0) {
            boolean showSecondary = state == 2;
            boolean showProgress = state == 0;
            boolean showThirdLayout = state == -1;
            isStateOne = state == 1;
            // Bit 0x100, set when the state is not 1, is read again below to decide the primary
            // frame. The other branch bits only note the branch taken.
            if ((dirtyFlags & 0x21L) != 0) {
                if (showSecondary) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (showProgress) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (showThirdLayout) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (isStateOne) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            thirdLayoutVisibility = showThirdLayout ? View.VISIBLE : View.GONE;
            secondaryFrameVisibility = showSecondary ? View.VISIBLE : View.GONE;
            progressBarVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the views are updated only under the same
            // 0x21 mask that computes the real values.
            thirdLayoutVisibility = 0;
            secondaryFrameVisibility = 0;
            progressBarVisibility = 0;
            isStateOne = false;
        }

        CallClassActivity$ClickHandlerOnCallClickedViewA presenterOnCallClicked;
        CallClassActivity$ClickHandlerShowNoticePopupViewAndroidViewViewB presenterShowNoticePopup;
        CallClassActivity$ClickHandlerCloseCallViewAndroidViewViewA presenterCloseCall;
        CallClassActivity$ClickHandlerOpenTopicSelectorViewAndroidViewViewD presenterOpenTopicSelector;
        CallClassActivity$ClickHandlerOpenPreviewViewAndroidViewViewE presenterOpenPreview;
        CallClassActivity$ClickHandlerRefreshViewAndroidViewViewF presenterRefresh;
        // Listeners are rebuilt on a presenter change or a full rebind, and only for a non-null
        // presenter. With a null presenter all six stay null, and the step below removes the click
        // listeners from the views.
        if ((dirtyFlags & 0x22L) != 0 && presenter != null) {
            // read presenter::onCallClicked
            presenterOnCallClicked = (clickC == null ? (clickC = new CallClassActivity$ClickHandlerOnCallClickedViewA()) : clickC).setValue(presenter);
            // read presenter::showNoticePopup
            presenterShowNoticePopup = (clickB == null ? (clickB = new CallClassActivity$ClickHandlerShowNoticePopupViewAndroidViewViewB()) : clickB).setValue(presenter);
            // read presenter::closeCall
            presenterCloseCall = (clickA == null ? (clickA = new CallClassActivity$ClickHandlerCloseCallViewAndroidViewViewA()) : clickA).setValue(presenter);
            // read presenter::openTopicSelector
            presenterOpenTopicSelector = (clickD == null ? (clickD = new CallClassActivity$ClickHandlerOpenTopicSelectorViewAndroidViewViewD()) : clickD).setValue(presenter);
            // read presenter::openPreview
            presenterOpenPreview = (clickE == null ? (clickE = new CallClassActivity$ClickHandlerOpenPreviewViewAndroidViewViewE()) : clickE).setValue(presenter);
            // read presenter::refresh
            presenterRefresh = (clickF == null ? (clickF = new CallClassActivity$ClickHandlerRefreshViewAndroidViewViewF()) : clickF).setValue(presenter);
        } else {
            presenterRefresh = null;
            presenterOpenPreview = null;
            presenterOpenTopicSelector = null;
            presenterCloseCall = null;
            presenterShowNoticePopup = null;
            presenterOnCallClicked = null;
        }

        String stringFormatCallClassSortTe;
        // Mask 0x28 means a topic change or a full rebind. A null topic passes null for both the
        // sort and the title format arguments, so the title is still formatted rather than
        // cleared.
        if ((dirtyFlags & 0x28L) != 0) {
            String topicSort;
            String topicTitle;
            if (topic != null) {
                // read topic.getSort()
                topicSort = topic.getSort();
                // read topic.getTitle()
                topicTitle = topic.getTitle();
            } else {
                topicTitle = null;
                topicSort = null;
            }
            // read @string/call_class_sort_text
            stringFormatCallClassSortTe = this.titleText.getResources().getString(R.string.call_class_sort_text, topicSort, topicTitle);
        } else {
            stringFormatCallClassSortTe = null;
        }

        int optionTwoVisibility;
        // Mode 2 hides the second option, and any other mode shows it. For example, mode 2 gives
        // GONE and mode 0 gives VISIBLE.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean hideOptionTwo = mode == 2;
            if ((dirtyFlags & 0x30L) != 0) {
                if (hideOptionTwo) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            optionTwoVisibility = hideOptionTwo ? View.GONE : View.VISIBLE;
        } else {
            optionTwoVisibility = 0;
        }

        // the primary frame is shown for state 1 or state 3
        boolean showPrimary;
        // Bit 0x100 exists only if the state block above ran with a state other than 1, so the
        // state 3 test is reached just in that case. When state is 1, the test is skipped and the
        // next block sets the flag to true instead.
        if ((dirtyFlags & 0x100L) != 0) {
            showPrimary = state == 3;
        } else {
            showPrimary = false;
        }
        int primaryFrameVisibility;
        // Trace: state 3 leaves isStateOne false but takes the 0x100 path, so showPrimary is true
        // and the frame is VISIBLE. State 2 takes the same path but fails the state 3 test, so the
        // frame is GONE.
        if ((dirtyFlags & 0x21L) != 0) {
            if (isStateOne) {
                showPrimary = true;
            }
            if ((dirtyFlags & 0x21L) != 0) {
                if (showPrimary) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            primaryFrameVisibility = showPrimary ? View.VISIBLE : View.GONE;
        } else {
            primaryFrameVisibility = 0;
        }

        // Applied together so that all six views always point at the same presenter. When the
        // presenter is null, these calls clear each listener.
        if ((dirtyFlags & 0x22L) != 0) {
            this.primaryFrame.setOnClickListener(presenterOnCallClicked);
            this.thirdLayout.setOnClickListener(presenterCloseCall);
            this.iconOne.setOnClickListener(presenterShowNoticePopup);
            this.iconTwo.setOnClickListener(presenterOpenPreview);
            this.optionOne.setOnClickListener(presenterOpenTopicSelector);
            this.optionTwo.setOnClickListener(presenterRefresh);
        }
        // The four status views are written as a group, so for states -1, 0, 1, 2 and 3 exactly
        // one of them is visible and the rest are GONE.
        if ((dirtyFlags & 0x21L) != 0) {
            this.primaryFrame.setVisibility(primaryFrameVisibility);
            this.secondaryFrame.setVisibility(secondaryFrameVisibility);
            this.thirdLayout.setVisibility(thirdLayoutVisibility);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.optionTwo.setVisibility(optionTwoVisibility);
        }
        // The label is passed through unchanged, so a null label clears the text view.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringFormatCallClassSortTe);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-rebind bit and drops any pending per-field bits, which 0x20 already
            // covers.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @NonNull
    public static ActivityCallClassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds a binding only for a root tagged with this layout's tag. Any other view throws
        // with the tag it carried.
        if ("layout/activity_call_class_0".equals(view.getTag()))
            return new ActivityCallClassBinding(bindingComponent, view);
        else throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class CallClassActivity$ClickHandlerOnCallClickedViewA implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        /**
         * Returns null for a null presenter, so the binding sets no listener instead of one that
         * would call a missing target. The same holds for each listener class below.
         */
        public CallClassActivity$ClickHandlerOnCallClickedViewA setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, including the clicked view, to the presenter stored by the most
            // recent setValue.
            this.value.onCallClicked(arg0);
        }
    }

    public static class CallClassActivity$ClickHandlerRefreshViewAndroidViewViewF implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        public CallClassActivity$ClickHandlerRefreshViewAndroidViewViewF setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.refresh(arg0);
        }
    }

    public static class CallClassActivity$ClickHandlerCloseCallViewAndroidViewViewA implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        public CallClassActivity$ClickHandlerCloseCallViewAndroidViewViewA setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeCall(arg0);
        }
    }

    public static class CallClassActivity$ClickHandlerOpenPreviewViewAndroidViewViewE implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        public CallClassActivity$ClickHandlerOpenPreviewViewAndroidViewViewE setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPreview(arg0);
        }
    }

    public static class CallClassActivity$ClickHandlerShowNoticePopupViewAndroidViewViewB implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        public CallClassActivity$ClickHandlerShowNoticePopupViewAndroidViewViewB setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.showNoticePopup(arg0);
        }
    }

    public static class CallClassActivity$ClickHandlerOpenTopicSelectorViewAndroidViewViewD implements android.view.View.OnClickListener {
        private CallClassActivity.ClickHandler value;

        public CallClassActivity$ClickHandlerOpenTopicSelectorViewAndroidViewViewD setValue(CallClassActivity.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.openTopicSelector(arg0);
        }
    }
}
