/*
 * Binds the fragment_mine layout to a MineClickHandler, a signature string and a UserInfo object,
 * and refreshes the views in batches. Each setter stores its value, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and updates only the views
 * whose bits are set: 0x1 is the UserInfo object, 0x2 the handler, 0x4 the signature, 0x8 and 0x10
 * single UserInfo fields reported through onFieldChange, and 0x20 a full refresh. Twelve reusable
 * listener objects forward clicks from the menu views to methods of the handler.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.control.main.MineFragment.MineClickHandler;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.ViewUtils;
import com.altaren.student.widget.MineItemView;

/**
 * Instances come from inflate or bind. The constructor caches every view once, so the view fields
 * never change afterwards.
 */
public class MineFragmentBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to hand to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts STATIC_INCLUDES = null;
    /**
     * Views found by resource id rather than by a binding tag, mapped to slots 17 and 18 of the
     * array that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.title_center, 17);
        VIEWS_WITH_IDS.put(R.id.ivRedDot, 18);
    }

    /**
     * Listener caches are created the first time a non-null handler is bound and are then reused.
     * A later handler change only swaps the handler held inside each one.
     */
    private OnClickListenerImpl2 mPresenterLogoutClickListener;
    private OnClickListenerImpl3 mPresenterSettingsClickListener;
    private OnClickListenerImpl1 mPresenterAvatarClickListener;
    private OnClickListenerImpl4 mPresenterHelpClickListener;
    private OnClickListenerImpl7 mPresenterScheduleClickListener;
    private OnClickListenerImpl5 mPresenterMessageClickListener;
    private OnClickListenerImpl8 mPresenterWalletClickListener;
    private OnClickListenerImpl9 mPresenterCourseClickListener;
    private OnClickListenerImpl10 mPresenterScoreClickListener;
    private OnClickListenerImpl mPresenterProfileClickListener;
    private OnClickListenerImpl11 mPresenterAboutClickListener;
    private OnClickListenerImpl6 mPresenterFeedbackClickListener;
    // one bit per bound value that changed since the last executeBindings()
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final LinearLayout profileLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView redDotView;
    @NonNull
    public final TextView signatureView;
    @NonNull
    public final TextView nameView;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final ImageView backgroundView;
    @NonNull
    private final MineItemView scheduleItem;
    @NonNull
    private final LinearLayout signatureLayout;
    @NonNull
    private final MineItemView messageItem;
    @NonNull
    private final MineItemView walletItem;
    @NonNull
    private final MineItemView courseItem;
    @NonNull
    private final MineItemView scoreItem;
    @NonNull
    private final LinearLayout classLayout;
    @NonNull
    private final LinearLayout feedbackLayout;
    @NonNull
    private final LinearLayout aboutLayout;
    @NonNull
    private final MineItemView settingsItem;
    @NonNull
    private final MineItemView helpItem;
    /**
     * While null, executeBindings gives every clickable view a null listener.
     */
    @Nullable
    private MineClickHandler presenter;
    @Nullable
    private String signature;
    @Nullable
    private UserInfo userInfo;

    /**
     * The 1 passed to super reserves one observable slot, which setUserInfo uses as slot 0.
     * mapBindings returns 19 slots, and each index read below must match the position the layout
     * assigns to that view.
     */
    public MineFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] viewAndIncludes = mapBindings(bindingComponent, root, 19, STATIC_INCLUDES, VIEWS_WITH_IDS);
        this.avatarView = (ImageView) viewAndIncludes[3];
        // Clears the lookup tag that mapBindings used to find the view.
        this.avatarView.setTag(null);
        this.profileLayout = (LinearLayout) viewAndIncludes[2];
        this.profileLayout.setTag(null);
        // titleView and redDotView keep their tags because they were found by id, not by a binding
        // tag.
        this.titleView = (TextView) viewAndIncludes[17];
        this.redDotView = (ImageView) viewAndIncludes[18];
        this.headerLayout = (LinearLayout) viewAndIncludes[0];
        this.headerLayout.setTag(null);
        this.backgroundView = (ImageView) viewAndIncludes[1];
        this.backgroundView.setTag(null);
        this.scheduleItem = (MineItemView) viewAndIncludes[10];
        this.scheduleItem.setTag(null);
        this.signatureLayout = (LinearLayout) viewAndIncludes[11];
        this.signatureLayout.setTag(null);
        this.messageItem = (MineItemView) viewAndIncludes[13];
        this.messageItem.setTag(null);
        this.walletItem = (MineItemView) viewAndIncludes[14];
        this.walletItem.setTag(null);
        this.courseItem = (MineItemView) viewAndIncludes[15];
        this.courseItem.setTag(null);
        this.scoreItem = (MineItemView) viewAndIncludes[16];
        this.scoreItem.setTag(null);
        this.classLayout = (LinearLayout) viewAndIncludes[5];
        this.classLayout.setTag(null);
        this.feedbackLayout = (LinearLayout) viewAndIncludes[6];
        this.feedbackLayout.setTag(null);
        this.aboutLayout = (LinearLayout) viewAndIncludes[7];
        this.aboutLayout.setTag(null);
        this.settingsItem = (MineItemView) viewAndIncludes[8];
        this.settingsItem.setTag(null);
        this.helpItem = (MineItemView) viewAndIncludes[9];
        this.helpItem.setTag(null);
        this.signatureView = (TextView) viewAndIncludes[12];
        this.signatureView.setTag(null);
        this.nameView = (TextView) viewAndIncludes[4];
        this.nameView.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Replaces the initial -1 with 0x20 and schedules the first full pass, so every view is
        // filled before it is first drawn.
        invalidateAll();
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_mine and builds the binding through the data binding
        // mapper. The cast holds only while the mapper maps this layout to this class.
        return (MineFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MineFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. A view from another layout throws here,
        // and so does a root whose tag has already been replaced by setRootTag.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineFragmentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the UserInfo registered by setUserInfo. Changes from any other slot are
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeUserInfo((UserInfo) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeUserInfo(UserInfo UserInfo, int fieldId) {
        // Field id 0 means the whole object changed and sets the same bit as setUserInfo. Id 5
        // dirties only the avatar path (0x8) and id 29 only the name path (0x10). Returning false
        // tells the framework that no rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets 0x2, so the next pass rebinds every listener to the new handler.
     * notifyPropertyChanged(32) informs observers of this binding, and requestRebind schedules the
     * pass rather than running it immediately.
     */
    public void setPresenter(@Nullable MineClickHandler presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        // Moves the change registration in slot 0 from the previous UserInfo to this one, so that
        // field changes on the new object reach onFieldChange.
        updateRegistration(0, userInfo);
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Sets 0x4, which drives both the signature text and the visibility of the signature row.
     */
    public void setSignature(@Nullable String signature) {
        this.signature = signature;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and resets the bits under the lock. A setter that runs during this pass then
        // marks the next pass and its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value is read once, so every view updated in this pass sees the same snapshot.
        MineClickHandler presenter = this.presenter;
        String signature = this.signature;
        UserInfo userInfo = this.userInfo;
        String avatar = null;
        OnClickListenerImpl mPresenterProfileClickListenerImpl1 = null;
        OnClickListenerImpl1 mPresenterAvatarClickListenerImpl2 = null;
        OnClickListenerImpl2 mPresenterLogoutClickListenerImpl3 = null;
        OnClickListenerImpl3 mPresenterSettingsClickListenerImpl4 = null;
        OnClickListenerImpl4 mPresenterHelpClickListenerImpl5 = null;
        OnClickListenerImpl5 mPresenterMessageClickListenerImpl6 = null;
        OnClickListenerImpl6 mPresenterFeedbackClickListenerImpl7 = null;
        OnClickListenerImpl7 mPresenterScheduleClickListenerImpl8 = null;
        OnClickListenerImpl8 mPresenterWalletClickListenerImpl9 = null;
        OnClickListenerImpl9 mPresenterCourseClickListenerImpl10 = null;
        OnClickListenerImpl10 mPresenterScoreClickListenerImpl11 = null;
        OnClickListenerImpl11 mPresenterAboutClickListenerImpl12 = null;

        // 0x22 means the handler changed or a full refresh is due. With a null handler this block
        // is skipped and every listener local stays null. For example, setPresenter(null) sets
        // 0x2, and every view then gets a null listener below.
        if ((dirtyFlags & 0x22L) != 0 && presenter != null) {
            if (mPresenterLogoutClickListener == null) {
                mPresenterLogoutClickListener = new OnClickListenerImpl2();
            }
            // bind returns the same cached instance, now holding the new handler.
            mPresenterLogoutClickListenerImpl3 = mPresenterLogoutClickListener.bind(presenter);
            if (mPresenterSettingsClickListener == null) {
                mPresenterSettingsClickListener = new OnClickListenerImpl3();
            }
            mPresenterSettingsClickListenerImpl4 = mPresenterSettingsClickListener.bind(presenter);
            if (mPresenterAvatarClickListener == null) {
                mPresenterAvatarClickListener = new OnClickListenerImpl1();
            }
            mPresenterAvatarClickListenerImpl2 = mPresenterAvatarClickListener.bind(presenter);
            if (mPresenterHelpClickListener == null) {
                mPresenterHelpClickListener = new OnClickListenerImpl4();
            }
            mPresenterHelpClickListenerImpl5 = mPresenterHelpClickListener.bind(presenter);
            if (mPresenterMessageClickListener == null) {
                mPresenterMessageClickListener = new OnClickListenerImpl5();
            }
            mPresenterMessageClickListenerImpl6 = mPresenterMessageClickListener.bind(presenter);
            if (mPresenterFeedbackClickListener == null) {
                mPresenterFeedbackClickListener = new OnClickListenerImpl6();
            }
            mPresenterFeedbackClickListenerImpl7 = mPresenterFeedbackClickListener.bind(presenter);
            if (mPresenterScheduleClickListener == null) {
                mPresenterScheduleClickListener = new OnClickListenerImpl7();
            }
            mPresenterScheduleClickListenerImpl8 = mPresenterScheduleClickListener.bind(presenter);
            if (mPresenterWalletClickListener == null) {
                mPresenterWalletClickListener = new OnClickListenerImpl8();
            }
            mPresenterWalletClickListenerImpl9 = mPresenterWalletClickListener.bind(presenter);
            if (mPresenterCourseClickListener == null) {
                mPresenterCourseClickListener = new OnClickListenerImpl9();
            }
            mPresenterCourseClickListenerImpl10 = mPresenterCourseClickListener.bind(presenter);
            if (mPresenterScoreClickListener == null) {
                mPresenterScoreClickListener = new OnClickListenerImpl10();
            }
            mPresenterScoreClickListenerImpl11 = mPresenterScoreClickListener.bind(presenter);
            if (mPresenterAboutClickListener == null) {
                mPresenterAboutClickListener = new OnClickListenerImpl11();
            }
            mPresenterAboutClickListenerImpl12 = mPresenterAboutClickListener.bind(presenter);
            if (mPresenterProfileClickListener == null) {
                mPresenterProfileClickListener = new OnClickListenerImpl();
            }
            mPresenterProfileClickListenerImpl1 = mPresenterProfileClickListener.bind(presenter);
        }
        int signatureVisibility;
        if ((dirtyFlags & 0x24L) != 0) {
            // A blank signature hides the whole signature row with GONE, and any other value shows
            // it. For example, a null signature gives GONE.
            boolean signatureBlank = StringUtils.isBlank(signature);
            if ((dirtyFlags & 0x24L) != 0) {
                if (signatureBlank) {
                    // These higher bits are written only to the local copy and record which branch
                    // was taken; mDirtyFlags is not changed.
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            signatureVisibility = signatureBlank ? View.GONE : View.VISIBLE;
        } else {
            // Placeholder only; signatureVisibility is read only when a 0x24 bit is set.
            signatureVisibility = 0;
        }
        String nick;
        boolean nickBlank;
        // 0x39 covers a replaced UserInfo, the avatar field, the name field and a full refresh.
        // The avatar path tests 0x29 and the name path tests 0x31, so a change to the avatar alone
        // does not re-read the nick.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x29L) != 0 && userInfo != null) {
                avatar = userInfo.getAvatar();
            }
            if ((dirtyFlags & 0x31L) != 0) {
                // A null UserInfo gives a null nick, and isBlank treats that as blank.
                if (userInfo != null) {
                    nick = userInfo.getNick();
                } else {
                    nick = null;
                }
                nickBlank = StringUtils.isBlank(nick);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (nickBlank) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                nick = null;
                nickBlank = false;
            }
        } else {
            nick = null;
            nickBlank = false;
            avatar = null;
        }
        // A blank nick is replaced by the menu_set_name string from nameView's resources. For
        // example, a null userInfo gives a null nick, which is blank, so nameView shows that
        // string.
        if ((dirtyFlags & 0x31L) != 0) {
            if (nickBlank) {
                nick = nameView.getResources().getString(R.string.menu_set_name);
            }
        } else {
            nick = null;
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Runs whenever the avatar path is dirty, including with a null avatar when no
            // UserInfo is set.
            ViewUtils.loadCircleImage(this.avatarView, avatar);
        }
        // The listener each view receives decides which handler method its clicks call; see each
        // listener's onClick, not the local variable's name.
        if ((dirtyFlags & 0x22L) != 0) {
            profileLayout.setOnClickListener(mPresenterProfileClickListenerImpl1);
            this.backgroundView.setOnClickListener(mPresenterAvatarClickListenerImpl2);
            this.scheduleItem.setOnClickListener(mPresenterCourseClickListenerImpl10);
            this.messageItem.setOnClickListener(mPresenterMessageClickListenerImpl6);
            this.walletItem.setOnClickListener(mPresenterFeedbackClickListenerImpl7);
            this.courseItem.setOnClickListener(mPresenterLogoutClickListenerImpl3);
            this.scoreItem.setOnClickListener(mPresenterHelpClickListenerImpl5);
            this.classLayout.setOnClickListener(mPresenterScheduleClickListenerImpl8);
            this.feedbackLayout.setOnClickListener(mPresenterAboutClickListenerImpl12);
            this.aboutLayout.setOnClickListener(mPresenterScoreClickListenerImpl11);
            this.settingsItem.setOnClickListener(mPresenterWalletClickListenerImpl9);
            this.helpItem.setOnClickListener(mPresenterSettingsClickListenerImpl4);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Visibility and text come from the same snapshot, so the row is never shown with
            // stale text.
            signatureLayout.setVisibility(signatureVisibility);
            TextViewBindingAdapter.setText(this.signatureView, signature);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, nick);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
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

    /**
     * Each listener class holds one handler. bind returns null for a null handler, so its result
     * can go straight to setOnClickListener. onClick calls the handler without a null check, and a
     * listener is attached only after bind has received a non-null handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl1 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves backgroundView, so clicks there call onSettingClick.
            this.value.onSettingClick(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl2 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves courseItem, so clicks there call onIntroduceClick.
            this.value.onIntroduceClick(arg0);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl3 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves helpItem, so clicks there call onRecommendClick.
            this.value.onRecommendClick(arg0);
        }
    }

    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl4 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves scoreItem, so clicks there call onShareClick.
            this.value.onShareClick(arg0);
        }
    }

    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl5 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves messageItem, so clicks there call onCheckMachineClick.
            this.value.onCheckMachineClick(arg0);
        }
    }

    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl6 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves walletItem, so clicks there call onHelpClick.
            this.value.onHelpClick(arg0);
        }
    }

    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl7 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves classLayout, so clicks there call onRecordClick.
            this.value.onRecordClick(arg0);
        }
    }

    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl8 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves settingsItem, so clicks there call onBuySpecialClick.
            this.value.onBuySpecialClick(arg0);
        }
    }

    public static class OnClickListenerImpl9 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl9 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves scheduleItem, so clicks there call onEventClick.
            this.value.onEventClick(arg0);
        }
    }

    public static class OnClickListenerImpl10 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl10 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves aboutLayout, so clicks there call onSerialClick.
            this.value.onSerialClick(arg0);
        }
    }

    public static class OnClickListenerImpl11 implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl11 bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves feedbackLayout, so clicks there call onPurchaseRecordClick.
            this.value.onPurchaseRecordClick(arg0);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private MineClickHandler value;

        public OnClickListenerImpl bind(MineClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Serves profileLayout, so clicks there call onUserInfoClick.
            this.value.onUserInfoClick(arg0);
        }
    }
}
