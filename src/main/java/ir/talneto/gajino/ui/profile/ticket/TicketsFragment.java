/*
 * Shows the user's support tickets in a paged list and lets them open a new ticket through a
 * dialog. onCreateView finds the views, registers observers on TicketViewModel, sets up the list
 * and requests the first page; scrolling then asks the view model for further pages, which the
 * tickets observer sorts and appends. Creating a ticket is a chain: the dialog stores the typed
 * message and calls createTicket, the created-ticket observer adds the ticket and sends that
 * message, and the message observer reloads the list and opens the chat screen. createdTicket and
 * userMsg carry state between these steps and are cleared at the end.
 */
package ir.talneto.gajino.ui.profile.ticket;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.model.data.dto.CreateMessage;
import ir.talneto.gajino.model.data.dto.CreateTicket;
import ir.talneto.gajino.model.data.dto.TicketModel;
import ir.talneto.gajino.model.data.dto.TicketSubject;
import ir.talneto.gajino.model.data.dto.TicketSubjectModel;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.EndlessRecyclerViewScrollListener;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.widget.ProgressLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class TicketsFragment extends BaseFragment {
    private TicketsRecyclerAdapter adapter;
    private LinearLayoutCompat mLlEmptyState;
    private RelativeLayout mRlTickets;
    private ProgressLayout mProgressLayout;
    private RecyclerView mRvTickets;
    private TicketViewModel viewModel;
    private TicketDetailDialog ticketDetailDialog;

    private int registerTryCount = 0;

    /**
     * Set between ticket creation and its first message, so the message observer can open the chat
     * for this ticket.
     */
    private TicketModel createdTicket;
    /**
     * Text typed in the dialog. It is kept until the created ticket exists and can be sent as its
     * first message.
     */
    private String userMsg;

    /**
     * Formats the current local time with the same pattern the list sorter parses. The US locale
     * keeps the digits ASCII whatever the device language.
     */
    private String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", new Locale("en", "US"));
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Maps "nothing chosen" (-1) to index 0, so code that indexes subjectsLiveData falls back to
     * the first subject.
     */
    private int getSelectedCategoryIndex() {
        if (viewModel.selectedIndex == -1)
            return 0;
        return viewModel.selectedIndex;
    }

    public TicketsFragment() {
        // Required empty public constructor
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvTickets.setLayoutManager(llm);
        // Clicking a ticket clears its unread operator count and opens ChatFragment with a subject
        // model built from the ticket's own subject id and text. It then redraws that row so the
        // cleared count shows.
        adapter = new TicketsRecyclerAdapter(getContext(), new ArrayList<>(), (position, model) -> {
            adapter.getTickets().get(position).setOperatorUnreadMessageCount(0);
            ((MainActivity) requireActivity()).showFullFragment(ChatFragment.newInstance(
                    new TicketSubjectModel(adapter.getTickets().get(position).getTicketSubject().id,
                            adapter.getTickets().get(position).getTicketSubject().text),
                    adapter.getTickets().get(position)), ChatFragment.class.getSimpleName());
            adapter.notifyItemChanged(position);
        });
        // Item animations are turned off, and the list fades in from fully transparent.
        mRvTickets.setItemAnimator(null);
        mRvTickets.setAlpha(0f);
        mRvTickets.setAdapter(adapter);
        mRvTickets.animate().alpha(1f).start();
        adapter.notifyDataSetChanged();
        // 16 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mRvTickets.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = padding;
                outRect.right = padding;

                // Every row gets side padding, and the last row gets eight times that (128 dp)
                // below it.
                if (parent.getChildAdapterPosition(view) == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1)
                    outRect.bottom = padding * 8;
            }
        });
        mRvTickets.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // If the first page came back with fewer than 15 items, there is nothing more to
                // fetch: 10 tickets on page 1 only log. Otherwise loadNextPage turns the page
                // number into a skip offset.
                if (page == 1 && adapter != null && adapter.getItemCount() < viewModel.getPageSize()) {
                    Log.d("Tickets pages", "reach last page");
                } else {
                    viewModel.loadNextPage(page);
                }
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(TicketViewModel.class);
        // Both branches re-enable the dialog's category row and swap its spinner for the topic
        // text. Only a non-empty list also clears the previous selection.
        viewModel.subjectsLiveData.observe(getViewLifecycleOwner(), subjects -> {
            if (subjects == null || subjects.isEmpty()) {
                if (ticketDetailDialog != null) {
                    ticketDetailDialog.llCategoryLayout.setEnabled(true);
                    ticketDetailDialog.pbarCategory.setVisibility(View.GONE);
                    ticketDetailDialog.txtTicketTopic.setVisibility(View.VISIBLE);
                }
            } else {
                viewModel.selectedIndex = -1;
                if (ticketDetailDialog != null) {
                    ticketDetailDialog.llCategoryLayout.setEnabled(true);
                    ticketDetailDialog.pbarCategory.setVisibility(View.GONE);
                    ticketDetailDialog.txtTicketTopic.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.ticketsLiveData.observe(getViewLifecycleOwner(), tickets -> {
            // null means the request failed. The spinner stops, and both the empty state and the
            // list are hidden.
            if (tickets == null) {
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                mLlEmptyState.setVisibility(View.GONE);
                mRlTickets.setVisibility(View.GONE);
            } else if (tickets.isEmpty()) {
                // An empty page shows the empty state only when nothing is listed yet, so an empty
                // later page leaves earlier tickets visible.
                if (adapter.getItemCount() == 0) {
                    mLlEmptyState.setVisibility(View.VISIBLE);
                    mRlTickets.setVisibility(View.GONE);
                    mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                }
            } else {
                mLlEmptyState.setVisibility(View.GONE);
                mRlTickets.setVisibility(View.VISIBLE);
                mProgressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                // Each incoming page is sorted oldest first by insertedDate before it is appended;
                // the sort covers this page only. A date that fails to parse throws
                // IllegalArgumentException out of the sort.
                Collections.sort(tickets, new Comparator<TicketModel>() {
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", new Locale("en", "US"));

                    public int compare(TicketModel m1, TicketModel m2) {
                        try {
                            Date date1 = format.parse(m1.getInsertedDate());
                            Date date2 = format.parse(m2.getInsertedDate());
                            return Objects.requireNonNull(date1).compareTo(date2);
                        } catch (ParseException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });
                adapter.addTickets(tickets);
            }
        });
        viewModel.createdTicketLiveData.observe(getViewLifecycleOwner(), model -> {
            if (model == null)
                return;
            // When the response carries no subject, one is rebuilt from the subject at the
            // selected index, or from the first subject if none is selected.
            if (model.getTicketSubject() == null) {
                int key = Objects.requireNonNull(viewModel.subjectsLiveData.getValue()).get(getSelectedCategoryIndex()).key;
                String text = viewModel.subjectsLiveData.getValue().get(getSelectedCategoryIndex()).value;
                model.setTicketSubject(new TicketSubject(key, text));
            }
            // A missing insert date falls back to the operator read time.
            if (model.getInsertedDate() == null)
                model.setInsertedDate(model.getOperatorReadDateTime());
            createdTicket = model;
            adapter.insertTicket(createdTicket);
            // The ticket is created without text, and its first message is the text the dialog
            // stored in userMsg.
            viewModel.sendMessage(new CreateMessage(0, createdTicket.getId(), (int) CommonUtils.getUserId(getContext()), userMsg));
        });
        viewModel.messageLiveData.observe(getViewLifecycleOwner(), model -> {
            // Navigation needs a subject that is still selected. If the subjects observer reset
            // the selection in between, neither the reload nor the chat happens.
            if (model == null || getActivity() == null || viewModel.getSelectedSubject() == null)
                return;
            // Reloads from the first page so the list reflects the server, then opens the chat for
            // the new ticket and clears the hand-off state.
            reload();
            ((MainActivity) getActivity()).showFullFragment(ChatFragment.newInstance(
                    Objects.requireNonNull(viewModel.subjectsLiveData.getValue()).get(getSelectedCategoryIndex()), createdTicket), "ChatFragment");
            createdTicket = null;
            userMsg = null;
        });
    }

    public static TicketsFragment newInstance() {
        TicketsFragment fragment = new TicketsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The back listener is registered under the same key that onDestroy removes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) requireActivity()).addOnBackPressedListener("TicketsFragment", onBackPressedListener);
    }


    // Never consumes the back press
    private OnBackPressedListener onBackPressedListener = () -> false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tickets, container, false);
        ImageView imgBack = root.findViewById(R.id.back_btn);
        mLlEmptyState = root.findViewById(R.id.ll_empty_state);
        mRlTickets = root.findViewById(R.id.rl_tickets);
        mRvTickets = root.findViewById(R.id.rv_tickets);
        mProgressLayout = root.findViewById(R.id.pl_tickets);
        imgBack.setOnClickListener(v -> {
            requireActivity().onBackPressed();

        });
        // Retry restarts from the first page with skip 0.
        mProgressLayout.setOnRetryButtonListener(view -> {
            mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            viewModel.loadTickets((int) CommonUtils.getUserId(getContext()), 0);
        });
        initViewModel();
        initRecyclerView();
        registerGroup();
        viewModel.loadTickets((int) CommonUtils.getUserId(getContext()), 0);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) requireActivity()).removeOnBackPressedListener("TicketsFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Profile: Tickets", TicketsFragment.class);
    }

    /**
     * The adapter is cleared first because the tickets observer appends, and its empty-state check
     * reads the adapter's count.
     */
    public void reload() {
        mProgressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        if (adapter != null)
            adapter.clearTickets();
        viewModel.loadTickets((int) CommonUtils.getUserId(getContext()), 0);
    }

    private void registerGroup() {
    }


    /**
     * Dialog for a new ticket: it loads subjects when created, lets the user pick one from a list
     * and, once a message is typed, starts the creation chain in the fragment. It cannot be
     * cancelled, so the close icon is the way out, and closing also drops the selection.
     */
    public class TicketDetailDialog extends Dialog implements View.OnClickListener {
        TicketsFragment fragment;
        private LinearLayoutCompat llCategoryLayout;
        private TextView txtTicketTopic;
        private EditText edtMessage;
        private ProgressBar pbarCategory;

        protected TicketDetailDialog() {
            super(requireContext());
            fragment = TicketsFragment.this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_category_layout:
                    // The category list opens only once subjects have loaded and the list is
                    // non-empty.
                    if (fragment.viewModel.subjectsLiveData == null || fragment.viewModel.subjectsLiveData.getValue() == null || fragment.viewModel.subjectsLiveData.getValue().isEmpty())
                        return;
                    showCategories();
                    break;
                case R.id.btn_create_ticket:
                    // Creation needs a topic text that is neither empty nor the dash placeholder,
                    // a non-empty message and a selected subject. Otherwise the user is asked for
                    // a message when a topic is shown, and for a category when it is not.
                    if (!TextUtils.isEmpty(txtTicketTopic.getText().toString()) &&
                            !txtTicketTopic.getText().toString().equals("-") &&
                            !TextUtils.isEmpty(edtMessage.getText().toString()) &&
                            fragment.viewModel.getSelectedSubject() != null) {
                        // userMsg is stored before createTicket so that the created-ticket
                        // observer can send it.
                        fragment.userMsg = edtMessage.getText().toString();
                        fragment.viewModel.createTicket(new CreateTicket(0, (int) CommonUtils.getUserId(getContext()), Objects.requireNonNull(fragment.viewModel.subjectsLiveData.getValue()).get(fragment.getSelectedCategoryIndex()).key, fragment.getCurrentDate()));
                        dismiss();
                    } else if (!TextUtils.isEmpty(txtTicketTopic.getText()) &&
                            !txtTicketTopic.getText().equals("-"))
                        fragment.showToast(R.string.insert_message);
                    else
                        fragment.showToast(R.string.category_is_not_selected);
                    break;
                case R.id.img_close_dialog:
                    // Closing clears the choice and writes the dash placeholder, which the create
                    // check rejects.
                    fragment.viewModel.selectedIndex = -1;
                    txtTicketTopic.setText("-");
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_new_ticket);
            LinearLayoutCompat llContent = findViewById(R.id.ll_content);
            llCategoryLayout = findViewById(R.id.ll_category_layout);
            ImageView imgClose = findViewById(R.id.img_close_dialog);
            txtTicketTopic = findViewById(R.id.category_text);
            TextView btnCreateTicket = findViewById(R.id.btn_create_ticket);
            pbarCategory = findViewById(R.id.category_progress_bar);
            edtMessage = findViewById(R.id.edt_message);
            btnCreateTicket.setOnClickListener(this);
            imgClose.setOnClickListener(this);
            llCategoryLayout.setOnClickListener(this);
            setCancelable(false);
            new Shadow().setCornerRadius(35).setBackgroundColor(getContext(), R.color.white).setAsBackgroundOf(llContent);
            new Shadow().setCornerRadius(35).setBackgroundColor(getContext(), R.color.munsell).setAsBackgroundOf(llCategoryLayout);
            new Shadow().setCornerRadius(35).setBackgroundColor(getContext(), R.color.munsell).setAsBackgroundOf(edtMessage);
            new Shadow().setCornerRadius(35).setBackgroundColor(getContext(), R.color.rose).setAsBackgroundOf(btnCreateTicket);
            // Shows the current subject's name if one is already chosen, else a placeholder
            // prompt.
            TicketSubjectModel model = fragment.viewModel.getSelectedSubject();
            txtTicketTopic.setText(model != null ? model.value : "انتخاب کنید");
            // Until subjects arrive, the spinner replaces the topic and the category row is
            // disabled; the subjects observer undoes both.
            pbarCategory.setVisibility(View.VISIBLE);
            txtTicketTopic.setVisibility(View.GONE);
            // The dialog registers itself on the fragment before requesting subjects, so the
            // subjects observer can reach its views.
            fragment.ticketDetailDialog = this;
            fragment.ticketDetailDialog.llCategoryLayout.setEnabled(false);
            fragment.viewModel.loadTicketSubjects();
        }

        /**
         * Builds the names in list order, so the index picked in the AlertDialog maps straight
         * back to subjectsLiveData and is stored as selectedIndex.
         */
        private void showCategories() {
            List<TicketSubjectModel> subjects = fragment.viewModel.subjectsLiveData.getValue();
            final String[] list = new String[Objects.requireNonNull(subjects).size()];
            int idx = 0;
            for (TicketSubjectModel subject : subjects)
                list[idx++] = subject.value;
            new AlertDialog().setMode(AlertDialog.MODE_SELECT_LIST).setListItems(list).setOnActionListener((action, selectedIndex) -> {
                fragment.viewModel.selectedIndex = (int) selectedIndex;
                txtTicketTopic.setText(list[fragment.viewModel.selectedIndex]);
                return true;
            }).show(fragment.getFragmentManager());
        }
    }
}
