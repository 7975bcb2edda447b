/*
 * Runs the terms page inside EnterOnlineExamFragment's pager. It pushes the two flags given at
 * creation into the RegisterCodeViewModel it shares with the parent, binds the layout to that
 * ViewModel and to this fragment, and loads the terms text once the view exists. An accept click
 * is handed up to the parent, which stores the acceptance and closes the screen.
 */
package ir.talneto.gajino.ui.onlineexam.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.databinding.FragmentRegisterCodeTermsBinding;

/**
 * Terms page of EnterOnlineExamFragment. It loads the terms text through the parent's
 * RegisterCodeViewModel; the layout's accept button calls onAcceptTerms.
 */
public class RegisterCodeTermsFragment extends Fragment {

    private static final String ARG_SHOW_CANDIDATE_CODE = "show_candidate_code";
    private static final String ARG_SHOW_HEADER = "show_header";

    private FragmentRegisterCodeTermsBinding mBinding;
    private RegisterCodeViewModel mViewModel;

    /**
     * The flags live in the arguments bundle rather than in fields, so the fragment manager
     * restores them whenever it recreates this page.
     */
    public static RegisterCodeTermsFragment newInstance(boolean showCandidateCode, boolean showHeader) {
        RegisterCodeTermsFragment fragment = new RegisterCodeTermsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_CANDIDATE_CODE, showCandidateCode);
        args.putBoolean(ARG_SHOW_HEADER, showHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the parent, so this page, the code page and the parent's
        // observers share one instance; requireParentFragment throws if this fragment is not
        // nested.
        mViewModel = new ViewModelProvider(requireParentFragment()).get(RegisterCodeViewModel.class);
        Bundle args = requireArguments();
        // The flags are set before the layout is bound, so the first bind already reads them.
        mViewModel.setShowCandidateCodeInTerms(args.getBoolean(ARG_SHOW_CANDIDATE_CODE));
        mViewModel.setShowHeaderInTerms(args.getBoolean(ARG_SHOW_HEADER));
        mBinding = FragmentRegisterCodeTermsBinding.inflate(inflater, container, false);
        // The layout's accept button reaches onAcceptTerms through this variable.
        mBinding.setDialog(this);
        mBinding.setViewModel(mViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        // This runs each time the view is created, so the text is requested again whenever the
        // pager rebuilds this page's view.
        mViewModel.loadTermsConditionText();
    }

    public void onAcceptTerms() {
        // Under any other parent, or none, the click does nothing and no acceptance is stored.
        if (getParentFragment() instanceof EnterOnlineExamFragment) {
            ((EnterOnlineExamFragment) getParentFragment()).onTermsAccepted();
        }
    }
}
