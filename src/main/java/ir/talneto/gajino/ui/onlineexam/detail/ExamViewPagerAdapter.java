/*
 * Supplies a fixed two-page ViewPager of exam budgeting and basic result fragments through
 * FragmentStatePagerAdapter. As the pager instantiates each page, the page is recorded by position
 * in registeredFragments.
 */
package ir.talneto.gajino.ui.onlineexam.detail;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.ui.onlineexam.budgeting.BudgetingFragment;
import ir.talneto.gajino.ui.onlineexam.results.basic.BasicResultFragment;

public class ExamViewPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private Exam mExam;

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Position 0 is budgeting; any other position, which can only be 1 given getCount, is the
        // basic result.
        if (i == 0) {
            return BudgetingFragment.newInstance(mExam);
        } else {
            return BasicResultFragment.newInstance(mExam);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records whichever fragment super returns, new or restored, so each position maps to its
        // current fragment.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Protected, so only this package or subclasses can create it; mExam is passed to every page
     * it creates.
     */
    protected ExamViewPagerAdapter(@NonNull FragmentManager fm, Exam exam) {
        super(fm);
        mExam = exam;
    }
}
