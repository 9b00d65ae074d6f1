/*
 * Data-binding class for the video class screen. The constructor maps the inflated view tree into
 * typed fields, and each setter records in a bit mask which value changed. executeBindings then
 * applies only the changed parts. Two variables are bound: one click handler shared by seven
 * views, and the teacher's name shown in one text view. The included courseware layout has its own
 * binding, which this class invalidates, checks for pending work and rebinds together with its own
 * views.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.avchat.AVChatActivity;

/**
 * Holds the views of activity_avchat. Bits: 0x1 handler, 0x2 teacherName, 0x4 full rebind.
 */
public class AvchatBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Reserves 20 binding slots. The root, slot 0, includes avchat_courseware_layout, whose
        // binding fills slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"avchat_courseware_layout"}, new int[]{9},
                new int[]{R.layout.avchat_courseware_layout});
        // Views found by id rather than by binding tag get slots 10 to 19. The constructor reads
        // them back from those same positions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.teacher_video_container, 10);
        sViewsWithIds.put(R.id.waiting_image, 11);
        sViewsWithIds.put(R.id.class_timer, 12);
        sViewsWithIds.put(R.id.local_network_icon, 13);
        sViewsWithIds.put(R.id.remote_network_icon, 14);
        sViewsWithIds.put(R.id.status_text, 15);
        sViewsWithIds.put(R.id.point_view, 16);
        sViewsWithIds.put(R.id.point_text, 17);
        sViewsWithIds.put(R.id.local_video_container, 18);
        sViewsWithIds.put(R.id.small_video_container, 19);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView teacherNameText;
    @NonNull
    private final TextView exitText;
    @NonNull
    private final ImageView shrinkImage;
    @NonNull
    private final ImageView shareImage;
    @NonNull
    public final FrameLayout smallWindowLayout;
    @NonNull
    private final ImageView expandImage;
    @NonNull
    public final LinearLayout tipLayout;
    @NonNull
    private final TextView tipDismissText;
    @NonNull
    public final FragmentCoursewareBinding courseware;
    @NonNull
    public final FrameLayout teacherVideoContainer;
    @NonNull
    public final ImageView waitingImage;
    @NonNull
    public final Chronometer classTimer;
    @NonNull
    public final ImageView localNetworkIcon;
    @NonNull
    public final ImageView remoteNetworkIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout pointView;
    @NonNull
    public final TextView pointText;
    @NonNull
    public final FrameLayout localVideoContainer;
    @NonNull
    public final FrameLayout smallVideoContainer;

    @Nullable
    private AVChatActivity.ButtonHandler handler;
    @Nullable
    private String teacherName;
    /**
     * One listener per clickable view, indexed like the views array in executeBindings. Each is
     * created on first need and reused on every later rebind.
     */
    private HandlerClickListener[] clickListeners = new HandlerClickListener[7];
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the
     * full-rebind bit. It is read and written only while holding this binding's monitor.
     */
    private long mDirtyFlags = -1L;

    public AvchatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot numbers must match sIncludes and sViewsWithIds. Each cast assumes that the
        // layout has that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // mapBindings located these views by their tags; setting the tag to null removes that
        // marker from each bound view.
        this.rootLayout.setTag(null);
        this.teacherNameText = (TextView) bindings[1];
        this.teacherNameText.setTag(null);
        this.exitText = (TextView) bindings[2];
        this.exitText.setTag(null);
        this.shrinkImage = (ImageView) bindings[3];
        this.shrinkImage.setTag(null);
        this.shareImage = (ImageView) bindings[4];
        this.shareImage.setTag(null);
        this.smallWindowLayout = (FrameLayout) bindings[5];
        this.smallWindowLayout.setTag(null);
        this.expandImage = (ImageView) bindings[6];
        this.expandImage.setTag(null);
        this.tipLayout = (LinearLayout) bindings[7];
        this.tipLayout.setTag(null);
        this.tipDismissText = (TextView) bindings[8];
        this.tipDismissText.setTag(null);
        this.courseware = (FragmentCoursewareBinding) bindings[9];
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.courseware);
        this.teacherVideoContainer = (FrameLayout) bindings[10];
        this.waitingImage = (ImageView) bindings[11];
        this.classTimer = (Chronometer) bindings[12];
        this.localNetworkIcon = (ImageView) bindings[13];
        this.remoteNetworkIcon = (ImageView) bindings[14];
        this.statusText = (TextView) bindings[15];
        this.pointView = (LinearLayout) bindings[16];
        this.pointText = (TextView) bindings[17];
        this.localVideoContainer = (FrameLayout) bindings[18];
        this.smallVideoContainer = (FrameLayout) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static AvchatBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies the layout the view was inflated from. Any other view throws here
        // instead of being cast to the wrong types.
        if (!"layout/activity_avchat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AvchatBinding(bindingComponent, view);
    }

    public void setHandler(@Nullable AVChatActivity.ButtonHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // Only the bit is set here, under the lock. The views change later, when requestRebind
            // leads to executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setTeacherName(@Nullable String teacherName) {
        this.teacherName = teacherName;
        synchronized (this) {
            // Same pattern as setHandler, using bit 0x2, so a name change alone touches only the
            // name text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone passes both checks in executeBindings,
            // which test 0x5 and 0x6.
            mDirtyFlags = 0x4L;
        }
        // Also marks the included courseware binding, so a full rebind refreshes both.
        courseware.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included courseware also counts as pending here.
        return courseware.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the constructor passes 0 observable fields to super, so there
        // is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step. A setter that runs during binding sets a
        // fresh bit and gets another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AVChatActivity.ButtonHandler handler = this.handler;
        String teacherName = this.teacherName;
        // 0x5 means the handler changed or a full rebind is due. For example, after only
        // setTeacherName the flags are 0x2, so this block is skipped and only the name block runs.
        if ((dirtyFlags & 0x5L) != 0) {
            View[] views = {exitText, shrinkImage, shareImage, smallWindowLayout, expandImage, tipLayout, tipDismissText};
            // One listener per view, each calling its handler method; a null handler removes them.
            for (int i = 0; i < views.length; i++) {
                if (clickListeners[i] == null) {
                    clickListeners[i] = new HandlerClickListener(i);
                }
                // setValue returns null for a null handler, so the view's listener is cleared
                // rather than left pointing at no handler.
                views[i].setOnClickListener(clickListeners[i].setValue(handler));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.teacherNameText, teacherName);
        }
        // The included binding gets its turn on every pass, after this binding's own views.
        executeBindingsOn(courseware);
    }

    /**
     * Forwards a click to the handler method of its view: exit, shrink, share, the small window
     * (swallows the click), expand, the tip layout (swallows it) and the tip's dismiss text.
     */
    public static class HandlerClickListener implements View.OnClickListener {
        /**
         * Index of the view in executeBindings' views array, fixed when the listener is created.
         */
        private final int method;
        /**
         * Non-null whenever the listener is attached, because a null handler detaches it; onClick
         * relies on this.
         */
        private AVChatActivity.ButtonHandler value;

        HandlerClickListener(int method) {
            this.method = method;
        }

        public HandlerClickListener setValue(AVChatActivity.ButtonHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            switch (method) {
                case 0:
                    value.onExitClick(arg0);
                    break;
                case 1:
                    value.onShrinkClick(arg0);
                    break;
                case 2:
                    value.onShareClick(arg0);
                    break;
                case 4:
                    value.onExpandClick(arg0);
                    break;
                case 6:
                    value.onTipDismissClick(arg0);
                    break;
                default:
                    value.onEmptyClick(arg0);
                    break;
            }
        }
    }
}
