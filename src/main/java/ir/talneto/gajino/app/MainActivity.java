/*
 * Runs the app's main screen: five bottom navigation tabs over a CurriculumFragment base, with
 * other screens stacked above it through fragment transactions. Launch and new intents pass
 * through onNewIntent to handleIntent and then to the Batch push payload handler. handleIntent
 * turns payment callback URIs, action query parameters or action extras into a screen via
 * handleDeepLink. Each push method names its back stack entry after its tag, and
 * getLastFragmentName, onTabSelected and the back-press listener lookup all read that name. The
 * static ACTIVE_MENU_ID holds the highlighted tab, and updateMenu applies it to the navigation
 * view.
 */
package ir.talneto.gajino.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.batch.android.Batch;
import com.google.gson.Gson;

import ir.talneto.gajino.R;
import ir.talneto.gajino.chains.notification.PushNotificationDecideChainNotification;
import ir.talneto.gajino.model.data.dto.NotificationExtraDataModel;
import ir.talneto.gajino.model.data.dto.PaymentResponse;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.services.ExamAnswerSenderService;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.WebViewFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.ui.curriculum.CurriculumFragment;
import ir.talneto.gajino.ui.library.LibraryFragment;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.dialogs.UncompletedExamDialog;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamQuizFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.payment.PurchaseReportFragment;
import ir.talneto.gajino.ui.payment.TransactionsListFragment;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.ui.profile.editprofile.EditProfileFragment;
import ir.talneto.gajino.ui.profile.faq.FAQFragment;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ToolbarWidget;
import ir.talneto.gajino.widget.navigationbottom.FluidBottomNavigation;
import ir.talneto.gajino.widget.navigationbottom.FluidBottomNavigationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Tab positions of the bottom navigation, in the order setBottomNavigation adds the items;
     * onTabSelected and setActivateFragment use the same numbers.
     */
    public static final int ID_NOTE = 0;
    public static final int ID_ONLINE_EXAM = 1;
    public static final int ID_HOME = 2;
    public static final int ID_QUIZ = 3;
    public static final int ID_LIBRARY = 4;
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the highlighted tab is shared by every MainActivity instance and outlives
     * recreation within the same process; it starts on the home tab.
     */
    private static int ACTIVE_MENU_ID = ID_HOME;
    /**
     * Back handlers keyed by fragment tag. onBackPressed looks one up by the name of the top back
     * stack entry, so a key only matches if it equals the tag passed to a push method. The map is
     * set to null in onDestroy.
     */
    private Map<String, OnBackPressedListener> onBackPressedListeners;
    private ToolbarWidget toolbar;
    private FluidBottomNavigation bottomNavigation;
    private MainViewModel mViewModel;
    /**
     * Public chapter and lesson positions, written through setCurrentPos and setLessonCurrentPos
     * and zeroed together by resetPos.
     */
    public int chapterCurrentPos = 0;
    public int lessonCurrentPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the locale is in place when the layout inflates;
        // updateLocale applies it again on each resume.
        CommonUtils.setLocale(this, "fa");
        setContentView(R.layout.activity_main);

        settingUpCustomUserId();

        // Must be non-null before addOnBackPressedListener or removeOnBackPressedListener is
        // called, as both use it without a check.
        onBackPressedListeners = new HashMap<>();

        // Runs before updateMenu and the intent handling below, which both select a tab on
        // bottomNavigation; in the other order that field would still be null.
        setBottomNavigation();

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // CurriculumFragment, and adding it again would stack a second copy. It is added without a
        // back stack entry, so it stays as the base that back presses and clearBackStack return
        // to.
        if (savedInstanceState == null) addFragment(CurriculumFragment.newInstance(), "CurriculumFragment");

        updateMenu();

        // The launch intent goes through onNewIntent once, so deep links and push payloads that
        // started the activity are handled the same way as later intents. This is skipped on
        // recreation so they are not replayed.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
            if (getIntent().getBooleanExtra("extra_key_show_update_confirm", false)) {
                showUpdateConfirm(this, getIntent().getStringExtra("extra_key_download_link"));
            }
            // -1 is the default when the extra is absent, so only a supplied exam id opens the
            // continue-or-discard dialog.
            long uncompletedExamId = getIntent().getLongExtra("uncompleted_exam_id", -1);
            if (uncompletedExamId != -1) showContinueExamDialog(uncompletedExamId);
        }

        // Assigned after showContinueExamDialog has run; this works because the dialog's discard
        // handler reads mViewModel only when it is clicked.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        mViewModel.startActivityEvent.observe(this, this::startIntentSafely);

        toolbar = findViewById(R.id.toolbar);

        toolbar.prepareTitle();

        new Shadow().setElevation(10).setAsBackgroundOf(toolbar);

        toolbar.getProfileIconImageView().setOnClickListener(this::onProfileClicked);

        mViewModel.endExamLiveData.observe(this, exam -> {

        });
    }

    /**
     * Observer for startActivityEvent; a null value starts nothing.
     */
    private void startIntentSafely(@Nullable Intent intent) {
        if (intent != null) startActivity(intent);
    }

    /**
     * popBackStack only enqueues a pop, so the entry count does not drop during the loop and one
     * pop is queued per entry; for example, three entries give three queued pops. A caller that
     * needs the emptied stack at once runs executePendingTransactions afterwards, as onTabSelected
     * does.
     */
    private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();

        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
    }

    /**
     * Clears App's current-activity reference only while it still points at this instance, so an
     * activity that has already registered itself is not unset.
     */
    private void clearReferences() {
        App application = App.getInstance();
        if (this.equals(application.getCurrentActivity())) application.setCurrentActivity(null);
    }

    private void onProfileClicked(View v) {
        pushFullFragment(new ProfileFragment(), ProfileFragment.class.getSimpleName());
    }

    private void startExamAnswerSenderService() {
        startService(new Intent(this, ExamAnswerSenderService.class));
    }

    /**
     * Asks App to send the token to the server each time the activity is created, after onCreate
     * and onStart have run.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((App) getApplication()).checkAndSendTokenToServer();
    }

    /**
     * Adds into R.id.container with no back stack entry, so back presses never remove it; a null
     * tag becomes "Fragment". commitAllowingStateLoss lets the commit go through even after state
     * was saved, but then the change is not kept if the activity is restored.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment, tag == null ? "Fragment" : tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A second listener under the same tag replaces the first.
     */
    public void addOnBackPressedListener(String fragmentTag, OnBackPressedListener listener) {
        onBackPressedListeners.put(fragmentTag, listener);
    }

    public void changeBottomNavigationVisibility(int visibility) {
        bottomNavigation.setVisibility(visibility);
    }

    /**
     * Returns the navigation view's child at pos, or null when pos is outside its children.
     */
    public View getBottomNavigationTab(int pos) {
        return bottomNavigation.getChildAt(pos);
    }

    /**
     * Reads the lnd, tp and ed entries of the Batch payload bundle. Absent keys leave lnd and tp
     * as empty strings and the extra data null, and ed is parsed from JSON into
     * NotificationExtraDataModel. A present key holding a null string makes requireNonNull throw
     * before the try block is reached. Exceptions thrown by the notification chain itself are
     * printed and swallowed.
     */
    private void handleBatchCustomPayload(Intent intent) {
        Bundle bundle = intent.getBundleExtra("batchPushPayload");
        if (bundle != null) {
            String lnd = "";
            String tp = "";
            NotificationExtraDataModel extraDataModel = null;
            for (String key : bundle.keySet()) {
                if (key.equals("lnd")) {
                    lnd = Objects.requireNonNull(bundle.getString(key));
                }
                if (key.equals("tp")) {
                    tp = Objects.requireNonNull(bundle.getString(key));
                }
                if (key.equals("ed")) {
                    extraDataModel = new Gson().fromJson(bundle.getString(key), NotificationExtraDataModel.class);
                }
            }
            try {
                new PushNotificationDecideChainNotification(this).doSomething(tp, lnd, extraDataModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Maps an action string to a screen; an empty or null action, or one not listed, does nothing.
     * Only view_url and open_url use value. Profile, notes, library and self exam are added to
     * R.id.container via pushFragment, while the others replace R.id.root_container via
     * pushFullFragment.
     */
    private void handleDeepLink(String action, String value) {
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case "profile":
                pushFragment(new ProfileFragment(), ProfileFragment.class.getSimpleName());
                break;

            case "edit_profile":
                // Opens the editor with a freshly constructed User rather than one loaded from
                // anywhere.
                pushFullFragment(EditProfileFragment.newInstance(new User()), EditProfileFragment.class.getSimpleName());
                break;

            case "notes":
                pushFragment(NoteFragment.newInstance(), NoteFragment.class.getSimpleName());
                break;

            case "library":
                pushFragment(new LibraryFragment(), LibraryFragment.class.getSimpleName());
                break;

            case "transactions":
                pushFullFragment(new TransactionsListFragment(), TransactionsListFragment.class.getSimpleName());
                break;

            case "settings":
                pushFullFragment(new SettingFragment(), SettingFragment.class.getSimpleName());
                break;

            case "contact_us":
                pushFullFragment(new TicketsFragment(), TicketsFragment.class.getSimpleName());
                break;

            case "faq":
                pushFullFragment(new FAQFragment(), FAQFragment.class.getSimpleName());
                break;

            case "self_exam":
                pushFragment(SelfExamFragment.newInstance(), SelfExamFragment.class.getSimpleName());
                break;

            case "view_url":
                pushFullFragment(WebViewFragment.newInstance(value, null), WebViewFragment.class.getSimpleName());
                break;

            case "packages":
                // Skipped when the activity is finishing.
                AlertDialog dialogFragment = new BuyPackageDialogFragment();
                if (!isFinishing())
                    dialogFragment.show(getSupportFragmentManager(), "BuyPackageDialogFragment");
                break;

            case "open_url":
                if (!TextUtils.isEmpty(value)) CommonUtils.showCustomTab(this, value);
                break;
        }
    }

    /**
     * Checks three sources in order: a URI whose authority is payment, then a URI carrying an
     * action query parameter, then the intent's action and value extras. The first two return
     * after handling. A URI with neither falls through to the extras. For example, a URI whose
     * query is action=faq opens FAQFragment through handleDeepLink.
     */
    public void handleIntent(Intent intent) {
        if (intent.getData() != null) {

            String host = intent.getData().getAuthority();
            if (host != null && host.equals("payment")) {
                PaymentResponse response = new PaymentResponse();

                // Both ids share one try, so if PackageDetailId fails to parse (missing or not a
                // number), status is never read and both keep their defaults; for example,
                // PackageDetailId=abc&status=1 sets neither.
                try {
                    response.packageDetailId = Long.parseLong(intent.getData().getQueryParameter("PackageDetailId"));
                    response.status = Integer.parseInt(intent.getData().getQueryParameter("status"));
                } catch (Exception ignored) {
                }

                response.orderId = intent.getData().getQueryParameter("OrderId");
                response.rrn = intent.getData().getQueryParameter("RRN");
                response.terminalNo = intent.getData().getQueryParameter("TerminalNo");
                response.hashCardNumber = intent.getData().getQueryParameter("HashCardNumber");
                response.tspToken = intent.getData().getQueryParameter("TspToken");

                // Removes the InvoiceFragment entry and everything above it before the report is
                // shown; if no entry has that name, nothing is popped.
                getSupportFragmentManager().popBackStack("InvoiceFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // showFullFragment adds the report on top of root_container rather than replacing
                // what is there.
                showFullFragment(PurchaseReportFragment.newInstance(response), "PurchaseReportFragment");
                return;
            } else {
                String action = intent.getData().getQueryParameter("action");
                if (action != null) {

                    String url = intent.getData().getQueryParameter("value");

                    this.handleDeepLink(action, url);

                    return;
                }
            }
        }

        String action = intent.getStringExtra("action");
        String url = intent.getStringExtra("value");

        this.handleDeepLink(action, url);
    }

    /**
     * In any non-portrait orientation, a back press only returns the screen to portrait. Otherwise
     * the press goes first to the listener registered under the top back stack entry's name, then
     * to each attached fragment implementing OnBackPressedListener, and the first that returns
     * true consumes it. Only after that does the default back handling run.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            CommonUtils.setPortraitOrientation(this);
        } else {
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (onBackPressedListeners != null && !onBackPressedListeners.isEmpty()) {
                String fragmentTag = getLastFragmentName();
                OnBackPressedListener listener = onBackPressedListeners.get(fragmentTag);
                if (listener != null && listener.onBackPressed()) return;
            }

            List<Fragment> list = getSupportFragmentManager().getFragments();

            for (Fragment fragment : list) {
                if (fragment instanceof OnBackPressedListener) {
                    if (((OnBackPressedListener) fragment).onBackPressed()) return;
                }
            }

            // When the fragment directly above CurriculumFragment is the top one, the tab is reset
            // to home. For notes, bookshelf, online exam and self exam the default handling is not
            // called here, so the press leaves them in place; for example, fragments
            // [CurriculumFragment, NoteFragment] only change the highlighted tab.
            if (list.size() > 1) {
                if (list.get(list.size() - 2) instanceof CurriculumFragment) {
                    Fragment curruntFragment = list.get(list.size() - 1);
                    if (!(curruntFragment instanceof NoteFragment
                            || curruntFragment instanceof BookShelfFragment
                            || curruntFragment instanceof OnlineExamFragment
                            || curruntFragment instanceof SelfExamFragment))
                        super.onBackPressed();
                    setActivateMenuID(ID_HOME);
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the App reference first; the listener map is nulled after super, which is why
        // onBackPressed checks it for null.
        clearReferences();
        super.onDestroy();
        onBackPressedListeners = null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intent routing runs before Batch sees the intent, and the Batch custom payload is
        // handled last.
        handleIntent(intent);

        Batch.onNewIntent(this, intent);

        handleBatchCustomPayload(intent);
    }

    @Override
    protected void onPause() {
        // onResume registers the activity again, so App holds this activity only between resume
        // and pause.
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().setCurrentActivity(this);

        updateLocale();

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Above API 26, the answer sender starts only if the first entry of the running process
        // list has importance at or below IMPORTANCE_FOREGROUND, where lower values mean more
        // important; a null list skips the start. At API 26 and below, it is started after a 500
        // ms delay on a Handler, with no importance check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();

            if (processInfoList == null) return;

            if (processInfoList.get(0).importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                startService(new Intent(this, ExamAnswerSenderService.class));

        } else
            new Handler().postDelayed(this::startExamAnswerSenderService, 500L);
    }

    /**
     * Adds over R.id.container and records a back stack entry named after the tag (default
     * "Fragment"), which is the name getLastFragmentName returns. Only the new fragment animates,
     * sliding up on entry and down when popped; the 0 animations leave the fragment beneath still.
     * The menu then follows the fragment's FRAGMENT_ID.
     */
    public void pushFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.sliding_up_animator, 0, 0,
                R.anim.sliding_down_animator);
        fragmentTransaction.addToBackStack(tag != null ? tag : "Fragment");
        fragmentTransaction.add(R.id.container, fragment, tag == null ? "Fragment" : tag);
        fragmentTransaction.commitAllowingStateLoss();
        setActivateFragment(fragment);
    }

    /**
     * Same as pushFragment but with no animations; onTabSelected uses it for the tab root screens.
     */
    public void pushFragmentWithoutAnimation(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(tag != null ? tag : "Fragment");
        fragmentTransaction.add(R.id.container, fragment, tag == null ? "Fragment" : tag);
        fragmentTransaction.commitAllowingStateLoss();
        setActivateFragment(fragment);
    }

    /**
     * Replaces whatever is in R.id.root_container instead of adding, so the screens below lose
     * their views until this entry is popped. The outgoing screen fades out, and fades back in on
     * pop.
     */
    public void pushFullFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.sliding_up_animator,
                R.anim.fade_out_animator, R.anim.fade_in_animator,
                R.anim.sliding_down_animator);
        fragmentTransaction.addToBackStack(tag != null ? tag : "Fragment");
        fragmentTransaction.replace(R.id.root_container, fragment, tag != null ? tag : "Fragment");
        fragmentTransaction.commitAllowingStateLoss();
        setActivateFragment(fragment);
    }

    /**
     * Clears the back stack and adds a new CurriculumFragment base without a back stack entry.
     */
    public void reloadApplication() {
        clearBackStack();
        addFragment(CurriculumFragment.newInstance(), "CurriculumFragment");
    }

    public void removeOnBackPressedListener(String fragmentTag) {
        onBackPressedListeners.remove(fragmentTag);
    }

    /**
     * Accepts FRAGMENT_ID values from 0 to 5 only. For example, 3 selects the self exam tab, while
     * -1 or 9 leaves the menu unchanged. Fragments that are not BaseFragment never change it.
     */
    public void setActivateFragment(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            int menuId = ((BaseFragment) fragment).FRAGMENT_ID;
            if (menuId >= ID_NOTE && menuId <= 5) {
                ACTIVE_MENU_ID = menuId;
                updateMenu();
            }
        }
    }

    public void setActivateMenuID(int id) {
        ACTIVE_MENU_ID = id;
        updateMenu();
    }

    public void setCurrentPos(int currentPos) {
        this.chapterCurrentPos = currentPos;
    }

    public void setLessonCurrentPos(int lessonCurrentPos) {
        this.lessonCurrentPos = lessonCurrentPos;
    }

    /**
     * Like pushFullFragment, but adds on top of root_container and leaves the screens below in
     * place.
     */
    public void showFullFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.sliding_up_animator, R.anim.fade_out_animator,
                R.anim.fade_in_animator,
                R.anim.sliding_down_animator);
        fragmentTransaction.addToBackStack(tag != null ? tag : "Fragment");
        fragmentTransaction.add(R.id.root_container, fragment, tag != null ? tag : "Fragment");
        fragmentTransaction.commitAllowingStateLoss();
        setActivateFragment(fragment);
    }

    /**
     * context must be an AppCompatActivity, because the dialog is shown on its fragment manager
     * through a cast.
     */
    public void showUpdateConfirm(Context context, String downloadLink) {
        new AlertDialog()
                .setTitle(context.getString(R.string.update))
                .setMessage(context.getString(R.string.app_update_text))
                .setPositiveAction(context.getString(R.string.yes), true)
                .setNegativeAction(context.getString(R.string.no))
                .setOnActionListener((action, data) -> handleUpdateAction(context, downloadLink, action, data))
                .show(((AppCompatActivity) context).getSupportFragmentManager());
    }

    /**
     * Action 1 opens the store with the download link. Any other action turns off the SHOW_UPDATE
     * setting and, if the launch intent carries LAST_VERSION_ON_SERVER, stores that version. The
     * method always returns true.
     */
    private boolean handleUpdateAction(Context context, String downloadLink, int action, Object data) {
        if (action == 1) {
            CommonUtils.goToStore(context, downloadLink);
        } else {
            SettingHelper.putBoolean(this, SettingHelper.SHOW_UPDATE, false);
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SettingHelper.LAST_VERSION_ON_SERVER)) {
                SettingHelper.putInt(this, SettingHelper.LAST_VERSION_ON_SERVER, getIntent().getExtras().getInt(SettingHelper.LAST_VERSION_ON_SERVER));
            }
        }
        return true;
    }

    public void updateToolbar() {
        toolbar.prepareTitle();
    }

    /**
     * Each tab except home clears the back stack and runs the queued pops so getLastFragmentName
     * reads the emptied stack. It then pushes its root screen unless that name is on top. Home
     * only clears, leaving CurriculumFragment showing. Positions outside 0 to 4 pop all entries at
     * once.
     */
    private void onTabSelected(int tabPos) {
        switch (tabPos) {
            case 0:
                clearBackStack();
                getSupportFragmentManager().executePendingTransactions();
                if (!getLastFragmentName().equals("NoteFragment")) {
                    pushFragmentWithoutAnimation(NoteFragment.newInstance(), "NoteFragment");
                }
                break;
            case 1:
                clearBackStack();
                getSupportFragmentManager().executePendingTransactions();
                if (!getLastFragmentName().equals("OnlineExamFragment")) {
                    pushFragmentWithoutAnimation(OnlineExamFragment.newInstance(), "OnlineExamFragment");
                }
                break;
            case 2:
                clearBackStack();
                break;

            case 3:
                clearBackStack();
                getSupportFragmentManager().executePendingTransactions();
                if (!getLastFragmentName().equals("SelfExamFragment")) {
                    pushFragmentWithoutAnimation(SelfExamFragment.newInstance(), "SelfExamFragment");
                }
                break;
            case 4:
                clearBackStack();
                getSupportFragmentManager().executePendingTransactions();
                if (!getLastFragmentName().equals("BookShelfFragment")) {
                    pushFragmentWithoutAnimation(BookShelfFragment.newInstance(), "BookShelfFragment");
                }
                break;
            default:
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
        }
    }

    /**
     * Name of the top back stack entry, or an empty string when the stack is empty. For example,
     * with 3 entries idx is 2 and entry 2's name is returned; with none, idx is -1.
     */
    public String getLastFragmentName() {
        int idx = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (idx > -1) return getSupportFragmentManager().getBackStackEntryAt(idx).getName();
        return "";
    }

    private void openExamQuiz(long examId) {
        pushFullFragment(OnlineExamQuizFragment.newInstance(examId, true), OnlineExamQuizFragment.class.getSimpleName());
    }

    private void discardExam(long unfinishedExamId) {
        mViewModel.endOnlineExam(unfinishedExamId);
    }

    private void resetPos() {
        setLessonCurrentPos(0);
        setCurrentPos(0);
    }

    /**
     * The item order fixes the tab positions: 0 notes, 1 online exam, 2 home, 3 self exam, 4
     * library, matching the ID_ constants.
     */
    private void setBottomNavigation() {
        bottomNavigation = findViewById(R.id.bottomNavigation);

        List<FluidBottomNavigationItem> items = new ArrayList<>();
        items.add(new FluidBottomNavigationItem(getString(R.string.note), ContextCompat.getDrawable(this, R.drawable.ic_notebook_new)));
        items.add(new FluidBottomNavigationItem(getString(R.string.online_exam), ContextCompat.getDrawable(this, R.drawable.ic_time_new)));
        items.add(new FluidBottomNavigationItem("خانه", ContextCompat.getDrawable(this, R.drawable.ic_home_new)));
        items.add(new FluidBottomNavigationItem(getString(R.string.self_exam), ContextCompat.getDrawable(this, R.drawable.ic_exam_new)));
        items.add(new FluidBottomNavigationItem(getString(R.string.library), ContextCompat.getDrawable(this, R.drawable.ic_library_new)));

        bottomNavigation.setItems(items);

        bottomNavigation.setOnTabSelectedListener(tabPos -> {
            onTabSelected(tabPos);
        });

    }

    /**
     * Sets the Batch user identifier from the stored user id only when none is set yet, so an
     * existing identifier is kept.
     */
    private void settingUpCustomUserId() {
        if (TextUtils.isEmpty(Batch.User.getIdentifier(this))) {
            Batch.User.editor().setIdentifier(String.valueOf(CommonUtils.getUserId(this))).save();
        }
    }

    /**
     * The positive action opens the unfinished exam's quiz full-screen; the negative action asks
     * the view model to end that exam.
     */
    private void showContinueExamDialog(long uncompletedExamId) {
        Dialog dialog = new UncompletedExamDialog.Builder(this)
                .setOnPositiveClickListener(() -> openExamQuiz(uncompletedExamId))
                .setOnNegativeClickListener(() -> discardExam(uncompletedExamId))
                .create();
        // The window background is made transparent so only the dialog's own layout is drawn.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!isFinishing()) dialog.show();
    }

    /**
     * On API 24 and up, reads the language from the first configured locale; below that, from the
     * single locale field. If the language is set and is not fa, the fa locale is applied again.
     * An empty locale list leaves language null and changes nothing.
     */
    private void updateLocale() {
        Configuration configuration = this.getResources().getConfiguration();


        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!configuration.getLocales().isEmpty()) {
                language = configuration.getLocales().get(0).getLanguage();
            } else {
                language = null;
            }
        } else {
            language = configuration.locale.getLanguage();
        }

        if (language != null && !language.equals(new Locale("fa").getLanguage())) {
            CommonUtils.setLocale(this, "fa");
        }
    }

    /**
     * Selects the tab whose position equals ACTIVE_MENU_ID.
     */
    private void updateMenu() {
        bottomNavigation.selectTab(ACTIVE_MENU_ID);
    }

}
