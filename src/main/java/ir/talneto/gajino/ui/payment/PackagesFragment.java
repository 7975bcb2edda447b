/*
 * Shows a full-screen list of package cards in a ViewPager under a toolbar, with a ProgressLayout
 * for the loading, error and empty states. The nested view model exposes one LiveData of packages.
 * onCreateView registers the observer and then requests data, and the retry button repeats that
 * request. When a non-empty list arrives, a new PagerItemAdapter is installed; its page count
 * follows the list size, and it builds each page as a PackageView card when the pager asks for it.
 */
package ir.talneto.gajino.ui.payment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Package;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.PackageView;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PackagesFragment extends Fragment {

    private ProgressLayout mProgressLayout;
    private ViewPager mViewPager;

    /**
     * Replaced by a fresh adapter each time a non-empty list arrives.
     */
    private PagerItemAdapter mAdapter;
    private PackagesViewModel mViewModel;

    private void observeServices() {
        // Null maps to the failed state, an empty list to the empty-list state, and anything else
        // to loaded; because it is bound to the view lifecycle, it stops receiving values once the
        // view is destroyed.
        mViewModel.packagesLiveData.observe(getViewLifecycleOwner(), items -> {
            if (items == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_FAILED, getString(R.string.error));
            } else if (items.isEmpty()) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
            } else {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                mAdapter = new PagerItemAdapter();
                mViewPager.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the fragment, so the list survives view recreation while the fragment sits on
        // the back stack.
        mViewModel = new ViewModelProvider(this).get(PackagesViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_packages, container, false);

        ToolBar toolbar = rootView.findViewById(R.id.toolbar);
        mViewPager = rootView.findViewById(R.id.view_pager_packages);
        mProgressLayout = rootView.findViewById(R.id.progress);

        toolbar.setTitle(getString(R.string.package_list));
        toolbar.addRightButton(R.drawable.ic_back, v -> {
            // Throws if the fragment is already detached when back is tapped.
            Objects.requireNonNull(getActivity());
            getActivity().onBackPressed();
        });

        mProgressLayout.setOnRetryButtonListener(v -> {
            // Shows loading first; the list that is then posted replaces this status through the
            // observer.
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.clearPackages();
        });

        observeServices();

        // postValue delivers on the main thread later, after the observer above has been
        // registered.
        mViewModel.clearPackages();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonUtils.setCurrentAnalyticsScreen("Payment: Packages", PackagesFragment.class);
    }

    class PagerItemAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so a plain identity test is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout root = new FrameLayout(Objects.requireNonNull(getContext()));
            root.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

            PackageView packageView = new PackageView(getContext());

            packageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

            LinearLayout layout = packageView.findViewById(R.id.main_layout);
            // The cast relies on main_layout sitting directly inside a FrameLayout within
            // PackageView.
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) layout.getLayoutParams());
            int margin = UiUtil.getPx(8);
            // The bottom margin is twice the others, for example 8, 8, 8 and 16 before getPx
            // converts them.
            layoutParams.setMargins(margin, margin, margin, margin * 2);
            new Shadow().setCornerRadius(30).setAsBackgroundOf(layout);

            root.addView(packageView);

            // The page is added to the container here, and destroyItem later removes the same
            // view.
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The adapter is created only after a non-empty list has been seen; if the value later
            // became null, this line would throw.
            return Objects.requireNonNull(mViewModel.packagesLiveData.getValue()).size();
        }
    }

    private static class PackagesViewModel extends AndroidViewModel {

        MutableLiveData<List<Package>> packagesLiveData = new MutableLiveData<>();

        public PackagesViewModel(@NonNull Application application) {
            super(application);
        }

        // Posts an empty list; no packages are fetched here.
        void clearPackages() {
            List<Package> items = new ArrayList<>();

            packagesLiveData.postValue(items);
        }
    }
}
