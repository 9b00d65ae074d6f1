/*
 * Maps a layout resource id to the binding class for that layout, creating the binding over a view
 * already inflated from it. Most cases call the binding's static bind, which for the bindings
 * shown here first checks the view's layout tag and throws on a mismatch. One case calls a
 * constructor directly. Layouts without data binding fall to the default branch. Each binding
 * class then maps its views and runs its first rebind.
 */
package com.altaren.student.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.altaren.student.R;

/**
 * Layout-to-binding map that DataBindingUtil uses, as the binding compiler would generate it. Each
 * binding layout gets one line in the switch, e.g.
 * {@code case R.layout.fragment_mine: return MineFragmentBinding.bind(view, component);}
 * (bindings without a bind method: {@code return new XxxBinding(component, view);}).
 */
public class DataBinderMapper {

    /**
     * layoutId must be the id of the layout the view was inflated from. The view is the layout's
     * root, and component may be null, as the bind methods accept. Returns a new binding on every
     * call, or null for a layout with no case.
     */
    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Case labels must be compile-time constants, which the app module's R.layout fields are.
        // Two cases with the same id would not compile, so each layout maps to exactly one binding
        // class.
        switch (layoutId) {
            // one case per layout goes here
            case R.layout.fragment_web_details: return WebDetailsBinding.bind(view, component);
            case R.layout.fragment_mine: return MineFragmentBinding.bind(view, component);
            case R.layout.activity_purchase_record: return PurchaseRecordBinding.inflate(view, component);
            case R.layout.activity_course_code_detail: return ActivityCourseCodeDetailBinding.bind(view, component);
            case R.layout.item_leave_record: return ItemLeaveRecordBinding.bind(view, component);
            case R.layout.activity_leave_record: return LeaveRecordActivityBinding.bind(view, component);
            case R.layout.activity_pay_log_detail: return PayLogDetailActivityBinding.bind(view, component);
            case R.layout.activity_confirm_package: return ActivityConfirmPackageBinding.bind(view, component);
            case R.layout.activity_select_package: return SelectPackageBinding.bind(view, component);
            case R.layout.activity_buy_special_details: return ActivityBuySpecialDetailsBinding.bind(view, component);
            case R.layout.item_buy_special: return ItemBuySpecialBinding.bind(view, component);
            case R.layout.activity_buy_special_list: return ActivityBuySpecialListBinding.bind(view, component);
            case R.layout.activity_select_topic: return SelectTopicBinding.bind(view, component);
            // The same binding also serves as the included courseware layout of activity_avchat.
            // There it fills slot 9 of AvchatBinding's include table and is rebound along with its
            // parent.
            case R.layout.avchat_courseware_layout: return FragmentCoursewareBinding.bind(view, component);
            // AvchatBinding.bind and BriefItemBinding.bind check the root's tag against their own
            // layout and throw on a mismatch. A wrong layoutId for a view therefore fails loudly
            // instead of binding the wrong views.
            case R.layout.activity_avchat: return AvchatBinding.bind(view, component);
            case R.layout.item_brief_message: return BriefItemBinding.bind(view, component);
            case R.layout.popup_channel_show_msg: return PopupChannelShowMsgBinding.bind(view, component);
            case R.layout.popup_channel_send_msg: return PopupChannelSendMsgBinding.bind(view, component);
            case R.layout.popup_point: return PopupPointBinding.bind(view, component);
            case R.layout.popup_call_notice: return PopupCallNoticeBinding.bind(view, component);
            case R.layout.popup_call: return PopupCallBinding.bind(view, component);
            case R.layout.activity_call_class: return ActivityCallClassBinding.bind(view, component);
            case R.layout.view_mine_item: return ViewMineItemBinding.bind(view, component);
            case R.layout.fragment_catalog: return FragmentCatalogBinding.bind(view, component);
            case R.layout.activity_textbook_details: return ActivityTextbookDetailsBinding.bind(view, component);
            case R.layout.activity_textbook_list: return ActivityTextbookListBinding.bind(view, component);
            case R.layout.activity_add_textbook_list: return AddTextbookListBinding.bind(view, component);
            case R.layout.item_category_textbook: return ItemCategoryTextbookBinding.bind(view, component);
            case R.layout.popup_mytextbook: return PopupMytextbookBinding.bind(view, component);
            case R.layout.item_tab_topic: return ItemTabTopicBinding.bind(view, component);
            case R.layout.item_textbook: return ItemTextbookBinding.bind(view, component);
            case R.layout.item_buy_textbook: return ItemBuyTextbookBinding.bind(view, component);
            case R.layout.fragment_textbook_list: return TextbookListBinding.bind(view, component);
            case R.layout.fragment_textbook_buy: return TextbookBuyBinding.bind(view, component);
            case R.layout.fragment_textbooks: return TextbooksBinding.bind(view, component);
            case R.layout.item_main_foot: return ItemMainFootBinding.bind(view, component);
            case R.layout.item_main_body: return ItemMainBodyBinding.bind(view, component);
            case R.layout.item_main_head: return ItemMainHeadBinding.bind(view, component);
            case R.layout.fragment_main: return FragmentMainBinding.bind(view, component);
            case R.layout.item_label: return ItemLabelBinding.bind(view, component);
            case R.layout.fragment_ranking: return RankingFragmentBinding.bind(view, component);
            case R.layout.popup_share: return PopupShareBinding.bind(view, component);
            case R.layout.popup_evaluate_share: return PopupEvaluateShareBinding.bind(view, component);
            case R.layout.activity_mine_share: return MineShareActivityBinding.bind(view, component);
            case R.layout.layout_header_class_record: return LayoutHeaderClassRecordBinding.bind(view, component);
            case R.layout.item_share_scores: return ItemShareScoresBinding.bind(view, component);
            case R.layout.item_ranking_share: return ItemRankingShareBinding.bind(view, component);
            case R.layout.item_rank_list: return ItemRankListBinding.bind(view, component);
            case R.layout.item_evaluate_share: return ItemEvaluateShareBinding.bind(view, component);
            case R.layout.item_class_record: return ItemClassRecordBinding.bind(view, component);
            case R.layout.head_rank_list: return HeadRankListBinding.bind(view, component);
            case R.layout.foot_rank_list: return FootRankListBinding.bind(view, component);
            case R.layout.activity_evaluate_detail: return ActivityEvaluateDetailBinding.bind(view, component);
            case R.layout.activity_class_record: return ActivityClassRecordBinding.bind(view, component);
            case R.layout.activity_class_ranking: return ActivityClassRankingBinding.bind(view, component);
            case R.layout.activity_modify_info: return ModifyInfoActivityBinding.bind(view, component);
            case R.layout.item_user_info: return ItemUserInfoBinding.bind(view, component);
            case R.layout.activity_user_info: return ActivityUserInfoBinding.bind(view, component);
            case R.layout.activity_complete_register: return ActivityCompleteRegisterBinding.bind(view, component);
            case R.layout.activity_introduce_web: return IntroduceWebActivityBinding.bind(view, component);
            case R.layout.activity_setting: return SettingBinding.bind(view, component);
            case R.layout.activity_register_login: return RegisterLoginBinding.bind(view, component);
            case R.layout.item_interest: return ItemInterestBinding.bind(view, component);
            case R.layout.fragment_recommend_four: return RecommendFourBinding.bind(view, component);
            case R.layout.fragment_recommend_three: return RecommendThreeBinding.bind(view, component);
            case R.layout.fragment_recommend_two: return RecommendTwoBinding.bind(view, component);
            case R.layout.fragment_recommend_one: return RecommendOneBinding.bind(view, component);
            // Arguments go in the order (component, view), the reverse of the bind calls around
            // it.
            case R.layout.activity_recommend: return new RecommendBinding(component, view);
            case R.layout.popup_clear: return PopupClearBinding.bind(view, component);
            case R.layout.activity_introduce: return IntroduceActivityBinding.bind(view, component);
            case R.layout.activity_problem: return ProblemActivityBinding.bind(view, component);
            case R.layout.activity_help: return ActivityHelpBinding.bind(view, component);
            case R.layout.activity_check_result: return ActivityCheckResultBinding.bind(view, component);
            case R.layout.activity_check_video: return ActivityCheckVideoBinding.bind(view, component);
            case R.layout.activity_check_audio: return ActivityCheckAudioBinding.bind(view, component);
            case R.layout.activity_check_machine: return ActivityCheckMachineBinding.bind(view, component);
            case R.layout.app_title_layout: return AppTitleLayoutBinding.bind(view, component);
            // An unlisted layout gets null instead of an exception. A new binding layout therefore
            // needs its own case here, or it receives no binding.
            default:
                return null;
        }
    }
}
