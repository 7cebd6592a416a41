/*
 * Builds data-binding objects for this module's layouts and answers the lookup queries that a
 * DataBinderMapper must serve. A static table turns each R.layout constant into a dense internal
 * id from 1 to 74. getDataBinder reads that id, requires a tag on the view, and routes by blocks
 * of 50 to one of two switch methods; there the tag must equal the layout's expected string before
 * the matching BindingImpl is constructed. getLayoutId and convertBrIdToString read two nested
 * lookup maps, and collectDependencies supplies the other mappers. Every table is filled once in a
 * static initializer and only read afterwards.
 */
package com.netease.shengbo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.databinding.ActivityAboutBindingImpl;
import com.netease.shengbo.databinding.ActivityAccountBindingBindingImpl;
import com.netease.shengbo.databinding.ActivityDeveloperBindingImpl;
import com.netease.shengbo.databinding.ActivityHomeBindingImpl;
import com.netease.shengbo.databinding.ActivityPersonalHomePageBindingImpl;
import com.netease.shengbo.databinding.ActivitySettingsBindingImpl;
import com.netease.shengbo.databinding.ActivityVerifyBindingImpl;
import com.netease.shengbo.databinding.DialogInviteFansBindingImpl;
import com.netease.shengbo.databinding.DialogVerifyBindingImpl;
import com.netease.shengbo.databinding.FollowFragmentBindingImpl;
import com.netease.shengbo.databinding.FragmentCommonUserListBindingImpl;
import com.netease.shengbo.databinding.FragmentComplicatedBindingImpl;
import com.netease.shengbo.databinding.FragmentComplicatedPart1BindingImpl;
import com.netease.shengbo.databinding.FragmentComplicatedPart2BindingImpl;
import com.netease.shengbo.databinding.FragmentComplicatedPart3BindingImpl;
import com.netease.shengbo.databinding.FragmentGiftBindingImpl;
import com.netease.shengbo.databinding.FragmentGiftPanelBindingImpl;
import com.netease.shengbo.databinding.FragmentImagePickerBindingImpl;
import com.netease.shengbo.databinding.FragmentLiveContainerBindingImpl;
import com.netease.shengbo.databinding.FragmentMessageLayoutBindingImpl;
import com.netease.shengbo.databinding.FragmentPartyLiveBindingImpl;
import com.netease.shengbo.databinding.FragmentProfileInfoBindingImpl;
import com.netease.shengbo.databinding.FragmentSearchKeywordBindingImpl;
import com.netease.shengbo.databinding.FragmentSearchResultBindingImpl;
import com.netease.shengbo.databinding.FragmentUserTestBindingImpl;
import com.netease.shengbo.databinding.HallItemBindingImpl;
import com.netease.shengbo.databinding.ItemBatchTextBindingImpl;
import com.netease.shengbo.databinding.ItemChatBindingImpl;
import com.netease.shengbo.databinding.ItemCommonUserBindingImpl;
import com.netease.shengbo.databinding.ItemComplicatedListBindingImpl;
import com.netease.shengbo.databinding.ItemGiftBindingImpl;
import com.netease.shengbo.databinding.ItemGiftHeaderMultiBindingImpl;
import com.netease.shengbo.databinding.ItemGiftHeaderSingleBindingImpl;
import com.netease.shengbo.databinding.ItemLiveContainerBindingImpl;
import com.netease.shengbo.databinding.ItemMessageBindingImpl;
import com.netease.shengbo.databinding.ItemMessageFollowBindingImpl;
import com.netease.shengbo.databinding.ItemMessageFollowRvBindingImpl;
import com.netease.shengbo.databinding.ItemOnlineMemberBindingImpl;
import com.netease.shengbo.databinding.ItemPickerCameraBindingImpl;
import com.netease.shengbo.databinding.ItemPickerImageBindingImpl;
import com.netease.shengbo.databinding.ItemProfileItemBindingImpl;
import com.netease.shengbo.databinding.ItemSearchHistoryBindingImpl;
import com.netease.shengbo.databinding.ItemSearchRoomBindingImpl;
import com.netease.shengbo.databinding.ItemSearchUserBindingImpl;
import com.netease.shengbo.databinding.ItemSettingsExitBindingImpl;
import com.netease.shengbo.databinding.ItemSettingsNormalBindingImpl;
import com.netease.shengbo.databinding.LayoutAnchorMicroDialogBindingImpl;
import com.netease.shengbo.databinding.LayoutAnchorMicroListBindingImpl;
import com.netease.shengbo.databinding.LayoutAnchorMicroListProfileBindingImpl;
import com.netease.shengbo.databinding.LayoutDialogOnlineMemberBindingImpl;
import com.netease.shengbo.databinding.LayoutDialogRechargeBindingImpl;
import com.netease.shengbo.databinding.LayoutEmptyCommonUserListBindingImpl;
import com.netease.shengbo.databinding.LayoutMessageDetailFragmentBindingImpl;
import com.netease.shengbo.databinding.LayoutMessageDialogBindingImpl;
import com.netease.shengbo.databinding.LayoutPartyProfileWindowBindingImpl;
import com.netease.shengbo.databinding.LayoutPlaygroundBindingImpl;
import com.netease.shengbo.databinding.LayoutReportCommentBindingImpl;
import com.netease.shengbo.databinding.LayoutShareAndSettingsBindingImpl;
import com.netease.shengbo.databinding.LayoutSwipeRecyclerBindingImpl;
import com.netease.shengbo.databinding.LayoutUserMicroDialogBindingImpl;
import com.netease.shengbo.databinding.LayoutWindowFloatBindingImpl;
import com.netease.shengbo.databinding.LoginMainFragmentBindingImpl;
import com.netease.shengbo.databinding.MessageEmptyItemBindingImpl;
import com.netease.shengbo.databinding.MessageHelloItemBindingImpl;
import com.netease.shengbo.databinding.MessageTabFragmentBindingImpl;
import com.netease.shengbo.databinding.MoreItemBindingImpl;
import com.netease.shengbo.databinding.PhoneLoginFragmentBindingImpl;
import com.netease.shengbo.databinding.ProfileFragmentBindingImpl;
import com.netease.shengbo.databinding.RecommendFragmentBindingImpl;
import com.netease.shengbo.databinding.RoomEmptyItemBindingImpl;
import com.netease.shengbo.databinding.RoomItemBindingImpl;
import com.netease.shengbo.databinding.RoomSettingBottomSheetBindingImpl;
import com.netease.shengbo.databinding.SayHelloFragmentBindingImpl;
import com.netease.shengbo.databinding.TitleItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three parallel tables must agree for a layout to work: its INTERNAL_LAYOUT_ID_LOOKUP entry, its
 * switch case with the tag string, and its InnerLayoutIdLookup key. Adding a layout means adding a
 * LAYOUT_ constant, one put in each static block and one case in the switch method whose block
 * covers the new id. Leaving out any one of these gives null or 0 for that layout rather than an
 * error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as a layout this mapper does not own. The numbering matters only for
   * routing: ids 1 to 50 go to internalGetViewDataBinding0 and ids 51 to 100 go to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTBINDING = 2;

  private static final int LAYOUT_ACTIVITYDEVELOPER = 3;

  private static final int LAYOUT_ACTIVITYHOME = 4;

  private static final int LAYOUT_ACTIVITYPERSONALHOMEPAGE = 5;

  private static final int LAYOUT_ACTIVITYSETTINGS = 6;

  private static final int LAYOUT_ACTIVITYVERIFY = 7;

  private static final int LAYOUT_DIALOGINVITEFANS = 8;

  private static final int LAYOUT_DIALOGVERIFY = 9;

  private static final int LAYOUT_FOLLOWFRAGMENT = 10;

  private static final int LAYOUT_FRAGMENTCOMMONUSERLIST = 11;

  private static final int LAYOUT_FRAGMENTCOMPLICATED = 12;

  private static final int LAYOUT_FRAGMENTCOMPLICATEDPART1 = 13;

  private static final int LAYOUT_FRAGMENTCOMPLICATEDPART2 = 14;

  private static final int LAYOUT_FRAGMENTCOMPLICATEDPART3 = 15;

  private static final int LAYOUT_FRAGMENTGIFT = 16;

  private static final int LAYOUT_FRAGMENTGIFTPANEL = 17;

  private static final int LAYOUT_FRAGMENTIMAGEPICKER = 18;

  private static final int LAYOUT_FRAGMENTLIVECONTAINER = 19;

  private static final int LAYOUT_FRAGMENTMESSAGELAYOUT = 20;

  private static final int LAYOUT_FRAGMENTPARTYLIVE = 21;

  private static final int LAYOUT_FRAGMENTPROFILEINFO = 22;

  private static final int LAYOUT_FRAGMENTSEARCHKEYWORD = 23;

  private static final int LAYOUT_FRAGMENTSEARCHRESULT = 24;

  private static final int LAYOUT_FRAGMENTUSERTEST = 25;

  private static final int LAYOUT_HALLITEM = 26;

  private static final int LAYOUT_ITEMBATCHTEXT = 27;

  private static final int LAYOUT_ITEMCHAT = 28;

  private static final int LAYOUT_ITEMCOMMONUSER = 29;

  private static final int LAYOUT_ITEMCOMPLICATEDLIST = 30;

  private static final int LAYOUT_ITEMGIFT = 31;

  private static final int LAYOUT_ITEMGIFTHEADERMULTI = 32;

  private static final int LAYOUT_ITEMGIFTHEADERSINGLE = 33;

  private static final int LAYOUT_ITEMLIVECONTAINER = 34;

  private static final int LAYOUT_ITEMMESSAGE = 35;

  private static final int LAYOUT_ITEMMESSAGEFOLLOW = 36;

  private static final int LAYOUT_ITEMMESSAGEFOLLOWRV = 37;

  private static final int LAYOUT_ITEMONLINEMEMBER = 38;

  private static final int LAYOUT_ITEMPICKERCAMERA = 39;

  private static final int LAYOUT_ITEMPICKERIMAGE = 40;

  private static final int LAYOUT_ITEMPROFILEITEM = 41;

  private static final int LAYOUT_ITEMSEARCHHISTORY = 42;

  private static final int LAYOUT_ITEMSEARCHROOM = 43;

  private static final int LAYOUT_ITEMSEARCHUSER = 44;

  private static final int LAYOUT_ITEMSETTINGSEXIT = 45;

  private static final int LAYOUT_ITEMSETTINGSNORMAL = 46;

  private static final int LAYOUT_LAYOUTANCHORMICRODIALOG = 47;

  private static final int LAYOUT_LAYOUTANCHORMICROLIST = 48;

  private static final int LAYOUT_LAYOUTANCHORMICROLISTPROFILE = 49;

  /**
   * 50 is the last id in the first block. (50 - 1) / 50 = 0 sends it to
   * internalGetViewDataBinding0, so its case is the final one in that method.
   */
  private static final int LAYOUT_LAYOUTDIALOGONLINEMEMBER = 50;

  /**
   * 51 opens the second block. (51 - 1) / 50 = 1, so this id and every later one up to 74 must
   * have its case in internalGetViewDataBinding1. A case written in the other method would never
   * be reached, and getDataBinder would return null for that layout.
   */
  private static final int LAYOUT_LAYOUTDIALOGRECHARGE = 51;

  private static final int LAYOUT_LAYOUTEMPTYCOMMONUSERLIST = 52;

  private static final int LAYOUT_LAYOUTMESSAGEDETAILFRAGMENT = 53;

  private static final int LAYOUT_LAYOUTMESSAGEDIALOG = 54;

  private static final int LAYOUT_LAYOUTPARTYPROFILEWINDOW = 55;

  private static final int LAYOUT_LAYOUTPLAYGROUND = 56;

  private static final int LAYOUT_LAYOUTREPORTCOMMENT = 57;

  private static final int LAYOUT_LAYOUTSHAREANDSETTINGS = 58;

  private static final int LAYOUT_LAYOUTSWIPERECYCLER = 59;

  private static final int LAYOUT_LAYOUTUSERMICRODIALOG = 60;

  private static final int LAYOUT_LAYOUTWINDOWFLOAT = 61;

  private static final int LAYOUT_LOGINMAINFRAGMENT = 62;

  private static final int LAYOUT_MESSAGEEMPTYITEM = 63;

  private static final int LAYOUT_MESSAGEHELLOITEM = 64;

  private static final int LAYOUT_MESSAGETABFRAGMENT = 65;

  private static final int LAYOUT_MOREITEM = 66;

  private static final int LAYOUT_PHONELOGINFRAGMENT = 67;

  private static final int LAYOUT_PROFILEFRAGMENT = 68;

  private static final int LAYOUT_RECOMMENDFRAGMENT = 69;

  private static final int LAYOUT_ROOMEMPTYITEM = 70;

  private static final int LAYOUT_ROOMITEM = 71;

  private static final int LAYOUT_ROOMSETTINGBOTTOMSHEET = 72;

  private static final int LAYOUT_SAYHELLOFRAGMENT = 73;

  /**
   * 74 is the highest id, which matches the capacity of 74 given to both lookup tables. An id
   * above 100 would compute block 2, and getDataBinder has no case for it, so such a layout would
   * yield null until a third switch method and a matching case exist.
   */
  private static final int LAYOUT_TITLEITEM = 74;

  /**
   * Keys are the R.layout constants that callers pass as layoutId, and values are the internal ids
   * above. The capacity of 74 equals the number of puts, so filling the table never forces it to
   * grow. A lookup with any other key returns SparseIntArray's default of 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // Each put pairs one layout with its internal id. If a put is missing, getDataBinder returns
    // null for that layout even though its case and tag entry exist. A second put with the same
    // key would overwrite the first, because a SparseIntArray holds one value per key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_binding, LAYOUT_ACTIVITYACCOUNTBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer, LAYOUT_ACTIVITYDEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_home_page, LAYOUT_ACTIVITYPERSONALHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify, LAYOUT_ACTIVITYVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite_fans, LAYOUT_DIALOGINVITEFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verify, LAYOUT_DIALOGVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_fragment, LAYOUT_FOLLOWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_user_list, LAYOUT_FRAGMENTCOMMONUSERLIST);
    // fragment_complicated and its three part layouts are four separate entries, with ids 12 to
    // 15, four binding classes and four tags. Nothing is shared among them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complicated, LAYOUT_FRAGMENTCOMPLICATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complicated_part1, LAYOUT_FRAGMENTCOMPLICATEDPART1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complicated_part2, LAYOUT_FRAGMENTCOMPLICATEDPART2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complicated_part3, LAYOUT_FRAGMENTCOMPLICATEDPART3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift, LAYOUT_FRAGMENTGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_panel, LAYOUT_FRAGMENTGIFTPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_picker, LAYOUT_FRAGMENTIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_container, LAYOUT_FRAGMENTLIVECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_layout, LAYOUT_FRAGMENTMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_party_live, LAYOUT_FRAGMENTPARTYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_info, LAYOUT_FRAGMENTPROFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_keyword, LAYOUT_FRAGMENTSEARCHKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_result, LAYOUT_FRAGMENTSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_test, LAYOUT_FRAGMENTUSERTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hall_item, LAYOUT_HALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_batch_text, LAYOUT_ITEMBATCHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat, LAYOUT_ITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_common_user, LAYOUT_ITEMCOMMONUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complicated_list, LAYOUT_ITEMCOMPLICATEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift, LAYOUT_ITEMGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_header_multi, LAYOUT_ITEMGIFTHEADERMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gift_header_single, LAYOUT_ITEMGIFTHEADERSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_container, LAYOUT_ITEMLIVECONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_follow, LAYOUT_ITEMMESSAGEFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_follow_rv, LAYOUT_ITEMMESSAGEFOLLOWRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_online_member, LAYOUT_ITEMONLINEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picker_camera, LAYOUT_ITEMPICKERCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_picker_image, LAYOUT_ITEMPICKERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_item, LAYOUT_ITEMPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history, LAYOUT_ITEMSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_room, LAYOUT_ITEMSEARCHROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_exit, LAYOUT_ITEMSETTINGSEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_normal, LAYOUT_ITEMSETTINGSNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_micro_dialog, LAYOUT_LAYOUTANCHORMICRODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_micro_list, LAYOUT_LAYOUTANCHORMICROLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_anchor_micro_list_profile, LAYOUT_LAYOUTANCHORMICROLISTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_online_member, LAYOUT_LAYOUTDIALOGONLINEMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_recharge, LAYOUT_LAYOUTDIALOGRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_common_user_list, LAYOUT_LAYOUTEMPTYCOMMONUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_detail_fragment, LAYOUT_LAYOUTMESSAGEDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_message_dialog, LAYOUT_LAYOUTMESSAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_party_profile_window, LAYOUT_LAYOUTPARTYPROFILEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_playground, LAYOUT_LAYOUTPLAYGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_report_comment, LAYOUT_LAYOUTREPORTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_share_and_settings, LAYOUT_LAYOUTSHAREANDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_swipe_recycler, LAYOUT_LAYOUTSWIPERECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_user_micro_dialog, LAYOUT_LAYOUTUSERMICRODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_window_float, LAYOUT_LAYOUTWINDOWFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_main_fragment, LAYOUT_LOGINMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_empty_item, LAYOUT_MESSAGEEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_hello_item, LAYOUT_MESSAGEHELLOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_tab_fragment, LAYOUT_MESSAGETABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_item, LAYOUT_MOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_login_fragment, LAYOUT_PHONELOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommend_fragment, LAYOUT_RECOMMENDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_empty_item, LAYOUT_ROOMEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_item, LAYOUT_ROOMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_setting_bottom_sheet, LAYOUT_ROOMSETTINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.say_hello_fragment, LAYOUT_SAYHELLOFRAGMENT);
    // This block runs once, when the class is initialized and before any method can read the
    // table; after that the table is only read.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_item, LAYOUT_TITLEITEM);
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the view's tag with the single string
   * expected for that layout and, on a match, constructs the matching BindingImpl from component
   * and view. A mismatched tag ends in an IllegalArgumentException that names the layout and
   * echoes the tag. An id outside 1 to 50 falls past the switch to the null return.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws, so control never falls through from one case into the
    // next.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUT: {
        // The literal sits on the left of equals, so a tag of another type, or a String with
        // different text, simply compares false instead of failing on a cast. tag cannot be null
        // here, because getDataBinder throws before calling this method when the tag is null.
        if ("layout/activity_about_0".equals(tag)) {
          // A new binding object is built on every call for this one view. The mapper keeps no
          // reference to it and caches nothing.
          return new ActivityAboutBindingImpl(component, view);
        }
        // Throwing instead of returning null separates two cases: the layout id was recognised,
        // but the view does not carry that layout's tag. For example, a view tagged
        // "layout/activity_home_0" passed with the activity_about id ends here. The message
        // concatenates the tag, so it shows the tag's String form.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTBINDING: {
        if ("layout/activity_account_binding_0".equals(tag)) {
          return new ActivityAccountBindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_binding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVELOPER: {
        if ("layout/activity_developer_0".equals(tag)) {
          return new ActivityDeveloperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_developer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALHOMEPAGE: {
        if ("layout/activity_personal_home_page_0".equals(tag)) {
          return new ActivityPersonalHomePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_home_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFY: {
        if ("layout/activity_verify_0".equals(tag)) {
          return new ActivityVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINVITEFANS: {
        if ("layout/dialog_invite_fans_0".equals(tag)) {
          return new DialogInviteFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_invite_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVERIFY: {
        if ("layout/dialog_verify_0".equals(tag)) {
          return new DialogVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWFRAGMENT: {
        if ("layout/follow_fragment_0".equals(tag)) {
          return new FollowFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for follow_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONUSERLIST: {
        if ("layout/fragment_common_user_list_0".equals(tag)) {
          return new FragmentCommonUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_user_list is invalid. Received: " + tag);
      }
      // The tags of these four layouts differ only in their suffix. A view tagged for one part is
      // rejected under any of the other three ids.
      case  LAYOUT_FRAGMENTCOMPLICATED: {
        if ("layout/fragment_complicated_0".equals(tag)) {
          return new FragmentComplicatedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complicated is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLICATEDPART1: {
        if ("layout/fragment_complicated_part1_0".equals(tag)) {
          return new FragmentComplicatedPart1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complicated_part1 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLICATEDPART2: {
        if ("layout/fragment_complicated_part2_0".equals(tag)) {
          return new FragmentComplicatedPart2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complicated_part2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLICATEDPART3: {
        if ("layout/fragment_complicated_part3_0".equals(tag)) {
          return new FragmentComplicatedPart3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_complicated_part3 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFT: {
        if ("layout/fragment_gift_0".equals(tag)) {
          return new FragmentGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFTPANEL: {
        if ("layout/fragment_gift_panel_0".equals(tag)) {
          return new FragmentGiftPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGEPICKER: {
        if ("layout/fragment_image_picker_0".equals(tag)) {
          return new FragmentImagePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVECONTAINER: {
        if ("layout/fragment_live_container_0".equals(tag)) {
          return new FragmentLiveContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGELAYOUT: {
        if ("layout/fragment_message_layout_0".equals(tag)) {
          return new FragmentMessageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARTYLIVE: {
        if ("layout/fragment_party_live_0".equals(tag)) {
          return new FragmentPartyLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_party_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEINFO: {
        if ("layout/fragment_profile_info_0".equals(tag)) {
          return new FragmentProfileInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHKEYWORD: {
        if ("layout/fragment_search_keyword_0".equals(tag)) {
          return new FragmentSearchKeywordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_keyword is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHRESULT: {
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new FragmentSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERTEST: {
        if ("layout/fragment_user_test_0".equals(tag)) {
          return new FragmentUserTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_test is invalid. Received: " + tag);
      }
      // The position of a case inside the switch does not affect which case runs. Only the case
      // label has to equal the layout's constant, here 26, and the id has to fall within this
      // method's block.
      case  LAYOUT_HALLITEM: {
        if ("layout/hall_item_0".equals(tag)) {
          return new HallItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hall_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBATCHTEXT: {
        if ("layout/item_batch_text_0".equals(tag)) {
          return new ItemBatchTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_batch_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHAT: {
        if ("layout/item_chat_0".equals(tag)) {
          return new ItemChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMONUSER: {
        if ("layout/item_common_user_0".equals(tag)) {
          return new ItemCommonUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_common_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMPLICATEDLIST: {
        if ("layout/item_complicated_list_0".equals(tag)) {
          return new ItemComplicatedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_complicated_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFT: {
        if ("layout/item_gift_0".equals(tag)) {
          return new ItemGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift is invalid. Received: " + tag);
      }
      // The multi and single header layouts have ids 32 and 33 and distinct tags. Passing a view
      // tagged for one of them with the other's id fails with the exception below instead of
      // building the wrong binding.
      case  LAYOUT_ITEMGIFTHEADERMULTI: {
        if ("layout/item_gift_header_multi_0".equals(tag)) {
          return new ItemGiftHeaderMultiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_header_multi is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFTHEADERSINGLE: {
        if ("layout/item_gift_header_single_0".equals(tag)) {
          return new ItemGiftHeaderSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_header_single is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLIVECONTAINER: {
        if ("layout/item_live_container_0".equals(tag)) {
          return new ItemLiveContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_live_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new ItemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEFOLLOW: {
        if ("layout/item_message_follow_0".equals(tag)) {
          return new ItemMessageFollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_follow is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEFOLLOWRV: {
        if ("layout/item_message_follow_rv_0".equals(tag)) {
          return new ItemMessageFollowRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_follow_rv is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONLINEMEMBER: {
        if ("layout/item_online_member_0".equals(tag)) {
          return new ItemOnlineMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_online_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICKERCAMERA: {
        if ("layout/item_picker_camera_0".equals(tag)) {
          return new ItemPickerCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picker_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPICKERIMAGE: {
        if ("layout/item_picker_image_0".equals(tag)) {
          return new ItemPickerImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_picker_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEITEM: {
        if ("layout/item_profile_item_0".equals(tag)) {
          return new ItemProfileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHHISTORY: {
        if ("layout/item_search_history_0".equals(tag)) {
          return new ItemSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHROOM: {
        if ("layout/item_search_room_0".equals(tag)) {
          return new ItemSearchRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_room is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHUSER: {
        if ("layout/item_search_user_0".equals(tag)) {
          return new ItemSearchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSEXIT: {
        if ("layout/item_settings_exit_0".equals(tag)) {
          return new ItemSettingsExitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_exit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSNORMAL: {
        if ("layout/item_settings_normal_0".equals(tag)) {
          return new ItemSettingsNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_normal is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANCHORMICRODIALOG: {
        if ("layout/layout_anchor_micro_dialog_0".equals(tag)) {
          return new LayoutAnchorMicroDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_anchor_micro_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANCHORMICROLIST: {
        if ("layout/layout_anchor_micro_list_0".equals(tag)) {
          return new LayoutAnchorMicroListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_anchor_micro_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANCHORMICROLISTPROFILE: {
        if ("layout/layout_anchor_micro_list_profile_0".equals(tag)) {
          return new LayoutAnchorMicroListProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_anchor_micro_list_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDIALOGONLINEMEMBER: {
        if ("layout/layout_dialog_online_member_0".equals(tag)) {
          return new LayoutDialogOnlineMemberBindingImpl(component, view);
        }
        // Id 50 is the last case this method can receive. Layouts from 51 onward are routed to the
        // second method, so a case for them written here would never run.
        throw new IllegalArgumentException("The tag for layout_dialog_online_member is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case. getDataBinder sends this method ids 1 to 50
    // only, and each of those has a case above.
    return null;
  }

  /**
   * Handles the second block, internal ids 51 to 74, under the same contract as
   * internalGetViewDataBinding0: compare the tag, construct or throw. The block index computed in
   * getDataBinder decides which method is called, so each case has to sit in the method that
   * matches its id's block.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 arrives here because (51 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTDIALOGRECHARGE: {
        if ("layout/layout_dialog_recharge_0".equals(tag)) {
          return new LayoutDialogRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_recharge is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYCOMMONUSERLIST: {
        if ("layout/layout_empty_common_user_list_0".equals(tag)) {
          return new LayoutEmptyCommonUserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_common_user_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMESSAGEDETAILFRAGMENT: {
        if ("layout/layout_message_detail_fragment_0".equals(tag)) {
          return new LayoutMessageDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_detail_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMESSAGEDIALOG: {
        if ("layout/layout_message_dialog_0".equals(tag)) {
          return new LayoutMessageDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPARTYPROFILEWINDOW: {
        if ("layout/layout_party_profile_window_0".equals(tag)) {
          return new LayoutPartyProfileWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_party_profile_window is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPLAYGROUND: {
        if ("layout/layout_playground_0".equals(tag)) {
          return new LayoutPlaygroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_playground is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREPORTCOMMENT: {
        if ("layout/layout_report_comment_0".equals(tag)) {
          return new LayoutReportCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_report_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSHAREANDSETTINGS: {
        if ("layout/layout_share_and_settings_0".equals(tag)) {
          return new LayoutShareAndSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_share_and_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSWIPERECYCLER: {
        if ("layout/layout_swipe_recycler_0".equals(tag)) {
          return new LayoutSwipeRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_swipe_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERMICRODIALOG: {
        if ("layout/layout_user_micro_dialog_0".equals(tag)) {
          return new LayoutUserMicroDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_user_micro_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWINDOWFLOAT: {
        if ("layout/layout_window_float_0".equals(tag)) {
          return new LayoutWindowFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_window_float is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINMAINFRAGMENT: {
        if ("layout/login_main_fragment_0".equals(tag)) {
          return new LoginMainFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_main_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEEMPTYITEM: {
        if ("layout/message_empty_item_0".equals(tag)) {
          return new MessageEmptyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEHELLOITEM: {
        if ("layout/message_hello_item_0".equals(tag)) {
          return new MessageHelloItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_hello_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGETABFRAGMENT: {
        if ("layout/message_tab_fragment_0".equals(tag)) {
          return new MessageTabFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREITEM: {
        if ("layout/more_item_0".equals(tag)) {
          return new MoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PHONELOGINFRAGMENT: {
        if ("layout/phone_login_fragment_0".equals(tag)) {
          return new PhoneLoginFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phone_login_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_RECOMMENDFRAGMENT: {
        if ("layout/recommend_fragment_0".equals(tag)) {
          return new RecommendFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recommend_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMEMPTYITEM: {
        if ("layout/room_empty_item_0".equals(tag)) {
          return new RoomEmptyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_empty_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMITEM: {
        if ("layout/room_item_0".equals(tag)) {
          return new RoomItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROOMSETTINGBOTTOMSHEET: {
        if ("layout/room_setting_bottom_sheet_0".equals(tag)) {
          return new RoomSettingBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for room_setting_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_SAYHELLOFRAGMENT: {
        if ("layout/say_hello_fragment_0".equals(tag)) {
          return new SayHelloFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for say_hello_fragment is invalid. Received: " + tag);
      }
      // Id 74 is the highest assigned id. (74 - 1) / 50 = 1 keeps it inside this method's block.
      case  LAYOUT_TITLEITEM: {
        if ("layout/title_item_0".equals(tag)) {
          return new TitleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this method. Ids 75 to 100 would land here if
    // INTERNAL_LAYOUT_ID_LOOKUP ever produced them.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view. It translates layoutId to an internal
   * id, requires a tag on view and delegates by block. It returns null for any layoutId missing
   * from INTERNAL_LAYOUT_ID_LOOKUP, throws RuntimeException when a known layout's view has no tag,
   * and lets the switch methods throw IllegalArgumentException when the tag has the wrong value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0 from SparseIntArray.get, and the test below filters it
    // out. Valid internal ids are always at least 1, so 0 cannot be mistaken for a real layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layoutId is known to belong to this mapper, so the views of
      // unknown layouts are never inspected or rejected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has no tag fails here, before either switch method runs. A tag
        // with the wrong value gets past this check and fails later with IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Routes in blocks of 50 using integer division. Id 1 gives (1 - 1) / 50 = 0, id 50 gives 49
      // / 50 = 0, id 51 gives 50 / 50 = 1 and id 74 gives 73 / 50 = 1. Subtracting 1 first keeps
      // id 50 in block 0; without it, 50 / 50 = 1 would move it into the second method.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // The internal id is passed on rather than layoutId, because the case labels are the
          // LAYOUT_ constants and not the R.layout values.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // There is no case 2, so a block index above 1 calls neither method and falls through to
        // the null return below.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Overload for layouts whose root is an array of views. A null or empty array returns null at
   * once. Otherwise the layoutId is looked up as in the single-view overload, and the first view's
   * tag must be non-null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks come before any indexing, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] has its tag read here; this method never reads the other elements.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so once the tag check passes every layoutId ends at the null
      // return below. None of the 74 layouts in this mapper gets a binding through this overload.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view's tag string to its R.layout constant. It uses the same strings
   * that the switch methods compare against. It returns 0 both for a null tag and for any string
   * missing from the table, so 0 means the tag is unknown to this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, so its 74 puts
    // run on the first call here rather than when DataBinderMapperImpl itself loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Auto-unboxing a null Integer would throw NullPointerException, so the null test has to
    // decide the result before any conversion to int. For example, "layout/title_item_0" returns
    // R.layout.title_item, while "layout/title_item_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns an int id into its stored name. For example, 4 gives "item" and 35 gives "user". For an
   * id with no entry, such as 36 or -1, SparseArray.get returns null, and that null is passed back
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call here initializes InnerBrLookup and fills its 36 entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on in a fixed order. Every call allocates a new list and
   * four new mapper instances; nothing is stored. The capacity of 4 matches the four adds, so the
   * list never resizes.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry comes from the androidx data binding library itself. The three that follow
    // share the class name DataBinderMapperImpl and differ only by package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.netease.cloudmusic.common.DataBinderMapperImpl());
    result.add(new com.netease.cloudmusic.commonui.DataBinderMapperImpl());
    result.add(new com.netease.cloudmusic.perf.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table that convertBrIdToString reads. Because it is a nested static
   * class, it is initialized on first use, so the table stays unfilled until a name is first
   * requested.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 35 without gaps, one name each. SparseArray stores the int keys without
     * boxing them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      // Entry 0 is "_all". Every name is returned exactly as stored, so editing one here changes
      // what convertBrIdToString reports for that id.
      sKeys.put(0, "_all");
      sKeys.put(1, "uiMeta");
      sKeys.put(2, "visility");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "item");
      sKeys.put(5, "viewmodel");
      sKeys.put(6, "data");
      sKeys.put(7, "adapter");
      sKeys.put(8, "gift");
      sKeys.put(9, "dialogMeta");
      sKeys.put(10, "listener");
      sKeys.put(11, "two");
      sKeys.put(12, "three");
      sKeys.put(13, "uiData");
      sKeys.put(14, "chatClickListener");
      sKeys.put(15, "weibo");
      sKeys.put(16, "balance");
      sKeys.put(17, "chatMeta");
      sKeys.put(18, "roomDetail");
      sKeys.put(19, "pos");
      sKeys.put(20, "nemail");
      sKeys.put(21, "text");
      sKeys.put(22, "selected");
      sKeys.put(23, "info");
      sKeys.put(24, "qq");
      sKeys.put(25, "last");
      sKeys.put(26, "profile");
      sKeys.put(27, "one");
      sKeys.put(28, "wechat");
      sKeys.put(29, "onClickListener");
      sKeys.put(30, "message");
      sKeys.put(31, "isFollow");
      sKeys.put(32, "vm");
      // Ids 5, 32 and 33 hold "viewmodel", "vm" and "viewModel". These are three separate entries,
      // and the lookup tells them apart only by id; it never compares names.
      sKeys.put(33, "viewModel");
      sKeys.put(34, "position");
      sKeys.put(35, "user");
    }
  }

  /**
   * Reverse table for getLayoutId, keyed by the same tag strings that the two switch methods
   * accept. Its entries must stay in step with both INTERNAL_LAYOUT_ID_LOOKUP and the switch
   * cases. A tag that has a switch case but no key here makes getLayoutId return 0 for it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 74 gives a HashMap table of 128 buckets and, at the default load
     * factor of 0.75, a resize threshold of 96. The 74 puts therefore never cause a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Each key is the exact string that the matching switch case compares with equals. Each
      // value is the R.layout constant, not the internal id, so getLayoutId returns the same kind
      // of id that getDataBinder takes as layoutId.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_binding_0", R.layout.activity_account_binding);
      sKeys.put("layout/activity_developer_0", R.layout.activity_developer);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_personal_home_page_0", R.layout.activity_personal_home_page);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_verify_0", R.layout.activity_verify);
      sKeys.put("layout/dialog_invite_fans_0", R.layout.dialog_invite_fans);
      sKeys.put("layout/dialog_verify_0", R.layout.dialog_verify);
      sKeys.put("layout/follow_fragment_0", R.layout.follow_fragment);
      sKeys.put("layout/fragment_common_user_list_0", R.layout.fragment_common_user_list);
      sKeys.put("layout/fragment_complicated_0", R.layout.fragment_complicated);
      sKeys.put("layout/fragment_complicated_part1_0", R.layout.fragment_complicated_part1);
      sKeys.put("layout/fragment_complicated_part2_0", R.layout.fragment_complicated_part2);
      sKeys.put("layout/fragment_complicated_part3_0", R.layout.fragment_complicated_part3);
      sKeys.put("layout/fragment_gift_0", R.layout.fragment_gift);
      sKeys.put("layout/fragment_gift_panel_0", R.layout.fragment_gift_panel);
      sKeys.put("layout/fragment_image_picker_0", R.layout.fragment_image_picker);
      sKeys.put("layout/fragment_live_container_0", R.layout.fragment_live_container);
      sKeys.put("layout/fragment_message_layout_0", R.layout.fragment_message_layout);
      sKeys.put("layout/fragment_party_live_0", R.layout.fragment_party_live);
      sKeys.put("layout/fragment_profile_info_0", R.layout.fragment_profile_info);
      sKeys.put("layout/fragment_search_keyword_0", R.layout.fragment_search_keyword);
      sKeys.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      sKeys.put("layout/fragment_user_test_0", R.layout.fragment_user_test);
      sKeys.put("layout/hall_item_0", R.layout.hall_item);
      sKeys.put("layout/item_batch_text_0", R.layout.item_batch_text);
      sKeys.put("layout/item_chat_0", R.layout.item_chat);
      sKeys.put("layout/item_common_user_0", R.layout.item_common_user);
      sKeys.put("layout/item_complicated_list_0", R.layout.item_complicated_list);
      sKeys.put("layout/item_gift_0", R.layout.item_gift);
      sKeys.put("layout/item_gift_header_multi_0", R.layout.item_gift_header_multi);
      sKeys.put("layout/item_gift_header_single_0", R.layout.item_gift_header_single);
      sKeys.put("layout/item_live_container_0", R.layout.item_live_container);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_message_follow_0", R.layout.item_message_follow);
      sKeys.put("layout/item_message_follow_rv_0", R.layout.item_message_follow_rv);
      sKeys.put("layout/item_online_member_0", R.layout.item_online_member);
      sKeys.put("layout/item_picker_camera_0", R.layout.item_picker_camera);
      sKeys.put("layout/item_picker_image_0", R.layout.item_picker_image);
      sKeys.put("layout/item_profile_item_0", R.layout.item_profile_item);
      sKeys.put("layout/item_search_history_0", R.layout.item_search_history);
      sKeys.put("layout/item_search_room_0", R.layout.item_search_room);
      sKeys.put("layout/item_search_user_0", R.layout.item_search_user);
      sKeys.put("layout/item_settings_exit_0", R.layout.item_settings_exit);
      sKeys.put("layout/item_settings_normal_0", R.layout.item_settings_normal);
      sKeys.put("layout/layout_anchor_micro_dialog_0", R.layout.layout_anchor_micro_dialog);
      sKeys.put("layout/layout_anchor_micro_list_0", R.layout.layout_anchor_micro_list);
      sKeys.put("layout/layout_anchor_micro_list_profile_0", R.layout.layout_anchor_micro_list_profile);
      sKeys.put("layout/layout_dialog_online_member_0", R.layout.layout_dialog_online_member);
      sKeys.put("layout/layout_dialog_recharge_0", R.layout.layout_dialog_recharge);
      sKeys.put("layout/layout_empty_common_user_list_0", R.layout.layout_empty_common_user_list);
      sKeys.put("layout/layout_message_detail_fragment_0", R.layout.layout_message_detail_fragment);
      sKeys.put("layout/layout_message_dialog_0", R.layout.layout_message_dialog);
      sKeys.put("layout/layout_party_profile_window_0", R.layout.layout_party_profile_window);
      sKeys.put("layout/layout_playground_0", R.layout.layout_playground);
      sKeys.put("layout/layout_report_comment_0", R.layout.layout_report_comment);
      sKeys.put("layout/layout_share_and_settings_0", R.layout.layout_share_and_settings);
      sKeys.put("layout/layout_swipe_recycler_0", R.layout.layout_swipe_recycler);
      sKeys.put("layout/layout_user_micro_dialog_0", R.layout.layout_user_micro_dialog);
      sKeys.put("layout/layout_window_float_0", R.layout.layout_window_float);
      sKeys.put("layout/login_main_fragment_0", R.layout.login_main_fragment);
      sKeys.put("layout/message_empty_item_0", R.layout.message_empty_item);
      sKeys.put("layout/message_hello_item_0", R.layout.message_hello_item);
      sKeys.put("layout/message_tab_fragment_0", R.layout.message_tab_fragment);
      sKeys.put("layout/more_item_0", R.layout.more_item);
      sKeys.put("layout/phone_login_fragment_0", R.layout.phone_login_fragment);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/recommend_fragment_0", R.layout.recommend_fragment);
      sKeys.put("layout/room_empty_item_0", R.layout.room_empty_item);
      sKeys.put("layout/room_item_0", R.layout.room_item);
      sKeys.put("layout/room_setting_bottom_sheet_0", R.layout.room_setting_bottom_sheet);
      sKeys.put("layout/say_hello_fragment_0", R.layout.say_hello_fragment);
      // Last of the 74 entries. HashMap.put replaces the value on a duplicate key, so a repeated
      // tag would leave fewer than 74 entries and make the earlier layout unreachable through
      // getLayoutId.
      sKeys.put("layout/title_item_0", R.layout.title_item);
    }
  }
}
