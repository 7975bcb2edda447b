package ir.talneto.gajino.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ir.talneto.gajino.R;
import ir.talneto.gajino.generated.callback.OnClickListener;
import ir.talneto.gajino.model.data.dto.WalletScoreDTO;
import ir.talneto.gajino.ui.BindingAdaptersKt;
import ir.talneto.gajino.ui.profile.wallet.WalletViewModel;
import ir.talneto.gajino.util.livedata.SingleLiveEvent;

import java.util.ArrayList;

/**
 * Click callbacks are delivered back to this binding through this interface.
 */
public class FragmentWalletBindingImpl extends FragmentWalletBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bound-view array; slots run 7 to 40 with no
        // gaps or repeats, so a new view needs its own unused slot number.
        sViewsWithIds.put(R.id.luckyStarLay, 7);
        sViewsWithIds.put(R.id.imgTitle, 8);
        // This id comes from the com.mukesh library's R class, not the app's own, so renaming or
        // removing it in that library breaks this lookup.
        sViewsWithIds.put(com.mukesh.R.id.icon, 9);
        sViewsWithIds.put(R.id.profile, 10);
        sViewsWithIds.put(R.id.txtMyScore, 11);
        sViewsWithIds.put(R.id.txtScoreDesc, 12);
        sViewsWithIds.put(R.id.tabLayout, 13);
        sViewsWithIds.put(R.id.tabItemHistory, 14);
        sViewsWithIds.put(R.id.tabItemRewards, 15);
        sViewsWithIds.put(R.id.topstudent, 16);
        sViewsWithIds.put(R.id.crown, 17);
        sViewsWithIds.put(R.id.card_img, 18);
        sViewsWithIds.put(R.id.img, 19);
        sViewsWithIds.put(R.id.star, 20);
        sViewsWithIds.put(R.id.star_txt, 21);
        sViewsWithIds.put(R.id.firstname, 22);
        sViewsWithIds.put(R.id.lastname, 23);
        sViewsWithIds.put(R.id.crown1, 24);
        sViewsWithIds.put(R.id.card_img1, 25);
        sViewsWithIds.put(R.id.img1, 26);
        sViewsWithIds.put(R.id.star1, 27);
        sViewsWithIds.put(R.id.star_txt1, 28);
        sViewsWithIds.put(R.id.firstname1, 29);
        sViewsWithIds.put(R.id.lastname1, 30);
        sViewsWithIds.put(R.id.crown2, 31);
        sViewsWithIds.put(R.id.card_img2, 32);
        sViewsWithIds.put(R.id.img2, 33);
        sViewsWithIds.put(R.id.star2, 34);
        sViewsWithIds.put(R.id.star_txt2, 35);
        sViewsWithIds.put(R.id.firstname2, 36);
        sViewsWithIds.put(R.id.lastname2, 37);
        sViewsWithIds.put(R.id.rangeStudentRecycler, 38);
        sViewsWithIds.put(R.id.userRewardRecycler, 39);
        sViewsWithIds.put(R.id.historyrecyclerView, 40);
    }

    // views
    @NonNull
    private final RelativeLayoutHolder mboundView0Holder = null;
}
