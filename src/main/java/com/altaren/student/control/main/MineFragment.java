/*
 * Profile tab that shows the current user, an optional promotion title as the signature line, and
 * entry points to account, record, purchase, help and settings screens. The promotion line comes
 * from an EventInfo that must be set with setEvent before the view is bound. It is cleared by
 * refreshPromotion once the promotion counts as read, which is checked whenever the tab is created
 * or shown again. Opening the event screen marks it read both in this instance and in app
 * preferences.
 */
package com.altaren.student.control.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.MineFragmentBinding;
import com.altaren.student.control.card.InputSerialActivity;
import com.altaren.student.control.event.EventActivity;
import com.altaren.student.control.pay.BuySpecialListActivity;
import com.altaren.student.control.recommend.RecommendActivity;
import com.altaren.student.control.record.ClassRecordActivity;
import com.altaren.student.control.record.PurchaseRecordActivity;
import com.altaren.student.control.setting.CheckMachineActivity;
import com.altaren.student.control.setting.HelpActivity;
import com.altaren.student.control.setting.IntroduceActivity;
import com.altaren.student.control.setting.MineShareActivity;
import com.altaren.student.control.setting.SettingActivity;
import com.altaren.student.control.user.UserInfoActivity;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.entity.UserInfo;

public class MineFragment extends BaseDialogFragment {
    public static String TAG = "MineFragment";
    private MineFragmentBinding binding;
    private View rootView;

    private EventInfo event;
    private boolean promotionRead = false;
    public static MineFragment newInstance() {
        MineFragment mineFragment = new MineFragment();
        Bundle args = new Bundle();
        // The uid argument is always stored as an empty string.
        args.putString("uid", "");
        mineFragment.setArguments(args);
        return mineFragment;
    }

    private void bindClicks() {
        binding.setPresenter(new MineClickHandler());
    }

    /**
     * The signature is only set to the event title when an event exists and its title is not
     * blank; otherwise the binding keeps its current signature.
     */
    private void bindUser() {
        UserInfo user = MyApplication.initOnMainProcess().getUserInfo();
        binding.setUserInfo(user);

        if (event != null) {
            String promotion = event.getTitle();
            if (!StringUtils.isBlank(promotion)) {
                binding.setSignature(promotion);
            }
        }

    }

    public void setEvent(EventInfo event) {
        this.event = event;
    }

    /**
     * Clears the signature if this instance already opened the event, or if the stored
     * promotion_id matches the key for this event and user and promotion_has_read is true. Since
     * && binds tighter than ||, promotionRead alone is enough; for example event id " e7 " and
     * user_id "u1" give the key "e7@u1".
     */
    public void refreshPromotion() {

        if (event != null && !StringUtils.isBlank(event.getId())) {
            //获取的活动id
            String currentID = event.getId().trim();
            Object userID = PreferencesUtil.pref().get("user_id", "");
            String id = currentID + "@" + userID;

            if (promotionRead || id.equals(PreferencesUtil.open("preferences_data_app").get("promotion_id", ""))
                    && (Boolean) PreferencesUtil.open("preferences_data_app").get("promotion_has_read", false)) {
                binding.setSignature("");
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        bindUser();
        bindClicks();
        refreshPromotion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MineFragmentBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    /**
     * Re-checks the promotion when the tab is shown again, so a read recorded while it was hidden
     * takes effect.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            refreshPromotion();
        }
    }

    public class MineClickHandler {

        public void onUserInfoClick(View view) {
            TCAgent.onEvent(getActivity(), "238");
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
        }

        public void onRecordClick(View v) {
            TCAgent.onEvent(getActivity(), "239");
            startActivity(new Intent(getActivity(), ClassRecordActivity.class));
        }

        public void onPurchaseRecordClick(View v) {
            TCAgent.onEvent(getActivity(), "240");
            Intent intent = new Intent(getActivity(), PurchaseRecordActivity.class);
            intent.putExtra("isFromLearningPortfolio", false);
            startActivity(intent);
        }

        public void onSerialClick(View view) {
            TCAgent.onEvent(getActivity(), "241");
            startActivity(new Intent(getActivity(), InputSerialActivity.class));
        }

        public void onBuySpecialClick(View view) {
            TCAgent.onEvent(getActivity(), "250");
            startActivity(new Intent(getActivity(), BuySpecialListActivity.class));
        }

        public void onRecommendClick(View view) {
            TCAgent.onEvent(getActivity(), "242");
            startActivity(new Intent(getActivity(), RecommendActivity.class));
        }

        /**
         * The read state is stored in memory and in preferences before opening the event screen,
         * and refreshPromotion clears the signature straight away through promotionRead.
         */
        public void onEventClick(View view) {
            TCAgent.onEvent(getActivity(), "243");
            promotionRead = true;
            PreferencesUtil.open("preferences_data_app").put("promotion_has_read", true);
            startActivity(new Intent(getActivity(), EventActivity.class));
            refreshPromotion();
        }

        public void onCheckMachineClick(View view) {
            TCAgent.onEvent(getActivity(), "244");
            startActivity(new Intent(getActivity(), CheckMachineActivity.class));
        }

        public void onHelpClick(View view) {
            TCAgent.onEvent(getActivity(), "245");
            startActivity(new Intent(getActivity(), HelpActivity.class));
        }

        public void onIntroduceClick(View view) {
            TCAgent.onEvent(getActivity(), "246");
            startActivity(new Intent(getActivity(), IntroduceActivity.class));
        }

        public void onShareClick(View view) {
            TCAgent.onEvent(getActivity(), "247");
            startActivity(new Intent(getActivity(), MineShareActivity.class));
        }

        public void onSettingClick(View view) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }

    }

}
