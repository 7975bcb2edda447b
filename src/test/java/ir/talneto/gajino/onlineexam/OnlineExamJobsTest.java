/*
 * Drives the app's online-exam screens under Robolectric against TestApp.backend, which serves
 * canned responses by HTTP method and path template and records each request it receives. Each
 * test signs in its own mobile number and opens a screen through openHub, a push intent or the SMS
 * sign-in. It then acts through Jobs taps and waits, and checks both the views and the requests
 * that reached the backend. Requests are matched by a path fragment and the current user's bearer
 * token through find and reached. Overrides set with put are removed by forget or by a finally
 * block, so later tests see the default responses again.
 */
package ir.talneto.gajino.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;

import ir.talneto.gajino.Jobs;
import ir.talneto.gajino.R;
import ir.talneto.gajino.TestApp;
import ir.talneto.gajino.app.LoginActivity;
import ir.talneto.gajino.databinding.FragmentExamDetailAndBudgetBinding;
import ir.talneto.gajino.databinding.FragmentRegisterCodeTermsBinding;
import ir.talneto.gajino.databinding.ItemExamBinding;
import ir.talneto.gajino.databinding.ItemOnlineexamVideoBinding;
import ir.talneto.gajino.databinding.ItemVideoExamBinding;
import ir.talneto.gajino.model.local.sharedprefs.ExamAnswerPrefs;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.services.ExamAnswerSenderService;
import ir.talneto.gajino.standin.StandInBackend;
import ir.talneto.gajino.ui.examnight.ExamNightFragment;
import ir.talneto.gajino.ui.login.OnboardingFragment;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.ui.login.VerifyCodeFragment;
import ir.talneto.gajino.ui.onlineexam.FinalExamFragment;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.detailandbudget.ExamDetailAndBudgetFragment;
import ir.talneto.gajino.ui.onlineexam.enter.EnterOnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.enter.RegisterCodeTermsFragment;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment;
import ir.talneto.gajino.ui.onlineexam.dialogs.ExitExamAlertDialog;
import ir.talneto.gajino.ui.onlineexam.dialogs.UncompletedExamDialog;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuestionFragment;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Online exams: the hub, terms, next exam, taking an exam and its upload, an unfinished exam, results and videos, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OnlineExamJobsTest {

    /**
     * Path templates keep their brace placeholders, because the backend keys its overrides by
     * method and template rather than by the filled-in path.
     */
    private static final String PAGE = "api/v2/OnlineExam/GetMainExamPage/{gradeFieldId}/{customerId}";
    /**
     * A body with an examId and resultStatus true makes the app offer the resume-or-abandon dialog
     * for that exam after sign-in.
     */
    private static final String STARTED = "api/v1/OnlineExam/HasStartedExam/{customerId}";
    /**
     * Overridden by one test only, which removes it in its own finally block rather than in
     * forget.
     */
    private static final String KEY = "api/v1/ExamResultIntegrator/GetFinalExamResultSecurityKey/{examId}/{customerId}";
    /** A main page whose exam 301 (the stand-in's online exam) is being held and the user has not registered for. */
    private static final String IN_PROGRESS = "{\"inProgressStatus\": {\"id\": 301, \"name\": \"آزمون جامع\", \"vendorId\": 1,"
            + " \"happeningFromDate\": \"2024-01-01T08:00:00\", \"happeningToDate\": \"2030-01-01T10:00:00\", \"isRegistered\": false}}";

    /**
     * Runs after every test, even a failing one, so a main page or started-exam override from one
     * test cannot reach the next.
     */
    @After
    public void forget() {
        TestApp.backend.remove("GET", PAGE);
        TestApp.backend.remove("GET", STARTED);
    }

    /**
     * Uses a custom main page with only a nextStatus; the past exams still come from the backend's
     * default list.
     */
    @Test
    public void hubShowsTheNextExamCountdownAndThePastExams() {
        // The exam starts in as long by the server's clock as timeToStartExam says.
        TestApp.backend.put("GET", PAGE, "{\"nextStatus\": {\"id\": 301, \"name\": \"آزمون جامع\", \"happeningFromDate\": \""
                + fromNow(Duration.ofHours(26).plusMinutes(3)) + "\", \"timeToStartExam\": \"1.02:03:04.5\"}}");
        // The literal 26 hours and 3 minutes of happeningFromDate matches the 1 day, 2 hours and 3
        // minutes of timeToStartExam.
        OnlineExamFragment hub = openHub("09123700001", true);
        // The hub loads asynchronously, so the check waits until the countdown has any text before
        // asserting.
        Jobs.waitUntil("the next exam", () -> hub.getBinding().timerDaysTextView.getText().length() > 0);

        // Splitting the view's text into lines and matching a whole line means the past exam's
        // longer name, which begins with the same words, cannot satisfy this check.
        assertTrue(Arrays.asList(Jobs.text(hub.requireView()).split("\n")).contains("آزمون جامع"));
        // timeToStartExam 1.02:03:04.5 counts down from one day and two hours.
        assertEquals("01", hub.getBinding().timerDaysTextView.getText().toString());
        assertEquals("02", hub.getBinding().timerHoursTextView.getText().toString());
        Jobs.waitUntil("the past exams", () -> hub.getBinding().pastExamRecyclerView.getChildCount() > 0);
        assertTrue(Jobs.text(hub.getBinding().pastExamRecyclerView).contains("آزمون جامع پاییز"));
    }

    /**
     * Covers the whole run from the hub: enter, answer one question, finish, confirm, and land on
     * the result detail.
     */
    @Test
    public void takingTheExamSavesTheAnswerAndEndsItAtTheServer() {
        // The exam is unregistered and ends far in the future, so the hub shows the enter button
        // at once.
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700002", true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        Jobs.tap(hub.getBinding().enterExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        // question returns any question fragment, so the view check is what proves it has been
        // laid out.
        Jobs.waitUntil("the question", () -> question(main) != null && question(main).getView() != null);

        // Tapping the second option's view stores answerId 2 locally before any upload.
        Jobs.tap(question(main).requireView().findViewById(R.id.answer2_view));
        // Exactly one answer detail exists for exam 301, so repeated taps or stored drafts would
        // show up here.
        assertEquals(1, ExamAnswerPrefs.getInstance().getAnswerFromSP(301).getExamCustomerAnswerDetails().size());
        assertEquals(2, ExamAnswerPrefs.getInstance().getAnswerFromSP(301).getExamCustomerAnswerDetails().get(0).getAnswerId());

        // The button on the main screen ends the exam and opens a confirmation dialog; btn_done in
        // that latest dialog confirms it.
        Jobs.tap(main.findViewById(R.id.button));
        Jobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_done));
        Jobs.waitUntil("the result detail", () -> main.getSupportFragmentManager().findFragmentByTag(ExamDetailFragment.class.getSimpleName()) != null);

        // reached fails the test outright when no EndOnlineExam request from this user exists,
        // before its body is read.
        assertTrue(reached("EndOnlineExam").body().contains("\"examId\":301"));
        assertTrue(ExamAnswerPrefs.getInstance().getAnswerFromSP(301).isExamFinished());
    }

    /**
     * Enters through the launcher sign-in instead of startSignedIn, so the dialog must be raised
     * by the SMS-code path.
     */
    @Test
    public void anUnfinishedExamCanBeAbandoned() {
        // A user who started exam 301 on another phone signs in on this one by the SMS code.
        String mobile = "09123700003";
        TestApp.backend.signIn(mobile);
        TestApp.backend.put("GET", STARTED, "{\"examId\": 301, \"resultStatus\": true}");
        signInByCode(mobile);
        // The loop keeps the last UncompletedExamDialog among all shown dialogs, skipping any
        // other dialogs the start raised.
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof UncompletedExamDialog) dialog = d;
        assertTrue("no resume or abandon dialog", dialog != null && dialog.isShowing());

        // Cancel on this dialog abandons the exam; the app then ends exam 301 at the server.
        Jobs.tap(dialog.findViewById(R.id.btn_cancel));
        Jobs.waitUntil("the exam to end", () -> find("EndOnlineExam") != null);
        assertTrue(find("EndOnlineExam").body().contains("\"examId\":301"));
    }

    @Test
    public void anUnfinishedExamIsOfferedWhenTheAppStartsSignedIn() {
        TestApp.backend.put("GET", STARTED, "{\"examId\": 301, \"resultStatus\": true}");
        Jobs.startSignedIn("09123700016");
        boolean offered = false;
        // The OR-assignment scans every shown dialog, so the order in which dialogs were raised
        // does not matter.
        for (Dialog d : ShadowDialog.getShownDialogs())
            offered |= d instanceof UncompletedExamDialog && d.isShowing();
        assertTrue("no resume or abandon dialog", offered);
    }

    /**
     * Relies on the default past list, whose first row is exam 201; both the budgeting and the
     * basic-report requests must carry that id.
     */
    @Test
    public void aPastExamOpensItsBudgetingAndBasicReport() {
        OnlineExamFragment hub = openHub("09123700004", true);
        Jobs.waitUntil("the past exams", () -> hub.getBinding().pastExamRecyclerView.getChildCount() > 0);
        ItemExamBinding row = DataBindingUtil.getBinding(hub.getBinding().pastExamRecyclerView.getChildAt(0));
        Jobs.tap(row.txtViewExamDetails);
        MainActivity main = (MainActivity) hub.requireActivity();
        Jobs.waitUntil("the exam detail", () -> main.getSupportFragmentManager().findFragmentByTag(ExamDetailFragment.class.getSimpleName()) != null);
        Jobs.waitUntil("the basic report", () -> find("OnlineExamBasicResult") != null);

        assertTrue(find("GetBudgetingByExamId/201") != null);
        assertTrue(find("OnlineExamBasicResult").body().contains("201"));
    }

    @Test
    public void aFutureExamsDetailStaysOpenThroughARotation() {
        OnlineExamFragment hub = openHub("09123700015", true);
        Jobs.waitUntil("the tabs", () -> hub.getBinding().tabLayout.getVisibility() == View.VISIBLE);
        // Tab index 1 holds the future exams; selecting it is what fills futureExamRecyclerView.
        hub.getBinding().tabLayout.getTabAt(1).select();
        Jobs.waitUntil("the future exams", () -> hub.getBinding().futureExamRecyclerView.getChildCount() > 0);
        ItemExamBinding row = DataBindingUtil.getBinding(hub.getBinding().futureExamRecyclerView.getChildAt(0));
        Jobs.tap(row.txtViewExamDetails);
        String tag = ExamDetailFragment.class.getSimpleName();
        Jobs.waitUntil("the exam detail", () -> ((MainActivity) hub.requireActivity()).getSupportFragmentManager().findFragmentByTag(tag) != null);
        // Jobs.rotate returns the recreated activity, so the later lookups use turned rather than
        // the destroyed instance.
        MainActivity turned = Jobs.rotate((MainActivity) hub.requireActivity());
        Jobs.waitUntil("the exam detail again", () -> turned.getSupportFragmentManager().findFragmentByTag(tag) != null
                && turned.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
    }

    /**
     * setPaid false marks this user as unpaid; the exam is in progress so the enter button still
     * shows.
     */
    @Test
    public void anUnpaidUserIsAskedToBuyAPackageAndDoesNotStartTheExam() {
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700005", false);
        MainActivity main = (MainActivity) hub.requireActivity();
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        // Dialogs opened on start, such as an early package offer, are dismissed first, so a
        // package dialog found later can only come from tapping enter.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof androidx.fragment.app.DialogFragment) ((androidx.fragment.app.DialogFragment) f).dismissAllowingStateLoss();
        Jobs.waitUntil("the start's offers to close", () -> main.getSupportFragmentManager().findFragmentByTag("BuyPackageDialogFragment") == null);

        Jobs.tap(hub.getBinding().enterExamButton);
        Jobs.waitUntil("the offer of a package", () -> main.getSupportFragmentManager().findFragmentByTag("BuyPackageDialogFragment") != null);
        // The app still tries to register for the exam, but it never starts it and no quiz
        // fragment is added.
        assertNotNull(find("RegisterInExam"));
        assertEquals(null, find("StartOnlineExam"));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(OnlineExamQuizFragment.class.getSimpleName()));
    }

    @Test
    public void termsNotYetAcceptedAreShownAndAcceptedBeforeTheExam() {
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700006", true);
        // A user who saw the candidate-code page and has not accepted the terms yet.
        SettingHelper.putBoolean(hub.requireContext(), SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED, false);
        SettingHelper.putBoolean(hub.requireContext(), SettingHelper.PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE, true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        Jobs.tap(hub.getBinding().enterExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        String tag = EnterOnlineExamFragment.class.getSimpleName();
        // terms looks for a resumed RegisterCodeTermsFragment nested inside
        // EnterOnlineExamFragment; the text check waits until its content is bound.
        Jobs.waitUntil("the terms", () -> terms(main) != null && Jobs.text(terms(main).requireView()).contains("قوانین آزمون آنلاین"));

        Jobs.tap(DataBindingUtil.<FragmentRegisterCodeTermsBinding>getBinding(terms(main).requireView()).btnAcceptTerms);
        // Accepting removes the whole enter flow from the activity, not just the nested terms
        // page.
        Jobs.waitUntil("the terms to close", () -> main.getSupportFragmentManager().findFragmentByTag(tag) == null);
        assertTrue(SettingHelper.getBoolean(main, SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED, false));
        assertNotNull(reached("TermsAndCondition/TermsAndCondition"));
    }

    /**
     * Relies on the default main page, whose next exam is 301.
     */
    @Test
    public void nextExamShowsItsDetailAndBudgeting() {
        OnlineExamFragment hub = openHub("09123700007", true);
        Jobs.waitUntil("the next exam", () -> hub.getBinding().timerDaysTextView.getText().length() > 0);
        Jobs.tap(hub.getBinding().nextExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        String tag = ExamDetailAndBudgetFragment.class.getSimpleName();
        Jobs.waitUntil("the exam detail", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        // The binding is read from the fragment's inflated view, so it is the one the fragment
        // itself updates.
        FragmentExamDetailAndBudgetBinding page = DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentByTag(tag).requireView());
        // Budget rows arrive after a separate GetBudgetingByExamId request, so the check waits for
        // children before reading their text.
        Jobs.waitUntil("the budgeting", () -> page.rvBudgeting.getChildCount() > 0);
        assertEquals("آزمون جامع", page.txtExamTitle.getText().toString());
        assertTrue(Jobs.text(page.rvBudgeting).contains("ریاضی: فصل ۱ و ۲"));
        assertNotNull(reached("GetBudgetingByExamId/301"));
    }

    @Test
    public void savedAnswersAreUploadedByTheBackgroundService() {
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700008", true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        Jobs.tap(hub.getBinding().enterExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        Jobs.waitUntil("the question", () -> question(main) != null && question(main).getView() != null);
        Jobs.tap(question(main).requireView().findViewById(R.id.answer2_view));
        // Unsent ids are Long values, so the literal must be 301L; a boxed Integer 301 would never
        // equal them.
        assertTrue(ExamAnswerPrefs.getInstance().getUnsentExamIds().contains(301L));

        // The main screen asked for the sender on resume; the system starts it.
        Intent started;
        // Services started earlier in the run are still queued, so the loop drains intents until
        // it finds the sender's or the queue is empty.
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(ExamAnswerSenderService.class.getName()));
        assertNotNull("the sender was not started", started);
        // The service is built from the captured intent and then created and started with flags 0
        // and start id 1, as the system would do.
        ServiceController<ExamAnswerSenderService> sender = Robolectric.buildService(ExamAnswerSenderService.class, started).create().startCommand(0, 1);
        try {
            // Waiting on both conditions shows the answers were posted and the exam was then
            // dropped from the unsent set.
            Jobs.waitUntil("the answers uploaded", () -> find("InsertExamCustomerAnswer") != null
                    && !ExamAnswerPrefs.getInstance().getUnsentExamIds().contains(301L));
            assertTrue(find("InsertExamCustomerAnswer").body().contains("\"answerId\":2"));
        } finally {
            // Destroying in finally keeps a failed wait from leaving the service running into the
            // next test.
            sender.destroy();
        }
    }

    @Test
    public void aPastExamsSolutionVideosAreListedAndPlayedFromTheStandIn() {
        OnlineExamFragment hub = openHub("09123700009", true);
        Jobs.waitUntil("the past exams", () -> hub.getBinding().pastExamRecyclerView.getChildCount() > 0);
        Jobs.tap(DataBindingUtil.<ItemExamBinding>getBinding(hub.getBinding().pastExamRecyclerView.getChildAt(0)).txtViewExamVideo);
        MainActivity main = (MainActivity) hub.requireActivity();
        // An adapter count of one shows the list data arrived; the next wait then makes sure the
        // row view has been laid out.
        Jobs.waitUntil("the videos", () -> videos(main) != null && videos(main).adapter.getItemCount() == 1);
        RecyclerView list = videos(main).binding.recyclerView;
        Jobs.waitUntil("the video row", () -> list.getChildCount() == 1);
        assertTrue(Jobs.text(list).contains("حل سوالات ریاضی"));
        assertEquals("حل سوالات ریاضی", DataBindingUtil.<ItemOnlineexamVideoBinding>getBinding(list.getChildAt(0)).tvExamMediaTitle.getText().toString());
        assertNotNull(reached("ExamMedia/GetExamMediaGroupVideos/7"));

        // Tapping the row makes the player request playlist 71 from the EXAM_NIGHT base with this
        // user's token and a 200 reply.
        Jobs.tap(list.getChildAt(0));
        String token = "Bearer " + ir.talneto.gajino.model.data.dto.Auth.getInstance().jwtToken;
        Jobs.waitUntil("the player to ask for the stream", () -> TestApp.backend.requests().stream()
                .anyMatch(r -> r.base().equals(StandInBackend.EXAM_NIGHT) && r.path().endsWith("/ExamMedia/PlayList/71") && r.code() == 200 && token.equals(r.authorization())));
    }

    @Test
    public void examNightPushOpensItsVideoPack() {
        // The first MainActivity is finished so that only the screens opened by the push are live.
        Jobs.startSignedIn("09123700010").finish();
        // The payload travels under batchPushPayload; its ed JSON carries id 9, which the last
        // assertion expects in the group-videos path.
        Bundle push = new Bundle();
        push.putString("tp", "push");
        push.putString("lnd", "examnight");
        push.putString("ed", "{\"i\": 9}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("batchPushPayload", push);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // LoginActivity acts as a splash here: it finishes once it has handed the push on to
        // MainActivity.
        Jobs.waitUntil("the splash to open the main screen", login::isFinishing);
        MainActivity main = Jobs.next(login, MainActivity.class);
        String tag = ExamNightFragment.class.getSimpleName();
        Jobs.waitUntil("the exam night", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        Jobs.waitUntil("the exam night's videos", () -> Jobs.text(page).contains("مرور فصل اول"));
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        assertEquals("مرور فصل اول", DataBindingUtil.<ItemVideoExamBinding>getBinding(rows.getChildAt(0)).tvExamMediaTitle.getText().toString());
        assertNotNull(reached("ExamNight/GetExamNightGroupVideos/9"));
    }

    @Test
    public void aPastExamsAnswerSheetAndFinalReportOpenFromItsDetail() {
        // A past exam the user took whose final report is out (status 5).
        TestApp.backend.put("POST", "api/v1/OnlineExam/GetOnlineExam", "[{\"examDateStatus\": 0, \"id\": 201, \"name\": \"آزمون جامع پاییز\","
                + " \"happeningFromDate\": \"2024-10-01T08:00:00\", \"happeningToDate\": \"2024-10-01T10:00:00\", \"examStatus\": 5,"
                + " \"vendorId\": 1, \"isRegistered\": true, \"hasDone\": true}]");
        // The key's plus, slash and equals signs check URL encoding: k+y/= must reach the page as
        // k%2By%2F%3D.
        TestApp.backend.put("GET", KEY, "\"k+y/=\"");
        try {
            OnlineExamFragment hub = openHub("09123700011", true);
            Jobs.waitUntil("the past exams", () -> hub.getBinding().pastExamRecyclerView.getChildCount() > 0);
            Jobs.tap(DataBindingUtil.<ItemExamBinding>getBinding(hub.getBinding().pastExamRecyclerView.getChildAt(0)).txtViewExamDetails);
            MainActivity main = (MainActivity) hub.requireActivity();
            String tag = ExamDetailFragment.class.getSimpleName();
            Jobs.waitUntil("the exam detail", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                    && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
            Fragment detail = main.getSupportFragmentManager().findFragmentByTag(tag);
            ViewPager tabs = detail.requireView().findViewById(R.id.view_pager_exam_detail);

            tabs.setCurrentItem(2);
            // page accepts only a resumed child with a view, so off-screen pages kept by the
            // ViewPager do not count.
            Jobs.waitUntil("the answer sheet's question", () -> page(detail, OnlineExamQuestionFragment.class) != null);
            View question = page(detail, OnlineExamQuestionFragment.class).requireView();
            // The question and options are loaded with loadDataWithBaseURL, and the shadow WebView
            // keeps the last data given.
            assertTrue(shadowOf((WebView) question.findViewById(R.id.question_view)).getLastLoadDataWithBaseURL().data.contains("۳ × ۳"));
            assertTrue(shadowOf((WebView) question.findViewById(R.id.answer1_view)).getLastLoadDataWithBaseURL().data.contains("۶"));
            assertTrue(shadowOf((WebView) question.findViewById(R.id.answer2_view)).getLastLoadDataWithBaseURL().data.contains("۹"));
            assertTrue(reached("OnlineExamProvisionalResult").body().contains("\"examId\":201"));

            // No frames are drawn here, so a smooth page scroll would never settle; the page is shown at once.
            tabs.setCurrentItem(3, false);
            Jobs.waitUntil("the final report", () -> page(detail, FinalExamFragment.class) != null);
            View report = page(detail, FinalExamFragment.class).requireView();
            assertTrue(Jobs.text(report).contains("کارنامه نهایی شما آماده است"));
            Jobs.tap(report.findViewById(R.id.btn_get_report));
            // The trailing slash ties the match to exam id 201 as a whole path segment, so an id
            // such as 2010 would not match.
            Jobs.waitUntil("the security key", () -> find("GetFinalExamResultSecurityKey/201/") != null);
            // Other activities may have been started earlier, so the loop drains them until it
            // finds the ACTION_VIEW intent or runs out.
            Intent page;
            do page = shadowOf(main).getNextStartedActivity();
            while (page != null && !Intent.ACTION_VIEW.equals(page.getAction()));
            assertNotNull("no final-result page was opened", page);
            assertEquals(WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT + "?securityKey=k%2By%2F%3D", page.getDataString());
        } finally {
            // The list and key overrides are removed here even when an assertion fails, since
            // forget does not remove them.
            TestApp.backend.remove("POST", "api/v1/OnlineExam/GetOnlineExam");
            TestApp.backend.remove("GET", KEY);
        }
    }

    @Test
    public void backDuringTheExamAsksToExitAndCancellingKeepsTheExamGoing() {
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700012", true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        Jobs.tap(hub.getBinding().enterExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        Jobs.waitUntil("the question", () -> question(main) != null && question(main).getView() != null);

        // Back while the quiz is shown must open ExitExamAlertDialog instead of leaving the exam.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitExamAlertDialog && exit.isShowing());
        Jobs.tap(exit.findViewById(R.id.btn_cancel));
        // Five seconds on the paused main looper let the dismissal and the timer ticks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(exit.isShowing());
        Fragment quiz = main.getSupportFragmentManager().findFragmentByTag(OnlineExamQuizFragment.class.getSimpleName());
        // The quiz must still be resumed, and no EndOnlineExam may have been sent for this user.
        assertTrue(quiz.isResumed());
        // The exam clock (one hour) still runs.
        assertEquals("59", Jobs.text(quiz.requireView().findViewById(R.id.timerMinutesTextView)).trim());
        assertNull(find("EndOnlineExam"));
    }

    @Test
    public void theExamSendsItsSpentTimeEveryFiveMinutes() {
        TestApp.backend.put("GET", PAGE, IN_PROGRESS);
        OnlineExamFragment hub = openHub("09123700013", true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        Jobs.tap(hub.getBinding().enterExamButton);
        MainActivity main = (MainActivity) hub.requireActivity();
        Jobs.waitUntil("the question", () -> question(main) != null && question(main).getView() != null);
        // No sync has been sent before any exam time passes.
        assertNull(find("SyncTimeOnlineExam"));

        // Eleven minutes of main-looper time run every delayed timer callback due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        Jobs.waitUntil("the time sync", () -> find("SyncTimeOnlineExam") != null);
        // The body is also the failure message, so a mismatch shows what was actually sent.
        assertTrue(find("SyncTimeOnlineExam").body(), find("SyncTimeOnlineExam").body().contains("\"timeInMinutes\":5"));
    }

    @Test
    public void theHubReloadsWhenTheExamInProgressEnds() {
        // The exam being held ends a minute from now by the server's clock.
        TestApp.backend.put("GET", PAGE, IN_PROGRESS.replace("2030-01-01T10:00:00", fromNow(Duration.ofMinutes(1))));
        OnlineExamFragment hub = openHub("09123700014", true);
        Jobs.waitUntil("the exam to enter", () -> hub.getBinding().enterExamButton.getVisibility() == View.VISIBLE);
        String token = "Bearer " + ir.talneto.gajino.model.data.dto.Auth.getInstance().jwtToken;
        // Counts main-page loads made with this user's token; before holds the count taken once
        // the hub has loaded.
        LongSupplier pages = () -> TestApp.backend.requests().stream()
                .filter(r -> r.path().contains("GetMainExamPage") && token.equals(r.authorization())).count();
        long before = pages.getAsLong();

        // Each poll advances the main looper ten seconds, so the one-minute end passes after about
        // six polls and the hub must reload.
        Jobs.waitUntil("the page to reload as the exam ends", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return pages.getAsLong() > before;
        });
        // The hub asked the server's clock, which it uses to judge when the exam ends.
        assertNotNull(find("DateTime/GetDateTime"));
    }

    /** The local date and time this far from now, as the server writes it. */
    private static String fromNow(Duration later) {
        // Uses the device's local time with no zone and whole seconds, the same pattern as the
        // dates written in IN_PROGRESS.
        return LocalDateTime.now().plus(later).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /**
     * Registers the user with the backend and sets the paid flag before starting signed in, then
     * taps item_exam and returns the hub found by its class-name tag.
     */
    private static OnlineExamFragment openHub(String mobile, boolean paid) {
        TestApp.backend.signIn(mobile);
        TestApp.backend.setPaid(mobile, paid);
        MainActivity main = Jobs.startSignedIn(mobile);
        Jobs.tap(main.findViewById(R.id.item_exam));
        Jobs.waitUntil("the exam hub", () -> main.getSupportFragmentManager().findFragmentByTag(OnlineExamFragment.class.getSimpleName()) != null);
        return (OnlineExamFragment) main.getSupportFragmentManager().findFragmentByTag(OnlineExamFragment.class.getSimpleName());
    }

    /** A first run from the launcher: onboarding skipped, the phone number, then the SMS code; the main screen it opens. */
    private static MainActivity signInByCode(String mobile) {
        LoginActivity login = Jobs.launch();
        // Re-reads the fragment in root_container on each call, because every step replaces the
        // previous screen.
        Supplier<Fragment> shown = () -> login.getSupportFragmentManager().findFragmentById(R.id.root_container);
        Jobs.waitUntil("onboarding", () -> shown.get() instanceof OnboardingFragment);
        Jobs.tap(shown.get().requireView().findViewById(R.id.onboarding_skip));
        Jobs.waitUntil("the phone screen", () -> shown.get() instanceof PhoneFragment);
        ((EditText) shown.get().requireView().findViewById(R.id.phone_number_edit_text)).setText(mobile);
        Jobs.tap(shown.get().requireView().findViewById(R.id.action));
        Jobs.waitUntil("the code screen", () -> shown.get() instanceof VerifyCodeFragment);
        ((EditText) shown.get().requireView().findViewById(R.id.otpView)).setText(TestApp.backend.lastSmsCode(mobile));
        Jobs.tap(shown.get().requireView().findViewById(R.id.action));
        // LoginActivity finishes once the code is accepted; Jobs.next returns the MainActivity it
        // started.
        Jobs.waitUntil("the main screen", login::isFinishing);
        return Jobs.next(login, MainActivity.class);
    }

    /** The shown page of this type among the exam detail's tabs, or null. */
    private static <T extends Fragment> T page(Fragment detail, Class<T> type) {
        for (Fragment f : detail.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) return type.cast(f);
        return null;
    }

    /**
     * Returns null until the enter flow has a view and its nested terms page is resumed.
     */
    private static Fragment terms(MainActivity main) {
        Fragment enter = main.getSupportFragmentManager().findFragmentByTag(EnterOnlineExamFragment.class.getSimpleName());
        if (enter == null || enter.getView() == null) return null;
        for (Fragment f : enter.getChildFragmentManager().getFragments())
            if (f instanceof RegisterCodeTermsFragment && f.isResumed()) return f;
        return null;
    }

    /**
     * Returns the first video fragment with a view; tests read its adapter and binding fields
     * directly.
     */
    private static OnlineExamVideoFragment videos(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OnlineExamVideoFragment && f.getView() != null) return (OnlineExamVideoFragment) f;
        return null;
    }

    /**
     * Returns any question fragment, even one without a view yet, so callers check getView
     * themselves.
     */
    private static Fragment question(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OnlineExamQuestionFragment) return f;
        return null;
    }

    /** The last request of this test's user whose path contains part, or null. */
    private static StandInBackend.Request find(String part) {
        // Every recorded request is scanned and each match overwrites found, so the most recent
        // matching request wins.
        StandInBackend.Request found = null;
        String token = "Bearer " + ir.talneto.gajino.model.data.dto.Auth.getInstance().jwtToken;
        for (StandInBackend.Request r : TestApp.backend.requests())
            if (r.path().contains(part) && token.equals(r.authorization())) found = r;
        return found;
    }

    /**
     * Like find, but fails the test with the path part in the message when no request matched.
     */
    private static StandInBackend.Request reached(String part) {
        StandInBackend.Request r = find(part);
        assertNotNull(part + " did not reach the stand-in", r);
        return r;
    }
}
