/*
 * Drives the study planner under Robolectric: the intro and its guide, the calendar with the day's
 * exams and progress, the day's lessons with exam, video and book items, and the exam and chapter
 * reports. Most tests sign in, go through openCalendar, which presets two SettingHelper flags so
 * the intro and guide are skipped, wait for fragments found by their simple class name, and assert
 * on views and on the requests TestApp.backend recorded. body returns the last recorded body for a
 * path and count returns how many requests it got; both match by substring. Tests that override a
 * route remove it in finally, since the backend is shared.
 */
package ir.talneto.gajino.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.standin.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import saman.zamani.persiandate.PersianDate;

/** Study planner jobs: intro and guide, the calendar, the day's plan, the reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PlannerJobsTest {

    /**
     * Route of the calendar's event list, overridden by several tests.
     */
    private static final String EVENTS = "api/v1/PlaningService/Event";
    /**
     * Route of the day's plan, overridden when a test needs a plan with different items.
     */
    private static final String PLAN = "api/v1/PlaningService/Planing/GetPlaning";

    @Test
    public void introFirstThenCalendarWithItsGuide() {
        // No flags are preset here, so the planner opens on its intro page.
        MainActivity main = Jobs.startSignedIn("09121400001");
        openPlanner(main);
        Fragment intro = shown(main, "PlanningServiceFragment");
        Jobs.tap(intro.requireView().findViewById(R.id.planning));
        Jobs.waitUntil("the calendar", () -> named(main, "PlanningServiceCalendarFragment") != null);
        // Leaving the intro must set the first-page flag so the intro is not shown again.
        assertTrue(SettingHelper.getBoolean(main, SettingHelper.PLANNING_SERVICE_FIRST_PAGE, false));
        DialogFragment guide = (DialogFragment) shown(main, "PlanningOnboardingFragment");
        View next = guide.requireView().findViewById(R.id.planning_onboarding_next);
        // At most ten taps; a guide that never closes ends the loop and fails the assertion below
        // instead of looping forever.
        for (int i = 0; i < 10 && guide.isAdded(); i++) {
            Jobs.tap(next);
            Jobs.waitUntil("the guide's step", () -> true);
        }
        assertTrue("the guide closes after its last step", !guide.isAdded());
        // Closing the guide must set the intro flag that openCalendar presets in other tests.
        assertTrue(SettingHelper.getBoolean(main, SettingHelper.SHOW_PLANNING_INTRO, false));
    }

    @Test
    public void calendarShowsTodaysExamAndProgress() {
        // The event is set to the last second of today, so it is still later than now whenever the
        // test runs that day.
        String today = LocalDate.now().toString();
        TestApp.backend.put("POST", EVENTS, "[{\"id\": 1401, \"name\": \"آزمون برنامه\", \"happeningFromDate\": \"" + today + "T23:59:59\"}]");
        try {
            MainActivity main = Jobs.startSignedIn("09121400002");
            Fragment calendar = openCalendar(main);
            View view = calendar.requireView();
            // The progress text is waited for first, since it shows the plan has been read before
            // the exam is looked for.
            Jobs.waitUntil("the day's progress", () -> Jobs.text(view).contains("شروع نشده"));
            Jobs.waitUntil("the exam", () -> Jobs.text(view).contains("آزمون برنامه"));
            PersianDate now = new PersianDate();
            // Weekday names go in Saturday-first order, matching the dot ids in visibleExamDots,
            // and are indexed by PersianDate.dayOfWeek.
            String weekday = new String[]{"شنبه", "یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه", "پنجشنبه", "جمعه"}[now.dayOfWeek()];
            // The expected header puts the weekday, day and month name in parentheses with a space
            // before the closing one.
            assertTrue(Jobs.text(view.findViewById(R.id.planning_info_date_txt)).contains("(" + weekday + " " + now.getShDay() + " " + now.monthName() + " )"));
            assertEquals(now.monthName() + " " + now.getShYear(), Jobs.text(view.findViewById(R.id.date_txt)).trim());
            assertTrue(Jobs.text(view.findViewById(R.id.weeks_recycler)).contains(String.valueOf(now.getShDay())));
            // Exactly one visible dot in the week, the one for today's exam.
            assertEquals(1, visibleExamDots(view.findViewById(R.id.weeks_recycler)));
            // The planning info request sends today's date at midnight, and the event request
            // sends a fromDate field.
            assertTrue(body("Planing/GetPlanningInfo").contains(today + " 00:00:00"));
            assertTrue(body("PlaningService/Event").contains("fromDate"));
        } finally {
            TestApp.backend.remove("POST", EVENTS);
        }
    }

    @Test
    public void tickAndUntickTodaysLesson() {
        MainActivity main = Jobs.startSignedIn("09121400003");
        Fragment day = openToday(main);
        RecyclerView lessons = day.requireView().findViewById(R.id.planning_lesson_list);
        Jobs.waitUntil("the lessons", () -> lessons.getChildCount() == 2);
        assertTrue(Jobs.text(lessons).contains("ریاضی"));
        // The number of plan reads is taken before the tap so the wait below detects the read the
        // tick causes.
        int reads = count("Planing/GetPlaning");
        Jobs.tap(lessons.getChildAt(0).findViewById(R.id.check_img));
        Jobs.waitUntil("the plan read again", () -> count("Planing/GetPlaning") > reads);
        // The insert request carries 41, the lesson plan id.
        assertTrue(body("Planing/InsertLessonPlaning").contains("41"));
        View progress = named(main, "PlanningServiceCalendarFragment").requireView().findViewById(R.id.progress_txt);
        // Progress is read from the calendar fragment, which stays in the manager below today's
        // detail.
        Jobs.waitUntil("the day's progress after the tick", () -> Jobs.text(progress).contains("50%"));
        // The list is rebuilt after the read, so the test waits for its two rows again before
        // tapping the new first row.
        Jobs.waitUntil("the ticked lesson", () -> lessons.getChildCount() == 2);
        int reads2 = count("Planing/GetPlaning");
        Jobs.tap(lessons.getChildAt(0).findViewById(R.id.check_img));
        Jobs.waitUntil("the plan read again", () -> count("Planing/GetPlaning") > reads2);
        assertTrue(body("Planing/DeleteLessonPlaning").contains("41"));
        // "50%" also contains "0%", so the second check is needed to prove the old value is gone.
        Jobs.waitUntil("the day's progress after the untick", () -> Jobs.text(progress).contains("0%") && !Jobs.text(progress).contains("50%"));
    }

    @Test
    public void takeTodaysExamThenSeeItsResultButton() {
        String mobile = "09121400004";
        MainActivity main = Jobs.startSignedIn(mobile);
        TestApp.backend.setPaid(mobile, true);
        Fragment day = openToday(main);
        // Position 0 is the first lesson, whose first item holds the exam button.
        View exam = expandAndFind(day, 0, R.id.start_exam_btn);
        Jobs.tap(exam);
        shown(main, "QuizFragment");
        // Starting the exam saves a chapter setting with an examRoute and links the setting to
        // plan item 51.
        assertTrue(body("Exam/SaveChapterSetting").contains("examRoute"));
        assertTrue(body("Planing/SetSettingIdForLessonItem").contains("51"));
        // Popping the back stack returns to today's detail, which is looked up again because the
        // earlier reference may no longer hold the shown view.
        main.getSupportFragmentManager().popBackStack();
        Fragment again = shown(main, "PlanningServiceTodayDetailFragment");
        assertEquals(View.VISIBLE, expandAndFind(again, 0, R.id.show_result_exam_btn).getVisibility());
    }

    @Test
    public void todaysExamStartedAgainBeforeItHasAResultOpensWithItsNewSettings() {
        // A plan whose exam has no result yet, as before the exam is finished, keeps its start button.
        TestApp.backend.put("POST", PLAN, "{\"percentDoing\": 0, \"lessonPlaning\": ["
                + "{\"lessonPlaningId\": 41, \"bookTitle\": \"ریاضی\", \"lessonPlaningItem\": [{\"id\": 51, \"itemType\": 4, "
                + "\"title\": \"آزمون فصل\", \"chapterIds\": [11], \"questionCount\": 10, \"hasResult\": false}]},"
                + "{\"lessonPlaningId\": 42, \"bookTitle\": \"فیزیک\", \"lessonPlaningItem\": []}]}");
        try {
            String mobile = "09121400012";
            MainActivity main = Jobs.startSignedIn(mobile);
            TestApp.backend.setPaid(mobile, true);
            Fragment day = openToday(main);
            // Each start of the exam must add exactly one setting request; the two bodies must
            // differ, so the second start sends new settings.
            int before = count("Planing/SetSettingIdForLessonItem");
            Jobs.tap(expandAndFind(day, 0, R.id.start_exam_btn));
            shown(main, "QuizFragment");
            Jobs.waitUntil("the exam's settings", () -> count("Planing/SetSettingIdForLessonItem") == before + 1);
            String first = body("Planing/SetSettingIdForLessonItem");
            main.getSupportFragmentManager().popBackStack();
            Jobs.tap(expandAndFind(shown(main, "PlanningServiceTodayDetailFragment"), 0, R.id.start_exam_btn));
            Jobs.waitUntil("the second exam's settings", () -> count("Planing/SetSettingIdForLessonItem") == before + 2);
            assertNotEquals(first, body("Planing/SetSettingIdForLessonItem"));
        } finally {
            TestApp.backend.remove("POST", PLAN);
        }
    }

    @Test
    public void openTodaysBookAndWatchItsVideo() {
        String mobile = "09121400005";
        MainActivity main = Jobs.startSignedIn(mobile);
        TestApp.backend.setPaid(mobile, true);
        // The playlist route answers 200 with a playlist body so the video dialog can open for a
        // paid user.
        TestApp.backend.putBare("GET", PLAYLIST, 200, "\"#EXTM3U\"");
        try {
            Fragment day = openToday(main);
            // Position 1 is the second lesson, whose first item holds the video button.
            Jobs.tap(expandAndFind(day, 1, R.id.show_video_btn));
            DialogFragment video = (DialogFragment) shown(main, "PlanningServiceVideoAlertDialog");
            assertTrue(Jobs.text(video.requireView()).contains("فیلم فصل"));
            video.dismiss();
            // Passing the item list's own id makes expandAndFind return the list rather than a
            // view inside it.
            RecyclerView items = expandAndFind(day, 1, R.id.planning_lesson_item_list);
            Jobs.waitUntil("the book item", () -> items.getChildCount() == 2);
            // The second item of this lesson holds the book button.
            Jobs.tap(items.getChildAt(1).findViewById(R.id.show_Book_btn));
            shown(main, "ChunkBooksPdfFragment");
        } finally {
            TestApp.backend.remove("GET", PLAYLIST);
        }
    }

    @Test
    public void educationalStatusShowsLastExamAndChapterChart() {
        putStatus();
        try {
            MainActivity main = Jobs.startSignedIn("09121400006");
            Fragment status = openStatus(main);
            View view = status.requireView();
            // 80.0% is the last exam's percentage of 80 from putStatus, shown with one decimal.
            Jobs.waitUntil("the last exam", () -> Jobs.text(view).contains("80.0%"));
            Jobs.waitUntil("the chart", () -> view.findViewById(R.id.chart_layout).getVisibility() == View.VISIBLE);
            assertTrue(Jobs.text(view.findViewById(R.id.last_exam_name_txt)).contains("ریاضی"));
            // The chapter chart is asked from its fixed route.
            assertTrue(count("Exam/GetExamChapterPercentForChart/2") > 0);
        } finally {
            removeStatus();
        }
    }

    @Test
    public void todaysExamFinishedOpensItsReportWithAnswerSheetAndChapterChart() {
        String mobile = "09121400007";
        MainActivity main = Jobs.startSignedIn(mobile);
        TestApp.backend.setPaid(mobile, true);
        Jobs.tap(expandAndFind(openToday(main), 0, R.id.start_exam_btn));
        Fragment quiz = shown(main, "QuizFragment");
        // The answer view exists only once the question is bound, so the wait needs it before the
        // tap.
        Jobs.waitUntil("the question", () -> quiz.requireView().findViewById(R.id.answer2_view) != null);
        Jobs.tap(quiz.requireView().findViewById(R.id.answer2_view));
        // Answering and then tapping the button finishes the exam, which opens its report.
        Jobs.tap(quiz.requireView().findViewById(R.id.button));
        Fragment report = shown(main, "PlanningServiceExamReportFragment");
        // The answer sheet takes the room below the header and shows the exam's question with the answer given.
        View pager = report.requireView().findViewById(R.id.view_pager_answer_sheet);
        Jobs.waitUntil("the answer sheet", () -> pager.findViewById(R.id.question_view) != null
                && shadowOf((WebView) pager.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL() != null);
        // The question HTML loaded into the WebView must hold the question's text.
        assertTrue(shadowOf((WebView) pager.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL().data.contains("۲ + ۲"));
        // getGlobalVisibleRect returns true only when some part of the view is visible on the
        // screen.
        assertTrue("the question takes room on the screen", pager.findViewById(R.id.question_layout).getGlobalVisibleRect(new Rect()));
        assertTrue(Jobs.text(report.requireView()).contains("ریاضی"));
        TabLayout tabs = report.requireView().findViewById(R.id.tabLayout_service);
        // The tab strip is the TabLayout's first child, and its child 1 is the second tab, tapped
        // the way a person would.
        Jobs.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView chapters = report.requireView().findViewById(R.id.chapter_result_recycler);
        Jobs.waitUntil("the chapter chart", () -> Jobs.text(chapters).contains("فصل اول"));
        assertTrue("the pie takes room on the screen", report.requireView().findViewById(R.id.chart).getGlobalVisibleRect(new Rect()));
        // Below the pie a person scrolls to the chapter's row and sees its title.
        Jobs.tap(Jobs.item(chapters, "فصل اول").findViewById(R.id.title));
        // After the row is tapped, the pie's centre text shows that chapter's percentage.
        assertEquals("100٪", Jobs.text(report.requireView().findViewById(R.id.chart_text)).trim());
    }

    @Test
    public void chapterExamHistoryShowsItsBars() {
        putStatus();
        // One exam with setting 901, whose answer sheet in SHEET holds a question of chapter 11.
        TestApp.backend.put("POST", DETAIL, "[{\"settingId\": 901, \"countTrueAnswers\": 8, \"countFalseAnswers\": 1, "
                + "\"countNoResponseAnswers\": 1, \"examTotalPercentage\": 75, \"createDate\": \"12/01/2026 10:00:00\"}]");
        TestApp.backend.put("GET", SHEET, "[{\"settingId\": 901, \"chapterId\": 11, \"questionId\": 5001, \"bookTitle\": \"ریاضی\", "
                + "\"chapterTitle\": \"فصل اول\", \"questionText\": \"سوال یک\", \"answerText\": \"\", \"createDate\": \"12-01-2026 10:00:00\", "
                + "\"isLtr\": false, \"ans\": [{\"questionId\": 5001, \"questionAnswerText\": \"گزینه یک\", \"userAnswerForQuestion\": 1, \"isTrue\": true}]}]");
        try {
            MainActivity main = Jobs.startSignedIn("09121400008");
            Fragment status = openStatus(main);
            View view = status.requireView();
            Jobs.waitUntil("the chart", () -> view.findViewById(R.id.chart_layout).getVisibility() == View.VISIBLE);
            ((com.google.android.material.tabs.TabLayout) view.findViewById(R.id.tabLayout_service)).getTabAt(1).select();
            RecyclerView chapters = view.findViewById(R.id.overall_percentage_recycler);
            Jobs.waitUntil("the chapters", () -> chapters.getChildCount() == 1);
            Jobs.tap(chapters.getChildAt(0).findViewById(R.id.show_detail_txt));
            Fragment detail = shown(main, "PlanningServiceDetailChapterExamFragment");
            RecyclerView exams = detail.requireView().findViewById(R.id.exam_detail_recycler);
            Jobs.waitUntil("the exams", () -> exams.getChildCount() == 1);
            assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.barChart).getVisibility());
            // The detail request carries the chapter id of the tapped row.
            assertTrue(body("Exam/GetExamsDetailByChapterId").contains("\"chapterId\":11"));
            // The exam's month, آذر ۱۴۰۵, from its first second to its last.
            assertTrue(body("Exam/GetExamsDetailByChapterId"), body("Exam/GetExamsDetailByChapterId").contains("\"startDate\":\"2026-11-22 00:00:00\"")
                    && body("Exam/GetExamsDetailByChapterId").contains("\"endDate\":\"2026-12-21 23:59:59\""));
            // Opening the exam's answer sheet asks SHEET for setting 901.
            Jobs.tap(exams.getChildAt(0).findViewById(R.id.show_answer_sheet_txt));
            Fragment report = shown(main, "PlanningServiceExamReportFragment");
            Jobs.waitUntil("the exam's answer sheet", () -> Jobs.text(report.requireView()).contains("ریاضی"));
        } finally {
            removeStatus();
            TestApp.backend.remove("POST", DETAIL);
            TestApp.backend.remove("GET", SHEET);
        }
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void chapterExamsThatFailOrHoldNoQuestionOfTheChapterShowNothing() {
        putStatus();
        // The first detail request fails with 500 and no body.
        TestApp.backend.putBare("POST", DETAIL, 500, null);
        // The sheet's only question belongs to chapter 12, not the chapter 11 that is opened.
        TestApp.backend.put("GET", SHEET, "[{\"settingId\": 901, \"chapterId\": 12, \"questionId\": 5002, \"bookTitle\": \"ریاضی\", "
                + "\"chapterTitle\": \"فصل دوم\", \"questionText\": \"سوال دو\", \"answerText\": \"\", \"createDate\": \"12-01-2026 10:00:00\", "
                + "\"isLtr\": false, \"ans\": []}]");
        try {
            MainActivity main = Jobs.startSignedIn("09121400011");
            View view = openStatus(main).requireView();
            Jobs.waitUntil("the chart", () -> view.findViewById(R.id.chart_layout).getVisibility() == View.VISIBLE);
            ((TabLayout) view.findViewById(R.id.tabLayout_service)).getTabAt(1).select();
            RecyclerView chapters = view.findViewById(R.id.overall_percentage_recycler);
            Jobs.waitUntil("the chapters", () -> chapters.getChildCount() == 1);
            Jobs.tap(chapters.getChildAt(0).findViewById(R.id.show_detail_txt));
            View detail = shown(main, "PlanningServiceDetailChapterExamFragment").requireView();
            // The failed request leaves the empty image.
            Jobs.waitUntil("the failed request", () -> count("Exam/GetExamsDetailByChapterId") > 0);
            Jobs.waitUntil("the empty image", () -> detail.findViewById(R.id.no_exam_img).getVisibility() == View.VISIBLE);
            // The next month lists the exam, whose answer sheet holds no question of this chapter.
            TestApp.backend.put("POST", DETAIL, "[{\"settingId\": 901, \"countTrueAnswers\": 0, \"countFalseAnswers\": 0, "
                    + "\"countNoResponseAnswers\": 1, \"examTotalPercentage\": 0, \"createDate\": \"12/01/2026 10:00:00\"}]");
            // Moving to the next month asks the detail route again, now answered with the replaced
            // list.
            Jobs.tap(detail.findViewById(R.id.next_month));
            RecyclerView exams = detail.findViewById(R.id.exam_detail_recycler);
            Jobs.waitUntil("the exams", () -> exams.getChildCount() == 1);
            Jobs.tap(exams.getChildAt(0).findViewById(R.id.show_answer_sheet_txt));
            View report = shown(main, "PlanningServiceExamReportFragment").requireView();
            Jobs.waitUntil("the empty answer sheet", () -> report.findViewById(R.id.view_pager_answer_sheet).getVisibility() == View.VISIBLE);
            // With no question of the chapter, the exam title stays empty.
            assertEquals("", Jobs.text(report.findViewById(R.id.exam_title_txt)).trim());
        } finally {
            removeStatus();
            TestApp.backend.remove("POST", DETAIL);
            TestApp.backend.remove("GET", SHEET);
        }
    }

    @Test
    public void unpaidUserIsOfferedPackagesForExamAndVideo() {
        // The playlist route answers 402, which the video button treats as needing a package.
        TestApp.backend.putBare("GET", PLAYLIST, 402, null);
        try {
            MainActivity main = Jobs.startSignedIn("09121400009");
            Fragment day = openToday(main);
            // The setting count is taken first so the test can prove an unpaid start saves no
            // setting.
            int settings = count("Exam/SaveChapterSetting");
            Jobs.tap(expandAndFind(day, 0, R.id.start_exam_btn));
            DialogFragment offer = (DialogFragment) shown(main, "BuyPackageDialogFragment");
            assertEquals(settings, count("Exam/SaveChapterSetting"));
            offer.dismiss();
            // Counting playlist requests before the tap detects the check the video button makes.
            int plays = count("VideoCourseStream/PlayList/7");
            Jobs.tap(expandAndFind(day, 1, R.id.show_video_btn));
            Jobs.waitUntil("the video's payment check", () -> count("VideoCourseStream/PlayList/7") > plays);
            shown(main, "BuyPackageDialogFragment");
            // The video dialog must not open for an unpaid user.
            assertTrue(named(main, "PlanningServiceVideoAlertDialog") == null);
        } finally {
            TestApp.backend.remove("GET", PLAYLIST);
        }
    }

    @Test
    public void pastExamsAreNoUpcomingExamAndNoChapterExamsShowTheEmptyImage() {
        // An exam in the past must not appear as the upcoming exam.
        TestApp.backend.put("POST", EVENTS, "[{\"id\": 1402, \"name\": \"آزمون گذشته\", \"happeningFromDate\": \"2020-01-01T08:00:00\"}]");
        try {
            MainActivity main = Jobs.startSignedIn("09121400010");
            Fragment calendar = openCalendar(main);
            Jobs.waitUntil("the exams read", () -> count("PlaningService/Event") > 0);
            Jobs.waitUntil("the day's progress", () -> Jobs.text(calendar.requireView()).contains("شروع نشده"));
            assertEquals(View.GONE, calendar.requireView().findViewById(R.id.upcoming_exam_layout).getVisibility());
            Jobs.tap(calendar.requireView().findViewById(R.id.planning_educational_status));
            View status = shown(main, "PlanningServiceEducationalStatusFragment").requireView();
            // Without putStatus the status routes give no exam, so the empty image shows and the
            // chart stays hidden.
            Jobs.waitUntil("the empty image", () -> status.findViewById(R.id.no_exam_img).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, status.findViewById(R.id.chart_layout).getVisibility());
        } finally {
            TestApp.backend.remove("POST", EVENTS);
        }
    }

    @Test
    public void calendarSwitchesToTheMonthAndOnToTheNextMonth() {
        // Counted before sign-in, so every event request this test causes is above this number.
        int asked = count("PlaningService/Event");
        MainActivity main = Jobs.startSignedIn("09121400009");
        View view = openCalendar(main).requireView();
        RecyclerView weeks = view.findViewById(R.id.weeks_recycler);
        Spinner mode = view.findViewById(R.id.dropdown_mode);
        Jobs.waitUntil("the week's exams asked", () -> count("PlaningService/Event") > asked);
        // The week mode shows one row of days.
        assertEquals(1, weeks.getAdapter().getItemCount());

        // Selection 2 switches to the month, shown as six week rows.
        mode.setSelection(2);
        Jobs.waitUntil("the month", () -> weeks.getAdapter().getItemCount() == 6);
        // More than asked plus one: one request for the week and at least one for the month.
        Jobs.waitUntil("the month's exams asked", () -> count("PlaningService/Event") > asked + 1);
        String month = body("PlaningService/Event");
        Jobs.tap(view.findViewById(R.id.next_btn_calendar));
        // The next month's request must send a different body than the current month's.
        Jobs.waitUntil("the next month's exams asked", () -> !body("PlaningService/Event").equals(month));

        // Selection 1 goes back to a single week row.
        mode.setSelection(1);
        Jobs.waitUntil("the week again", () -> weeks.getAdapter().getItemCount() == 1);
    }

    // ------------------------------------------------------------------ helpers

    private static final String PLAYLIST = "api/v1/VideoCourseStream/PlayList/7";
    /**
     * Last exam summary route, answered by putStatus.
     */
    private static final String LAST_EXAM = "api/v1/Exam/GetLastExamResultSummery";
    /**
     * Chapter chart route, answered by putStatus.
     */
    private static final String CHAPTERS = "api/v1/Exam/GetExamChapterPercentForChart/2";
    private static final String DETAIL = "api/v1/Exam/GetExamsDetailByChapterId";
    /**
     * The sheet route carries setting 901, the same setting id putStatus and the DETAIL answers
     * use.
     */
    private static final String SHEET = "api/v1/Exam/GetExamAnswerSheetBySettingId?settingId=901";

    /**
     * Answers the last exam and chapter chart routes so the educational status page has an exam
     * and a chart; callers pair it with removeStatus in finally.
     */
    private static void putStatus() {
        TestApp.backend.put("GET", LAST_EXAM, "{\"settingId\": 901, \"bookId\": 1, \"bookTitle\": \"ریاضی\", \"chapterId\": 11, "
                + "\"chapterTitle\": \"فصل اول\", \"examDate\": \"2026-12-01 10:00:00\", \"trueAnswerCount\": 8, "
                + "\"falseAnswerCount\": 1, \"noAnswerCount\": 1, \"percentage\": 80}");
        TestApp.backend.put("GET", CHAPTERS, "[{\"chapterId\": 11, \"chapterTitle\": \"فصل اول\", \"chapterSummery\": \"تابع\", "
                + "\"percentage\": \"75\", \"trueAnswerCount\": 8, \"falseAnswerCount\": 1, \"noAnswerCount\": 1, "
                + "\"examDate\": \"2026-12-01 10:00:00\"}]");
    }

    /**
     * Removes both routes putStatus set.
     */
    private static void removeStatus() {
        TestApp.backend.remove("GET", LAST_EXAM);
        TestApp.backend.remove("GET", CHAPTERS);
    }

    /**
     * Opens the calendar, then the educational status page from its button.
     */
    private static Fragment openStatus(MainActivity main) {
        Fragment calendar = openCalendar(main);
        Jobs.tap(calendar.requireView().findViewById(R.id.planning_educational_status));
        return shown(main, "PlanningServiceEducationalStatusFragment");
    }

    /** Expands the day's lesson at position and finds a view of its first item (or the items' list). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T expandAndFind(Fragment day, int position, int id) {
        // Both lesson rows must be bound before the row at the position is read.
        RecyclerView lessons = day.requireView().findViewById(R.id.planning_lesson_list);
        Jobs.waitUntil("the lessons", () -> lessons.getChildCount() == 2);
        View row = lessons.getChildAt(position);
        RecyclerView items = row.findViewById(R.id.planning_lesson_item_list);
        // Taps the row only when its item list has no adapter yet, so a call on a lesson that is
        // already expanded does not tap it again.
        if (items.getAdapter() == null) Jobs.tap(row.findViewById(R.id.layout_plan_item));
        Jobs.waitUntil("the lesson's items", () -> items.getChildCount() > 0);
        // Returns the item list itself for its own id, otherwise the view with that id inside the
        // first item.
        return id == R.id.planning_lesson_item_list ? (T) items : (T) items.getChildAt(0).findViewById(id);
    }

    private static void openPlanner(MainActivity main) {
        // The planner is entered from the dashboard's planning button.
        Fragment dashboard = shown(main, "DashboardFragment");
        Jobs.tap(dashboard.requireView().findViewById(R.id.planning_service));
    }

    private static Fragment openCalendar(MainActivity main) {
        // Both flags are written to the application context before the planner opens, so it goes
        // straight to the calendar without the intro or guide.
        Context app = RuntimeEnvironment.getApplication();
        SettingHelper.putBoolean(app, SettingHelper.PLANNING_SERVICE_FIRST_PAGE, true);
        SettingHelper.putBoolean(app, SettingHelper.SHOW_PLANNING_INTRO, true);
        openPlanner(main);
        return shown(main, "PlanningServiceCalendarFragment");
    }

    private static Fragment openToday(MainActivity main) {
        Fragment calendar = openCalendar(main);
        // The progress text shows the plan has been read before today's button is tapped.
        Jobs.waitUntil("the day's progress", () -> Jobs.text(calendar.requireView()).contains("شروع نشده"));
        Jobs.tap(calendar.requireView().findViewById(R.id.planning_service));
        return shown(main, "PlanningServiceTodayDetailFragment");
    }

    private static Fragment shown(MainActivity main, String simpleName) {
        // Waits until a fragment of that simple class name exists in the top-level manager and has
        // a view.
        Jobs.waitUntil(simpleName, () -> named(main, simpleName) != null && named(main, simpleName).getView() != null);
        return named(main, simpleName);
    }

    /**
     * Searches only the activity's top-level fragments and returns the first whose simple class
     * name matches, or null.
     */
    private static Fragment named(MainActivity main, String simpleName) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(simpleName)) return f;
        return null;
    }

    /**
     * Counts visible exam dots in a view tree; a group is searched only when it is itself visible,
     * so a visible dot inside a GONE row counts as zero.
     */
    private static int visibleExamDots(View view) {
        int n = 0;
        int[] dots = {R.id.dot_exam_saturday, R.id.dot_exam_sunday, R.id.dot_exam_monday, R.id.dot_exam_tuesday,
                R.id.dot_exam_wednesday, R.id.dot_exam_thursday, R.id.dot_exam_friday};
        for (int id : dots)
            if (view.getId() == id && view.getVisibility() == View.VISIBLE) n++;
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += visibleExamDots(((ViewGroup) view).getChildAt(i));
        return n;
    }

    /**
     * Returns the body of the last recorded request whose path contains the given text, and fails
     * the test when no request matched.
     */
    private static String body(String path) {
        String last = null;
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().contains(path)) last = r.body();
        assertTrue("no request to " + path, last != null);
        return last;
    }

    /**
     * Counts recorded requests whose path contains the given text; 0 when none matched.
     */
    private static int count(String path) {
        int n = 0;
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().contains(path)) n++;
        return n;
    }
}
