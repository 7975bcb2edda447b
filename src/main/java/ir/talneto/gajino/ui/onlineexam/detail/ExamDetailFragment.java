/*
 * Shows an exam's details as a tabbed ViewPager with budgeting, basic result and descriptive
 * answer sheet pages, and adds a final-result page for some exam statuses. The static factories
 * put the exam into the arguments bundle and set the shared static isFutureExam flag. onCreate
 * reads the exam back, and onCreateView inflates the layout and calls initViews, which builds the
 * tabs, shows toasts and observes the view model's security key to open the final-result web page.
 * For future exams, leaving through the back icon or by removal rebuilds the back stack with the
 * exam list, and backPressed keeps onDestroy from doing that a second time.
 */
package ir.talneto.gajino.ui.onlineexam.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.MainActivity;

import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.onlineexam.FinalExamFragment;
import ir.talneto.gajino.ui.onlineexam.FinalOnlineExamResultFragment;
import ir.talneto.gajino.ui.onlineexam.OnlineExamFragment;
import ir.talneto.gajino.ui.onlineexam.budgeting.BudgetingFragment;
import ir.talneto.gajino.ui.onlineexam.quiz.OnlineExamAnswerSheetFragment;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultFragment;
import ir.talneto.gajino.ui.videoservice.PagerAdapter;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExamDetailFragment extends BaseFragment implements View.OnClickListener {

    ExamDetailViewModel viewModel;

    ProgressLayout progressLayout;

    private Exam exam;
    private boolean showBasicResult;
    private ViewPager viewPager;

    /**
     * Static, so every instance shares it: the most recent factory call decides the value for
     * whichever fragment is shown next.
     */
    private static boolean isFutureExam = false;
    /**
     * Also static; the back icon sets it so onDestroy skips its own navigation, and onCreateView
     * clears it again.
     */
    private static boolean backPressed = false;


    /*
     * Check if exam finished
     * @return if exam is finished return true otherwise false
     */
    private boolean examFinished() {

        // Get current date and time
        Date currentDate = new Date();

        // Parse exam end datetime
        long diffInMilliseconds = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss", new Locale("en", "US"));
            // Parses happeningToDate as a zone-less local time; if parsing fails, the catch leaves
            // the difference at -1, so the exam counts as finished. For example, with an end time
            // of 10:30:00 and a current time of 10:29:00, the difference is 60000, which is not
            // finished.
            Date endDate = dateFormat.parse(exam.happeningToDate);

            // Calculate remaining time
            diffInMilliseconds = endDate.getTime() - currentDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If end-time is in the past
        return diffInMilliseconds < 0;
    }
    private void initViews(View v) {
        // Scoped to this fragment; the exam is handed over here because getExamResultSecurityKey
        // reads its id from mExam.
        viewModel = new ViewModelProvider(this).get(ExamDetailViewModel.class);
        viewModel.mExam = exam;

        TextView toolbarTitle = v.findViewById(R.id.txt_toolbar_title);
        RelativeLayout relativeLayoutContent = v.findViewById(R.id.rl_content);
        ImageView ivBack = v.findViewById(R.id.iv_back);
        viewPager = v.findViewById(R.id.view_pager_exam_detail);
        TabLayout tabLayout = v.findViewById(R.id.tabLayout);
        progressLayout = v.findViewById(R.id.progress_layout);

        ivBack.setOnClickListener(this);

        // Uses the child fragment manager so the pages belong to this fragment; titles and
        // fragments are added in matching order, so page n gets title n.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);


        pagerAdapter.addTitle("بودجه بندی");
        pagerAdapter.addFragment(BudgetingFragment.newInstance(exam));

        pagerAdapter.addTitle("کارنامه اولیه ");
        pagerAdapter.addFragment(BasicResultFragment.newInstance(exam));

        pagerAdapter.addTitle("پاسخنامه تشریحی");
        // The answer sheet page receives whether the end time has already passed, computed once
        // when the tabs are built.
        pagerAdapter.addFragment(OnlineExamAnswerSheetFragment.newInstance(exam.id, examFinished()));

        pagerAdapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);

        // If only two tabs exists
        if (tabLayout.getTabCount() == 2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        // For examStatus 5 or 3 a fourth page is added: FinalExamFragment when the user is
        // registered, otherwise another BasicResultFragment. Its tab is inserted explicitly at
        // index 3 and the adapter is notified again.
        if (exam.examStatus == 5|| exam.examStatus == 3) {
            tabLayout.addTab(tabLayout.newTab().setText("کارنامه نهایی "), 3);
            pagerAdapter.addTitle("کارنامه نهایی ");
            if (exam.isRegistered) {
                FinalExamFragment finalExamFragment = FinalExamFragment.newInstance(exam);
                pagerAdapter.addFragment(finalExamFragment);

            } else {
                pagerAdapter.addFragment(BasicResultFragment.newInstance(exam));

            }
            pagerAdapter.notifyDataSetChanged();
        }


        TabLayout.Tab budgetingTab = tabLayout.getTabAt(0);

        // The TabLayout's first child is its strip of tab views; each tab gets 15 pixel margins on
        // the left, top and right and none at the bottom, and requestLayout applies them.
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = slidingTabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            layoutParams.setMargins(15, 15, 15, 0);
            tab.requestLayout();
        }

        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
        // Only shows toasts and blocks nothing. When the user is not registered and examStatus is
        // non-zero, it says they did not take part; when registered but before the end time, it
        // says the answer sheet opens after the exam ends.
        if (exam == null || !examFinished() || !exam.isRegistered()) {
            if (!exam.isRegistered) {
                if (exam.examStatus != 0) {
                    showToast("شما در این آزمون شرکت نکرده اید");
                }
            } else if (!examFinished()) {
                showToast("پاسخنامه تشریحی پس از پایان زمان آزمون در دسترس خواهد بود");
            }
        }

        progressLayout.setStatus(ProgressLayout.STATUS_LOADED);

        // The title is a fixed text, set only when the exam has a name; the name itself is not
        // displayed.
        if (!TextUtils.isEmpty(exam.name)) {
            toolbarTitle.setText("جزئیات و بودجه بندی آزمون");
        }





        //Resize
        UiUtil.setResponsiveSize(viewPager);
        UiUtil.setResponsiveSize(progressLayout);

        // Runs whenever the view model posts a key; null or empty values are ignored, otherwise
        // the key is URL-encoded into the final-result URL and opened in a custom tab.
        viewModel.mResultSecurityKey.observe(getViewLifecycleOwner(), resultSecurityKey -> {
            if (resultSecurityKey == null || resultSecurityKey.isEmpty()) return;

            try {
                @SuppressLint("DefaultLocale") String url = String.format("%s?securityKey=%s", WebBase.BASE_URL_ONLINE_EXAM_FINAL_RESULT,
                        URLEncoder.encode(resultSecurityKey, "UTF-8"));

                CommonUtils.showCustomTab(getActivity(), url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showToast("مشکلی پیش آمده لطفا در قسمت تماس با ما مشکل را بررسی کنید");
            }


            // Leaves an empty value that the guard above skips, so a later delivery of the current
            // value opens nothing.
            viewModel.mResultSecurityKey.setValue("");
        });
    }



    /**
     * Also stores showBasicResult for onCreate to read; like the other ordinary factories, it
     * resets the static isFutureExam.
     */
    public static ExamDetailFragment newInstance(Exam exam,boolean showBasicResult) {
        ExamDetailFragment examDetailFragment = new ExamDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("exam", exam);
        args.putBoolean("showBasicResult",showBasicResult);
        isFutureExam = false;
        examDetailFragment.setArguments(args);
        return examDetailFragment;
    }

    /**
     * Builds a FinalOnlineExamResultFragment instead, stores the exam under the key examDto, and
     * also clears isFutureExam.
     */
    public static FinalOnlineExamResultFragment newInstanceExam(Exam exam){
        FinalOnlineExamResultFragment examResultFragment = new FinalOnlineExamResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("examDto",exam);
        isFutureExam = false;
        examResultFragment.setArguments(args);
        return  examResultFragment;
    }

    public static ExamDetailFragment newInstance(Exam exam) {
        ExamDetailFragment examDetailFragment = new ExamDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("exam", exam);
        isFutureExam = false;
        examDetailFragment.setArguments(args);
        return examDetailFragment;
    }
    /**
     * The only factory that sets isFutureExam to true, which turns on the exam-list navigation in
     * onClick and onDestroy.
     */
    public static ExamDetailFragment newInstanceForFutureExam(Exam exam){
        ExamDetailFragment examDetailFragment = new ExamDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("exam",exam);
        isFutureExam = true;
        examDetailFragment.setArguments(args);
        return examDetailFragment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // backPressed is set before navigating so that onDestroy, which runs as this fragment
            // is removed, does not clear the stack and push the list again.
            if (isFutureExam){
                backPressed = true;
                ((MainActivity) requireActivity()).clearBackStack();
                ((MainActivity) requireActivity()).pushFragmentWithoutAnimation(OnlineExamFragment.newInstance(true),OnlineExamFragment.class.getSimpleName());
            }else {
            requireActivity().onBackPressed();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            exam = getArguments().getParcelable("exam");
            // Without this key, as from the other factories, showBasicResult stays false.
            if (getArguments().containsKey("showBasicResult")) {
                showBasicResult = getArguments().getBoolean("showBasicResult");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_exam_detail, container, false);
        initViews(v);
        // Cleared after initViews because the flag is static and may still be true from an earlier
        // instance.
        backPressed = false;

        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving a future-exam detail without the back icon still ends on the exam list with an
        // empty back stack. A rotation or the activity's own teardown does not remove it.
        if (!backPressed && isFutureExam && isRemoving()){
            ((MainActivity) requireActivity()).clearBackStack();
            ((MainActivity) requireActivity()).pushFragmentWithoutAnimation(OnlineExamFragment.newInstance(true),OnlineExamFragment.class.getSimpleName());

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Details", ExamDetailFragment.class);
    }
}
