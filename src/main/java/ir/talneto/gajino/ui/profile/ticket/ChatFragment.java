/*
 * Shows the message thread of one support ticket, lets the user send replies, and reports which
 * received messages were seen. onCreate reads the topic and ticket from the arguments.
 * onCreateView binds the views and sets up the status bar, then initRecyclerView builds the
 * adapter and finally calls initViewModel, whose LiveData observers drive the list. A sent message
 * disables the input until the newMessage observer prepends the reply and turns the input back on.
 * Seen messages collect in two parallel queues, listUpdateStatus and updatedPos; each idle scroll
 * sends the whole queue, and the messageStatusUpdated observer removes the part that was sent.
 */
package ir.talneto.gajino.ui.profile.ticket;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.OnBackPressedListener;
import ir.talneto.gajino.model.data.dto.CreateMessage;
import ir.talneto.gajino.model.data.dto.TicketBulkMessageAPIUpdateStatusDTO;
import ir.talneto.gajino.model.data.dto.TicketMessageAPIUpdateStatusDTO;
import ir.talneto.gajino.model.data.dto.TicketModel;
import ir.talneto.gajino.model.data.dto.TicketSubjectModel;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.ProgressLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ChatFragment extends BaseFragment implements View.OnClickListener, OnBackPressedListener {
    private EditText edtMessage;
    private RecyclerView rvMessage;
    private TicketSubjectModel topic;
    private TicketModel ticket;
    private ChatViewModel viewModel;
    private ChatRecyclerAdapter adapter;
    private ProgressLayout progressLayout;
    private ImageView imgSendMessage;
    private ConstraintLayout rlSendMessage;
    /**
     * Status updates waiting to be sent, each with status 2, for messages the adapter reported.
     * Created on the first report. Entries are appended together with updatedPos, so index i in
     * both lists refers to the same message.
     */
    private List<TicketMessageAPIUpdateStatusDTO> listUpdateStatus;
    private List<Integer> updatedPos;
    /**
     * Size of the queue snapshot sent in the last bulk request. Entries queued while that request
     * is in flight stay after this prefix and are not removed by its response.
     */
    private int sentStatusCount = 0;
    /**
     * Stays 0 when no ticket argument was supplied.
     */
    private long ticketId = 0;
    private int tryJoinCount = 0, trySendCount = 0, leaveTryCount = 0, tryStatusChanged = 0;

    /**
     * Each of the group and status helpers below takes this lock, so they run one at a time.
     */
    private Lock lock = new ReentrantLock();

    public ChatFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param topic  Parameter 1.
     * @param ticket Parameter 2.
     * @return A new instance of fragment ChatFragment.
     */
    public static ChatFragment newInstance(TicketSubjectModel topic, TicketModel ticket) {
        // Both models go into the argument bundle, so onCreate can read them back, including after
        // the fragment is recreated.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("topic", topic);
        args.putSerializable("ticket", ticket);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled. Blank text shows a toast and nothing is sent.
        if (v.getId() == R.id.img_send_message) {
            if (!TextUtils.isEmpty(edtMessage.getText().toString())) {
                // The text is read here, before enableSendMessage(false) clears the field. The
                // ticket id and the user id are narrowed to int for the request.
                viewModel.sendMessage(new CreateMessage(0, (int) ticketId, (int) CommonUtils.getUserId(getContext()), edtMessage.getText().toString()));
                // Keeps the same text from being sent twice while the request runs. The newMessage
                // observer turns the input back on after success or failure.
                enableSendMessage(false);
            } else {
                showToast("لطفا پیام خود را بنویسید.");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topic = (TicketSubjectModel) getArguments().getSerializable("topic");
            ticket = (TicketModel) getArguments().getSerializable("ticket");
            if (ticket != null) {
                ticketId = ticket.getId();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        ImageView imgBack = view.findViewById(R.id.img_back);
        LinearLayoutCompat llStatus = view.findViewById(R.id.ll_status);
        rlSendMessage = view.findViewById(R.id.rl_send_message);
        TextView txtTicketTopic = view.findViewById(R.id.txt_ticket_topic);
        TextView txtTicketDate = view.findViewById(R.id.txt_ticket_date);
        rvMessage = view.findViewById(R.id.rv_messages);
        imgSendMessage = view.findViewById(R.id.img_send_message);
        edtMessage = view.findViewById(R.id.edt_message);
        progressLayout = view.findViewById(R.id.progressLayout);
        txtTitle.setText("پیام\u200c");
        imgBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // Expects a topic argument, because topic is dereferenced here without a null check.
        txtTicketTopic.setText(!TextUtils.isEmpty(topic.value) ? topic.value : "");

        Shadow shadow = new Shadow();
        shadow.setCornerRadius(35).
                setBackgroundColor(getContext(), R.color.white).
                setAsBackgroundOf(llStatus);

        if (ticket != null) {
            if (!TextUtils.isEmpty(ticket.getInsertedDate())) {
                txtTicketDate.setText(CommonUtils.convertTimeToDayAndMonth(ticket.getInsertedDate()));
            }
            // isFinished is false, so the initial status only shows or hides the send bar and
            // shows no toast.
            checkTicketStatus(ticket.getTicketStatus(), false);
        }
        imgSendMessage.setOnClickListener(this);

        // Retry reloads using the ticket's inserted date. By the time the button can be pressed,
        // viewModel has been assigned by initViewModel.
        progressLayout.setOnRetryButtonListener(v -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            viewModel.loadMessages(ticket.getInsertedDate());
        });
        // Runs before initRecyclerView, so the group helpers are called before the view model
        // exists.
        initSignalR();
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Leaves the group and removes the back listener registered under the key "ChatFragment".
        super.onDestroy();
        leaveGroup();
        ((MainActivity) requireActivity()).removeOnBackPressedListener("ChatFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // edtMessage is null if the view was never created.
        if (edtMessage != null) {
            UiUtil.hideKeyboard(edtMessage);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Profile: Chat Page", ChatFragment.class);
    }

    /**
     * Maps status codes 0 to 3 onto a label and an input state. Code 3 hides and disables the send
     * bar, while codes 0 to 2 and any unknown code keep it active. With isFinished set, a toast
     * names the new status, and for an unknown code that name is empty.
     */
    private void checkTicketStatus(int ticketStatus, boolean isFinished) {
        String status = "";
        switch (ticketStatus) {
            case 0:
                setStatusTextAndState("جدید", true);
                status = "جدید";
                ;
                break;
            case 1:
                setStatusTextAndState("خوانده شده", true);
                status = "خوانده شده";
                break;
            case 2:
                setStatusTextAndState("پیگیری مجدد", true);
                status = "پیگیری مجدد";
                break;
            case 3:
                setStatusTextAndState("رسیدگی شد", false);
                status = "رسیدگی شد";
                break;
            default:
                setStatusTextAndState("", true);
        }
        if (isFinished) {
            showToast("وضعیت تیکت شما به " + status + " تغییر یافت");
        }
    }

    /**
     * Always clears the typed text, then toggles the bar, the field and the button together. It
     * also tints the send icon green when enabled and grey when disabled.
     */
    private void enableSendMessage(boolean enabled) {
        edtMessage.getText().clear();
        rlSendMessage.setEnabled(enabled);
        edtMessage.setEnabled(enabled);
        imgSendMessage.setEnabled(enabled);
        if (enabled)
            imgSendMessage.getDrawable().setColorFilter(ContextCompat.getColor(requireContext(), R.color.gajino_green_2), PorterDuff.Mode.SRC_IN);
        else
            imgSendMessage.getDrawable().setColorFilter(ContextCompat.getColor(requireContext(), R.color.disabled_color), PorterDuff.Mode.SRC_IN);
    }

    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", new Locale("en", "US"));
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    private void initRecyclerView() {
        // With reverseLayout, adapter position 0 sits at the bottom. Prepended messages therefore
        // appear at the bottom, and scrollToPosition(0) shows the newest one.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, true);
        mLayoutManager.setStackFromEnd(true);
        rvMessage.setLayoutManager(mLayoutManager);

        // The adapter calls this with a message and its position. Items with id -1 are ignored.
        // Any other item is reported and queued with status 2, and its position is recorded for
        // marking as seen later.
        adapter = new ChatRecyclerAdapter(getContext(), new ArrayList<>(), (item, pos) -> {
            if (item.id != -1) {
                messageStatusHasChanged(String.valueOf(item.id));
                if (listUpdateStatus == null) {
                    listUpdateStatus = new ArrayList<>();
                }
                listUpdateStatus.add(new TicketMessageAPIUpdateStatusDTO(item.id, item.senderId, 2));

                if (updatedPos == null) {
                    updatedPos = new ArrayList<>();
                }
                updatedPos.add(pos);
            }
        });
        // Removing the animator stops change animations when items are prepended or marked seen.
        rvMessage.setItemAnimator(null);
        rvMessage.setAlpha(0);
        rvMessage.setAdapter(adapter);
        rvMessage.animate().alpha(1).start();
        adapter.notifyDataSetChanged();

        // 16dp is converted to pixels; for example, at density 2.0 this gives 32px.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        rvMessage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent
                    , @NonNull RecyclerView.State state) {

                // Every item gets a side margin of 16dp. The last adapter position, shown at the
                // top because of the reversed layout, gets a double top margin, and position 0 at
                // the bottom gets a double bottom margin.
                outRect.left = outRect.right = offset;
                int pos = parent.getChildAdapterPosition(view);
                if (pos == Objects.requireNonNull(parent.getAdapter()).getItemCount() - 1)
                    outRect.top = offset * 2;
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.bottom = offset * 2;
            }
        });

        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Sends a copy of the whole queue, so later additions do not change the
                        // request body. The size of that copy is recorded for the response
                        // observer.
                        if (listUpdateStatus != null && !listUpdateStatus.isEmpty()) {
                            sentStatusCount = listUpdateStatus.size();
                            viewModel.updateMessageStatus(new TicketBulkMessageAPIUpdateStatusDTO((int) ticketId
                                    , CommonUtils.getUserId(getContext()), new ArrayList<>(listUpdateStatus)));
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Hides the keyboard as soon as the user starts dragging the list.
                        UiUtil.hideKeyboard(edtMessage);
                        break;
                }
            }
        });

        // Called last, because the observers it registers use adapter and rvMessage.
        initViewModel();
    }

    private void initSignalR() {
        listenToSignalR();
        joinGroup();
    }

    private void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // The id must be set before loadMessages, which reads it from the view model's field.
        viewModel.setTicketId(ticketId);
        if (ticket != null && !TextUtils.isEmpty(ticket.getInsertedDate())) {
            viewModel.loadMessages(ticket.getInsertedDate());
        }
        // A null list (failure) and an empty list both just end the loading state. A non-empty
        // list is prepended and scrolled to the adapter's unread position.
        viewModel.messages.observe(getViewLifecycleOwner(), messages -> {
            if (messages == null)
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            else {
                if (!messages.isEmpty()) {
                    progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                    adapter.prependMessages(messages);
                    rvMessage.scrollToPosition(adapter.getUnreadMessagePosition());
                } else progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            }
        });

        // A successful send is inserted at position 0, which moves every older item up one index.
        // Queued positions are shifted to match; for example, a queued 3 becomes 4.
        viewModel.newMessage.observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                adapter.prependMessage(message);
                if (updatedPos != null) {
                    for (int i = 0; i < updatedPos.size(); i++) {
                        updatedPos.set(i, updatedPos.get(i) + 1);
                    }
                }
                sendToGroup(CommonUtils.getUserId(getContext()), String.valueOf(message.id), message.message);
                rvMessage.scrollToPosition(0);
                edtMessage.getText().clear();
            }
            // Runs on null too, so the input is usable again after a failed send. Any typed text
            // is cleared.
            enableSendMessage(true);
        });

        // On success, the sent positions are marked seen and the sent entries are removed from both
        // queues. On false they stay queued and are sent again on the next idle scroll.
        viewModel.messageStatusUpdated.observe(getViewLifecycleOwner(), updated -> {
            if (updated) {
                // If 3 entries were sent and the queue has since grown to 5, sent is 3. The first
                // 3 positions are marked seen and removed, and the other 2 wait for the next idle
                // scroll.
                int sent = Math.min(sentStatusCount, listUpdateStatus.size());
                if (updatedPos != null && !updatedPos.isEmpty()) {
                    int seen = Math.min(sent, updatedPos.size());
                    for (int i = 0; i < seen; i++) {
                        adapter.markMessageSeen(updatedPos.get(i));
                    }
                    updatedPos.subList(0, seen).clear();
                }
                listUpdateStatus.subList(0, sent).clear();
                sentStatusCount = 0;
            }
        });
    }

    private void joinGroup() {
        lock.lock();
        try {

        } finally {
            lock.unlock();
        }
    }

    private void leaveGroup() {
        lock.lock();
        try {

        } finally {
            lock.unlock();
        }
    }

    private void listenToSignalR() {

    }

    private void messageStatusHasChanged(String id) {
        lock.lock();
        try {

        } finally {
            lock.unlock();
        }
    }

    private void sendToGroup(long userId, String messageId, String messageText) {
        lock.lock();
        try {

        } finally {
            lock.unlock();
        }
    }

    /**
     * Shows or hides the send bar. It enables or disables the input to match, which also clears
     * any typed text.
     */
    private void setStatusTextAndState(String status, boolean isActive) {
        rlSendMessage.setVisibility(isActive ? View.VISIBLE : View.GONE);
        enableSendMessage(isActive);
    }


}
