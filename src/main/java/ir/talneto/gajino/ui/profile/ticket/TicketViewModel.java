/*
 * Holds the ticket screen's state and runs its network calls. Each of the four requests goes
 * through TicketService's contact-us web service and posts its result to its own LiveData, which
 * the ticket fragment observes; a failed request posts null instead. Ticket pages use a fixed size
 * of 15. The last user id is kept so later pages can be asked for without passing it again. The
 * chosen subject is stored as an index into the subjects list, with -1 meaning none.
 */
package ir.talneto.gajino.ui.profile.ticket;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.ChatModel;
import ir.talneto.gajino.model.data.dto.CreateMessage;
import ir.talneto.gajino.model.data.dto.CreateTicket;
import ir.talneto.gajino.model.data.dto.TicketModel;
import ir.talneto.gajino.model.data.dto.TicketSubjectModel;
import ir.talneto.gajino.model.remote.api.TicketService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

import java.util.List;

public class TicketViewModel extends AndroidViewModel {
    /**
     * Index into subjectsLiveData's list, where -1 means no subject is chosen. The fragment resets
     * it to -1 when subjects reload or the new-ticket dialog closes.
     */
    int selectedIndex = -1;
    private int take = 15;

    /**
     * Each LiveData below receives null when its request fails, so observers must read null as an
     * error rather than as an empty result.
     */
    MutableLiveData<List<TicketSubjectModel>> subjectsLiveData = new MutableLiveData<>();
    MutableLiveData<List<TicketModel>> ticketsLiveData = new MutableLiveData<>();
    MutableLiveData<TicketModel> createdTicketLiveData = new MutableLiveData<>();
    MutableLiveData<ChatModel> messageLiveData = new MutableLiveData<>();

    private int userId;

    /**
     * Returns null until subjects have loaded and an index has been chosen. The stored index is
     * then used as is against the current list.
     */
    TicketSubjectModel getSelectedSubject() {
        if (subjectsLiveData.getValue() != null && !subjectsLiveData.getValue().isEmpty() && selectedIndex > -1)
            return subjectsLiveData.getValue().get(selectedIndex);
        return null;
    }

    int getPageSize() {
        return take;
    }

    public TicketViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Fetches take tickets after skipping skip of them, and remembers userId for loadNextPage.
     * Each page replaces ticketsLiveData's value, so the observer has to append pages itself.
     */
    void loadTickets(int userId, int skip) {
        this.userId = userId;
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US)
                .getTickets(1, userId, take, skip).enqueue(new WebResponseCallback<List<TicketModel>>(getApplication()) {
            @Override
            public void onFailure() {
                ticketsLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<TicketModel>> response) {
                ticketsLiveData.postValue(response.result);
            }
        });
    }

    /**
     * Posts the server's saved message, or null on failure, to messageLiveData.
     */
    void sendMessage(CreateMessage chatModel) {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US).insertMessage(1, chatModel)
                .enqueue(new WebResponseCallback<ChatModel>(getApplication()) {
                    @Override
                    public void onFailure() {
                        messageLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<ChatModel> response) {
                        messageLiveData.postValue(response.result);
                    }
                });
    }

    /**
     * Posts the created ticket, or null on failure, to createdTicketLiveData. The fragment's
     * observer then sends the first message for it.
     */
    void createTicket(CreateTicket ticket) {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US).insertTicket(1, ticket)
                .enqueue(new WebResponseCallback<TicketModel>(getApplication()) {
                    @Override
                    public void onFailure() {
                        createdTicketLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<TicketModel> response) {
                        createdTicketLiveData.postValue(response.result);
                    }
                });
    }

    void loadTicketSubjects() {
        TicketService.getInstance().getWebService(WebBase.BASE_URL_CONTACT_US).getTicketSubjects(1)
                .enqueue(new WebResponseCallback<List<TicketSubjectModel>>(getApplication()) {
                    @Override
                    public void onFailure() {
                        subjectsLiveData.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<List<TicketSubjectModel>> response) {
                        subjectsLiveData.postValue(response.result);
                    }
                });
    }

    /**
     * Turns a page number into an offset: page 2 with take 15 skips 30 tickets. It reuses the user
     * id from the last loadTickets call, so that call must come first.
     */
    void loadNextPage(int page) {
        loadTickets(userId, page * take);
    }
}
