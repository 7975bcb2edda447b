/*
 * Hosts the app's fragment screens. It opens with either the splash or the phone screen, then
 * places later screens either inside R.id.container or over the whole R.id.root_container, each on
 * the back stack. handleIntent routes incoming links and notification extras: a link with
 * authority "payment" becomes a purchase report, and other links and extras go by their "action"
 * value to handleDeepLink. The activity registers itself as App's current activity in onResume and
 * drops that registration in onPause and onDestroy. Back presses go to the fragments first, and
 * some of them claim or swallow the press.
 */
package ir.talneto.gajino.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.PaymentResponse;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.WebViewFragment;
import ir.talneto.gajino.ui.library.LibraryFragment;
import ir.talneto.gajino.ui.login.OnboardingFragment;
import ir.talneto.gajino.ui.login.PhoneFragment;
import ir.talneto.gajino.ui.note.NoteFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.payment.PurchaseReportFragment;
import ir.talneto.gajino.ui.payment.TransactionsListFragment;
import ir.talneto.gajino.ui.profile.ProfileFragment;
import ir.talneto.gajino.ui.profile.faq.FAQFragment;
import ir.talneto.gajino.ui.profile.setting.SettingFragment;
import ir.talneto.gajino.ui.profile.ticket.TicketsFragment;
import ir.talneto.gajino.ui.selfexam.SelfExamFragment;
import ir.talneto.gajino.ui.splash.SplashFragment;
import ir.talneto.gajino.util.CommonUtils;

import java.util.List;

import ui.profile.editprofile.EditProfileFragment;

public class LoginActivity extends AppCompatActivity {

    /**
     * Clears App's current activity only if it still points here, so another activity that has
     * already registered itself is left alone.
     */
    private void clearReferences() {
        Activity currActivity = App.getInstance().getCurrentActivity();
        if (this.equals(currActivity))
            App.getInstance().setCurrentActivity(null);
    }

    /**
     * Maps an action name to a screen; a null, empty or unknown action does nothing. value is used
     * only by "view_url", where it is handed to WebViewFragment as the address and may be null.
     */
    private void handleDeepLink(String action, String value) {
        if (TextUtils.isEmpty(action)) return;

        AlertDialog alertDialog;
        switch (action) {
            case "self_exam":
                pushFragment(SelfExamFragment.newInstance(), "SelfExamFragment");
                break;
            case "library":
                pushFragment(new LibraryFragment(), LibraryFragment.class.getSimpleName());
                break;
            case "packages":
                alertDialog = new BuyPackageDialogFragment();
                if (!isFinishing())
                    alertDialog.show(getSupportFragmentManager(), "BuyPackageDialogFragment");
                break;
            case "transactions":
                pushFullFragment(new TransactionsListFragment(), TransactionsListFragment.class.getSimpleName());
                break;
            case "faq":
                pushFullFragment(new FAQFragment(), FAQFragment.class.getSimpleName());
                break;
            case "contact_us":
                pushFullFragment(new TicketsFragment(), TicketsFragment.class.getSimpleName());
                break;
            case "settings":
                pushFullFragment(new SettingFragment(), SettingFragment.class.getSimpleName());
                break;
            case "notes":
                pushFragment(NoteFragment.newInstance(), "NoteFragment");
                break;
            case "profile":
                pushFragment(new ProfileFragment(), ProfileFragment.class.getSimpleName());
                break;
            case "edit_profile":
                // The profile editor opens with a freshly constructed User, not a stored one.
                pushFullFragment(EditProfileFragment.newInstance(new User()), EditProfileFragment.class.getSimpleName());
                break;
            case "view_url":
                pushFullFragment(WebViewFragment.newInstance(value, null), WebViewFragment.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Reads routing data from the intent, giving the data URI precedence over the "action" and
     * "value" extras set by a notification tap. A data URI that is neither a payment link nor has
     * an action query parameter falls through to the extras.
     */
    public void handleIntent(Intent intent) {

        Uri data = intent.getData();
        if (data != null) {
            String authority = data.getAuthority();
            if (authority != null && authority.equals("payment")) {
                PaymentResponse paymentResponse = new PaymentResponse();
                // Both numbers are parsed in one try block, so a missing or non-numeric
                // PackageDetailId also skips status. For example, PackageDetailId=x&status=1
                // leaves both fields at their defaults. The string fields below are still filled,
                // and each is null when absent.
                try {
                    paymentResponse.packageDetailId = Long.parseLong(data.getQueryParameter("PackageDetailId"));
                    paymentResponse.status = Integer.parseInt(data.getQueryParameter("status"));
                } catch (Exception ignored) {
                }
                paymentResponse.orderId = data.getQueryParameter("OrderId");
                paymentResponse.rrn = data.getQueryParameter("RRN");
                paymentResponse.terminalNo = data.getQueryParameter("TerminalNo");
                paymentResponse.hashCardNumber = data.getQueryParameter("HashCardNumber");
                paymentResponse.tspToken = data.getQueryParameter("TspToken");
                // Pops the back stack entry named "InvoiceFragment" and everything above it; if no
                // such entry exists, nothing is popped. The report is then added on top of the
                // root container.
                getSupportFragmentManager().popBackStack("InvoiceFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showFullFragment(PurchaseReportFragment.newInstance(paymentResponse), "PurchaseReportFragment");
                return;
            }
            String action = data.getQueryParameter("action");
            // Only an action parameter marks the link as a deep link; its value parameter may be
            // absent.
            if (action != null) {
                String value = data.getQueryParameter("value");
                handleDeepLink(action, value);
                return;
            }
        }
        // in case of notification click
        String action = intent.getStringExtra("action");
        String value = intent.getStringExtra("value");
        handleDeepLink(action, value);
    }

    /**
     * Walks the current fragments in the manager's order. The first fragment that implements
     * OnBackPressedListener handles the press, and its returned Boolean is ignored. If an
     * EditProfileFragment or OnboardingFragment comes first, the press is swallowed. For example,
     * with fragments [A, B], where A is none of these and B is a listener, B handles the press.
     * The default back behavior runs only when no fragment matches.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof OnBackPressedListener) {
                    OnBackPressedListener onBackPressedListener = (OnBackPressedListener) fragment;
                    onBackPressedListener.onBackPressed();
                    return;
                } else if (fragment instanceof EditProfileFragment)
                    return;
                else if (fragment instanceof OnboardingFragment)
                    return;
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before the layout is inflated, so the views are built under the
        // Persian configuration.
        CommonUtils.setLocale(this, "fa");

        setContentView(R.layout.activity_login);

        // The extra defaults to true, so an intent without it starts with the splash screen.
        boolean isSplash = getIntent().getBooleanExtra("Splash", true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isSplash) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.add(R.id.root_container, new SplashFragment(), SplashFragment.class.getSimpleName());
        } else {
            transaction.add(R.id.root_container, new PhoneFragment(), PhoneFragment.class.getSimpleName());
        }

        // commitAllowingStateLoss commits even after the activity state has been saved instead of
        // throwing, at the cost that the change can be lost on restore; the other transactions
        // here use it as well.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume keeps the current activity pointing here whenever this
        // screen is in the foreground.
        App.getInstance().setCurrentActivity(this);
    }

    /**
     * Adds the fragment inside R.id.container, leaving what is already there underneath; only
     * entering slides up and popping slides down. A null tag becomes "Fragment" for both the back
     * stack name and the fragment tag, as in the other three methods.
     */
    public void pushFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.sliding_up_animator,
                0,
                0,
                R.anim.sliding_down_animator);
        transaction.addToBackStack(tag != null ? tag : "Fragment");
        transaction.add(R.id.container, fragment, tag == null ? "Fragment" : tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces everything in R.id.root_container, so earlier screens are removed and restored when
     * this entry is popped. They fade out on entry and fade back in on return.
     */
    public void pushFullFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.sliding_up_animator,
                R.anim.fade_out_animator,
                R.anim.fade_in_animator,
                R.anim.sliding_down_animator);

        transaction.addToBackStack(tag != null ? tag : "Fragment");
        transaction.replace(R.id.root_container, fragment, tag == null ? "Fragment" : tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Slides screens sideways with the directions mirrored by layout direction. When the layout is
     * RTL, the reverse pair animates entering and the forward pair animates popping; in LTR it is
     * the other way round.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
            transaction.setCustomAnimations(R.anim.sliding_in_reverse_animator,
                    R.anim.sliding_out_reverse_animator,
                    R.anim.sliding_in_animator,
                    R.anim.sliding_out_animator);
        else
            transaction.setCustomAnimations(R.anim.sliding_in_animator,
                    R.anim.sliding_out_animator,
                    R.anim.sliding_in_reverse_animator,
                    R.anim.sliding_out_reverse_animator);


        transaction.addToBackStack(tag != null ? tag : "Fragment");
        transaction.replace(R.id.root_container, fragment, tag == null ? "Fragment" : tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Works like pushFullFragment but adds instead of replacing, so the screens underneath stay in
     * the root container while this one covers them.
     */
    public void showFullFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.sliding_up_animator,
                R.anim.fade_out_animator,
                R.anim.fade_in_animator,
                R.anim.sliding_down_animator);

        transaction.addToBackStack(tag != null ? tag : "Fragment");
        transaction.add(R.id.root_container, fragment, tag == null ? "Fragment" : tag);
        transaction.commitAllowingStateLoss();
    }

}
