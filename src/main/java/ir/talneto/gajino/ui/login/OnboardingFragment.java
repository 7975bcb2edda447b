/*
 * Steps the user through pages whose titles and texts come from two string arrays, with one dot
 * per page marking the current one. mPage is the only state: the next button and the saved
 * instance state change it, and showPage redraws the title, text, button label and dots from it.
 * On the last page, or on skip, finishOnboarding picks the next screen from Auth, either replacing
 * this fragment in root_container or starting MainActivity.
 */
package ir.talneto.gajino.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Auth;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.UiUtil;

import ui.profile.editprofile.EditProfileFragment;

/**
 * First-run introduction: a few pages of title and text, stepped through with the next button or
 * skipped. When it ends it routes the way the splash does: no Auth to phone login, status 1 to
 * profile editing, otherwise into MainActivity.
 */
public class OnboardingFragment extends BaseFragment {

    private String[] mTitles;
    private String[] mTexts;
    /**
     * Index into both arrays, from 0 to mTitles.length - 1.
     */
    private int mPage = 0;

    private TextView mTitleTextView;
    private TextView mTextView;
    private Button mNextButton;
    private LinearLayout mDotsLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        mTitleTextView = view.findViewById(R.id.onboarding_title);
        mTextView = view.findViewById(R.id.onboarding_text);
        mNextButton = view.findViewById(R.id.onboarding_next);
        mDotsLayout = view.findViewById(R.id.onboarding_dots);
        // The page count comes from the titles, so the texts array needs at least as many entries.
        // An empty titles array makes showPage throw.
        mTitles = getResources().getStringArray(R.array.onboarding_titles);
        mTexts = getResources().getStringArray(R.array.onboarding_texts);
        if (savedInstanceState != null) {
            // Restores the page after recreation; it was saved in onSaveInstanceState under the
            // same "page" key.
            mPage = savedInstanceState.getInt("page", 0);
        }

        for (int i = 0; i < mTitles.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 2 dp on each side leaves 4 dp between neighbouring dots.
            params.setMargins(UiUtil.dpToPx(2), 0, UiUtil.dpToPx(2), 0);
            mDotsLayout.addView(dot, params);
        }

        mNextButton.setOnClickListener(v -> {
            // With three titles, pages 0 and 1 advance. On page 2 the button, labelled
            // onboarding_start there, finishes instead.
            if (mPage < mTitles.length - 1) {
                mPage++;
                showPage();
            } else {
                finishOnboarding();
            }
        });
        view.findViewById(R.id.onboarding_skip).setOnClickListener(v -> finishOnboarding());
        // This runs after the dots are added, so the current dot is highlighted on first show.
        showPage();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Onboarding Fragment", OnboardingFragment.class);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", mPage);
    }

    private void showPage() {
        mTitleTextView.setText(mTitles[mPage]);
        mTextView.setText(mTexts[mPage]);
        mNextButton.setText(mPage == mTitles.length - 1 ? R.string.onboarding_start : R.string.onboarding_next);
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            ((ImageView) mDotsLayout.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                    i == mPage ? R.drawable.active_dot : R.drawable.non_active_dot));
        }
    }

    private void finishOnboarding() {
        Auth auth = Auth.getInstance();
        if (auth == null) {
            replaceFragment(new PhoneFragment(), PhoneFragment.class.getSimpleName());
        } else if (auth.statusCode == 1) {
            replaceFragment(new EditProfileFragment(), EditProfileFragment.class.getSimpleName());
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
            // Finishing the activity keeps the back button from returning to onboarding.
            requireActivity().finish();
        }
    }

    private void replaceFragment(@NonNull Fragment fragment, @NonNull String tag) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.root_container, fragment, tag);
        // commitAllowingStateLoss still commits after the activity has saved its state, at the
        // cost that the change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
