/*
 * Drives the app's curriculum screens end to end under Robolectric and checks both the screen's
 * text and the requests that TestApp.backend recorded. Each test signs a distinct mobile number in
 * through Jobs.startSignedIn, taps a tab item, then walks chapters, journeys, quizzes and videos
 * with Jobs.tap and Jobs.waitUntil. The private helpers at the bottom chain: tab starts the main
 * screen on a tab, journey and startSelfExam build on it, and video builds on journey. One backend
 * object serves the whole run, so tests that override an endpoint with putBare or put remove it
 * again in a finally block.
 */
package ir.talneto.gajino.curriculum;

import static org.junit.Assert.assertEquals;
import static ir.talneto.gajino.Jobs.find;
import static ir.talneto.gajino.Jobs.shown;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import app.MainActivity;
import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.ui.journey.JourneyFragment;
import ir.talneto.gajino.ui.problemreport.ProblemReportBottomSheet;
import ir.talneto.gajino.ui.quiz.LessonReportFragment;
import ir.talneto.gajino.ui.quiz.QuestionFragment;
import ir.talneto.gajino.ui.quiz.QuizFragment;
import ir.talneto.gajino.ui.quiz.ReportFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.ui.video.VideoFragment;
import ir.talneto.gajino.widget.ChangeGradeFieldDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The curriculum jobs from the start: the desk's books and chapters, the journey's video and mini quiz, a self exam built, taken and its report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CurriculumJobsTest {

    /**
     * The chapter list fills after the desk request answers, so the wait on its text comes before
     * the book name and the request are asserted. Asserting first would race the load.
     */
    @Test
    public void curriculumShowsDeskBooksWithChapters() {
        MainActivity main = tab("09121100001", R.id.item_journey);
        View page = shown(main, CurriculumFragment.class).requireView();
        RecyclerView chapters = page.findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("the desk's chapters", () -> Jobs.text(chapters).contains("فصل اول"));
        assertTrue(Jobs.text(page), Jobs.text(page).contains("ریاضی"));
        assertTrue(Jobs.reached("GET", "/UserEducation/GetDeskBooksWithChapters"));
    }

    /**
     * Round trip: opening the textbook item must post an attainment, and a fresh launch for the
     * same user must then show the item's section text on the desk.
     */
    @Test
    public void journeyListsTheChaptersSectionsAndItsAttainmentShowsOnTheDesk() {
        MainActivity main = tab("09121100003", R.id.item_journey);
        RecyclerView chapters = shown(main, CurriculumFragment.class).requireView().findViewById(R.id.chaptersRecyclerView);
        // Exactly one chapter is expected on this user's desk, so child 0 is that chapter.
        Jobs.waitUntil("the desk's chapters", () -> chapters.getChildCount() == 1);
        Jobs.tap(chapters.getChildAt(0));
        RecyclerView list = shown(main, JourneyFragment.class).requireView().findViewById(R.id.list);
        // Counts adapter items rather than child views, since a RecyclerView lays out only the
        // rows that fit; five items are expected.
        Jobs.waitUntil("the journey's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        String text = Jobs.text(list);
        assertTrue(text, text.contains("مفهوم تابع") && text.contains("کتاب درسی") && text.contains("آموزش"));

        Jobs.startJourneyItem(list, "کتاب درسی");
        // Jobs.find skips fragments that are not resumed, so the journey dropping out of find
        // means the reader has covered it.
        Jobs.waitUntil("the reader", () -> find(main, JourneyFragment.class) == null);
        // Two backs leave the reader and then the journey. The attainment is awaited only after
        // both, so the test allows it to be sent on leaving as well as on opening.
        main.onBackPressed();
        main.onBackPressed();
        Jobs.waitUntil("the attainment sent", () -> Jobs.reached("POST", "/UserEducation/AddUserAttainments"));

        // A second startSignedIn builds a new main screen for the same saved session, so the desk
        // is requested again rather than read from the old views.
        MainActivity again = tab("09121100003", R.id.item_journey);
        RecyclerView desk = shown(again, CurriculumFragment.class).requireView().findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("the chapter's last step", () -> Jobs.text(desk).contains("مفهوم تابع"));
    }

    @Test
    public void selfExamIsBuiltTakenAndFinished() {
        QuizFragment quiz = startSelfExam("09121100002");
        MainActivity main = main(quiz);
        View page = quiz.requireView();
        // The question is HTML in a WebView, and Robolectric's shadow records the last
        // loadDataWithBaseURL call, so its data is matched instead of rendered text. The null
        // checks cover the time before the pager adds the question's page.
        Jobs.waitUntil("the question", () -> page.findViewById(R.id.question_view) != null
                && shadowOf((WebView) page.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) page.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL().data.contains("۲ + ۲"));
        Jobs.tap(page.findViewById(R.id.answer2_view));
        Jobs.tap(page.findViewById(R.id.button));
        // Matching JSON fragments of the request body checks two things in one save: the second
        // answer was sent for the question, and the save finishes the exam.
        Jobs.waitUntil("the answer saved and the exam finished", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Exam/SaveExam")
                && r.body().contains("{\"questionId\":501,\"answerId\":2}") && r.body().contains("\"finishExam\":true")));
        // The finished exam opens its report.
        shown(main, ReportFragment.class);
    }

    @Test
    public void aSelfExamThatFailsToLoadShowsTheErrorAndLoadsOnRetry() {
        QuizFragment quiz;
        // Until the override is removed, every StartNewExam call gets a 500 with no body. That
        // leaves the quiz on its error view.
        TestApp.backend.putBare("GET", "api/v1/Exam/StartNewExam", 500, null);
        try {
            quiz = startSelfExam("09121100013");
            Jobs.waitUntil("the error", () -> Jobs.text(quiz.requireView()).contains(quiz.getString(R.string.error)));
        } finally {
            // Removed before the retry tap, and even if starting the exam throws, because the
            // backend outlives this test. The retry then reaches the normal answer.
            TestApp.backend.remove("GET", "api/v1/Exam/StartNewExam");
        }
        ArrayList<View> retry = new ArrayList<>();
        // The retry control is found by its resource string inside the progress view, and the
        // first match is tapped.
        quiz.requireView().findViewById(R.id.progress).findViewsWithText(retry, quiz.getString(R.string.retry), View.FIND_VIEWS_WITH_TEXT);
        Jobs.tap(retry.get(0));
        // A question view appearing shows that the second StartNewExam call, now without the
        // override, loaded the exam.
        Jobs.waitUntil("the question", () -> quiz.requireView().findViewById(R.id.question_view) != null);
    }

    @Test
    public void aQuestionIsReportedOnceThenTheStandInSaysAlreadyReported() {
        QuizFragment quiz = startSelfExam("09121100004");
        MainActivity main = main(quiz);
        // Each pass files the same report for the same question and expects its own toast, in
        // array order. The second report must therefore get a different answer from the backend
        // than the first.
        for (String toast : new String[]{"گزارش خطا با موفقیت ثبت شد", "این گزارش خطا قبلا توسط شما ثبت شده است"}) {
            Jobs.tap(quiz.requireView().findViewById(R.id.question_report_btn));
            ProblemReportBottomSheet sheet = shown(main, ProblemReportBottomSheet.class);
            RecyclerView items = sheet.requireView().findViewById(R.id.item_list);
            // The sheet's problem list loads after the sheet shows; two items are expected before
            // the first one is picked.
            Jobs.waitUntil("the problem items", () -> items.getChildCount() == 2);
            Jobs.tap(items.getChildAt(0).findViewById(R.id.item_layout));
            Jobs.tap(sheet.requireView().findViewById(R.id.send_problem_btn));
            Jobs.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
            // The sheet may already have closed itself after sending. Dismissing it only when it
            // is still found keeps the next pass from reusing the old sheet.
            if (find(main, ProblemReportBottomSheet.class) != null) sheet.dismiss();
        }
    }

    @Test
    public void aReportSheetRebuiltByARotationStillSendsTheQuestionsReport() {
        QuizFragment quiz = startSelfExam("09121100012");
        MainActivity main = main(quiz);
        Jobs.tap(quiz.requireView().findViewById(R.id.question_report_btn));
        shown(main, ProblemReportBottomSheet.class);
        // Jobs.rotate recreates the activity, so the sheet is fetched again from the rebuilt main
        // screen; the old instance belongs to the destroyed activity. The send below must still
        // know which question it reports.
        ProblemReportBottomSheet sheet = shown(Jobs.rotate(main), ProblemReportBottomSheet.class);
        RecyclerView items = sheet.requireView().findViewById(R.id.item_list);
        Jobs.waitUntil("the problem items", () -> items.getChildCount() == 2);
        Jobs.tap(items.getChildAt(0).findViewById(R.id.item_layout));
        Jobs.tap(sheet.requireView().findViewById(R.id.send_problem_btn));
        Jobs.waitUntil("the report sent", () -> "گزارش خطا با موفقیت ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lessonVideoHandsThePlayerTheStreamWithTheSessionsToken() {
        // The user is registered and marked paid on the backend before signing in, so the package
        // check passes and the player may ask for the stream.
        TestApp.backend.signIn("09121100005");
        TestApp.backend.setPaid("09121100005", true);
        // The view count answers a server error with no body: the page stays and the jobs go on.
        TestApp.backend.putBare("POST", "api/v1/Video/CountViews", 500, null);
        try {
            JourneyFragment journey = journey("09121100005");
            MainActivity main = main(journey);
            RecyclerView list = journey.requireView().findViewById(R.id.list);
            Jobs.startJourneyItem(list, "استاد");
            shown(main, VideoFragment.class);
            // Read only after sign-in, from the in-memory Auth, so the stream request must carry
            // this session's own JWT as a Bearer header.
            String token = "Bearer " + Auth.getInstance().jwtToken;
            // The stream path and the contentId checked below share one id, which ties the
            // player's request to the opened item.
            Jobs.waitUntil("the player to ask for the stream", () -> TestApp.backend.requests().stream()
                    .anyMatch(r -> r.path().equals("/files/1102") && token.equals(r.authorization())));
            // Asserted at once rather than awaited, so these three requests must already have been
            // answered with 200 by the time the stream was requested.
            assertTrue(Jobs.reached("GET", "/Feedback/HasFeedBack") && Jobs.reached("GET", "/Package/GetIsValid") && Jobs.reached("GET", "/Note/GetNoteText"));
            Jobs.waitUntil("the like state and view count", () -> Jobs.reached("GET", "/Video/GetUserContentLike") && Jobs.reached("POST", "/Video/CountViews"));
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Video/CountViews") && r.body().contains("\"contentId\":1102")));
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Video/GetUserContentLike") && r.query().contains("ContentType=1")));

            // The player's like and problem report go out as a video's.
            Jobs.tap(main.findViewById(R.id.like_layout));
            // Awaited rather than asserted, since the like is posted after the tap has returned.
            Jobs.waitUntil("the like sent", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Video/AddUserContentLike")
                    && r.body().contains("\"contentType\":1") && r.body().contains("\"contentId\":1102") && r.body().contains("\"like\":true")));
            Jobs.tap(main.findViewById(R.id.report_img));
            ProblemReportBottomSheet report = shown(main, ProblemReportBottomSheet.class);
            RecyclerView problems = report.requireView().findViewById(R.id.item_list);
            Jobs.waitUntil("the video's problems", () -> problems.getChildCount() == 2);
            Jobs.tap(problems.getChildAt(0).findViewById(R.id.item_layout));
            Jobs.tap(report.requireView().findViewById(R.id.send_problem_btn));
            Jobs.waitUntil("the report filed", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/UserContentErrors/AddErrorReport")
                    && r.body().contains("\"contentType\":1")));
            // The full-screen tap waits until the sheet has closed, so Jobs.tap finds the player's
            // control visible and uncovered.
            Jobs.waitUntil("the report sheet closed", () -> find(main, ProblemReportBottomSheet.class) == null);
            Jobs.tap(main.findViewById(R.id.full_screen));
            // Full screen is observed as a landscape orientation request recorded on the activity.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        } finally {
            // Removed in finally so the error override does not reach later tests on the shared
            // backend.
            TestApp.backend.remove("POST", "api/v1/Video/CountViews");
        }
    }

    @Test
    public void anUnpaidUserIsOfferedAPackageAndThePlayerGetsNoStream() {
        // Unlike the video test's user, this one is never marked paid on the backend.
        JourneyFragment journey = journey("09121100009");
        MainActivity main = main(journey);
        Jobs.startJourneyItem(journey.requireView().findViewById(R.id.list), "استاد");
        shown(main, VideoFragment.class);
        // The offer is a dialog fragment found by its tag. Waiting for it first means the package
        // check has answered before the stream assertions run.
        Jobs.waitUntil("the package offer", () -> main.getSupportFragmentManager().findFragmentByTag("PackageNeedAlertDialog") != null);
        String token = "Bearer " + Auth.getInstance().jwtToken;
        assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Package/GetIsValid") && token.equals(r.authorization())));
        // No request to the stream path may carry this session's token, so the player was never
        // handed the stream.
        assertTrue(TestApp.backend.requests().stream().noneMatch(r -> r.path().equals("/files/1102") && token.equals(r.authorization())));
    }

    @Test
    public void notificationForAnotherGradeSwitchesTheGradeAndOpensTheChapter() {
        // With the placeholder in the path, the override answers the book-info lookup; below it is
        // checked for book id 1.
        TestApp.backend.put("GET", "api/v1/UserEducation/GetBookInfoById/{bookId}", "{\"bookId\": 1, \"bookTitle\": \"ریاضی\", \"colorCode\": \"#3F51B5\"}");
        try {
            // Leaves a saved session and closes the main screen, so the next launch starts signed
            // in with only the notification's extras.
            Jobs.startSignedIn("09121100006").finish();
            Bundle push = new Bundle();
            push.putString("tp", "push");
            push.putString("lnd", "journey");
            // The g and f values of this payload are the gradeId and fieldId that the
            // UpdateGradeField body must carry below.
            push.putString("ed", "{\"g\": 11, \"f\": 1, \"i\": 1, \"ch\": 11}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("batchPushPayload", push);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            Jobs.waitUntil("the splash to open the main screen", login::isFinishing);
            MainActivity main = Jobs.next(login, MainActivity.class);
            // The grade-change dialog is a plain Dialog, not a fragment, so it is picked from
            // Robolectric's shown dialogs. Its change button must switch the grade before the
            // journey shows.
            Jobs.tap(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ChangeGradeFieldDialog).findFirst().get()
                    .findViewById(R.id.btn_change));
            shown(main, JourneyFragment.class);
            assertTrue(TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Profile/UpdateGradeField")
                    && r.body().contains("\"gradeId\":11") && r.body().contains("\"fieldId\":1")));
            assertTrue(Jobs.reached("GET", "/UserEducation/GetBookInfoById/1"));
        } finally {
            TestApp.backend.remove("GET", "api/v1/UserEducation/GetBookInfoById/{bookId}");
        }
    }

    @Test
    public void twoOptionMiniQuizFromTheJourneyIsAnsweredAndSaved() {
        JourneyFragment journey = journey("09121100007");
        MainActivity main = main(journey);
        RecyclerView list = journey.requireView().findViewById(R.id.list);
        // Scrolling to position 4, the last of the five items, lays out the rows near the end so
        // their text can be searched.
        list.scrollToPosition(4);
        Jobs.waitUntil("the mini quiz item", () -> Jobs.text(list).contains("دوگزینه"));
        Jobs.startJourneyItem(list, "دوگزینه");
        QuizFragment quiz = shown(main, QuizFragment.class);
        // The path holds a trailing slash after the id, matched as a substring by Jobs.reached.
        Jobs.waitUntil("the mini quiz", () -> Jobs.reached("GET", "/Exam/StartTwoOptionsTest/111/"));
        // Waits for the submit button to become visible, since Jobs.tap rejects a view that is not
        // shown.
        Jobs.waitUntil("the question", () -> quiz.requireView().findViewById(R.id.button).getVisibility() == View.VISIBLE);
        Jobs.tap(quiz.requireView().findViewById(R.id.answer2_view));
        Jobs.tap(quiz.requireView().findViewById(R.id.button));
        Jobs.waitUntil("the answers saved", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().contains("/Exam/SaveTwoOptionsTest/")
                && r.body().contains("{\"questionId\":501,\"answerId\":2}")));
        // A finished mini quiz goes back to the curriculum.
        shown(main, CurriculumFragment.class);
    }

    @Test
    public void selfExamIsTimedAndItsReportScoresEachWrongAnswerAsMinusAThird() {
        QuizFragment quiz = startSelfExam("09121100008");
        MainActivity main = main(quiz);
        View page = quiz.requireView();
        // Passes once the seconds text starts with one zero but not two, such as 05. Text starting
        // 00 or 15 keeps waiting, so the timer must have moved into a single-digit second.
        Jobs.waitUntil("the clock to run", () -> Jobs.text(page.findViewById(R.id.timerSecondsTextView)).startsWith("0")
                && !Jobs.text(page.findViewById(R.id.timerSecondsTextView)).startsWith("00"));
        // This user picks the first choice, which the answer-sheet test below expects to be marked
        // wrong.
        Jobs.tap(page.findViewById(R.id.answer1_view));
        Jobs.tap(page.findViewById(R.id.button));
        ReportFragment report = shown(main, ReportFragment.class);
        // The answer sheet shows first; the report card tab shows the lesson's figures.
        ((com.google.android.material.tabs.TabLayout) report.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The report card is a LessonReportFragment held in the report's own child fragment
        // manager, so it is searched there. The test name scores a wrong answer as minus a third:
        // one wrong answer gives -33.3 per cent, shown as -33.
        Jobs.waitUntil("the lesson's figures", () -> report.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LessonReportFragment
                && f.getView() != null && Jobs.text(f.requireView()).contains("-33٪")));
        String text = Jobs.text(report.requireView());
        assertTrue(text, text.contains("ریاضی") && text.contains("فصل اول"));
    }

    @Test
    public void theReportReviewsTheAnswerSheetWithTheWrongChoiceAndTheRightAnswerMarked() {
        QuizFragment quiz = startSelfExam("09121100010");
        MainActivity main = main(quiz);
        // The question's page joins the quiz's pager once the questions load.
        Jobs.waitUntil("the question", () -> quiz.requireView().findViewById(R.id.question_view) != null
                && shadowOf((WebView) quiz.requireView().findViewById(R.id.question_view)).getLastLoadDataWithBaseURL() != null);
        Jobs.tap(quiz.requireView().findViewById(R.id.answer1_view));
        Jobs.tap(quiz.requireView().findViewById(R.id.button));
        ReportFragment report = shown(main, ReportFragment.class);
        TabLayout tabs = report.requireView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Jobs.waitUntil("the lesson report", () -> report.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LessonReportFragment && f.getView() != null));

        // Back from the report card to review the answer sheet.
        tabs.getTabAt(0).select();
        // Selecting tab 0 must bring the answer-sheet pager back into view.
        assertEquals(View.VISIBLE, report.requireView().findViewById(R.id.view_pager_report).getVisibility());
        // The reviewed page is a QuestionFragment created with IsAnswerSheet set. reviewed finds
        // it only once the pager has resumed it.
        Jobs.waitUntil("the reviewed question", () -> reviewed(main) != null);
        View question = reviewed(main);
        assertTrue(shadowOf((WebView) question.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL().data.contains("۲ + ۲"));
        assertEquals(View.VISIBLE, question.findViewById(R.id.descriptive_answer_layout).getVisibility());
        // The shadow records which drawable resource built each background. The chosen first
        // answer must carry the wrong mark and the second answer the correct one.
        assertEquals(R.drawable.ic_check_wrong, shadowOf(question.findViewById(R.id.answer1_check).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_check_correct, shadowOf(question.findViewById(R.id.answer2_check).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aNoteOnALessonVideoIsSavedWhenTheAppPausesOrTheUserLeavesWithBackAndReadBack() {
        TestApp.backend.signIn("09121100011");
        TestApp.backend.setPaid("09121100011", true);
        VideoFragment video = video("09121100011");
        boolean[] loaded = {false};
        // Flags the first delivery of the loaded note, so the text set below comes after the
        // stored note has arrived and is not replaced by it.
        video.viewModel.getLoadNoteLiveData().observeForever(note -> loaded[0] = true);
        Jobs.waitUntil("the video's note", () -> loaded[0]);
        video.binding.noteText.setText("تابع یک به یک");
        // The user leaves the app: the note is sent as the video pauses.
        new Instrumentation().callActivityOnPause(main(video));
        // The note saves are matched on this session's token as well as on the edited text.
        String token = "Bearer " + Auth.getInstance().jwtToken;
        Jobs.waitUntil("the note saved", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Note/AddOrUpdateNote")
                && token.equals(r.authorization()) && r.body().contains("تابع یک به یک")));

        // A second video call signs in again and rebuilds the whole path to the video, so the note
        // is read back on a fresh screen rather than from the old view.
        VideoFragment again = video("09121100011");
        Jobs.waitUntil("the note read back", () -> "تابع یک به یک".equals(again.binding.noteText.getText().toString()));
        // Edited again, the note is sent as the user leaves the video with back.
        again.binding.noteText.setText("تابع وارون");
        // Back is pressed on the activity, not the fragment, as the system delivers it.
        main(again).onBackPressed();
        Jobs.waitUntil("the edit saved", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().endsWith("/Note/AddOrUpdateNote")
                && token.equals(r.authorization()) && r.body().contains("تابع وارون")));
    }

    /** The lesson video of the desk's first chapter, opened from its journey. */
    private static VideoFragment video(String mobile) {
        // Builds on journey, so the video is the item whose text holds the searched word in the
        // desk's single chapter.
        JourneyFragment journey = journey(mobile);
        Jobs.startJourneyItem(journey.requireView().findViewById(R.id.list), "استاد");
        return shown(main(journey), VideoFragment.class);
    }

    /** The view of the question shown in answer-sheet mode, or null. */
    private static View reviewed(MainActivity main) {
        // Requires the fragment to be resumed, to have a view and to carry the IsAnswerSheet
        // argument, so a question page still held from the quiz itself is passed over.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof QuestionFragment && f.isResumed() && f.getView() != null && f.requireArguments().getBoolean("IsAnswerSheet"))
                return f.getView();
        return null;
    }

    /** A self exam of the desk's first chapter, built on the self exam tab and started. */
    private static QuizFragment startSelfExam(String mobile) {
        MainActivity main = tab(mobile, R.id.item_self_exam);
        View page = shown(main, SelfExamFragment.class).requireView();
        RecyclerView chapters = page.findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("the desk's chapters", () -> chapters.getChildCount() == 1);
        Jobs.tap(chapters.getChildAt(0));
        Jobs.tap(page.findViewById(R.id.buttonStart));
        QuizFragment quiz = shown(main, QuizFragment.class);
        // Matches the StartNewExam request by path alone, with any status. The error test's 500
        // answer therefore also ends this wait.
        Jobs.waitUntil("the quiz's questions", () -> TestApp.backend.requests().stream().anyMatch(r -> r.path().contains("/Exam/StartNewExam")));
        // The chapter and exam settings must be saved before the exam starts, so they are asserted
        // rather than awaited.
        assertTrue(Jobs.reached("POST", "/Exam/SaveChapterSetting") && Jobs.reached("POST", "/Exam/SaveExamSetting"));
        return quiz;
    }

    /** The journey of the desk's first chapter, opened from the curriculum tab, its items listed. */
    private static JourneyFragment journey(String mobile) {
        MainActivity main = tab(mobile, R.id.item_journey);
        RecyclerView chapters = shown(main, CurriculumFragment.class).requireView().findViewById(R.id.chaptersRecyclerView);
        Jobs.waitUntil("the desk's chapters", () -> chapters.getChildCount() == 1);
        Jobs.tap(chapters.getChildAt(0));
        JourneyFragment journey = shown(main, JourneyFragment.class);
        RecyclerView list = journey.requireView().findViewById(R.id.list);
        // Every caller's first chapter is expected to hold five items. Any other count keeps
        // waiting until the 15-second limit in waitUntil fails the test.
        Jobs.waitUntil("the journey's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return journey;
    }

    private static MainActivity main(Fragment f) {
        return (MainActivity) f.requireActivity();
    }

    /**
     * startSignedIn waits for the splash and returns the main screen. The tab tap then goes
     * through the visibility checks in Jobs.tap.
     */
    private static MainActivity tab(String mobile, int item) {
        MainActivity main = Jobs.startSignedIn(mobile);
        Jobs.tap(main.findViewById(item));
        return main;
    }
}
