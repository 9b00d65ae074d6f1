/*
 * Keeps the user profile screen in step with a UserInfo and a click handler. Eight included
 * item_user_info rows each show one string from the info, and the avatar is loaded as a circle
 * image. Nine row layouts share one click listener that forwards to the handler. A change to one
 * observed property marks only that row's bit, so just that row rebinds; setting a whole new info
 * refreshes every row. The included row bindings are invalidated, checked for pending work and
 * executed together with this one.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.control.user.UserInfoActivity;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.utils.DataBindingAdapter;
import com.altaren.student.widget.AppTitleBar;

public class ActivityUserInfoBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(21);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppTitleBar titleBar;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final LinearLayout birthdayLayout;
    @NonNull
    public final LinearLayout nickLayout;
    @NonNull
    public final LinearLayout genderLayout;
    @NonNull
    public final LinearLayout gradeLayout;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final LinearLayout realNameLayout;
    @NonNull
    public final LinearLayout areaLayout;
    @NonNull
    public final LinearLayout schoolLayout;
    @NonNull
    public final LinearLayout avatarLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final ItemUserInfoBinding gradeItem;
    @Nullable
    private final ItemUserInfoBinding nickItem;
    @Nullable
    private final ItemUserInfoBinding realNameItem;
    @Nullable
    private final ItemUserInfoBinding phoneItem;
    @Nullable
    private final ItemUserInfoBinding birthdayItem;
    @Nullable
    private final ItemUserInfoBinding genderItem;
    @Nullable
    private final ItemUserInfoBinding areaItem;
    @Nullable
    private final ItemUserInfoBinding schoolItem;
    @Nullable
    private UserInfoActivity.ClickHandler handler;
    private ActivityUserInfoBinding.ItemClickListener itemClickListener;
    @Nullable
    private UserInfo userInfo;
    // Dirty bits: 1 user info, 2 handler, 8 to 1024 single user info fields, 2048 invalidate all
    private long mDirtyFlags = -1L;

    static {
        // Each call says which slot holds the row container, and which slot receives the included
        // item_user_info binding. For example, container 7 (genderLayout) gets its row binding at
        // slot 15 (genderItem).
        sIncludes.setIncludes(7, new String[]{"item_user_info"}, new int[]{15}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(9, new String[]{"item_user_info"}, new int[]{17}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(6, new String[]{"item_user_info"}, new int[]{14}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(10, new String[]{"item_user_info"}, new int[]{18}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(4, new String[]{"item_user_info"}, new int[]{12}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(3, new String[]{"item_user_info"}, new int[]{11}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(5, new String[]{"item_user_info"}, new int[]{13}, new int[]{R.layout.item_user_info});
        sIncludes.setIncludes(8, new String[]{"item_user_info"}, new int[]{16}, new int[]{R.layout.item_user_info});
        // Only the title bar (slot 19) and the name text (slot 20) are found by id. All other
        // views are found by tag or through the includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_title_bar, 19);
        sViewsWithIds.put(R.id.tv_name, 20);
    }

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is used: slot 0, for the UserInfo.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.titleBar = (AppTitleBar) bindings[19];
        this.avatar = (ImageView) bindings[2];
        this.avatar.setTag(null);
        this.birthdayLayout = (LinearLayout) bindings[6];
        this.birthdayLayout.setTag(null);
        this.nickLayout = (LinearLayout) bindings[3];
        this.nickLayout.setTag(null);
        this.genderLayout = (LinearLayout) bindings[7];
        this.genderLayout.setTag(null);
        this.gradeLayout = (LinearLayout) bindings[10];
        this.gradeLayout.setTag(null);
        this.phoneLayout = (LinearLayout) bindings[5];
        this.phoneLayout.setTag(null);
        this.realNameLayout = (LinearLayout) bindings[4];
        this.realNameLayout.setTag(null);
        this.areaLayout = (LinearLayout) bindings[8];
        this.areaLayout.setTag(null);
        this.schoolLayout = (LinearLayout) bindings[9];
        this.schoolLayout.setTag(null);
        this.avatarLayout = (LinearLayout) bindings[1];
        this.avatarLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.gradeItem = (ItemUserInfoBinding) bindings[18];
        // Ties the row's binding to this one, so the row is run from this binding's
        // executeBindings.
        this.setContainedBinding(this.gradeItem);
        this.nickItem = (ItemUserInfoBinding) bindings[11];
        this.setContainedBinding(this.nickItem);
        this.realNameItem = (ItemUserInfoBinding) bindings[12];
        this.setContainedBinding(this.realNameItem);
        this.phoneItem = (ItemUserInfoBinding) bindings[13];
        this.setContainedBinding(this.phoneItem);
        this.birthdayItem = (ItemUserInfoBinding) bindings[14];
        this.setContainedBinding(this.birthdayItem);
        this.genderItem = (ItemUserInfoBinding) bindings[15];
        this.setContainedBinding(this.genderItem);
        this.areaItem = (ItemUserInfoBinding) bindings[16];
        this.setContainedBinding(this.areaItem);
        this.schoolItem = (ItemUserInfoBinding) bindings[17];
        this.setContainedBinding(this.schoolItem);
        this.nameText = (TextView) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityUserInfoBinding(bindingComponent, view);
        }
    }

    /**
     * Maps each observed field to its own bit: 0 (whole object) to 1, 5 to 8, 29 to 16, 36 to 32,
     * 6 to 64, 16 to 128, 3 to 256, 43 to 512 and 18 to 1024. The row masks in executeBindings
     * pair these bits up: 8 with the avatar, 16 nick, 32 real name, 64 birthday, 128 gender, 256
     * area, 512 school and 1024 grade.
     */
    private boolean onChangeInfo(UserInfo Info, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }

            return true;
        } else if (fieldId == 29) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }

            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }

            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }

            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }

            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }

            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }

            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2, which rewires all nine row listeners on the next pass.
     */
    public void setHandler(@Nullable UserInfoActivity.ClickHandler Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Moves observation to the new info, or drops it for null. Bit 1 then refreshes every row and
     * the avatar.
     */
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.updateRegistration(0, UserInfo);
        this.userInfo = UserInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeInfo((UserInfo) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String realName = null;
        String gender = null;
        String birthday = null;
        UserInfoActivity.ClickHandler personalInfoActivity = this.handler;
        String school = null;
        String area = null;
        UserInfo info = this.userInfo;
        String avatarUrl = null;
        String grade = null;
        String nick = null;
        ActivityUserInfoBinding.ItemClickListener itemListener;
        // Mask 2050 is bit 2 (handler) or bit 2048 (invalidate all). A null handler leaves the
        // listener null, which removes the clicks from all rows.
        if ((2050L & dirtyFlags) != 0L && personalInfoActivity != null) {
            if (this.itemClickListener == null) {
                this.itemClickListener = new ActivityUserInfoBinding.ItemClickListener();
            }

            itemListener = this.itemClickListener.setHandler(personalInfoActivity);
        } else {
            itemListener = null;
        }

        String phone;
        // 4089 is bit 1 or 2048, plus every per-field bit from 8 to 1024, so this block runs for
        // any change that touches the info.
        if ((4089L & dirtyFlags) != 0L) {
            // Each row reads its value only when its own mask matches. That mask is 2048, 1 and
            // the row's own bit; here 2081 includes bit 32. A null info leaves the value null.
            if ((2081L & dirtyFlags) != 0L && info != null) {
                realName = info.getReal_name();
            }

            if ((2113L & dirtyFlags) != 0L && info != null) {
                birthday = info.getBirthday();
            }

            if ((2561L & dirtyFlags) != 0L && info != null) {
                school = info.getSchool_name();
            }

            if ((2305L & dirtyFlags) != 0L && info != null) {
                area = info.getArea_name();
            }

            if ((2177L & dirtyFlags) != 0L) {
                // Gender 1 shows the male string. Any other value, including 0 for a null info,
                // shows the female string.
                boolean male = (info != null ? info.getGender() : 0) == 1;
                if ((2177L & dirtyFlags) != 0L) {
                    if (male) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                if (male) {
                    gender = this.getRoot().getResources().getString(R.string.male);
                } else {
                    gender = this.getRoot().getResources().getString(R.string.female);
                }
            }

            if ((2057L & dirtyFlags) != 0L && info != null) {
                avatarUrl = info.getAvatar();
            }

            if ((3073L & dirtyFlags) != 0L && info != null) {
                grade = info.getGrade_name();
            }

            if ((2065L & dirtyFlags) != 0L && info != null) {
                nick = info.getNick();
            }

            // Phone has no field bit of its own, only 2049 (bit 1 or invalidate all). It is
            // refreshed only when a new info is set or everything is invalidated.
            if ((2049L & dirtyFlags) != 0L && info != null) {
                phone = info.getPhone();
            } else {
                phone = null;
            }
        } else {
            // Reached when only the handler changed. These nulls are not applied, because every
            // row mask below needs an info bit or 2048.
            phone = null;
            nick = null;
            grade = null;
            avatarUrl = null;
            area = null;
            school = null;
            birthday = null;
            gender = null;
            realName = null;
        }

        // Runs for a new info, for field 5 or for invalidate all. A null URL is passed to
        // loadCircleImage unchanged.
        if ((2057L & dirtyFlags) != 0L) {
            DataBindingAdapter.loadCircleImage(this.avatar, avatarUrl);
        }

        // All nine row containers and the avatar row share one listener, so the handler gets the
        // clicked row layout as its only clue to which row was clicked.
        if ((2050L & dirtyFlags) != 0L) {
            this.birthdayLayout.setOnClickListener(itemListener);
            this.nickLayout.setOnClickListener(itemListener);
            this.genderLayout.setOnClickListener(itemListener);
            this.gradeLayout.setOnClickListener(itemListener);
            this.phoneLayout.setOnClickListener(itemListener);
            this.realNameLayout.setOnClickListener(itemListener);
            this.areaLayout.setOnClickListener(itemListener);
            this.schoolLayout.setOnClickListener(itemListener);
            this.avatarLayout.setOnClickListener(itemListener);
        }

        // setUserName only marks the row binding dirty. The executeBindingsOn calls at the end
        // apply it in this same pass.
        if ((3073L & dirtyFlags) != 0L) {
            this.gradeItem.setUserName(grade);
        }

        if ((2065L & dirtyFlags) != 0L) {
            this.nickItem.setUserName(nick);
        }

        if ((2081L & dirtyFlags) != 0L) {
            this.realNameItem.setUserName(realName);
        }

        if ((2049L & dirtyFlags) != 0L) {
            this.phoneItem.setUserName(phone);
        }

        if ((2113L & dirtyFlags) != 0L) {
            this.birthdayItem.setUserName(birthday);
        }

        if ((2177L & dirtyFlags) != 0L) {
            this.genderItem.setUserName(gender);
        }

        if ((2305L & dirtyFlags) != 0L) {
            this.areaItem.setUserName(area);
        }

        if ((2561L & dirtyFlags) != 0L) {
            this.schoolItem.setUserName(school);
        }

        // Each row's pending bindings run right away, after its value was set above. This happens
        // on every pass, whatever flags were dirty.
        executeBindingsOn(this.nickItem);
        executeBindingsOn(this.realNameItem);
        executeBindingsOn(this.phoneItem);
        executeBindingsOn(this.birthdayItem);
        executeBindingsOn(this.genderItem);
        executeBindingsOn(this.areaItem);
        executeBindingsOn(this.schoolItem);
        executeBindingsOn(this.gradeItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.nickItem.hasPendingBindings()) {
            return true;
        } else if (this.realNameItem.hasPendingBindings()) {
            return true;
        } else if (this.phoneItem.hasPendingBindings()) {
            return true;
        } else if (this.birthdayItem.hasPendingBindings()) {
            return true;
        } else if (this.genderItem.hasPendingBindings()) {
            return true;
        } else if (this.areaItem.hasPendingBindings()) {
            return true;
        } else if (this.schoolItem.hasPendingBindings()) {
            return true;
        } else {
            return this.gradeItem.hasPendingBindings();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048L;
        }

        this.nickItem.invalidateAll();
        this.realNameItem.invalidateAll();
        this.phoneItem.invalidateAll();
        this.birthdayItem.invalidateAll();
        this.genderItem.invalidateAll();
        this.areaItem.invalidateAll();
        this.schoolItem.invalidateAll();
        this.gradeItem.invalidateAll();
        this.requestRebind();
    }

    /**
     * Forwards a click on any row to onClick with the clicked view. It is installed only when
     * setHandler returned this, that is, with a non-null handler.
     */
    public static class ItemClickListener implements View.OnClickListener {
        private UserInfoActivity.ClickHandler handler;

        public ActivityUserInfoBinding.ItemClickListener setHandler(UserInfoActivity.ClickHandler Value) {
            this.handler = Value;
            return this.handler == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view to the handler's onClick. The handler is non-null whenever
            // this listener is installed.
            this.handler.onClick(view);
        }
    }
}
