/*
 * Displays the online-exam terms and conditions in a DialogFragment that is bound, through data
 * binding, to an OnlineExamTermsViewModel. onCreateView obtains the view model, inflates the
 * binding, styles the rounded card and clears the window background. onViewCreated then asks the
 * view model to load the text, and onStart sizes the window to the screen minus fixed margins.
 * Because the fragment is the binding's lifecycle owner, LiveData changes in the view model reach
 * the layout while the fragment is at least started.
 */
package ir.talneto.gajino.ui.onlineexam.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import ir.talneto.gajino.R;
import ir.talneto.gajino.databinding.DialogOnlineExamTermsBinding;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.Objects;

public class OnlineExamTermsDialog extends DialogFragment {

    private DialogOnlineExamTermsBinding mBinding = null;
    private OnlineExamTermsViewModel mViewModel = null;
    private boolean mIsResponsiveApplied = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ViewModelProvider(this) scopes the view model to this fragment. A view model that
        // outlives a recreated view therefore keeps its loaded text, and the load requested in
        // onViewCreated is skipped.
        mViewModel = new ViewModelProvider(this).get(OnlineExamTermsViewModel.class);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_online_exam_terms, container, false);
        mBinding.setDialog(this);
        mBinding.setViewModel(mViewModel);

        new Shadow()
                .setCornerRadius(UiUtil.getResponsiveSizeInDP(30))
                .setBackgroundColor(getContext(), R.color.white)
                .setAsBackgroundOf(mBinding.rlContent);

        // A transparent window background lets the rounded Shadow corners show through, instead of
        // the dialog's default rectangular frame.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBinding.rlTop.setTopLeftRadiusDp(UiUtil.getResponsiveSizeInDP(30));
        mBinding.rlTop.setTopRightRadiusDp(UiUtil.getResponsiveSizeInDP(30));

        mBinding.setLifecycleOwner(this);

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Leaves getPx(48) and getPx(128) as margins around the window. For example, on a
        // 1080x1920 px screen where those calls returned 144 and 384, the window would be 936x1536
        // px.
        int width = displayMetrics.widthPixels - UiUtil.getPx(48);
        int height = displayMetrics.heightPixels - UiUtil.getPx(128);

        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(width, height);

        // The flag makes sure UiUtil.setResponsiveSize is applied to the view tree once, even
        // though onStart runs again each time the fragment returns to the foreground.
        if (!mIsResponsiveApplied) {
            UiUtil.setResponsiveSize(mBinding.getRoot());
            mIsResponsiveApplied = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: TermsDialog", OnlineExamTermsDialog.class);
        // The load is requested only after the view exists, so the bound layout is in place to
        // show the progress flag and the text as they change.
        if (mViewModel != null) {
            mViewModel.loadTermsConditionText();
        }
    }
}
