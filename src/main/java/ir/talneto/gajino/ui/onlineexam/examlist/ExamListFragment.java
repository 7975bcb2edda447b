/*
 * Lists exams for the date status passed in the arguments, loading them page by page through
 * ExamListViewModel into ExamsRecyclerAdapter. Status 0 adds a year filter and status 3 switches
 * the title and adapter mode. onCreateView runs the setup steps in order: views, year filter, the
 * exams observer plus a first load of page 0, the year observer plus a load of years, and then the
 * recycler. The adapter is created last, so it must exist before the first exams emission, which
 * LiveData delivers only once the view lifecycle is started. Scrolling near the end requests the
 * next page, and choosing a year clears the list and restarts from page 0.
 */
package ir.talneto.gajino.ui.onlineexam.examlist;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.examnight.ExamNightFragment;
import ir.talneto.gajino.ui.onlineexam.detail.ExamDetailFragment;
import ir.talneto.gajino.ui.onlineexam.videos.OnlineExamVideoFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.EndlessRecyclerViewScrollListener;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.ArrayList;
import java.util.Objects;

public class ExamListFragment extends BaseFragment {

    private ExamListViewModel mViewModel;
    private RecyclerView mRecyclerView;
    private ProgressLayout mProgressLayout;

    private int examDateStatus;
    private ExamsRecyclerAdapter adapter;
    private RecyclerView rvExamYearFilter;
    private AppCompatImageView imgToggleExamYear;
    private TextView txtExamYear;
    private RelativeLayout rlExamYear;
    private AppCompatTextView txtEmptyState;
    /**
     * Last page number requested. It starts at 0 to match the initial loadExams(0, ...) call, and
     * onLoadMore pre-increments it.
     */
    int currentPage = 0;

    public static ExamListFragment newInstance(int examDateStatus) {
        ExamListFragment fragment = new ExamListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("examDateStatus", examDateStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            examDateStatus = getArguments().getInt("examDateStatus");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exam_list, container, false);

        initView(rootView);
        initYearsFilter(rootView);
        initViewModel();
        initFilterViewModel();
        initRecyclerView();

        return rootView;
    }

    private void initYearsFilter(View rootView) {
        rlExamYear = rootView.findViewById(R.id.rl_exam_year);
        // Only status 0 wires up the year filter. For other statuses the filter views stay unbound
        // and the whole filter row is hidden.
        if (examDateStatus == 0) {
            imgToggleExamYear = rootView.findViewById(R.id.img_toggle_exam_year);
            txtExamYear = rootView.findViewById(R.id.txt_exam_year);
            rvExamYearFilter = rootView.findViewById(R.id.rv_exam_year_filter);
            rvExamYearFilter.addItemDecoration(new DividerItemDecoration(rvExamYearFilter.getContext(), DividerItemDecoration.VERTICAL));

            imgToggleExamYear.setOnClickListener(view -> changeToggle());
            txtExamYear.setOnClickListener(view -> changeToggle());

            new Shadow().setCornerRadius(40)
                    .setBackgroundColor(getContext(), R.color.white)
                    .setAsBackgroundOf(rlExamYear);
        } else {
            rlExamYear.setVisibility(View.GONE);
        }
    }

    private void changeToggle() {
        // Rotation 0 means collapsed, so each tap flips between 0 and 180 and shows or hides the
        // year list to match.
        if (imgToggleExamYear.getRotation() == 0)
            expendToggle();
        else
            collapseToggle();
    }

    private void expendToggle() {
        imgToggleExamYear.setRotation(180);
        rvExamYearFilter.setVisibility(View.VISIBLE);
    }

    private void collapseToggle() {
        imgToggleExamYear.setRotation(0);
        rvExamYearFilter.setVisibility(View.GONE);
    }

    private void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(ExamListViewModel.class);

        mViewModel.exams.observe(getViewLifecycleOwner(), this::updateExamList);
        mViewModel.loadExams(0, examDateStatus);
    }

    private void initFilterViewModel() {
        if (examDateStatus == 0) {
            // An empty or null year list hides the filter row. Otherwise a fresh adapter replaces
            // the old one on each emission.
            mViewModel.yearFilters.observe(getViewLifecycleOwner(), yearFilters -> {
                if (yearFilters == null || yearFilters.isEmpty()) {
                    rlExamYear.setVisibility(View.GONE);
                } else {
                    rlExamYear.setVisibility(View.VISIBLE);
                    rvExamYearFilter.setNestedScrollingEnabled(true);
                    rvExamYearFilter.setAdapter(new ExamYearFilterRecyclerAdapter(getContext(), yearFilters, (position, filterItem) -> {
                        // Passing an empty list here does nothing while the adapter still holds
                        // items, because updateExamList shows the empty state only for an empty
                        // adapter. The actual clearing is done by clearList on the next line.
                        ArrayList<Exam> exams = new ArrayList<>();
                        updateExamList(exams);
                        adapter.clearList();
                        collapseToggle();
                        txtExamYear.setText(filterItem.getValue());
                        // The year id and page counter are reset before loadExams, so the new
                        // request and later paging both start from page 0 of the chosen year.
                        mViewModel.academicYearId = filterItem.getKey();
                        currentPage = 0;
                        mViewModel.loadExams(0, examDateStatus);
                    }));
                }
            });
            mViewModel.loadYears();
        }
    }

    private void updateExamList(ArrayList<Exam> exams) {
        // Null and empty lists mean different things: null always shows the empty state, while an
        // empty list does so only when nothing is loaded yet. A later empty page, such as the one
        // past the end, leaves the existing items on screen.
        if (exams == null) {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            txtEmptyState.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else if (exams.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                txtEmptyState.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            txtEmptyState.setVisibility(View.GONE);
            // Batches are appended, not replaced, which is how later pages build up one list.
            adapter.addExams(exams);
        }
    }

    private void initView(View view) {
        ToolBar mToolbar = view.findViewById(R.id.toolbar);
        txtEmptyState = view.findViewById(R.id.txt_empty_state);
        mRecyclerView = view.findViewById(R.id.rv_exams);
        mProgressLayout = view.findViewById(R.id.pl);

        // Any status other than 3 gets the past-exams title, and only 3 gets the future title.
        if (examDateStatus != 3)
            mToolbar.setTitle(getString(R.string.past_exams));
        else
            mToolbar.setTitle(getString(R.string.future_exam));

        mToolbar.addRightButton(R.drawable.ic_back, v -> Objects.requireNonNull(getActivity()).onBackPressed());

        // Retry shows the loading state and requests page 0 again.
        mProgressLayout.setOnRetryButtonListener(v -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            mViewModel.loadExams(0, examDateStatus);
        });
    }

    @SuppressLint("CheckResult")
    private void initRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and is filled only through updateExamList. The boolean sets its
        // mode for status 3.
        adapter = new ExamsRecyclerAdapter(new ArrayList<>(), examDateStatus == 3);
        adapter.getOnViewDetailClickEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exam -> {
                    if (getActivity() != null && getActivity() instanceof MainActivity)
                        ((MainActivity) requireActivity()).pushFullFragment(ExamDetailFragment.newInstance(exam), ExamDetailFragment.class.getSimpleName());
                });

        adapter.getOnViewVideoClickEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exam -> {
                    if (getActivity() != null)
                        ((MainActivity) requireActivity()).pushFullFragment(OnlineExamVideoFragment.newInstance(exam.getExamMediaGroupId(), "حل ویدئویی آزمون"), ExamNightFragment.class.getSimpleName());
                });

        // Removing the item animator stops appended pages from animating; the whole list instead
        // fades in once from alpha 0.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAlpha(0);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.animate().alpha(1).start();

        adapter.notifyDataSetChanged();

        mRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // The end is detected only when the counter is 1. For example, with a page size of
                // 10 and 7 items loaded, the first call requests page 1 and sets the counter to 1,
                // and the next call sees 7 < 10 and stops. At any other counter value the next
                // page is always requested.
                if (currentPage == 1 && adapter != null && adapter.getItemCount() < mViewModel.pageSize)
                    Log.d("exam pages", "reach last page");
                else
                    mViewModel.loadExamsByPage(++currentPage, examDateStatus);

            }
        });

        // Converts 14dp to pixels for the current screen, for example 28px at density 2, and adds
        // that gap below every item.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = spacing;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the store discards the ViewModel on every pause, so the next ViewModelProvider
        // lookup creates a new one with no loaded state.
        getViewModelStore().clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this screen under a fixed analytics name each time its view is created.
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: List", ExamListFragment.class);
    }
}
