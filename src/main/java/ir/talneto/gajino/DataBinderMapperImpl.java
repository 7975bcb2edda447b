/*
 * Maps Android layout resources to their data-binding classes for the data binding library. A
 * layout resource id is first turned into a dense internal number from 1 to 86 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then reads the root view's tag and uses that number to
 * pick one of two switch helpers. The helper checks the tag against the expected portrait or
 * layout-land string and constructs the matching binding class. getLayoutId runs the other way,
 * from tag string to resource id, and convertBrIdToString turns a bindable property number into
 * its name; all tables are static, filled once by static initializers, and the class has no
 * instance fields.
 */
package ir.talneto.gajino;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.talneto.gajino.databinding.ActivityReportBindingImpl;
import ir.talneto.gajino.databinding.ActivityVideoServiceBindingImpl;
import ir.talneto.gajino.databinding.ActivityVideoServiceBindingLandImpl;
import ir.talneto.gajino.databinding.CalendarItemBindingImpl;
import ir.talneto.gajino.databinding.CourseAdapterItemBindingImpl;
import ir.talneto.gajino.databinding.DashboardItemBindingImpl;
import ir.talneto.gajino.databinding.DialogOnlineExamTermsBindingImpl;
import ir.talneto.gajino.databinding.DialogStarsBindingImpl;
import ir.talneto.gajino.databinding.DialogStarsInvoiceBindingImpl;
import ir.talneto.gajino.databinding.FinalResultFragmentBindingImpl;
import ir.talneto.gajino.databinding.FragmentAllBookInSeriesBindingImpl;
import ir.talneto.gajino.databinding.FragmentAllBookmarksBindingImpl;
import ir.talneto.gajino.databinding.FragmentBasicResultBindingImpl;
import ir.talneto.gajino.databinding.FragmentBookChapterBindingImpl;
import ir.talneto.gajino.databinding.FragmentBookCustomizationCategoryBindingImpl;
import ir.talneto.gajino.databinding.FragmentBookmarkBindingImpl;
import ir.talneto.gajino.databinding.FragmentBookmarkChapterBindingImpl;
import ir.talneto.gajino.databinding.FragmentChangePackageBindingImpl;
import ir.talneto.gajino.databinding.FragmentChangePackageListBindingImpl;
import ir.talneto.gajino.databinding.FragmentCourseBindingImpl;
import ir.talneto.gajino.databinding.FragmentCurriculumBindingImpl;
import ir.talneto.gajino.databinding.FragmentDashboardBindingImpl;
import ir.talneto.gajino.databinding.FragmentEnterOnlineExamBindingImpl;
import ir.talneto.gajino.databinding.FragmentExamDetailAndBudgetBindingImpl;
import ir.talneto.gajino.databinding.FragmentExamNightVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentExamNightVideoBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentExamVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentExamVideoBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentForceUpdateBindingImpl;
import ir.talneto.gajino.databinding.FragmentInviteFriendsNewBindingImpl;
import ir.talneto.gajino.databinding.FragmentLearnBindingImpl;
import ir.talneto.gajino.databinding.FragmentLearnBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentLeranDetailVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentLiveVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentLiveVideoScheduleBindingImpl;
import ir.talneto.gajino.databinding.FragmentNoteBindingImpl;
import ir.talneto.gajino.databinding.FragmentNotificationBindingImpl;
import ir.talneto.gajino.databinding.FragmentOnlineExamNewBindingImpl;
import ir.talneto.gajino.databinding.FragmentOnlineExamVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentOnlineExamVideoBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceBindingImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceCalendarBindingImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceDetailChapterExamBindingImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceEducationalStatusBindingImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceExamReportBindingImpl;
import ir.talneto.gajino.databinding.FragmentPlanningServiceTodayDetailBindingImpl;
import ir.talneto.gajino.databinding.FragmentRegisterCodeBindingImpl;
import ir.talneto.gajino.databinding.FragmentRegisterCodeTermsBindingImpl;
import ir.talneto.gajino.databinding.FragmentSamimBindingImpl;
import ir.talneto.gajino.databinding.FragmentSelfExamBindingImpl;
import ir.talneto.gajino.databinding.FragmentSolveExamBindingImpl;
import ir.talneto.gajino.databinding.FragmentSolveExamBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentSubCourseBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentVideoServiceBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoServiceCategoryBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoServiceCategoryType1SubBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoServiceDetailBindingImpl;
import ir.talneto.gajino.databinding.FragmentVideoServiceDetailBindingLandImpl;
import ir.talneto.gajino.databinding.FragmentVoucherBindingImpl;
import ir.talneto.gajino.databinding.FragmentWalletBindingImpl;
import ir.talneto.gajino.databinding.FragmentWebviewBindingImpl;
import ir.talneto.gajino.databinding.ItemChangePackageListBindingImpl;
import ir.talneto.gajino.databinding.ItemExamBasicResultChartBindingImpl;
import ir.talneto.gajino.databinding.ItemExamBasicResultReportBindingImpl;
import ir.talneto.gajino.databinding.ItemExamBindingImpl;
import ir.talneto.gajino.databinding.ItemLessonReportBindingImpl;
import ir.talneto.gajino.databinding.ItemOnlineexamVideoBindingImpl;
import ir.talneto.gajino.databinding.ItemVideoExamBindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType1SubBindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType3BindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceCategoryType4BindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType1BindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType3BindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType4BindingImpl;
import ir.talneto.gajino.databinding.ItemVideoServiceDetailType4ChildBindingImpl;
import ir.talneto.gajino.databinding.ItemWalletRewardActiveBindingImpl;
import ir.talneto.gajino.databinding.ItemWalletRewardSoonBindingImpl;
import ir.talneto.gajino.databinding.ItemWalletScoreBindingImpl;
import ir.talneto.gajino.databinding.LearnDetailItemRecyclerBindingImpl;
import ir.talneto.gajino.databinding.MeowNavigationCellBindingImpl;
import ir.talneto.gajino.databinding.NotificationItemBindingImpl;
import ir.talneto.gajino.databinding.PlanningDescriptionItemBindingImpl;
import ir.talneto.gajino.databinding.PlanningItemBindingImpl;
import ir.talneto.gajino.databinding.RangeStudentItemBindingImpl;
import ir.talneto.gajino.databinding.RecyclerExamNightItemsBindingImpl;
import ir.talneto.gajino.databinding.RecyclerItemTopicBindingImpl;
import ir.talneto.gajino.databinding.RecyclerLearnItemBindingImpl;
import ir.talneto.gajino.databinding.RecyclerXamNightItemsBindingImpl;
import ir.talneto.gajino.databinding.SolveExamDetailItemsBindingImpl;
import ir.talneto.gajino.databinding.SolveExamItemBindingImpl;
import ir.talneto.gajino.databinding.SolveExamItemBindingLandImpl;
import ir.talneto.gajino.databinding.SubjectDetailItemsBindingImpl;
import ir.talneto.gajino.databinding.UserRewardItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup here is keyed by an R.layout id, a root-view tag string or a bindable property
 * number. Unrecognised keys yield null or 0 rather than an exception. Exceptions come only when a
 * known layout arrives with a null tag or with a tag that matches none of its expected variants.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder treats any result above 0 as a known layout, so a layout numbered 0 could not be
   * told apart from an unmapped one.
   */
  private static final int LAYOUT_ACTIVITYREPORT = 1;

  /**
   * One of the layouts with two variants. Its switch case accepts either the portrait or the
   * layout-land tag and builds a different binding class for each. Both tags map back to the same
   * R.layout id in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYVIDEOSERVICE = 2;

  private static final int LAYOUT_CALENDARITEM = 3;

  private static final int LAYOUT_COURSEADAPTERITEM = 4;

  private static final int LAYOUT_DASHBOARDITEM = 5;

  private static final int LAYOUT_DIALOGONLINEEXAMTERMS = 6;

  private static final int LAYOUT_DIALOGSTARS = 7;

  private static final int LAYOUT_DIALOGSTARSINVOICE = 8;

  private static final int LAYOUT_FINALRESULTFRAGMENT = 9;

  private static final int LAYOUT_FRAGMENTALLBOOKINSERIES = 10;

  private static final int LAYOUT_FRAGMENTALLBOOKMARKS = 11;

  private static final int LAYOUT_FRAGMENTBASICRESULT = 12;

  private static final int LAYOUT_FRAGMENTBOOKCHAPTER = 13;

  private static final int LAYOUT_FRAGMENTBOOKCUSTOMIZATIONCATEGORY = 14;

  private static final int LAYOUT_FRAGMENTBOOKMARK = 15;

  private static final int LAYOUT_FRAGMENTBOOKMARKCHAPTER = 16;

  private static final int LAYOUT_FRAGMENTCHANGEPACKAGE = 17;

  private static final int LAYOUT_FRAGMENTCHANGEPACKAGELIST = 18;

  private static final int LAYOUT_FRAGMENTCOURSE = 19;

  private static final int LAYOUT_FRAGMENTCURRICULUM = 20;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 21;

  private static final int LAYOUT_FRAGMENTENTERONLINEEXAM = 22;

  private static final int LAYOUT_FRAGMENTEXAMDETAILANDBUDGET = 23;

  /**
   * Another two-variant layout. The layout-land tag selects FragmentExamNightVideoBindingLandImpl
   * and the plain tag selects FragmentExamNightVideoBindingImpl, both under this one number.
   */
  private static final int LAYOUT_FRAGMENTEXAMNIGHTVIDEO = 24;

  /**
   * Two-variant layout, with the same portrait and layout-land split as the exam night video
   * layout above it.
   */
  private static final int LAYOUT_FRAGMENTEXAMVIDEO = 25;

  private static final int LAYOUT_FRAGMENTFORCEUPDATE = 26;

  private static final int LAYOUT_FRAGMENTINVITEFRIENDSNEW = 27;

  /**
   * Two-variant layout. Its number, 28, falls in the first helper, so both of its binding classes
   * are constructed in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTLEARN = 28;

  private static final int LAYOUT_FRAGMENTLERANDETAILVIDEO = 29;

  private static final int LAYOUT_FRAGMENTLIVEVIDEO = 30;

  private static final int LAYOUT_FRAGMENTLIVEVIDEOSCHEDULE = 31;

  private static final int LAYOUT_FRAGMENTNOTE = 32;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 33;

  private static final int LAYOUT_FRAGMENTONLINEEXAMNEW = 34;

  /**
   * Two-variant layout whose switch case and reverse-lookup entries list the layout-land tag
   * first.
   */
  private static final int LAYOUT_FRAGMENTONLINEEXAMVIDEO = 35;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICE = 36;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICECALENDAR = 37;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICEDETAILCHAPTEREXAM = 38;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICEEDUCATIONALSTATUS = 39;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICEEXAMREPORT = 40;

  private static final int LAYOUT_FRAGMENTPLANNINGSERVICETODAYDETAIL = 41;

  private static final int LAYOUT_FRAGMENTREGISTERCODE = 42;

  private static final int LAYOUT_FRAGMENTREGISTERCODETERMS = 43;

  private static final int LAYOUT_FRAGMENTSAMIM = 44;

  private static final int LAYOUT_FRAGMENTSELFEXAM = 45;

  /**
   * Two-variant layout. The portrait and landscape tags produce FragmentSolveExamBindingImpl and
   * FragmentSolveExamBindingLandImpl respectively.
   */
  private static final int LAYOUT_FRAGMENTSOLVEEXAM = 46;

  private static final int LAYOUT_FRAGMENTSUBCOURSE = 47;

  /**
   * Two-variant layout, 48, still within the first helper's range of 1 to 50.
   */
  private static final int LAYOUT_FRAGMENTVIDEO = 48;

  private static final int LAYOUT_FRAGMENTVIDEOSERVICE = 49;

  /**
   * Value 50 is the last number handled by internalGetViewDataBinding0: (50 - 1) / 50 is 0, while
   * the next constant gives (51 - 1) / 50 = 1. Renumbering constants can move a layout between
   * helpers, so each constant's case must sit in the helper its number selects.
   */
  private static final int LAYOUT_FRAGMENTVIDEOSERVICECATEGORY = 50;

  /**
   * First layout of the second group. It and every later constant up to 86 are cased only in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTVIDEOSERVICECATEGORYTYPE1SUB = 51;

  /**
   * Two-variant layout in the second group, numbered 52. Its landscape binding is built in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTVIDEOSERVICEDETAIL = 52;

  private static final int LAYOUT_FRAGMENTVOUCHER = 53;

  private static final int LAYOUT_FRAGMENTWALLET = 54;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 55;

  private static final int LAYOUT_ITEMCHANGEPACKAGELIST = 56;

  private static final int LAYOUT_ITEMEXAM = 57;

  private static final int LAYOUT_ITEMEXAMBASICRESULTCHART = 58;

  private static final int LAYOUT_ITEMEXAMBASICRESULTREPORT = 59;

  private static final int LAYOUT_ITEMLESSONREPORT = 60;

  private static final int LAYOUT_ITEMONLINEEXAMVIDEO = 61;

  private static final int LAYOUT_ITEMVIDEOEXAM = 62;

  private static final int LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE1SUB = 63;

  private static final int LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE3 = 64;

  private static final int LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE4 = 65;

  private static final int LAYOUT_ITEMVIDEOSERVICEDETAILTYPE1 = 66;

  private static final int LAYOUT_ITEMVIDEOSERVICEDETAILTYPE3 = 67;

  private static final int LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4 = 68;

  private static final int LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4CHILD = 69;

  private static final int LAYOUT_ITEMWALLETREWARDACTIVE = 70;

  private static final int LAYOUT_ITEMWALLETREWARDSOON = 71;

  private static final int LAYOUT_ITEMWALLETSCORE = 72;

  private static final int LAYOUT_LEARNDETAILITEMRECYCLER = 73;

  /**
   * The only layout also handled by the View[] overload of getDataBinder. Its binding constructor
   * takes a view array, so the single-view path wraps the view in a one-element array before
   * calling it.
   */
  private static final int LAYOUT_MEOWNAVIGATIONCELL = 74;

  private static final int LAYOUT_NOTIFICATIONITEM = 75;

  private static final int LAYOUT_PLANNINGDESCRIPTIONITEM = 76;

  private static final int LAYOUT_PLANNINGITEM = 77;

  private static final int LAYOUT_RANGESTUDENTITEM = 78;

  private static final int LAYOUT_RECYCLEREXAMNIGHTITEMS = 79;

  private static final int LAYOUT_RECYCLERITEMTOPIC = 80;

  private static final int LAYOUT_RECYCLERLEARNITEM = 81;

  /**
   * This layout has only a layout-land tag and no plain layout/ tag. A view tagged with the plain
   * prefix is therefore rejected with IllegalArgumentException.
   */
  private static final int LAYOUT_RECYCLERXAMNIGHTITEMS = 82;

  private static final int LAYOUT_SOLVEEXAMDETAILITEMS = 83;

  /**
   * The last two-variant layout; the portrait tag yields SolveExamItemBindingImpl and the
   * landscape tag yields SolveExamItemBindingLandImpl.
   */
  private static final int LAYOUT_SOLVEEXAMITEM = 84;

  private static final int LAYOUT_SUBJECTDETAILITEMS = 85;

  /**
   * The highest internal number, 86, equals the count of layouts and the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_USERREWARDITEM = 86;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The initial capacity
   * of 86 matches the number of put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // Each put pairs one resource id with one internal number. A layout with a landscape variant
    // still gets a single entry, because the variant is told apart later by the view tag, not by
    // resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_service, LAYOUT_ACTIVITYVIDEOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item, LAYOUT_CALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_adapter_item, LAYOUT_COURSEADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_item, LAYOUT_DASHBOARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_online_exam_terms, LAYOUT_DIALOGONLINEEXAMTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stars, LAYOUT_DIALOGSTARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_stars_invoice, LAYOUT_DIALOGSTARSINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.final_result_fragment, LAYOUT_FINALRESULTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_book_in_series, LAYOUT_FRAGMENTALLBOOKINSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_bookmarks, LAYOUT_FRAGMENTALLBOOKMARKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basic_result, LAYOUT_FRAGMENTBASICRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_chapter, LAYOUT_FRAGMENTBOOKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_customization_category, LAYOUT_FRAGMENTBOOKCUSTOMIZATIONCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark_chapter, LAYOUT_FRAGMENTBOOKMARKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_package, LAYOUT_FRAGMENTCHANGEPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_package_list, LAYOUT_FRAGMENTCHANGEPACKAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course, LAYOUT_FRAGMENTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_curriculum, LAYOUT_FRAGMENTCURRICULUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_online_exam, LAYOUT_FRAGMENTENTERONLINEEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_detail_and_budget, LAYOUT_FRAGMENTEXAMDETAILANDBUDGET);
    // One entry covers both exam night video variants; the tag, not this table, picks between the
    // portrait and landscape bindings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_night_video, LAYOUT_FRAGMENTEXAMNIGHTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_video, LAYOUT_FRAGMENTEXAMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_force_update, LAYOUT_FRAGMENTFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite_friends_new, LAYOUT_FRAGMENTINVITEFRIENDSNEW);
    // A single entry for fragment_learn, although two binding classes exist for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_learn, LAYOUT_FRAGMENTLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leran_detail_video, LAYOUT_FRAGMENTLERANDETAILVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_video, LAYOUT_FRAGMENTLIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_video_schedule, LAYOUT_FRAGMENTLIVEVIDEOSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_note, LAYOUT_FRAGMENTNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_exam_new, LAYOUT_FRAGMENTONLINEEXAMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_exam_video, LAYOUT_FRAGMENTONLINEEXAMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service, LAYOUT_FRAGMENTPLANNINGSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service_calendar, LAYOUT_FRAGMENTPLANNINGSERVICECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service_detail_chapter_exam, LAYOUT_FRAGMENTPLANNINGSERVICEDETAILCHAPTEREXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service_educational_status, LAYOUT_FRAGMENTPLANNINGSERVICEEDUCATIONALSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service_exam_report, LAYOUT_FRAGMENTPLANNINGSERVICEEXAMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_planning_service_today_detail, LAYOUT_FRAGMENTPLANNINGSERVICETODAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_code, LAYOUT_FRAGMENTREGISTERCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_code_terms, LAYOUT_FRAGMENTREGISTERCODETERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_samim, LAYOUT_FRAGMENTSAMIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_self_exam, LAYOUT_FRAGMENTSELFEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_solve_exam, LAYOUT_FRAGMENTSOLVEEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_course, LAYOUT_FRAGMENTSUBCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_service, LAYOUT_FRAGMENTVIDEOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_service_category, LAYOUT_FRAGMENTVIDEOSERVICECATEGORY);
    // Entry for internal number 51, the first one routed to the second helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_service_category_type_1_sub, LAYOUT_FRAGMENTVIDEOSERVICECATEGORYTYPE1SUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_service_detail, LAYOUT_FRAGMENTVIDEOSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher, LAYOUT_FRAGMENTVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_package_list, LAYOUT_ITEMCHANGEPACKAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exam, LAYOUT_ITEMEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exam_basic_result_chart, LAYOUT_ITEMEXAMBASICRESULTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exam_basic_result_report, LAYOUT_ITEMEXAMBASICRESULTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lesson_report, LAYOUT_ITEMLESSONREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onlineexam_video, LAYOUT_ITEMONLINEEXAMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_exam, LAYOUT_ITEMVIDEOEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_category_type_1_sub, LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE1SUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_category_type_3, LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_category_type_4, LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_detail_type_1, LAYOUT_ITEMVIDEOSERVICEDETAILTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_detail_type_3, LAYOUT_ITEMVIDEOSERVICEDETAILTYPE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_detail_type_4, LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_service_detail_type_4_child, LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4CHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_reward_active, LAYOUT_ITEMWALLETREWARDACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_reward_soon, LAYOUT_ITEMWALLETREWARDSOON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wallet_score, LAYOUT_ITEMWALLETSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.learn_detail_item_recycler, LAYOUT_LEARNDETAILITEMRECYCLER);
    // The one entry whose layout is also accepted by the View[] overload of getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meow_navigation_cell, LAYOUT_MEOWNAVIGATIONCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item, LAYOUT_NOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.planning_description_item, LAYOUT_PLANNINGDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.planning_item, LAYOUT_PLANNINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.range_student_item, LAYOUT_RANGESTUDENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_exam_night_items, LAYOUT_RECYCLEREXAMNIGHTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_topic, LAYOUT_RECYCLERITEMTOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_learn_item, LAYOUT_RECYCLERLEARNITEM);
    // Entered like the others, even though the only tag its switch case accepts is the layout-land
    // one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_xam_night_items, LAYOUT_RECYCLERXAMNIGHTITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.solve_exam_detail_items, LAYOUT_SOLVEEXAMDETAILITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.solve_exam_item, LAYOUT_SOLVEEXAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subject_detail_items, LAYOUT_SUBJECTDETAILITEMS);
    // Last of the 86 entries. A layout added without a put here is not found by either
    // getDataBinder overload, which then return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_reward_item, LAYOUT_USERREWARDITEM);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case compares the tag with one or two
   * fixed strings by calling equals on the literal, so a non-string tag simply fails to match.
   * When a known layout's tag matches none of its strings, the case throws
   * IllegalArgumentException naming the layout and the received tag. A number with no case falls
   * out of the switch and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Single-variant case: only the plain layout/ tag is accepted. Any other tag, including a
      // layout-land one, reaches the throw.
      case  LAYOUT_ACTIVITYREPORT: {
        if ("layout/activity_report_0".equals(tag)) {
          return new ActivityReportBindingImpl(bindingComponent, view);
        }
        // The message includes the received tag, so a failure shows which variant or layout the
        // view actually came from.
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      // Two-variant case: the plain tag yields ActivityVideoServiceBindingImpl and the layout-land
      // tag yields ActivityVideoServiceBindingLandImpl. Both share internal number 2, so the
      // caller gets the class that matches the tag on the view.
      case  LAYOUT_ACTIVITYVIDEOSERVICE: {
        if ("layout/activity_video_service_0".equals(tag)) {
          return new ActivityVideoServiceBindingImpl(bindingComponent, view);
        }
        if ("layout-land/activity_video_service_0".equals(tag)) {
          return new ActivityVideoServiceBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_service is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARITEM: {
        if ("layout/calendar_item_0".equals(tag)) {
          return new CalendarItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for calendar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEADAPTERITEM: {
        if ("layout/course_adapter_item_0".equals(tag)) {
          return new CourseAdapterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for course_adapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DASHBOARDITEM: {
        if ("layout/dashboard_item_0".equals(tag)) {
          return new DashboardItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dashboard_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGONLINEEXAMTERMS: {
        if ("layout/dialog_online_exam_terms_0".equals(tag)) {
          return new DialogOnlineExamTermsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_online_exam_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTARS: {
        if ("layout/dialog_stars_0".equals(tag)) {
          return new DialogStarsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stars is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSTARSINVOICE: {
        if ("layout/dialog_stars_invoice_0".equals(tag)) {
          return new DialogStarsInvoiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_stars_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_FINALRESULTFRAGMENT: {
        if ("layout/final_result_fragment_0".equals(tag)) {
          return new FinalResultFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for final_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLBOOKINSERIES: {
        if ("layout/fragment_all_book_in_series_0".equals(tag)) {
          return new FragmentAllBookInSeriesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_book_in_series is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALLBOOKMARKS: {
        if ("layout/fragment_all_bookmarks_0".equals(tag)) {
          return new FragmentAllBookmarksBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_all_bookmarks is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASICRESULT: {
        if ("layout/fragment_basic_result_0".equals(tag)) {
          return new FragmentBasicResultBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_basic_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKCHAPTER: {
        if ("layout/fragment_book_chapter_0".equals(tag)) {
          return new FragmentBookChapterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKCUSTOMIZATIONCATEGORY: {
        if ("layout/fragment_book_customization_category_0".equals(tag)) {
          return new FragmentBookCustomizationCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_book_customization_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKMARK: {
        if ("layout/fragment_bookmark_0".equals(tag)) {
          return new FragmentBookmarkBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKMARKCHAPTER: {
        if ("layout/fragment_bookmark_chapter_0".equals(tag)) {
          return new FragmentBookmarkChapterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPACKAGE: {
        if ("layout/fragment_change_package_0".equals(tag)) {
          return new FragmentChangePackageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_package is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPACKAGELIST: {
        if ("layout/fragment_change_package_list_0".equals(tag)) {
          return new FragmentChangePackageListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_package_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOURSE: {
        if ("layout/fragment_course_0".equals(tag)) {
          return new FragmentCourseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCURRICULUM: {
        if ("layout/fragment_curriculum_0".equals(tag)) {
          return new FragmentCurriculumBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_curriculum is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERONLINEEXAM: {
        if ("layout/fragment_enter_online_exam_0".equals(tag)) {
          return new FragmentEnterOnlineExamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_online_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXAMDETAILANDBUDGET: {
        if ("layout/fragment_exam_detail_and_budget_0".equals(tag)) {
          return new FragmentExamDetailAndBudgetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exam_detail_and_budget is invalid. Received: " + tag);
      }
      // Same two-way choice as activity_video_service: the portrait tag is tested first, then
      // layout-land, then the exception.
      case  LAYOUT_FRAGMENTEXAMNIGHTVIDEO: {
        if ("layout/fragment_exam_night_video_0".equals(tag)) {
          return new FragmentExamNightVideoBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_exam_night_video_0".equals(tag)) {
          return new FragmentExamNightVideoBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exam_night_video is invalid. Received: " + tag);
      }
      // Two-variant case. For example, "layout-land/fragment_exam_video_0" fails the first test
      // and passes the second, producing FragmentExamVideoBindingLandImpl.
      case  LAYOUT_FRAGMENTEXAMVIDEO: {
        if ("layout/fragment_exam_video_0".equals(tag)) {
          return new FragmentExamVideoBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_exam_video_0".equals(tag)) {
          return new FragmentExamVideoBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exam_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORCEUPDATE: {
        if ("layout/fragment_force_update_0".equals(tag)) {
          return new FragmentForceUpdateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_force_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVITEFRIENDSNEW: {
        if ("layout/fragment_invite_friends_new_0".equals(tag)) {
          return new FragmentInviteFriendsNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_friends_new is invalid. Received: " + tag);
      }
      // Two-variant case for number 28. A tag for a different layout, such as
      // "layout/fragment_note_0", matches neither branch and throws here instead of building the
      // note binding.
      case  LAYOUT_FRAGMENTLEARN: {
        if ("layout/fragment_learn_0".equals(tag)) {
          return new FragmentLearnBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_learn_0".equals(tag)) {
          return new FragmentLearnBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLERANDETAILVIDEO: {
        if ("layout/fragment_leran_detail_video_0".equals(tag)) {
          return new FragmentLeranDetailVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leran_detail_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEVIDEO: {
        if ("layout/fragment_live_video_0".equals(tag)) {
          return new FragmentLiveVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIVEVIDEOSCHEDULE: {
        if ("layout/fragment_live_video_schedule_0".equals(tag)) {
          return new FragmentLiveVideoScheduleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_video_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTE: {
        if ("layout/fragment_note_0".equals(tag)) {
          return new FragmentNoteBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONLINEEXAMNEW: {
        if ("layout/fragment_online_exam_new_0".equals(tag)) {
          return new FragmentOnlineExamNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_online_exam_new is invalid. Received: " + tag);
      }
      // Here the layout-land tag is tested before the portrait one. The tags are distinct strings,
      // so the order of the two checks does not change which binding is built.
      case  LAYOUT_FRAGMENTONLINEEXAMVIDEO: {
        if ("layout-land/fragment_online_exam_video_0".equals(tag)) {
          return new FragmentOnlineExamVideoBindingLandImpl(bindingComponent, view);
        }
        if ("layout/fragment_online_exam_video_0".equals(tag)) {
          return new FragmentOnlineExamVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_online_exam_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICE: {
        if ("layout/fragment_planning_service_0".equals(tag)) {
          return new FragmentPlanningServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICECALENDAR: {
        if ("layout/fragment_planning_service_calendar_0".equals(tag)) {
          return new FragmentPlanningServiceCalendarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICEDETAILCHAPTEREXAM: {
        if ("layout/fragment_planning_service_detail_chapter_exam_0".equals(tag)) {
          return new FragmentPlanningServiceDetailChapterExamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service_detail_chapter_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICEEDUCATIONALSTATUS: {
        if ("layout/fragment_planning_service_educational_status_0".equals(tag)) {
          return new FragmentPlanningServiceEducationalStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service_educational_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICEEXAMREPORT: {
        if ("layout/fragment_planning_service_exam_report_0".equals(tag)) {
          return new FragmentPlanningServiceExamReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service_exam_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLANNINGSERVICETODAYDETAIL: {
        if ("layout/fragment_planning_service_today_detail_0".equals(tag)) {
          return new FragmentPlanningServiceTodayDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_planning_service_today_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTERCODE: {
        if ("layout/fragment_register_code_0".equals(tag)) {
          return new FragmentRegisterCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREGISTERCODETERMS: {
        if ("layout/fragment_register_code_terms_0".equals(tag)) {
          return new FragmentRegisterCodeTermsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_code_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAMIM: {
        if ("layout/fragment_samim_0".equals(tag)) {
          return new FragmentSamimBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_samim is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELFEXAM: {
        if ("layout/fragment_self_exam_0".equals(tag)) {
          return new FragmentSelfExamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_exam is invalid. Received: " + tag);
      }
      // Two-variant case; landscape and portrait solve-exam views get different binding classes
      // under the same number 46.
      case  LAYOUT_FRAGMENTSOLVEEXAM: {
        if ("layout/fragment_solve_exam_0".equals(tag)) {
          return new FragmentSolveExamBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_solve_exam_0".equals(tag)) {
          return new FragmentSolveExamBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_solve_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBCOURSE: {
        if ("layout/fragment_sub_course_0".equals(tag)) {
          return new FragmentSubCourseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sub_course is invalid. Received: " + tag);
      }
      // Two-variant case: "layout/fragment_video_0" gives FragmentVideoBindingImpl and
      // "layout-land/fragment_video_0" gives FragmentVideoBindingLandImpl.
      case  LAYOUT_FRAGMENTVIDEO: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new FragmentVideoBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_video_0".equals(tag)) {
          return new FragmentVideoBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOSERVICE: {
        if ("layout/fragment_video_service_0".equals(tag)) {
          return new FragmentVideoServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_service is invalid. Received: " + tag);
      }
      // Number 50, the last case in this helper; number 51 onward is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTVIDEOSERVICECATEGORY: {
        if ("layout/fragment_video_service_category_0".equals(tag)) {
          return new FragmentVideoServiceCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_service_category is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case in this switch. getDataBinder routes only 1 to 50
    // here, and each of those has a case.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 86, with the same tag checks and exceptions as
   * internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTVIDEOSERVICECATEGORYTYPE1SUB: {
        if ("layout/fragment_video_service_category_type_1_sub_0".equals(tag)) {
          return new FragmentVideoServiceCategoryType1SubBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_service_category_type_1_sub is invalid. Received: " + tag);
      }
      // Two-variant case in the second helper; the layout-land tag selects
      // FragmentVideoServiceDetailBindingLandImpl.
      case  LAYOUT_FRAGMENTVIDEOSERVICEDETAIL: {
        if ("layout/fragment_video_service_detail_0".equals(tag)) {
          return new FragmentVideoServiceDetailBindingImpl(bindingComponent, view);
        }
        if ("layout-land/fragment_video_service_detail_0".equals(tag)) {
          return new FragmentVideoServiceDetailBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_service_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUCHER: {
        if ("layout/fragment_voucher_0".equals(tag)) {
          return new FragmentVoucherBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWALLET: {
        if ("layout/fragment_wallet_0".equals(tag)) {
          return new FragmentWalletBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHANGEPACKAGELIST: {
        if ("layout/item_change_package_list_0".equals(tag)) {
          return new ItemChangePackageListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_change_package_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAM: {
        if ("layout/item_exam_0".equals(tag)) {
          return new ItemExamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMBASICRESULTCHART: {
        if ("layout/item_exam_basic_result_chart_0".equals(tag)) {
          return new ItemExamBasicResultChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exam_basic_result_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXAMBASICRESULTREPORT: {
        if ("layout/item_exam_basic_result_report_0".equals(tag)) {
          return new ItemExamBasicResultReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_exam_basic_result_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLESSONREPORT: {
        if ("layout/item_lesson_report_0".equals(tag)) {
          return new ItemLessonReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_lesson_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONLINEEXAMVIDEO: {
        if ("layout/item_onlineexam_video_0".equals(tag)) {
          return new ItemOnlineexamVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_onlineexam_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOEXAM: {
        if ("layout/item_video_exam_0".equals(tag)) {
          return new ItemVideoExamBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_exam is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE1SUB: {
        if ("layout/item_video_service_category_type_1_sub_0".equals(tag)) {
          return new ItemVideoServiceCategoryType1SubBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_category_type_1_sub is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE3: {
        if ("layout/item_video_service_category_type_3_0".equals(tag)) {
          return new ItemVideoServiceCategoryType3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_category_type_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICECATEGORYTYPE4: {
        if ("layout/item_video_service_category_type_4_0".equals(tag)) {
          return new ItemVideoServiceCategoryType4BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_category_type_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICEDETAILTYPE1: {
        if ("layout/item_video_service_detail_type_1_0".equals(tag)) {
          return new ItemVideoServiceDetailType1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_detail_type_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICEDETAILTYPE3: {
        if ("layout/item_video_service_detail_type_3_0".equals(tag)) {
          return new ItemVideoServiceDetailType3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_detail_type_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4: {
        if ("layout/item_video_service_detail_type_4_0".equals(tag)) {
          return new ItemVideoServiceDetailType4BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_detail_type_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVIDEOSERVICEDETAILTYPE4CHILD: {
        if ("layout/item_video_service_detail_type_4_child_0".equals(tag)) {
          return new ItemVideoServiceDetailType4ChildBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_video_service_detail_type_4_child is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETREWARDACTIVE: {
        if ("layout/item_wallet_reward_active_0".equals(tag)) {
          return new ItemWalletRewardActiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_reward_active is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETREWARDSOON: {
        if ("layout/item_wallet_reward_soon_0".equals(tag)) {
          return new ItemWalletRewardSoonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_reward_soon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWALLETSCORE: {
        if ("layout/item_wallet_score_0".equals(tag)) {
          return new ItemWalletScoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wallet_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LEARNDETAILITEMRECYCLER: {
        if ("layout/learn_detail_item_recycler_0".equals(tag)) {
          return new LearnDetailItemRecyclerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for learn_detail_item_recycler is invalid. Received: " + tag);
      }
      // The binding constructor for this layout takes a View array. The single view is therefore
      // wrapped in a one-element array, while the View[] overload of getDataBinder passes its
      // whole array to the same constructor.
      case  LAYOUT_MEOWNAVIGATIONCELL: {
        if ("layout/meow_navigation_cell_0".equals(tag)) {
          return new MeowNavigationCellBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for meow_navigation_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONITEM: {
        if ("layout/notification_item_0".equals(tag)) {
          return new NotificationItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLANNINGDESCRIPTIONITEM: {
        if ("layout/planning_description_item_0".equals(tag)) {
          return new PlanningDescriptionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for planning_description_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PLANNINGITEM: {
        if ("layout/planning_item_0".equals(tag)) {
          return new PlanningItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for planning_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RANGESTUDENTITEM: {
        if ("layout/range_student_item_0".equals(tag)) {
          return new RangeStudentItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for range_student_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLEREXAMNIGHTITEMS: {
        if ("layout/recycler_exam_night_items_0".equals(tag)) {
          return new RecyclerExamNightItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_exam_night_items is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERITEMTOPIC: {
        if ("layout/recycler_item_topic_0".equals(tag)) {
          return new RecyclerItemTopicBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_item_topic is invalid. Received: " + tag);
      }
      case  LAYOUT_RECYCLERLEARNITEM: {
        if ("layout/recycler_learn_item_0".equals(tag)) {
          return new RecyclerLearnItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_learn_item is invalid. Received: " + tag);
      }
      // Only the layout-land tag is accepted. "layout/recycler_xam_night_items_0" matches no
      // branch and throws, while "layout-land/recycler_xam_night_items_0" builds
      // RecyclerXamNightItemsBindingImpl.
      case  LAYOUT_RECYCLERXAMNIGHTITEMS: {
        if ("layout-land/recycler_xam_night_items_0".equals(tag)) {
          return new RecyclerXamNightItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recycler_xam_night_items is invalid. Received: " + tag);
      }
      case  LAYOUT_SOLVEEXAMDETAILITEMS: {
        if ("layout/solve_exam_detail_items_0".equals(tag)) {
          return new SolveExamDetailItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for solve_exam_detail_items is invalid. Received: " + tag);
      }
      // The last two-variant case: portrait first, then layout-land, then the exception.
      case  LAYOUT_SOLVEEXAMITEM: {
        if ("layout/solve_exam_item_0".equals(tag)) {
          return new SolveExamItemBindingImpl(bindingComponent, view);
        }
        if ("layout-land/solve_exam_item_0".equals(tag)) {
          return new SolveExamItemBindingLandImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for solve_exam_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBJECTDETAILITEMS: {
        if ("layout/subject_detail_items_0".equals(tag)) {
          return new SubjectDetailItemsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subject_detail_items is invalid. Received: " + tag);
      }
      // Number 86, the final case; it is reached because (86 - 1) / 50 = 1 selects this helper.
      case  LAYOUT_USERREWARDITEM: {
        if ("layout/user_reward_item_0".equals(tag)) {
          return new UserRewardItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_reward_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case here. getDataBinder would also send numbers 87 to 100
    // to this helper, and they would end here and yield null.
    return null;
  }

  /**
   * Lists one further mapper, from the data binding library's baseAdapters package, as a
   * dependency of this mapper. A new list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a bindable property number into its name through InnerBrLookup. Numbers 0 to 8 are
   * known; for any other number SparseArray.get returns null, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Single-view lookup from resource id to internal number to helper. An unknown layoutId gives 0
   * from the SparseIntArray, and the method returns null without touching the view. For a known id
   * the view's tag must be non-null, or a RuntimeException is thrown before any helper runs.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, R.layout.fragment_wallet gives 54 and passes this test, while an id absent from
    // the table gives 0 and skips straight to return null.
    if(localizedLayoutId > 0) {
      // The tag read here is what selects the variant. For fragment_video,
      // "layout/fragment_video_0" yields FragmentVideoBindingImpl and
      // "layout-land/fragment_video_0" yields FragmentVideoBindingLandImpl.
      final Object tag = view.getTag();
      // Checking for null here means the helpers never see a null tag, so their only failure for a
      // known layout is a mismatched tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in groups of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers: internal 1 gives 0 / 50 = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1
      // and 86 gives 85 / 50 = 1. Only cases 0 and 1 exist, so a number above 100 would select
      // neither and fall through to return null.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unmapped layoutId, or for a method index with no case.
    return null;
  }

  /**
   * Runs the reverse of the tag check: a root-view tag string maps to its R.layout id through
   * InnerLayoutIdLookup. A null tag returns 0 before the map is touched. An unknown tag also
   * returns 0, because the map yields null and the ternary replaces it, so 0 stands for no such
   * layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout-land/fragment_learn_0" and "layout/fragment_learn_0" both give
    // R.layout.fragment_learn.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null check has to come
    // before the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-view form of getDataBinder. Of all the layouts here only meow_navigation_cell is
   * accepted, so every other known layout id falls out of the switch and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the layout lookup, so indexing views[0] below cannot
    // go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id table as the single-view overload, so an id is recognised here
    // only if it has a put in the static block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on the remaining views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a missing tag on a known layout is an error rather than a
        // null result.
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the internal number directly instead of a method index, since this overload
      // handles a single layout.
      switch(localizedLayoutId) {
        case (LAYOUT_MEOWNAVIGATIONCELL): {
          if ("layout/meow_navigation_cell_0".equals(tag)) {
            // The whole array is handed to the constructor, not only the first view whose tag was
            // checked.
            return new MeowNavigationCellBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for meow_navigation_cell is invalid. Received: " + tag);
        }
      }
    }
    // Returned for an unmapped layoutId and for any known layout other than meow_navigation_cell.
    return null;
  }

  /**
   * Holds the names for bindable property numbers used by convertBrIdToString. As a separate
   * nested class, its static block runs on first use of sKeys, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 matches the nine entries, numbered densely from 0 to 8.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Number 0 is "_all"; the remaining names follow in alphabetical order from 1 upward.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "dialog");
      sKeys.put(3, "entity");
      sKeys.put(4, "fragment");
      sKeys.put(5, "isFutureExam");
      sKeys.put(6, "item");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "viewModelDashboard");
    }
  }

  /**
   * Tag-string-to-R.layout-id table behind getLayoutId, loaded lazily on first use like
   * InnerBrLookup. It holds 95 keys, more than the 86 layouts, because nine layouts are listed
   * under both a layout/ and a layout-land/ tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 95 equals the number of put calls below, counting both tags of each two-variant
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(95);

    static {
      // Keys are the same strings the helper switches compare against, such as
      // "layout/activity_report_0", so a tag that getDataBinder accepts also resolves here.
      sKeys.put("layout/activity_report_0", ir.talneto.gajino.R.layout.activity_report);
      sKeys.put("layout/activity_video_service_0", ir.talneto.gajino.R.layout.activity_video_service);
      // Both variants map to R.layout.activity_video_service, so getLayoutId returns the same
      // number for either tag.
      sKeys.put("layout-land/activity_video_service_0", ir.talneto.gajino.R.layout.activity_video_service);
      sKeys.put("layout/calendar_item_0", ir.talneto.gajino.R.layout.calendar_item);
      sKeys.put("layout/course_adapter_item_0", ir.talneto.gajino.R.layout.course_adapter_item);
      sKeys.put("layout/dashboard_item_0", ir.talneto.gajino.R.layout.dashboard_item);
      sKeys.put("layout/dialog_online_exam_terms_0", ir.talneto.gajino.R.layout.dialog_online_exam_terms);
      sKeys.put("layout/dialog_stars_0", ir.talneto.gajino.R.layout.dialog_stars);
      sKeys.put("layout/dialog_stars_invoice_0", ir.talneto.gajino.R.layout.dialog_stars_invoice);
      sKeys.put("layout/final_result_fragment_0", ir.talneto.gajino.R.layout.final_result_fragment);
      sKeys.put("layout/fragment_all_book_in_series_0", ir.talneto.gajino.R.layout.fragment_all_book_in_series);
      sKeys.put("layout/fragment_all_bookmarks_0", ir.talneto.gajino.R.layout.fragment_all_bookmarks);
      sKeys.put("layout/fragment_basic_result_0", ir.talneto.gajino.R.layout.fragment_basic_result);
      sKeys.put("layout/fragment_book_chapter_0", ir.talneto.gajino.R.layout.fragment_book_chapter);
      sKeys.put("layout/fragment_book_customization_category_0", ir.talneto.gajino.R.layout.fragment_book_customization_category);
      sKeys.put("layout/fragment_bookmark_0", ir.talneto.gajino.R.layout.fragment_bookmark);
      sKeys.put("layout/fragment_bookmark_chapter_0", ir.talneto.gajino.R.layout.fragment_bookmark_chapter);
      sKeys.put("layout/fragment_change_package_0", ir.talneto.gajino.R.layout.fragment_change_package);
      sKeys.put("layout/fragment_change_package_list_0", ir.talneto.gajino.R.layout.fragment_change_package_list);
      sKeys.put("layout/fragment_course_0", ir.talneto.gajino.R.layout.fragment_course);
      sKeys.put("layout/fragment_curriculum_0", ir.talneto.gajino.R.layout.fragment_curriculum);
      sKeys.put("layout/fragment_dashboard_0", ir.talneto.gajino.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_enter_online_exam_0", ir.talneto.gajino.R.layout.fragment_enter_online_exam);
      sKeys.put("layout/fragment_exam_detail_and_budget_0", ir.talneto.gajino.R.layout.fragment_exam_detail_and_budget);
      sKeys.put("layout/fragment_exam_night_video_0", ir.talneto.gajino.R.layout.fragment_exam_night_video);
      // Second key for the exam night video layout; without it getLayoutId would return 0 for
      // landscape views of this layout.
      sKeys.put("layout-land/fragment_exam_night_video_0", ir.talneto.gajino.R.layout.fragment_exam_night_video);
      sKeys.put("layout/fragment_exam_video_0", ir.talneto.gajino.R.layout.fragment_exam_video);
      sKeys.put("layout-land/fragment_exam_video_0", ir.talneto.gajino.R.layout.fragment_exam_video);
      sKeys.put("layout/fragment_force_update_0", ir.talneto.gajino.R.layout.fragment_force_update);
      sKeys.put("layout/fragment_invite_friends_new_0", ir.talneto.gajino.R.layout.fragment_invite_friends_new);
      sKeys.put("layout/fragment_learn_0", ir.talneto.gajino.R.layout.fragment_learn);
      sKeys.put("layout-land/fragment_learn_0", ir.talneto.gajino.R.layout.fragment_learn);
      sKeys.put("layout/fragment_leran_detail_video_0", ir.talneto.gajino.R.layout.fragment_leran_detail_video);
      sKeys.put("layout/fragment_live_video_0", ir.talneto.gajino.R.layout.fragment_live_video);
      sKeys.put("layout/fragment_live_video_schedule_0", ir.talneto.gajino.R.layout.fragment_live_video_schedule);
      sKeys.put("layout/fragment_note_0", ir.talneto.gajino.R.layout.fragment_note);
      sKeys.put("layout/fragment_notification_0", ir.talneto.gajino.R.layout.fragment_notification);
      sKeys.put("layout/fragment_online_exam_new_0", ir.talneto.gajino.R.layout.fragment_online_exam_new);
      // The landscape key is listed before the portrait one, matching the check order in its
      // switch case; insertion order has no effect on HashMap lookups.
      sKeys.put("layout-land/fragment_online_exam_video_0", ir.talneto.gajino.R.layout.fragment_online_exam_video);
      sKeys.put("layout/fragment_online_exam_video_0", ir.talneto.gajino.R.layout.fragment_online_exam_video);
      sKeys.put("layout/fragment_planning_service_0", ir.talneto.gajino.R.layout.fragment_planning_service);
      sKeys.put("layout/fragment_planning_service_calendar_0", ir.talneto.gajino.R.layout.fragment_planning_service_calendar);
      sKeys.put("layout/fragment_planning_service_detail_chapter_exam_0", ir.talneto.gajino.R.layout.fragment_planning_service_detail_chapter_exam);
      sKeys.put("layout/fragment_planning_service_educational_status_0", ir.talneto.gajino.R.layout.fragment_planning_service_educational_status);
      sKeys.put("layout/fragment_planning_service_exam_report_0", ir.talneto.gajino.R.layout.fragment_planning_service_exam_report);
      sKeys.put("layout/fragment_planning_service_today_detail_0", ir.talneto.gajino.R.layout.fragment_planning_service_today_detail);
      sKeys.put("layout/fragment_register_code_0", ir.talneto.gajino.R.layout.fragment_register_code);
      sKeys.put("layout/fragment_register_code_terms_0", ir.talneto.gajino.R.layout.fragment_register_code_terms);
      sKeys.put("layout/fragment_samim_0", ir.talneto.gajino.R.layout.fragment_samim);
      sKeys.put("layout/fragment_self_exam_0", ir.talneto.gajino.R.layout.fragment_self_exam);
      sKeys.put("layout/fragment_solve_exam_0", ir.talneto.gajino.R.layout.fragment_solve_exam);
      sKeys.put("layout-land/fragment_solve_exam_0", ir.talneto.gajino.R.layout.fragment_solve_exam);
      sKeys.put("layout/fragment_sub_course_0", ir.talneto.gajino.R.layout.fragment_sub_course);
      sKeys.put("layout/fragment_video_0", ir.talneto.gajino.R.layout.fragment_video);
      sKeys.put("layout-land/fragment_video_0", ir.talneto.gajino.R.layout.fragment_video);
      sKeys.put("layout/fragment_video_service_0", ir.talneto.gajino.R.layout.fragment_video_service);
      sKeys.put("layout/fragment_video_service_category_0", ir.talneto.gajino.R.layout.fragment_video_service_category);
      sKeys.put("layout/fragment_video_service_category_type_1_sub_0", ir.talneto.gajino.R.layout.fragment_video_service_category_type_1_sub);
      sKeys.put("layout/fragment_video_service_detail_0", ir.talneto.gajino.R.layout.fragment_video_service_detail);
      // Landscape key for the video service detail layout, sharing its resource id with the
      // portrait key on the line above.
      sKeys.put("layout-land/fragment_video_service_detail_0", ir.talneto.gajino.R.layout.fragment_video_service_detail);
      sKeys.put("layout/fragment_voucher_0", ir.talneto.gajino.R.layout.fragment_voucher);
      sKeys.put("layout/fragment_wallet_0", ir.talneto.gajino.R.layout.fragment_wallet);
      sKeys.put("layout/fragment_webview_0", ir.talneto.gajino.R.layout.fragment_webview);
      sKeys.put("layout/item_change_package_list_0", ir.talneto.gajino.R.layout.item_change_package_list);
      sKeys.put("layout/item_exam_0", ir.talneto.gajino.R.layout.item_exam);
      sKeys.put("layout/item_exam_basic_result_chart_0", ir.talneto.gajino.R.layout.item_exam_basic_result_chart);
      sKeys.put("layout/item_exam_basic_result_report_0", ir.talneto.gajino.R.layout.item_exam_basic_result_report);
      sKeys.put("layout/item_lesson_report_0", ir.talneto.gajino.R.layout.item_lesson_report);
      sKeys.put("layout/item_onlineexam_video_0", ir.talneto.gajino.R.layout.item_onlineexam_video);
      sKeys.put("layout/item_video_exam_0", ir.talneto.gajino.R.layout.item_video_exam);
      sKeys.put("layout/item_video_service_category_type_1_sub_0", ir.talneto.gajino.R.layout.item_video_service_category_type_1_sub);
      sKeys.put("layout/item_video_service_category_type_3_0", ir.talneto.gajino.R.layout.item_video_service_category_type_3);
      sKeys.put("layout/item_video_service_category_type_4_0", ir.talneto.gajino.R.layout.item_video_service_category_type_4);
      sKeys.put("layout/item_video_service_detail_type_1_0", ir.talneto.gajino.R.layout.item_video_service_detail_type_1);
      sKeys.put("layout/item_video_service_detail_type_3_0", ir.talneto.gajino.R.layout.item_video_service_detail_type_3);
      sKeys.put("layout/item_video_service_detail_type_4_0", ir.talneto.gajino.R.layout.item_video_service_detail_type_4);
      sKeys.put("layout/item_video_service_detail_type_4_child_0", ir.talneto.gajino.R.layout.item_video_service_detail_type_4_child);
      sKeys.put("layout/item_wallet_reward_active_0", ir.talneto.gajino.R.layout.item_wallet_reward_active);
      sKeys.put("layout/item_wallet_reward_soon_0", ir.talneto.gajino.R.layout.item_wallet_reward_soon);
      sKeys.put("layout/item_wallet_score_0", ir.talneto.gajino.R.layout.item_wallet_score);
      sKeys.put("layout/learn_detail_item_recycler_0", ir.talneto.gajino.R.layout.learn_detail_item_recycler);
      // A plain single-variant key, even though this layout is the one also bound through the
      // View[] overload.
      sKeys.put("layout/meow_navigation_cell_0", ir.talneto.gajino.R.layout.meow_navigation_cell);
      sKeys.put("layout/notification_item_0", ir.talneto.gajino.R.layout.notification_item);
      sKeys.put("layout/planning_description_item_0", ir.talneto.gajino.R.layout.planning_description_item);
      sKeys.put("layout/planning_item_0", ir.talneto.gajino.R.layout.planning_item);
      sKeys.put("layout/range_student_item_0", ir.talneto.gajino.R.layout.range_student_item);
      sKeys.put("layout/recycler_exam_night_items_0", ir.talneto.gajino.R.layout.recycler_exam_night_items);
      sKeys.put("layout/recycler_item_topic_0", ir.talneto.gajino.R.layout.recycler_item_topic);
      sKeys.put("layout/recycler_learn_item_0", ir.talneto.gajino.R.layout.recycler_learn_item);
      // Only a layout-land key exists for this layout, so
      // getLayoutId("layout/recycler_xam_night_items_0") returns 0.
      sKeys.put("layout-land/recycler_xam_night_items_0", ir.talneto.gajino.R.layout.recycler_xam_night_items);
      sKeys.put("layout/solve_exam_detail_items_0", ir.talneto.gajino.R.layout.solve_exam_detail_items);
      sKeys.put("layout/solve_exam_item_0", ir.talneto.gajino.R.layout.solve_exam_item);
      // The ninth and last landscape duplicate, which brings the key count to 95.
      sKeys.put("layout-land/solve_exam_item_0", ir.talneto.gajino.R.layout.solve_exam_item);
      sKeys.put("layout/subject_detail_items_0", ir.talneto.gajino.R.layout.subject_detail_items);
      // Last entry. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and the switches without a
      // matching key here would still bind, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/user_reward_item_0", ir.talneto.gajino.R.layout.user_reward_item);
    }
  }
}
