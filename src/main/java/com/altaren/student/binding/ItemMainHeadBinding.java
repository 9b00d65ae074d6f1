/*
 * Binds the main screen's header item: a presenter supplies click handlers, a scores object fills
 * four text views, and an avatar string is loaded as a circular image. Each setter stores its
 * value, ORs one bit into mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings() later takes and clears all bits at once and touches only the views whose mask
 * matches the bits it took. The three click listeners are created lazily, cached in fields and
 * reused, and each forwards taps from the rank area, the share area or the share text to one
 * presenter method.
 */
package com.altaren.student.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.main.MainAdapter.MainViewHolder.ItemClickHandler;
import com.altaren.student.entity.StudentScoresInfo;
import com.altaren.student.utils.ViewUtils;

public class ItemMainHeadBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_total_score, 9);
        sViewsWithIds.put(R.id.ivNew, 10);
    }
    @NonNull
    public final ImageView newIcon;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout rankContainer;
    @NonNull
    private final TextView totalText;
    @NonNull
    private final TextView userPointText;
    @NonNull
    private final TextView averageScoreText;
    @NonNull
    private final TextView totalScoreText;
    @NonNull
    private final FrameLayout shareContainer;
    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final TextView shareText;
    @NonNull
    public final TextView totalScoreView;
    // variables
    @Nullable
    private ItemClickHandler presenter;
    @Nullable
    private StudentScoresInfo studentScores;
    @Nullable
    private String avatar;
    // cached click listeners
    private ItemMainHeadFirstClickListener mPresenterPostAnnouncementsAndroidViewViewOnClickListener;
    private ItemMainHeadSecondClickListener mPresenterShareAndroidViewViewOnClickListener;
    private ItemMainHeadThirdClickListener mPresenterNewsAndroidViewViewOnClickListener;

    // dirty bits: 0x1 presenter, 0x2 studentScores, 0x4 avatar, 0x8 rebind everything
    private long mDirtyFlags = -1L;

    /**
     * All flag bits start set (-1L). invalidateAll at the end replaces them with just the rebind
     * bit 0x8, which every mask in executeBindings() includes, so the first pass writes every view.
     */
    public ItemMainHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
       super(bindingComponent, root, 0);
        // Fills an 11-element array in which slots 0 to 8 are the tagged views and slots 9 and 10
        // are the id-only views listed in sViewsWithIds; every cast below depends on this slot
        // order matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.newIcon = (ImageView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only views found by binding tag have their tag cleared; newIcon (slot 10) and
        // totalScoreView (slot 9) were found by id and keep whatever tag they carry.
        this.rootLayout.setTag(null);
        this.rankContainer = (FrameLayout) bindings[1];
        this.rankContainer.setTag(null);
        this.totalText = (TextView) bindings[2];
        this.totalText.setTag(null);
        this.userPointText = (TextView) bindings[3];
        this.userPointText.setTag(null);
        this.averageScoreText = (TextView) bindings[4];
        this.averageScoreText.setTag(null);
        this.totalScoreText = (TextView) bindings[5];
        this.totalScoreText.setTag(null);
        this.shareContainer = (FrameLayout) bindings[6];
        this.shareContainer.setTag(null);
        this.avatarImage = (ImageView) bindings[7];
        this.avatarImage.setTag(null);
        this.shareText = (TextView) bindings[8];
        this.shareText.setTag(null);
        this.totalScoreView = (TextView) bindings[9];
        // Attaches this binding to the root view so the data binding library can look it up from
        // that view later.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemMainHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMainHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast holds only while the item_main_head layout is mapped to this binding class.
        return (ItemMainHeadBinding) android.databinding.DataBindingUtil.inflate(inflater, com.altaren.student.R.layout.item_main_head, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMainHeadBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly the tag "layout/item_main_head_0"; any other view, including
        // one with no tag at all, makes bind() throw rather than map the wrong views.
        if (!"layout/item_main_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMainHeadBinding(bindingComponent, view);
    }

    /**
     * A null presenter is accepted; on the next pass it causes all three click listeners to be
     * replaced by null, which removes click handling from those views.
     */
    public void setPresenter(@Nullable ItemClickHandler presenter) {
        this.presenter = presenter;
        // The bit is ORed in under the same lock executeBindings() uses, so changes to several variables before
        // the next pass are all applied.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told about the change before the rebind is scheduled.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setStudentScores(@Nullable StudentScoresInfo StudentScores) {
        this.studentScores = StudentScores;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    public void setAvatar(@Nullable String avatar) {
        this.avatar = avatar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ItemClickHandler presenter = this.presenter;
        StudentScoresInfo studentScores = this.studentScores;
        String avatar = this.avatar;
        ItemMainHeadFirstClickListener presenterPostAnnouncementsAndroidViewViewOnClickListener;
        ItemMainHeadSecondClickListener presenterShareAndroidViewViewOnClickListener;
        ItemMainHeadThirdClickListener presenterNewsAndroidViewViewOnClickListener;

        // Mask 0x9 is the presenter bit 0x1 plus the rebind bit 0x8. Listeners are prepared only
        // when one of these is set and a presenter exists; otherwise all three stay null. Because
        // they are applied under the same mask, a null presenter clears all three click handlers.
        if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
            ItemMainHeadFirstClickListener firstListener;
            // Each listener object is created on first use and then kept; setValue() puts the
            // current presenter into it and returns that same instance.
            if (this.mPresenterPostAnnouncementsAndroidViewViewOnClickListener == null) {
                firstListener = new ItemMainHeadFirstClickListener();
                this.mPresenterPostAnnouncementsAndroidViewViewOnClickListener = firstListener;
            } else {
                firstListener = this.mPresenterPostAnnouncementsAndroidViewViewOnClickListener;
            }
            presenterPostAnnouncementsAndroidViewViewOnClickListener = firstListener.setValue(presenter);
            ItemMainHeadSecondClickListener secondListener;
            if (mPresenterShareAndroidViewViewOnClickListener == null) {
                secondListener = new ItemMainHeadSecondClickListener();
                mPresenterShareAndroidViewViewOnClickListener = secondListener;
            } else {
                secondListener = mPresenterShareAndroidViewViewOnClickListener;
            }
            presenterShareAndroidViewViewOnClickListener = secondListener.setValue(presenter);
            ItemMainHeadThirdClickListener thirdListener;
            if (mPresenterNewsAndroidViewViewOnClickListener == null) {
                thirdListener = new ItemMainHeadThirdClickListener();
                mPresenterNewsAndroidViewViewOnClickListener = thirdListener;
            } else {
                thirdListener = mPresenterNewsAndroidViewViewOnClickListener;
            }
            presenterNewsAndroidViewViewOnClickListener = thirdListener.setValue(presenter);
        } else {
            presenterPostAnnouncementsAndroidViewViewOnClickListener = null;
            presenterShareAndroidViewViewOnClickListener = null;
            presenterNewsAndroidViewViewOnClickListener = null;
        }

        String totalScoreValue;
        String averageScoreValue;
        String totalValue;
        String userPointValue;
        // Mask 0xa is the studentScores bit 0x2 plus the rebind bit. With no scores object the
        // numbers fall back to zero and userPoint to null, so the views show "0", "0.0" and "0",
        // and String.valueOf turns the null user point into the text "null".
        if ((dirtyFlags & 0xaL) != 0) {
            int totalScore;
            String userPoint;
            float score;
            int total;
            if (studentScores != null) {
                totalScore = studentScores.getTotal_score();
                userPoint = studentScores.getUser_point();
                score = studentScores.getAverage_score();
                total = studentScores.getTotal();
            } else {
                total = 0;
                score = 0.0F;
                userPoint = null;
                totalScore = 0;
            }
            // Each number becomes text through String.valueOf. For example, an average of 85.5f
            // gives "85.5", and 90f gives "90.0".
            totalScoreValue = String.valueOf(totalScore);
            userPointValue = String.valueOf(userPoint);
            averageScoreValue = String.valueOf(score);
            totalValue = String.valueOf(total);
        } else {
            userPointValue = null;
            totalValue = null;
            totalScoreValue = null;
            averageScoreValue = null;
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // Taps are routed as follows: the rank area calls news(), the share area calls
            // share(), and the share text calls postAnnouncements() on the presenter.
            rankContainer.setOnClickListener(presenterNewsAndroidViewViewOnClickListener);
            shareContainer.setOnClickListener(presenterShareAndroidViewViewOnClickListener);
            shareText.setOnClickListener(presenterPostAnnouncementsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalText, totalValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userPointText, userPointValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averageScoreText, averageScoreValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalScoreText, totalScoreValue);
        }
        // Mask 0xc is the avatar bit 0x4 plus the rebind bit, so the image is reloaded only when
        // the avatar string changes or everything is rebound, and not on score or presenter
        // changes.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewUtils.loadCircleImage(this.avatarImage, avatar);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the rebind bit alone makes every branch of executeBindings()
                // run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Forwards a click to the held handler's news(). setValue() returns this for a non-null
     * handler and null otherwise, so its result can be passed straight to setOnClickListener.
     */
    public static class ItemMainHeadThirdClickListener implements android.view.View.OnClickListener{
        private ItemClickHandler value;
        public ItemMainHeadThirdClickListener setValue(ItemClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.news(arg0);
        }
    }
    /**
     * Same pattern as the listener above, but it forwards the click to share().
     */
    public static class ItemMainHeadSecondClickListener implements android.view.View.OnClickListener{
        private ItemClickHandler value;
        public ItemMainHeadSecondClickListener setValue(ItemClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.share(arg0);
        }
    }
    /**
     * Same pattern as the listener above, but it forwards the click to postAnnouncements().
     */
    public static class ItemMainHeadFirstClickListener implements android.view.View.OnClickListener{
        private ItemClickHandler value;
        public ItemMainHeadFirstClickListener setValue(ItemClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.postAnnouncements(arg0);
        }
    }
}
