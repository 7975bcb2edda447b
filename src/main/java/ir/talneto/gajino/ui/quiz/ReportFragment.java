/*
 * Shows a quiz's report screen with two pagers behind one tab bar: an answer sheet and a pager of
 * per-book report cards. onCreate turns the Quiz from the arguments into a QuizReport held in a
 * ViewModel. onCreateView builds both pagers, adds a second tab by hand, and swaps which pager is
 * visible as tabs are selected or reselected. PagerItemAdapter builds one LessonReportFragment per
 * book report and pairs it with the chapter reports at the same index.
 */
package ir.talneto.gajino.ui.quiz;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Quiz;
import ir.talneto.gajino.model.data.dto.QuizReport;
import ir.talneto.gajino.ui.videoservice.PagerAdapter;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.ToolBar;

/**
 * Quiz Report Fragment
 * <p>
 * use `ReportFragment.newInstance(Quiz)` to create new instance of this fragment
 */
public class ReportFragment extends Fragment {

    private ReportFragmentViewModel mViewModel;
    /**
     * This field is static, so every instance shares it. It is private, and only
     * newSelfExamInstance writes it, setting it true. Both branches in onCreateView add the same
     * back button.
     */
    private static Boolean isSelfExam = false;

    public static ReportFragment newInstance(Quiz quiz) {
        ReportFragment reportFragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("Quiz", quiz);
        reportFragment.setArguments(args);
        return reportFragment;
    }

    /**
     * Uses the same arguments as newInstance and differs only in setting the shared isSelfExam
     * flag.
     */
    public static ReportFragment newSelfExamInstance(Quiz quiz) {
        ReportFragment reportFragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("Quiz", quiz);
        isSelfExam = true;
        reportFragment.setArguments(args);
        return reportFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mViewModel = new ViewModelProvider(this).get(ReportFragmentViewModel.class);
        if (getArguments() != null) {
            mViewModel.quiz = (Quiz) getArguments().getSerializable("Quiz");
            if (mViewModel.quiz != null) {
                // QuizReport supplies the parallel bookReports and chapterReports lists that
                // PagerItemAdapter indexes. If the arguments carry no quiz, quizReport stays null.
                mViewModel.quizReport = new QuizReport(mViewModel.quiz);
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ToolBar toolbar = view.findViewById(R.id.toolbar);
        ViewPager reportPager = view.findViewById(R.id.view_pager_report);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        toolbar.setTitle("جزییات آزمون");
        if (isSelfExam) {
            toolbar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());
        } else {
            toolbar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());
        }
        // The answer-sheet pager holds a single page, the answer-sheet QuizFragment. Using the
        // child fragment manager ties that page to this fragment.
        reportPager.setOffscreenPageLimit(2);
        reportPager.setClipToPadding(false);
        PagerAdapter reportPagerAdapter = new PagerAdapter(getChildFragmentManager());
        reportPager.setAdapter(reportPagerAdapter);
        reportPagerAdapter.addTitle("پاسخنامه آزمون");
        reportPagerAdapter.addFragment(QuizFragment.newAnswerSheetInstance(mViewModel.quiz));
        reportPagerAdapter.notifyDataSetChanged();
        // setupWithViewPager builds the tabs from the pager's adapter, which has one page here.
        // The report-card tab is then inserted by hand at index 1 and has no page of its own in
        // reportPager.
        tabLayout.setupWithViewPager(reportPager);

        tabLayout.addTab(tabLayout.newTab().setText("کارنامه آزمون"), 1);
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        // getChildAt(0) is the TabLayout's inner strip, which holds one view per tab. Each tab
        // view gets 15 px margins on the left, top and right, and requestLayout applies them.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            layoutParams.setMargins(15, 15, 15, 0);
            tabView.requestLayout();
        }


        // The report-card pager starts hidden, so the answer sheet shows first.
        viewPager.setAdapter(new PagerItemAdapter(getChildFragmentManager()));
        viewPager.setVisibility(View.GONE);
        reportPager.setVisibility(View.VISIBLE);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting tab 0 shows the answer sheet and gives the report pager a fresh
                // adapter, so its pages are rebuilt the next time it is shown. Selecting tab 1
                // shows the report cards.
                if (tab.getPosition() == 0) {
                    viewPager.setVisibility(View.GONE);
                    reportPager.setVisibility(View.VISIBLE);
                    viewPager.setOffscreenPageLimit(2);
                    viewPager.setClipToPadding(false);
                    PagerItemAdapter reportPagerItemAdapter = new PagerItemAdapter(getChildFragmentManager());
                    viewPager.setAdapter(reportPagerItemAdapter);
                } else if (tab.getPosition() == 1) {
                    viewPager.setVisibility(View.VISIBLE);
                    reportPager.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting does the inverse of selecting. Tapping tab 0 again shows the report
                // cards, and tapping tab 1 again shows the answer sheet, so repeated taps on one
                // tab toggle between the two views.
                if (tab.getPosition() == 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    reportPager.setVisibility(View.GONE);
                    viewPager.setOffscreenPageLimit(2);
                    viewPager.setClipToPadding(false);
                    PagerItemAdapter reportPagerItemAdapter = new PagerItemAdapter(getChildFragmentManager());
                    viewPager.setAdapter(reportPagerItemAdapter);
                } else if (tab.getPosition() == 1) {
                    viewPager.setVisibility(View.GONE);
                    reportPager.setVisibility(View.VISIBLE);

                }

            }
        });

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: Report", ReportFragment.class);
    }


    private class PagerItemAdapter extends FragmentStatePagerAdapter {

        PagerItemAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position i pairs bookReports[i] with chapterReports[i], so chapterReports needs an
            // entry for every book index. FragmentStatePagerAdapter may destroy these fragments
            // and create them again as pages move out of range.
            return LessonReportFragment.newInstance(mViewModel.quizReport.bookReports.get(position), mViewModel.quizReport.chapterReports.get(position));
        }

        @Override
        public int getCount() {
            // There is one page per book report.
            return mViewModel.quizReport.bookReports.size();
        }
    }

    /**
     * Keeps the quiz and the report derived from it, which PagerItemAdapter reads each time it
     * builds a page.
     */
    public static class ReportFragmentViewModel extends AndroidViewModel {
        public Quiz quiz;
        QuizReport quizReport;

        public ReportFragmentViewModel(@NonNull Application application) {
            super(application);
        }
    }

}
