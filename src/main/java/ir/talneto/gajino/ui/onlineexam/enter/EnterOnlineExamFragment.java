package ir.talneto.gajino.ui.onlineexam.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import ir.talneto.gajino.R;
import ir.talneto.gajino.databinding.FragmentEnterOnlineExamBinding;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;

/**
 * Entry to the online exams: page 0 takes or requests the candidate code, page 1 shows the terms.
 * The pages share this fragment's RegisterCodeViewModel. A user who already has a code starts on
 * the terms page. Accepting the terms stores the flags the exam hub checks and closes this screen.
 */
public class EnterOnlineExamFragment extends BaseFragment {

    private static final String ARG_HAS_CANDIDATE_CODE = "has_candidate_code";

    private FragmentEnterOnlineExamBinding mBinding;
    private RegisterCodeViewModel mViewModel;
    private ImageView[] mDots;

    public static EnterOnlineExamFragment newInstance(boolean hasCandidateCode) {
        EnterOnlineExamFragment fragment = new EnterOnlineExamFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_HAS_CANDIDATE_CODE, hasCandidateCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(RegisterCodeViewModel.class);
        mBinding = FragmentEnterOnlineExamBinding.inflate(inflater, container, false);
        boolean hasCandidateCode = getArguments() != null && getArguments().getBoolean(ARG_HAS_CANDIDATE_CODE);

        // Pages change only through the code check or the vendor registration, never by swiping.
        mBinding.viewPager.setPagingEnabled(false);
        // The terms page shows the code only when it was entered or obtained here.
        mBinding.viewPager.setAdapter(new RegisterCodeViewPagerAdapter(getChildFragmentManager(), !hasCandidateCode));
        initDots();
        if (hasCandidateCode && savedInstanceState == null) {
            mBinding.viewPager.setCurrentItem(1, false);
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Enter", EnterOnlineExamFragment.class);
        mViewModel.getCandidateCodeLiveData().observe(getViewLifecycleOwner(), isValid -> {
            if (Boolean.TRUE.equals(isValid)) {
                showTermsPage();
            }
        });
        mViewModel.getIsRegisteredInVendor().observe(getViewLifecycleOwner(), registered -> {
            if (registered != null) {
                showTermsPage();
            }
        });
    }

    private void initDots() {
        int count = mBinding.viewPager.getAdapter().getCount();
        mDots = new ImageView[count];
        mBinding.llSliderDots.removeAllViews();
        for (int i = 0; i < count; i++) {
            mDots[i] = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(UiUtil.dpToPx(2), 0, UiUtil.dpToPx(2), 0);
            mBinding.llSliderDots.addView(mDots[i], params);
        }
        selectDot(mBinding.viewPager.getCurrentItem());
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    i == position ? R.drawable.active_dot : R.drawable.non_active_dot));
        }
    }

    private void showTermsPage() {
        // The exam hub sends a user who has a code but has not accepted the terms straight here.
        SettingHelper.putBoolean(requireContext(), SettingHelper.PREFS_DID_ENTERED_CANDIDATE_CODE_PAGE, true);
        mBinding.viewPager.setCurrentItem(1);
    }

    /**
     * Called by the terms page once the user accepts.
     */
    void onTermsAccepted() {
        SettingHelper.putBoolean(requireContext(), SettingHelper.PREFS_IS_ONLINE_EXAM_CONDITION_ACCEPTED, true);
        if (Auth.getInstance() != null) {
            SettingHelper.putBoolean(requireContext(), SettingHelper.PREFS_HAS_CANDIDATE_CODE + Auth.getInstance().id, true);
        }
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
