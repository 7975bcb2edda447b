/*
 * Lists the user's package history in a vertical RecyclerView. When the view is created, the
 * fragment gets a fragment-scoped PaymentViewModel, observes packageHistoryListLiveData and
 * requests the history. The progress layout then shows loading, the list, or an empty message. The
 * retry button goes back to loading and sends the request again.
 */
package ir.talneto.gajino.ui.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.PackageHistory;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.util.List;

public class TransactionsListFragment extends BaseFragment {
    private PaymentViewModel paymentViewModel;
    private ProgressLayout progressLayout;
    private RecyclerView transactionsRecyclerView;

    /**
     * Builds a fresh adapter and layout manager for each list received, so a later result replaces
     * the whole list.
     */
    private void initRecyclerView(List<PackageHistory> packageHistoryList) {
        RecyclerView.Adapter transactionsRecyclerViewAdapter;
        transactionsRecyclerViewAdapter = new TransactionsRecyclerViewAdapter(getActivity(), packageHistoryList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        transactionsRecyclerView.setLayoutManager(layoutManager);
        transactionsRecyclerView.setAdapter(transactionsRecyclerViewAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragemnt_transactions_list, container, false);
        transactionsRecyclerView = rootView.findViewById(R.id.transactions_recycler_view);
        ToolBar toolbar = rootView.findViewById(R.id.tool_bar);
        progressLayout = rootView.findViewById(R.id.progress);
        toolbar.setTitle(getString(R.string.transaction_list));
        toolbar.addRightButton(R.drawable.ic_back, v -> requireActivity().onBackPressed());
        // Runs after progressLayout is found, because initViewModel sets the loading status on it.
        initViewModel();
        // Sets loading and repeats the request; the observer from initViewModel handles the
        // answer.
        progressLayout.setOnRetryButtonListener(v -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            paymentViewModel.loadPackageHistory();
        });
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Payment: ListOfTransactions", TransactionsListFragment.class);
    }

    private void initViewModel() {
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // loadPackageHistory turns a null result into an empty list, so null here means the
        // request failed. That case is set to STATUS_LOADED without a new adapter, so the list
        // stays as it was. An empty list shows the no_item message instead.
        paymentViewModel.packageHistoryListLiveData.observe(getViewLifecycleOwner(), packageHistoryList -> {
            if (packageHistoryList != null) {
                if (!packageHistoryList.isEmpty()) {
                    progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                    initRecyclerView(packageHistoryList);
                } else {
                    progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
                }
            } else progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        });
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        paymentViewModel.loadPackageHistory();
    }
}
