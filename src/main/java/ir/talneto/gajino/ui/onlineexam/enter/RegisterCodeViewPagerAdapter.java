/*
 * Supplies the two pages of the code entry pager: position 0 gives the code form, and any other
 * position gives the terms page, built with the stored flag and true.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
package ir.talneto.gajino.ui.onlineexam.enter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class RegisterCodeViewPagerAdapter extends FragmentPagerAdapter {
    private boolean mShowCandidateCode;

    public RegisterCodeViewPagerAdapter(FragmentManager fm, boolean showCandidateCode) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mShowCandidateCode = showCandidateCode;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? RegisterCodeFragment.newInstance() :
                RegisterCodeTermsFragment.newInstance(mShowCandidateCode, true);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
