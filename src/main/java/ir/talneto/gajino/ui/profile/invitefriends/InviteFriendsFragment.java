/*
 * Shows an invite screen with a looping animation, fetches the user's invitation reference through
 * InviteFriendsViewModel, and lets the user share a sign-up link built from that reference.
 * onViewCreated runs initViews, initViewValues and initViewModel in that order. While the request
 * runs, the progress bar takes the place of the invitation button. Either LiveData outcome swaps
 * them back and attaches the click handlers. The share handler reads the reference back from the
 * ViewModel at tap time, not from the observer's argument.
 */
package ir.talneto.gajino.ui.profile.invitefriends;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.CustomerRefrenceModel;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.OutIntent;

public class InviteFriendsFragment extends BaseFragment {
    /**
     * Prefix of the shared link; setListener appends the invite path and the code to it.
     */
    private String BASE_URL = "https://invite.example/";

    private AppCompatTextView toolbarTitle;
    private AppCompatImageView toolbarBack;
    private LottieAnimationView lottie;
    private AppCompatButton invitationButton;
    private ProgressBar invitationProgressBar;
    private InviteFriendsViewModel mViewModel;

    private void initViewModel() {
        // The ViewModel is scoped to the fragment, but the observers use the view lifecycle owner.
        // They are dropped when the view is destroyed and added again, with a new request, on the
        // next onViewCreated.
        mViewModel = new ViewModelProvider(this).get(InviteFriendsViewModel.class);
        mViewModel.customerReference.observe(getViewLifecycleOwner(), customerRefrenceModel -> {
            invitationProgressBar.setVisibility(View.GONE);
            invitationButton.setVisibility(View.VISIBLE);
            // Click handlers, including the toolbar back arrow, are attached once the
            // request finishes, whether it succeeds or fails.
            setListener();
        });
        mViewModel.customerReferenceError.observe(getViewLifecycleOwner(), s -> {
            invitationProgressBar.setVisibility(View.GONE);
            invitationButton.setVisibility(View.VISIBLE);
            setListener();
        });
        // The progress bar shows and the button hides before the request starts; whichever
        // observer above fires reverses this.
        invitationProgressBar.setVisibility(View.VISIBLE);
        invitationButton.setVisibility(View.GONE);
        mViewModel.getInvitationCode();
    }

    private void initViewValues() {
        toolbarTitle.setText("دعوت از دوستان");
        lottie.setAnimation("gift_card_stack.json");
        lottie.setRenderMode(RenderMode.SOFTWARE);
        // Each loop restarts from the first frame, and INFINITE removes any repeat limit.
        lottie.setRepeatMode(ValueAnimator.RESTART);
        lottie.setRepeatCount(ValueAnimator.INFINITE);
        lottie.playAnimation();
    }

    private void initViews(View rootView) {
        toolbarTitle = rootView.findViewById(R.id.txt_toolbar_title);
        toolbarBack = rootView.findViewById(R.id.toolbarBack);
        invitationButton = rootView.findViewById(R.id.invitationButton);
        invitationProgressBar = rootView.findViewById(R.id.invitationProgressBar);
        lottie = rootView.findViewById(R.id.lottie);
    }

    public static InviteFriendsFragment newInstance() {
        InviteFriendsFragment fragment = new InviteFriendsFragment();
        // The arguments bundle is empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setListener() {
        invitationButton.setOnClickListener(v -> {
            // After a failure no reference value is set, so a tap does nothing. On success the
            // link is BASE_URL followed by invite?inviteCode= and getSelfReference(); for example,
            // a reference of abc gives BASE_URL + invite?inviteCode=abc.
            if (mViewModel.customerReference.getValue() != null) {
                OutIntent.shareText(requireContext(), "آموزینو", "سلام خوبی؟\n" +
                        "با لینک زیر تو آموزینو ثبت نام کن \n" +
                        "اشتراک رایگان و 15 ستاره هدیه بگیر\n", BASE_URL + "invite?inviteCode=" + mViewModel.customerReference.getValue().getSelfReference());
            }
        });
        toolbarBack.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_friends, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Profile: Invite Friends", InviteFriendsFragment.class);

        // initViews must run first because initViewValues and initViewModel use the fields it
        // fills, which would otherwise be null.
        initViews(view);
        initViewValues();
        initViewModel();
    }
}
