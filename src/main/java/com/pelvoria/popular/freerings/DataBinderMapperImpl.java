/*
 * Maps layout resource ids and root-view tag strings to the binding classes for those layouts, so
 * that a bound layout yields its matching ViewDataBinding. A static table first turns a resource
 * id into a dense internal id from 1 to 68. getDataBinder then splits that id into buckets of
 * fifty and hands it to one of two private switch methods, where each case checks the root view's
 * tag string before it constructs the binding. getLayoutId runs the reverse path, from tag string
 * to resource id, and convertBrIdToString turns a small integer into a binding variable name. All
 * tables are static, filled once during class initialization and only read afterwards.
 */
package com.pelvoria.popular.freerings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvoria.popular.freerings.databinding.ActivityDetailBindingImpl;
import com.pelvoria.popular.freerings.databinding.ActivityMainBindingImpl;
import com.pelvoria.popular.freerings.databinding.ActivitySplashBindingImpl;
import com.pelvoria.popular.freerings.databinding.AdRowCategoryItemBindingImpl;
import com.pelvoria.popular.freerings.databinding.AdRowItemBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogBaseConfirmBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogBottomSettingRingtoneBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogByVipSuccessBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogConfirmDeleteAccountBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogConfirmRewardInterstitialBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogExitAppBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogExplainPermissionNotifyBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogExplorePremiumBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogFeedbackAppBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogFeedbackHardToUseBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogFeedbackReportBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteByVipBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteRateAppBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteRateStoreBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteRewardedBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteRewardedContentVipBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogInviteWatchAdsBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogLoadingAdBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogNoAdsBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogPermissionNotifyBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogSetRingtoneSuccessBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogWaitingSettingBindingImpl;
import com.pelvoria.popular.freerings.databinding.DialogWatchRewardContentVipBindingImpl;
import com.pelvoria.popular.freerings.databinding.DropdownItemLineBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentCategoryBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentCategoryDetailBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentCollectionDetailBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentDetailBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentFaqBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentFeatureBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentHomeBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentInfoAccountBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentPersonalizeAgeBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentPolicyBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentProfileBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentRequestNewRingBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentSearchBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentWelcomeBackBindingImpl;
import com.pelvoria.popular.freerings.databinding.FragmentWelcomeUserVipBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCategoryBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCategoryHomeBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCategoryTopBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCollectionLocalBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCollectionLocalViewBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCollectionTextviewBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemCollectionTopViewBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemHomeTopCollectionsBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemImageWelcomeVipBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemLoadingBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemMoreappHomeBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemMoreappSettingBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemRingtoneBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemUserAgeRowBindingImpl;
import com.pelvoria.popular.freerings.databinding.ItemViewpaperDetailBindingImpl;
import com.pelvoria.popular.freerings.databinding.KeywordsRowBindingImpl;
import com.pelvoria.popular.freerings.databinding.LayoutAdsBindingImpl;
import com.pelvoria.popular.freerings.databinding.LayoutItemFeatureBindingImpl;
import com.pelvoria.popular.freerings.databinding.LayoutItemMenuBindingImpl;
import com.pelvoria.popular.freerings.databinding.MoreAppRowExitBindingImpl;
import com.pelvoria.popular.freerings.databinding.NavHeaderMainBindingImpl;
import com.pelvoria.popular.freerings.databinding.PopupFeedbackThankyouBindingImpl;
import com.pelvoria.popular.freerings.databinding.PopupFeedbackToRequestOrSearchBindingImpl;
import com.pelvoria.popular.freerings.databinding.SeparatorRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds no instance state, and every method reads only the static tables, so any
 * instance gives the same answers. Each layout appears in four places that must agree: a LAYOUT_
 * constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in one of the two switch methods, and a
 * tag entry in InnerLayoutIdLookup. A layout left out of any of them is answered with null, 0 or
 * an exception instead of a binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats any result that is not above 0 as an unknown layout, so a constant of 0
   * would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  /**
   * The ids are consecutive and follow the alphabetical order of the layout names. The numbering
   * matters through the bucket split in getDataBinder: ids 1 to 50 go to
   * internalGetViewDataBinding0, and ids from 51 upward go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_ADROWCATEGORYITEM = 4;

  private static final int LAYOUT_ADROWITEM = 5;

  private static final int LAYOUT_DIALOGBASECONFIRM = 6;

  private static final int LAYOUT_DIALOGBOTTOMSETTINGRINGTONE = 7;

  private static final int LAYOUT_DIALOGBYVIPSUCCESS = 8;

  private static final int LAYOUT_DIALOGCONFIRMDELETEACCOUNT = 9;

  private static final int LAYOUT_DIALOGCONFIRMREWARDINTERSTITIAL = 10;

  private static final int LAYOUT_DIALOGEXITAPP = 11;

  private static final int LAYOUT_DIALOGEXPLAINPERMISSIONNOTIFY = 12;

  private static final int LAYOUT_DIALOGEXPLOREPREMIUM = 13;

  private static final int LAYOUT_DIALOGFEEDBACKAPP = 14;

  private static final int LAYOUT_DIALOGFEEDBACKHARDTOUSE = 15;

  private static final int LAYOUT_DIALOGFEEDBACKREPORT = 16;

  private static final int LAYOUT_DIALOGINVITEBYVIP = 17;

  private static final int LAYOUT_DIALOGINVITERATEAPP = 18;

  private static final int LAYOUT_DIALOGINVITERATESTORE = 19;

  private static final int LAYOUT_DIALOGINVITEREWARDED = 20;

  private static final int LAYOUT_DIALOGINVITEREWARDEDCONTENTVIP = 21;

  private static final int LAYOUT_DIALOGINVITEWATCHADS = 22;

  private static final int LAYOUT_DIALOGLOADINGAD = 23;

  private static final int LAYOUT_DIALOGNOADS = 24;

  private static final int LAYOUT_DIALOGPERMISSIONNOTIFY = 25;

  private static final int LAYOUT_DIALOGSETRINGTONESUCCESS = 26;

  private static final int LAYOUT_DIALOGWAITINGSETTING = 27;

  private static final int LAYOUT_DIALOGWATCHREWARDCONTENTVIP = 28;

  private static final int LAYOUT_DROPDOWNITEMLINE = 29;

  private static final int LAYOUT_FRAGMENTCATEGORY = 30;

  private static final int LAYOUT_FRAGMENTCATEGORYDETAIL = 31;

  private static final int LAYOUT_FRAGMENTCOLLECTIONDETAIL = 32;

  private static final int LAYOUT_FRAGMENTDETAIL = 33;

  private static final int LAYOUT_FRAGMENTFAQ = 34;

  private static final int LAYOUT_FRAGMENTFEATURE = 35;

  /**
   * As an example, fragment_home gets 36, and (36 - 1) / 50 = 0 in integer division, so its
   * binding is built in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTHOME = 36;

  private static final int LAYOUT_FRAGMENTINFOACCOUNT = 37;

  private static final int LAYOUT_FRAGMENTPERSONALIZEAGE = 38;

  private static final int LAYOUT_FRAGMENTPOLICY = 39;

  private static final int LAYOUT_FRAGMENTPROFILE = 40;

  private static final int LAYOUT_FRAGMENTREQUESTNEWRING = 41;

  private static final int LAYOUT_FRAGMENTSEARCH = 42;

  private static final int LAYOUT_FRAGMENTWELCOMEBACK = 43;

  private static final int LAYOUT_FRAGMENTWELCOMEUSERVIP = 44;

  private static final int LAYOUT_ITEMCATEGORY = 45;

  private static final int LAYOUT_ITEMCATEGORYHOME = 46;

  private static final int LAYOUT_ITEMCATEGORYTOP = 47;

  private static final int LAYOUT_ITEMCOLLECTIONLOCAL = 48;

  private static final int LAYOUT_ITEMCOLLECTIONLOCALVIEW = 49;

  /**
   * 50 is the last id handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0. Inserting a
   * layout earlier in the numbering pushes this one to 51, and its case would then have to move to
   * the second method.
   */
  private static final int LAYOUT_ITEMCOLLECTIONTEXTVIEW = 50;

  /**
   * 51 is the first id of the second bucket, because (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMCOLLECTIONTOPVIEW = 51;

  private static final int LAYOUT_ITEMHOMETOPCOLLECTIONS = 52;

  private static final int LAYOUT_ITEMIMAGEWELCOMEVIP = 53;

  private static final int LAYOUT_ITEMLOADING = 54;

  private static final int LAYOUT_ITEMMOREAPPHOME = 55;

  private static final int LAYOUT_ITEMMOREAPPSETTING = 56;

  private static final int LAYOUT_ITEMRINGTONE = 57;

  private static final int LAYOUT_ITEMUSERAGEROW = 58;

  private static final int LAYOUT_ITEMVIEWPAPERDETAIL = 59;

  private static final int LAYOUT_KEYWORDSROW = 60;

  private static final int LAYOUT_LAYOUTADS = 61;

  private static final int LAYOUT_LAYOUTITEMFEATURE = 62;

  private static final int LAYOUT_LAYOUTITEMMENU = 63;

  private static final int LAYOUT_MOREAPPROWEXIT = 64;

  private static final int LAYOUT_NAVHEADERMAIN = 65;

  private static final int LAYOUT_POPUPFEEDBACKTHANKYOU = 66;

  private static final int LAYOUT_POPUPFEEDBACKTOREQUESTORSEARCH = 67;

  /**
   * The highest id, 68, gives (68 - 1) / 50 = 1, which keeps every layout inside the two buckets
   * that getDataBinder switches on. An id of 101 or more would give bucket 2, which has no case
   * there and would end at the final return null.
   */
  private static final int LAYOUT_SEPARATORROW = 68;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 68 is sized for the 68 put calls in the static block that follows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // The static block runs once, when the class is initialized, so the table is complete before
    // any method reads it. A layout absent from this block makes getDataBinder return null for
    // that layout, even when a switch case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.ad_row_category_item, LAYOUT_ADROWCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.ad_row_item, LAYOUT_ADROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_base_confirm, LAYOUT_DIALOGBASECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_bottom_setting_ringtone, LAYOUT_DIALOGBOTTOMSETTINGRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_by_vip_success, LAYOUT_DIALOGBYVIPSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_confirm_delete_account, LAYOUT_DIALOGCONFIRMDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_confirm_reward_interstitial, LAYOUT_DIALOGCONFIRMREWARDINTERSTITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_exit_app, LAYOUT_DIALOGEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_explain_permission_notify, LAYOUT_DIALOGEXPLAINPERMISSIONNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_explore_premium, LAYOUT_DIALOGEXPLOREPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_feedback_app, LAYOUT_DIALOGFEEDBACKAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_feedback_hard_to_use, LAYOUT_DIALOGFEEDBACKHARDTOUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_feedback_report, LAYOUT_DIALOGFEEDBACKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_by_vip, LAYOUT_DIALOGINVITEBYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_rate_app, LAYOUT_DIALOGINVITERATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_rate_store, LAYOUT_DIALOGINVITERATESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_rewarded, LAYOUT_DIALOGINVITEREWARDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_rewarded_content_vip, LAYOUT_DIALOGINVITEREWARDEDCONTENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_invite_watch_ads, LAYOUT_DIALOGINVITEWATCHADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_loading_ad, LAYOUT_DIALOGLOADINGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_no_ads, LAYOUT_DIALOGNOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_permission_notify, LAYOUT_DIALOGPERMISSIONNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_set_ringtone_success, LAYOUT_DIALOGSETRINGTONESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_waiting_setting, LAYOUT_DIALOGWAITINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dialog_watch_reward_content_vip, LAYOUT_DIALOGWATCHREWARDCONTENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.dropdown_item_line, LAYOUT_DROPDOWNITEMLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_category_detail, LAYOUT_FRAGMENTCATEGORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_collection_detail, LAYOUT_FRAGMENTCOLLECTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_feature, LAYOUT_FRAGMENTFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_info_account, LAYOUT_FRAGMENTINFOACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_personalize_age, LAYOUT_FRAGMENTPERSONALIZEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_request_new_ring, LAYOUT_FRAGMENTREQUESTNEWRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_welcome_back, LAYOUT_FRAGMENTWELCOMEBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.fragment_welcome_user_vip, LAYOUT_FRAGMENTWELCOMEUSERVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_category_home, LAYOUT_ITEMCATEGORYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_category_top, LAYOUT_ITEMCATEGORYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_collection_local, LAYOUT_ITEMCOLLECTIONLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_collection_local_view, LAYOUT_ITEMCOLLECTIONLOCALVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_collection_textview, LAYOUT_ITEMCOLLECTIONTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_collection_top_view, LAYOUT_ITEMCOLLECTIONTOPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_home_top_collections, LAYOUT_ITEMHOMETOPCOLLECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_image_welcome_vip, LAYOUT_ITEMIMAGEWELCOMEVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_moreapp_home, LAYOUT_ITEMMOREAPPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_moreapp_setting, LAYOUT_ITEMMOREAPPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_ringtone, LAYOUT_ITEMRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_user_age_row, LAYOUT_ITEMUSERAGEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.item_viewpaper_detail, LAYOUT_ITEMVIEWPAPERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.keywords_row, LAYOUT_KEYWORDSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.layout_ads, LAYOUT_LAYOUTADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.layout_item_feature, LAYOUT_LAYOUTITEMFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.layout_item_menu, LAYOUT_LAYOUTITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.more_app_row_exit, LAYOUT_MOREAPPROWEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.popup_feedback_thankyou, LAYOUT_POPUPFEEDBACKTHANKYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.popup_feedback_to_request_or_search, LAYOUT_POPUPFEEDBACKTOREQUESTORSEARCH);
    // separator_row takes the last internal id, 68, so the table ends with exactly one entry for
    // each LAYOUT_ constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelvoria.popular.freerings.R.layout.separator_row, LAYOUT_SEPARATORROW);
  }

  /**
   * Returns a newly built list on every call, holding two other mappers: one from the
   * androidx.databinding baseAdapters package and one from the com.tp.inappbilling package. This
   * class itself answers only for the 68 layouts and 12 variable names listed here. For anything
   * else it gives null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two add calls. Because the list is created on each call, a
    // caller that changes it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tp.inappbilling.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. The path is resource id, then
   * internal id, then bucket, then tag check, then constructor. It returns null for layouts not
   * listed here. It throws RuntimeException for a listed layout whose view has no tag, and
   * IllegalArgumentException when the tag names another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id not in the table yields the SparseIntArray default of 0. That skips the whole
    // block and leads to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. Views of other layouts are
      // therefore never inspected, and a missing tag on them does not throw.
      final Object tag = view.getTag();
      // For a listed layout, a view without a tag raises a RuntimeException instead of returning
      // null. This keeps a missing tag apart from the case of a layout this class does not know.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups the internal ids in blocks of fifty. For example, activity_main
      // has id 2, and (2 - 1) / 50 = 0, so the first method builds it. separator_row has id 68,
      // and (68 - 1) / 50 = 1, so the second method does.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown resource ids. It would also be reached for a bucket other than 0 or 1,
    // but with the highest id at 68 only those two buckets occur.
    return null;
  }

  /**
   * Turns a root-view tag string back into its layout resource id through InnerLayoutIdLookup. The
   * match must be exact, including the "layout/" prefix and the "_0" suffix. For example,
   * "layout/item_ringtone_0" gives R.layout.item_ringtone, while "item_ringtone" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so that nested class is not
    // initialized by such a call. 0 is the value callers get whenever no layout matches.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block. The 68 string keys are therefore built only once a tag lookup actually
    // happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because unboxing a missing Integer directly would throw
    // NullPointerException. An unknown tag returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose root is several views, and reads the tag from the first view only. For
   * every layout listed here it returns null after that check, or throws RuntimeException if the
   * first view has no tag. It also returns null for unknown resource ids and for a null or empty
   * array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking for null and for length 0 first keeps the views[0] read below from throwing on an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload, where 0 means an unknown layout and
    // leads straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views play no part in the result.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No switch follows here, so a layout known to this class still yields null once its first
      // view carries a tag.
      return null;
    }
    return null;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Ids 0 to 11 are defined. Any
   * other id, including a negative one, returns null, because SparseArray.get returns null for
   * missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup and fills its table. Later calls only read
    // that table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Handles internal ids 1 to 50 on behalf of getDataBinder. Each case accepts exactly one tag
   * string and constructs the binding for its layout from the given component and root view. A tag
   * that differs in any character, even the "_0" suffix, throws IllegalArgumentException.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch runs on the internal id, not on the resource id, so the case labels are the small
    // LAYOUT_ constants. Callers must translate the id through INTERNAL_LAYOUT_ID_LOOKUP first.
    switch(internalId) {
      case  LAYOUT_ACTIVITYDETAIL: {
        // The string literal is the receiver of equals. A tag of some other type, such as an
        // Integer, therefore compares false and reaches the throw below instead of failing a cast.
        if("layout/activity_detail_0".equals(tag)) {
          return new ActivityDetailBindingImpl(component, view);
        }
        // A known layout whose root view carries the wrong tag throws, and the message includes
        // the received tag. For example, a view tagged "layout/item_ringtone_0" that arrives with
        // the activity_detail resource id fails here.
        throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ADROWCATEGORYITEM: {
        if("layout/ad_row_category_item_0".equals(tag)) {
          return new AdRowCategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_row_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADROWITEM: {
        if("layout/ad_row_item_0".equals(tag)) {
          return new AdRowItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ad_row_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBASECONFIRM: {
        if("layout/dialog_base_confirm_0".equals(tag)) {
          return new DialogBaseConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMSETTINGRINGTONE: {
        if("layout/dialog_bottom_setting_ringtone_0".equals(tag)) {
          return new DialogBottomSettingRingtoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_setting_ringtone is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBYVIPSUCCESS: {
        if("layout/dialog_by_vip_success_0".equals(tag)) {
          return new DialogByVipSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_by_vip_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRMDELETEACCOUNT: {
        if("layout/dialog_confirm_delete_account_0".equals(tag)) {
          return new DialogConfirmDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRMREWARDINTERSTITIAL: {
        if("layout/dialog_confirm_reward_interstitial_0".equals(tag)) {
          return new DialogConfirmRewardInterstitialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_reward_interstitial is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXITAPP: {
        if("layout/dialog_exit_app_0".equals(tag)) {
          return new DialogExitAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXPLAINPERMISSIONNOTIFY: {
        if("layout/dialog_explain_permission_notify_0".equals(tag)) {
          return new DialogExplainPermissionNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_explain_permission_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXPLOREPREMIUM: {
        if("layout/dialog_explore_premium_0".equals(tag)) {
          return new DialogExplorePremiumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_explore_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDBACKAPP: {
        if("layout/dialog_feedback_app_0".equals(tag)) {
          return new DialogFeedbackAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback_app is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDBACKHARDTOUSE: {
        if("layout/dialog_feedback_hard_to_use_0".equals(tag)) {
          return new DialogFeedbackHardToUseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback_hard_to_use is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDBACKREPORT: {
        if("layout/dialog_feedback_report_0".equals(tag)) {
          return new DialogFeedbackReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback_report is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEBYVIP: {
        if("layout/dialog_invite_by_vip_0".equals(tag)) {
          return new DialogInviteByVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_by_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITERATEAPP: {
        if("layout/dialog_invite_rate_app_0".equals(tag)) {
          return new DialogInviteRateAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_rate_app is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITERATESTORE: {
        if("layout/dialog_invite_rate_store_0".equals(tag)) {
          return new DialogInviteRateStoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_rate_store is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEREWARDED: {
        if("layout/dialog_invite_rewarded_0".equals(tag)) {
          return new DialogInviteRewardedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_rewarded is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEREWARDEDCONTENTVIP: {
        if("layout/dialog_invite_rewarded_content_vip_0".equals(tag)) {
          return new DialogInviteRewardedContentVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_rewarded_content_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEWATCHADS: {
        if("layout/dialog_invite_watch_ads_0".equals(tag)) {
          return new DialogInviteWatchAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_watch_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADINGAD: {
        if("layout/dialog_loading_ad_0".equals(tag)) {
          return new DialogLoadingAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOADS: {
        if("layout/dialog_no_ads_0".equals(tag)) {
          return new DialogNoAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPERMISSIONNOTIFY: {
        if("layout/dialog_permission_notify_0".equals(tag)) {
          return new DialogPermissionNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_permission_notify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETRINGTONESUCCESS: {
        if("layout/dialog_set_ringtone_success_0".equals(tag)) {
          return new DialogSetRingtoneSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_set_ringtone_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWAITINGSETTING: {
        if("layout/dialog_waiting_setting_0".equals(tag)) {
          return new DialogWaitingSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_waiting_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWATCHREWARDCONTENTVIP: {
        if("layout/dialog_watch_reward_content_vip_0".equals(tag)) {
          return new DialogWatchRewardContentVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_watch_reward_content_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_DROPDOWNITEMLINE: {
        if("layout/dropdown_item_line_0".equals(tag)) {
          return new DropdownItemLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dropdown_item_line is invalid. Received: " + tag);
      }
      // The cases follow the numeric order of the constants. Their order inside the switch does
      // not change the result; what matters is which of the two methods holds each case.
      case  LAYOUT_FRAGMENTCATEGORY: {
        if("layout/fragment_category_0".equals(tag)) {
          return new FragmentCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYDETAIL: {
        if("layout/fragment_category_detail_0".equals(tag)) {
          return new FragmentCategoryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOLLECTIONDETAIL: {
        if("layout/fragment_collection_detail_0".equals(tag)) {
          return new FragmentCollectionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collection_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAIL: {
        if("layout/fragment_detail_0".equals(tag)) {
          return new FragmentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQ: {
        if("layout/fragment_faq_0".equals(tag)) {
          return new FragmentFaqBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATURE: {
        if("layout/fragment_feature_0".equals(tag)) {
          return new FragmentFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feature is invalid. Received: " + tag);
      }
      // Full path for resource id R.layout.fragment_home with tag "layout/fragment_home_0": the
      // lookup gives 36, the bucket is 0, and this case matches the tag and returns a new
      // FragmentHomeBindingImpl for that view.
      case  LAYOUT_FRAGMENTHOME: {
        if("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINFOACCOUNT: {
        if("layout/fragment_info_account_0".equals(tag)) {
          return new FragmentInfoAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_info_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONALIZEAGE: {
        if("layout/fragment_personalize_age_0".equals(tag)) {
          return new FragmentPersonalizeAgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personalize_age is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLICY: {
        if("layout/fragment_policy_0".equals(tag)) {
          return new FragmentPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREQUESTNEWRING: {
        if("layout/fragment_request_new_ring_0".equals(tag)) {
          return new FragmentRequestNewRingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_request_new_ring is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELCOMEBACK: {
        if("layout/fragment_welcome_back_0".equals(tag)) {
          return new FragmentWelcomeBackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_back is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELCOMEUSERVIP: {
        if("layout/fragment_welcome_user_vip_0".equals(tag)) {
          return new FragmentWelcomeUserVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_user_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORY: {
        if("layout/item_category_0".equals(tag)) {
          return new ItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYHOME: {
        if("layout/item_category_home_0".equals(tag)) {
          return new ItemCategoryHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYTOP: {
        if("layout/item_category_top_0".equals(tag)) {
          return new ItemCategoryTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTIONLOCAL: {
        if("layout/item_collection_local_0".equals(tag)) {
          return new ItemCollectionLocalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_local is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOLLECTIONLOCALVIEW: {
        if("layout/item_collection_local_view_0".equals(tag)) {
          return new ItemCollectionLocalViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_local_view is invalid. Received: " + tag);
      }
      // Id 50 closes this method's range. A new layout numbered 51 or higher goes to
      // internalGetViewDataBinding1, and a case for it placed here would never be reached.
      case  LAYOUT_ITEMCOLLECTIONTEXTVIEW: {
        if("layout/item_collection_textview_0".equals(tag)) {
          return new ItemCollectionTextviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_textview is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id without a case here. getDataBinder passes only ids 1 to 50,
    // and each of them has a case, so those calls end in a binding or an exception.
    return null;
  }

  /**
   * Second bucket, covering internal ids 51 to 68. It keeps the same rule of one exact tag per
   * case and throws IllegalArgumentException for any other tag.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the first case here, because (51 - 1) / 50 = 1 sends it to this bucket.
      case  LAYOUT_ITEMCOLLECTIONTOPVIEW: {
        if("layout/item_collection_top_view_0".equals(tag)) {
          return new ItemCollectionTopViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_top_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMETOPCOLLECTIONS: {
        if("layout/item_home_top_collections_0".equals(tag)) {
          return new ItemHomeTopCollectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_top_collections is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMAGEWELCOMEVIP: {
        if("layout/item_image_welcome_vip_0".equals(tag)) {
          return new ItemImageWelcomeVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_welcome_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOADING: {
        if("layout/item_loading_0".equals(tag)) {
          return new ItemLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOREAPPHOME: {
        if("layout/item_moreapp_home_0".equals(tag)) {
          return new ItemMoreappHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_moreapp_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOREAPPSETTING: {
        if("layout/item_moreapp_setting_0".equals(tag)) {
          return new ItemMoreappSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_moreapp_setting is invalid. Received: " + tag);
      }
      // item_ringtone has internal id 57, and (57 - 1) / 50 = 1, so its binding is always built in
      // this method, never in the first one.
      case  LAYOUT_ITEMRINGTONE: {
        if("layout/item_ringtone_0".equals(tag)) {
          return new ItemRingtoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ringtone is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERAGEROW: {
        if("layout/item_user_age_row_0".equals(tag)) {
          return new ItemUserAgeRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_age_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIEWPAPERDETAIL: {
        if("layout/item_viewpaper_detail_0".equals(tag)) {
          return new ItemViewpaperDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_viewpaper_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_KEYWORDSROW: {
        if("layout/keywords_row_0".equals(tag)) {
          return new KeywordsRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for keywords_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADS: {
        if("layout/layout_ads_0".equals(tag)) {
          return new LayoutAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFEATURE: {
        if("layout/layout_item_feature_0".equals(tag)) {
          return new LayoutItemFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMENU: {
        if("layout/layout_item_menu_0".equals(tag)) {
          return new LayoutItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREAPPROWEXIT: {
        if("layout/more_app_row_exit_0".equals(tag)) {
          return new MoreAppRowExitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_app_row_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVHEADERMAIN: {
        if("layout/nav_header_main_0".equals(tag)) {
          return new NavHeaderMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFEEDBACKTHANKYOU: {
        if("layout/popup_feedback_thankyou_0".equals(tag)) {
          return new PopupFeedbackThankyouBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_feedback_thankyou is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPFEEDBACKTOREQUESTORSEARCH: {
        if("layout/popup_feedback_to_request_or_search_0".equals(tag)) {
          return new PopupFeedbackToRequestOrSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_feedback_to_request_or_search is invalid. Received: " + tag);
      }
      // Id 68 is the last layout. Adding one after it requires a new constant, an
      // INTERNAL_LAYOUT_ID_LOOKUP entry, a case here and a tag entry in InnerLayoutIdLookup, or
      // one of the lookups will miss it.
      case  LAYOUT_SEPARATORROW: {
        if("layout/separator_row_0".equals(tag)) {
          return new SeparatorRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for separator_row is invalid. Received: " + tag);
      }
    }
    // As in the first method, this is reached only for an id without a case, and ids 51 to 68 all
    // have one here.
    return null;
  }

  /**
   * Holds binding variable names keyed by integer id. As a static nested class, its table is built
   * on first use from convertBrIdToString, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 12 equals the number of put calls, which cover ids 0 through 11 without
     * gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Id 0 maps to "_all", the only name here with a leading underscore. Every other id maps to
      // a plain variable name such as "vm" or "item".
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "adapterKeyword");
      sKeys.put(3, "app");
      sKeys.put(4, "categoryAdapter");
      sKeys.put(5, "categoryAdapterTop");
      sKeys.put(6, "categoryItem");
      sKeys.put(7, "collectionItem");
      sKeys.put(8, "item");
      sKeys.put(9, "itemModel");
      sKeys.put(10, "notBlackFriday");
      // 11 is the highest defined id; convertBrIdToString(12) and above return null.
      sKeys.put(11, "vm");
    }
  }

  /**
   * Reverse table used by getLayoutId, from tag string to layout resource id. Its keys are the
   * same strings the switch methods compare against. A tag added to a switch case but not here
   * would be bound by getDataBinder yet be unknown to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Given an initial capacity of 68, a HashMap rounds its table up to 128 buckets. With the
     * default load factor of 0.75, the resize threshold is 128 × 0.75 = 96, so the 68 entries fit
     * without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and the value is the R.layout id of
      // that same name. So getLayoutId("layout/activity_detail_0") returns
      // R.layout.activity_detail.
      sKeys.put("layout/activity_detail_0", com.pelvoria.popular.freerings.R.layout.activity_detail);
      sKeys.put("layout/activity_main_0", com.pelvoria.popular.freerings.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.pelvoria.popular.freerings.R.layout.activity_splash);
      sKeys.put("layout/ad_row_category_item_0", com.pelvoria.popular.freerings.R.layout.ad_row_category_item);
      sKeys.put("layout/ad_row_item_0", com.pelvoria.popular.freerings.R.layout.ad_row_item);
      sKeys.put("layout/dialog_base_confirm_0", com.pelvoria.popular.freerings.R.layout.dialog_base_confirm);
      sKeys.put("layout/dialog_bottom_setting_ringtone_0", com.pelvoria.popular.freerings.R.layout.dialog_bottom_setting_ringtone);
      sKeys.put("layout/dialog_by_vip_success_0", com.pelvoria.popular.freerings.R.layout.dialog_by_vip_success);
      sKeys.put("layout/dialog_confirm_delete_account_0", com.pelvoria.popular.freerings.R.layout.dialog_confirm_delete_account);
      sKeys.put("layout/dialog_confirm_reward_interstitial_0", com.pelvoria.popular.freerings.R.layout.dialog_confirm_reward_interstitial);
      sKeys.put("layout/dialog_exit_app_0", com.pelvoria.popular.freerings.R.layout.dialog_exit_app);
      sKeys.put("layout/dialog_explain_permission_notify_0", com.pelvoria.popular.freerings.R.layout.dialog_explain_permission_notify);
      sKeys.put("layout/dialog_explore_premium_0", com.pelvoria.popular.freerings.R.layout.dialog_explore_premium);
      sKeys.put("layout/dialog_feedback_app_0", com.pelvoria.popular.freerings.R.layout.dialog_feedback_app);
      sKeys.put("layout/dialog_feedback_hard_to_use_0", com.pelvoria.popular.freerings.R.layout.dialog_feedback_hard_to_use);
      sKeys.put("layout/dialog_feedback_report_0", com.pelvoria.popular.freerings.R.layout.dialog_feedback_report);
      sKeys.put("layout/dialog_invite_by_vip_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_by_vip);
      sKeys.put("layout/dialog_invite_rate_app_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_rate_app);
      sKeys.put("layout/dialog_invite_rate_store_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_rate_store);
      sKeys.put("layout/dialog_invite_rewarded_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_rewarded);
      sKeys.put("layout/dialog_invite_rewarded_content_vip_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_rewarded_content_vip);
      sKeys.put("layout/dialog_invite_watch_ads_0", com.pelvoria.popular.freerings.R.layout.dialog_invite_watch_ads);
      sKeys.put("layout/dialog_loading_ad_0", com.pelvoria.popular.freerings.R.layout.dialog_loading_ad);
      sKeys.put("layout/dialog_no_ads_0", com.pelvoria.popular.freerings.R.layout.dialog_no_ads);
      sKeys.put("layout/dialog_permission_notify_0", com.pelvoria.popular.freerings.R.layout.dialog_permission_notify);
      sKeys.put("layout/dialog_set_ringtone_success_0", com.pelvoria.popular.freerings.R.layout.dialog_set_ringtone_success);
      sKeys.put("layout/dialog_waiting_setting_0", com.pelvoria.popular.freerings.R.layout.dialog_waiting_setting);
      sKeys.put("layout/dialog_watch_reward_content_vip_0", com.pelvoria.popular.freerings.R.layout.dialog_watch_reward_content_vip);
      sKeys.put("layout/dropdown_item_line_0", com.pelvoria.popular.freerings.R.layout.dropdown_item_line);
      sKeys.put("layout/fragment_category_0", com.pelvoria.popular.freerings.R.layout.fragment_category);
      sKeys.put("layout/fragment_category_detail_0", com.pelvoria.popular.freerings.R.layout.fragment_category_detail);
      sKeys.put("layout/fragment_collection_detail_0", com.pelvoria.popular.freerings.R.layout.fragment_collection_detail);
      sKeys.put("layout/fragment_detail_0", com.pelvoria.popular.freerings.R.layout.fragment_detail);
      sKeys.put("layout/fragment_faq_0", com.pelvoria.popular.freerings.R.layout.fragment_faq);
      sKeys.put("layout/fragment_feature_0", com.pelvoria.popular.freerings.R.layout.fragment_feature);
      sKeys.put("layout/fragment_home_0", com.pelvoria.popular.freerings.R.layout.fragment_home);
      sKeys.put("layout/fragment_info_account_0", com.pelvoria.popular.freerings.R.layout.fragment_info_account);
      sKeys.put("layout/fragment_personalize_age_0", com.pelvoria.popular.freerings.R.layout.fragment_personalize_age);
      sKeys.put("layout/fragment_policy_0", com.pelvoria.popular.freerings.R.layout.fragment_policy);
      sKeys.put("layout/fragment_profile_0", com.pelvoria.popular.freerings.R.layout.fragment_profile);
      sKeys.put("layout/fragment_request_new_ring_0", com.pelvoria.popular.freerings.R.layout.fragment_request_new_ring);
      sKeys.put("layout/fragment_search_0", com.pelvoria.popular.freerings.R.layout.fragment_search);
      sKeys.put("layout/fragment_welcome_back_0", com.pelvoria.popular.freerings.R.layout.fragment_welcome_back);
      sKeys.put("layout/fragment_welcome_user_vip_0", com.pelvoria.popular.freerings.R.layout.fragment_welcome_user_vip);
      sKeys.put("layout/item_category_0", com.pelvoria.popular.freerings.R.layout.item_category);
      sKeys.put("layout/item_category_home_0", com.pelvoria.popular.freerings.R.layout.item_category_home);
      sKeys.put("layout/item_category_top_0", com.pelvoria.popular.freerings.R.layout.item_category_top);
      sKeys.put("layout/item_collection_local_0", com.pelvoria.popular.freerings.R.layout.item_collection_local);
      sKeys.put("layout/item_collection_local_view_0", com.pelvoria.popular.freerings.R.layout.item_collection_local_view);
      sKeys.put("layout/item_collection_textview_0", com.pelvoria.popular.freerings.R.layout.item_collection_textview);
      sKeys.put("layout/item_collection_top_view_0", com.pelvoria.popular.freerings.R.layout.item_collection_top_view);
      sKeys.put("layout/item_home_top_collections_0", com.pelvoria.popular.freerings.R.layout.item_home_top_collections);
      sKeys.put("layout/item_image_welcome_vip_0", com.pelvoria.popular.freerings.R.layout.item_image_welcome_vip);
      sKeys.put("layout/item_loading_0", com.pelvoria.popular.freerings.R.layout.item_loading);
      sKeys.put("layout/item_moreapp_home_0", com.pelvoria.popular.freerings.R.layout.item_moreapp_home);
      sKeys.put("layout/item_moreapp_setting_0", com.pelvoria.popular.freerings.R.layout.item_moreapp_setting);
      sKeys.put("layout/item_ringtone_0", com.pelvoria.popular.freerings.R.layout.item_ringtone);
      sKeys.put("layout/item_user_age_row_0", com.pelvoria.popular.freerings.R.layout.item_user_age_row);
      sKeys.put("layout/item_viewpaper_detail_0", com.pelvoria.popular.freerings.R.layout.item_viewpaper_detail);
      sKeys.put("layout/keywords_row_0", com.pelvoria.popular.freerings.R.layout.keywords_row);
      sKeys.put("layout/layout_ads_0", com.pelvoria.popular.freerings.R.layout.layout_ads);
      sKeys.put("layout/layout_item_feature_0", com.pelvoria.popular.freerings.R.layout.layout_item_feature);
      sKeys.put("layout/layout_item_menu_0", com.pelvoria.popular.freerings.R.layout.layout_item_menu);
      sKeys.put("layout/more_app_row_exit_0", com.pelvoria.popular.freerings.R.layout.more_app_row_exit);
      sKeys.put("layout/nav_header_main_0", com.pelvoria.popular.freerings.R.layout.nav_header_main);
      sKeys.put("layout/popup_feedback_thankyou_0", com.pelvoria.popular.freerings.R.layout.popup_feedback_thankyou);
      sKeys.put("layout/popup_feedback_to_request_or_search_0", com.pelvoria.popular.freerings.R.layout.popup_feedback_to_request_or_search);
      // This is the last of 68 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. As a
      // result, getLayoutId and getDataBinder cover the same set of layouts.
      sKeys.put("layout/separator_row_0", com.pelvoria.popular.freerings.R.layout.separator_row);
    }
  }
}
