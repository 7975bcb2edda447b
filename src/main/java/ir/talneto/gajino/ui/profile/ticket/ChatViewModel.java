/*
 * Loads a ticket's messages, sends new ones and updates message read status through TicketService,
 * using the contact-us base URL. Each call is queued asynchronously, and its callback posts the
 * result into a LiveData field that ChatFragment observes. postValue is used, so results can be
 * delivered from the callback's thread. setTicketId has to be called before loadMessages, because
 * the request reads the stored id.
 */
package ir.talneto.gajino.ui.profile.ticket;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.ChatModel;
import ir.talneto.gajino.model.data.dto.CreateMessage;
import ir.talneto.gajino.model.data.dto.TicketBulkMessageAPIUpdateStatusDTO;
import ir.talneto.gajino.model.remote.api.TicketService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.List;

public class ChatViewModel extends AndroidViewModel {
    /**
     * Stays 0 until setTicketId is called.
     */
    private long ticketId;
    /**
     * Package-private, so ChatFragment observes these fields directly.
     */
    MutableLiveData<List<ChatModel>> messages = new MutableLiveData<>();
    MutableLiveData<ChatModel> newMessage = new MutableLiveData<>();
    MutableLiveData<Boolean> messageStatusUpdated = new MutableLiveData<>();
    public LiveData<String> time;

    public ChatViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Passes the date through to the request. A failure posts null, which the fragment treats as
     * loaded with nothing to show.
     */
    void loadMessages(String date) {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .getMessagesByTicketId(1, (int) ticketId, date)
                .enqueue(new WebResponseCallback<List<ChatModel>>(getApplication()) {
            @Override
            public void onFailure() {
                messages.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<ChatModel>> response) {
                messages.postValue(response.result);
            }
        });
    }

    /**
     * A failure posts null, so the fragment re-enables the input without adding a message.
     */
    void sendMessage(CreateMessage msg) {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .insertMessage(1, msg)
                .enqueue(new WebResponseCallback<ChatModel>(getApplication()) {
            @Override
            public void onFailure() {
                newMessage.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<ChatModel> response) {
                newMessage.postValue(response.result);
            }
        });
    }

    void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * A failure posts false and the server's result is posted as it is, so the fragment keeps the
     * queued entries whenever the value is not true.
     */
    void updateMessageStatus(TicketBulkMessageAPIUpdateStatusDTO ticket) {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .updateMessageStatus(1, ticket)
                .enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                messageStatusUpdated.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                messageStatusUpdated.postValue(response.result);
            }
        });
    }

}
