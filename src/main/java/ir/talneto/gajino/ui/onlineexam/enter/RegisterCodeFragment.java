package ir.talneto.gajino.ui.onlineexam.enter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.databinding.FragmentRegisterCodeBinding;

/**
 * Candidate-code page of EnterOnlineExamFragment. The layout binds the code field, the check
 * button and the "no code" button to the parent's RegisterCodeViewModel; the parent moves on to
 * the terms when the check or the registration succeeds.
 */
public class RegisterCodeFragment extends Fragment {

    private FragmentRegisterCodeBinding mBinding;

    public static RegisterCodeFragment newInstance() {
        return new RegisterCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentRegisterCodeBinding.inflate(inflater, container, false);
        mBinding.setViewModel(new ViewModelProvider(requireParentFragment()).get(RegisterCodeViewModel.class));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
    }
}
