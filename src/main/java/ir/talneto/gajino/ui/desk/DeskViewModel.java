/*
 * Holds the desk screen's data as LiveData and fills it from remote calls, each fetch enqueuing
 * one request and posting its outcome. Every fetch except getUserInfo posts a failure as null, -1
 * or false, so observers can tell it apart from an empty result. Book lists are posted in the
 * reverse of the server order. The selection methods edit the booksLiveData list in place and then
 * flip a Boolean toggle LiveData, because the list object itself does not change. Events are
 * flattened into one entry per child and sorted by priority.
 */
package ir.talneto.gajino.ui.desk;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.model.data.dto.DeskEvent;
import ir.talneto.gajino.model.data.dto.DeskEventGradeFieldOutput;
import ir.talneto.gajino.model.data.dto.DeskEventSingle;
import ir.talneto.gajino.model.data.dto.User;
import ir.talneto.gajino.model.remote.api.AuthorizationApi;
import ir.talneto.gajino.model.remote.api.AuthorizationService;
import ir.talneto.gajino.model.remote.api.ExamApi;
import ir.talneto.gajino.model.remote.api.ExamService;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeskViewModel extends AndroidViewModel {
    int selectedPosition = -1;
    /**
     * Shared with DeskLessonsAdapter, which reads and changes the selection flags on its entries
     * directly.
     */
    MutableLiveData<List<DeskBookModel>> booksLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> removeLessonLiveData = new MutableLiveData<>();
    MutableLiveData<Long> activeExamLiveData = new MutableLiveData<>();
    MutableLiveData<List<DeskEventSingle>> deskEventsLiveData = new MutableLiveData<>();
    /**
     * Both toggles are flipped on every change so observers fire. They start at true because the
     * setters negate getValue(), which would fail on a null Boolean.
     */
    MutableLiveData<Boolean> bookSelectionToggle;
    MutableLiveData<Boolean> lessonSelectionToggle;

    public DeskViewModel(@NonNull Application application) {
        super(application);
        bookSelectionToggle = new MutableLiveData<>();
        bookSelectionToggle.setValue(true);
        lessonSelectionToggle = new MutableLiveData<>();
        lessonSelectionToggle.setValue(true);
    }


    /**
     * Builds one DeskEventSingle per child output, copying the parent's fields and taking the link
     * type, link and showPriority from the child. For example, events with 3 and 1 children yield
     * 4 entries, and an event with no children yields none. The result is sorted by ascending
     * showPriority; Collections.sort is stable, so equal priorities keep their input order.
     */
    private List<DeskEventSingle> separateDeskEvent(List<DeskEvent> deskEvents) {
        List<DeskEventSingle> deskEventSingles = new ArrayList<>();

        for (int i = 0; i < deskEvents.size(); i++) {
            for (DeskEventGradeFieldOutput output : deskEvents.get(i).getEventsForGradeFieldOutputDTOChilds) {
                DeskEventSingle deskEventSingle = new DeskEventSingle();
                deskEventSingle.eventHasEndTime = deskEvents.get(i).eventHasEndTime;
                deskEventSingle.eventEndDateTime = deskEvents.get(i).eventEndDateTime;
                deskEventSingle.description1 = deskEvents.get(i).description1;
                deskEventSingle.description2 = deskEvents.get(i).description2;
                deskEventSingle.iconUrl = deskEvents.get(i).iconUrl;
                deskEventSingle.iconFullUrl = deskEvents.get(i).iconFullUrl;
                deskEventSingle.colorCode = deskEvents.get(i).colorCode;
                deskEventSingle.showTextAtEndTime = deskEvents.get(i).showTextAtEndTime;
                deskEventSingle.textForEndTime = deskEvents.get(i).textForEndTime;
                deskEventSingle.isRemovable = deskEvents.get(i).isRemovable;
                deskEventSingle.currentDateTime = deskEvents.get(i).currentDateTime;

                deskEventSingle.deskEventLinkType = output.deskEventLinkType;
                deskEventSingle.deskEventLink = output.deskEventLink;
                deskEventSingle.showPriority = output.showPriority;

                deskEventSingles.add(deskEventSingle);
            }
        }

        Collections.sort(deskEventSingles, (o1, o2) ->
                Integer.valueOf(o1.showPriority).compareTo(o2.showPriority));
        return deskEventSingles;
    }

    /**
     * Posts the id from the response, or -1 when the call fails; postValue can be called from any
     * thread.
     */
    void fetchActiveExam() {
        ExamApi examApi = ExamService.getInstance().getWebService();
        examApi.getActiveExam(1).enqueue(new WebResponseCallback<Long>(getApplication()) {
            @Override
            public void onFailure() {
                activeExamLiveData.postValue(-1L);
            }

            @Override
            public void onResponse(WebResponse<Long> response) {
                activeExamLiveData.postValue(response.result);
            }
        });
    }

    /**
     * Saves the user info on success; a failure neither posts nor saves anything.
     */
    public void getUserInfo() {
        AuthorizationApi authorizationApi = AuthorizationService.getInstance().getWebService();
        authorizationApi.getBaseUserInfo(1).enqueue(new WebResponseCallback<User>(getApplication()) {
            @Override
            public void onFailure() {

            }

            @Override
            public void onResponse(WebResponse<User> response) {
                CommonUtils.saveInfo(DeskViewModel.this.getApplication(), (response.result));
            }
        });
    }

    /**
     * On success, a null result becomes an empty list and the order is reversed before posting, so
     * server order A, B, C is posted as C, B, A. Failure posts null, which lets observers tell a
     * failed call from an empty desk.
     */
    void fetchDeskBooksWithChapters() {
        UserEducationApi userEducationApi = UserEducationService.getInstance().getWebService();
        userEducationApi.getDeskBooksWithChapters(1).enqueue(new WebResponseCallback<List<DeskBookModel>>(getApplication()) {
            @Override
            public void onFailure() {
                booksLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<DeskBookModel>> response) {
                if (response.result == null)
                    response.result = new ArrayList<>();
                Collections.reverse(response.result);
                booksLiveData.postValue(response.result);
            }
        });
    }

    /**
     * Same handling as fetchDeskBooksWithChapters but for the exam endpoint; both post into
     * booksLiveData, so if both are called, whichever answers last is what observers get.
     */
    void fetchDeskBooksForExam() {
        ExamApi examApi = ExamService.getInstance().getWebService();
        examApi.getDeskBooksWithChaptersForExam(1).enqueue(new WebResponseCallback<List<DeskBookModel>>(getApplication()) {
            @Override
            public void onFailure() {
                booksLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<DeskBookModel>> response) {
                if (response.result == null)
                    response.result = new ArrayList<>();
                Collections.reverse(response.result);
                booksLiveData.postValue(response.result);
            }
        });
    }


    /**
     * Uses its own base URL. A null result counts as no events, and failure posts null.
     */
    void fetchDeskEvents() {
        UserEducationApi userEducationEventsApi = UserEducationService.getInstance().getWebService(WebBase.BASE_URL_DESK_EVENT);
        userEducationEventsApi.getEventsForGradeField(1).enqueue(new WebResponseCallback<List<DeskEvent>>(getApplication()) {
            @Override
            public void onFailure() {
                deskEventsLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<List<DeskEvent>> response) {
                if (response.result == null)
                    response.result = new ArrayList<>();
                List<DeskEventSingle> deskEventSingles = separateDeskEvent(response.result);
                deskEventsLiveData.postValue(deskEventSingles);
            }
        });
    }

    /**
     * Posts the server's result, or false when the call fails.
     */
    void removeDeskBook(int bookId) {
        UserEducationApi userEducationApi = UserEducationService.getInstance().getWebService();
        userEducationApi.removeDeskBook(1, bookId).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                removeLessonLiveData.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<Boolean> response) {
                removeLessonLiveData.postValue(response.result);
            }
        });
    }

    /**
     * deskBookIndex indexes books, not the adapter, so callers pass adapter position minus one.
     * The book is matched in booksLiveData by id and every one of its chapters gets selected set
     * to isSelected. The book's own flag is left to the caller.
     */
    void setBookSelected(boolean isSelected, int deskBookIndex, List<DeskBookModel> books) {
        DeskBookModel desiredItem = books.get(deskBookIndex);
        int desiredIndex = 0;
        for (int i = 0; i < booksLiveData.getValue().size(); i++) {
            if (desiredItem.getBookId().equals(booksLiveData.getValue().get(i).getBookId())) {
                desiredIndex = i;
                break;
            }
        }

        for (int i = 0; i < booksLiveData.getValue().get(desiredIndex).getChapters().size(); i++) {
            booksLiveData.getValue().get(desiredIndex).getChapters().get(i).selected = isSelected;
        }
        bookSelectionToggle.postValue(!bookSelectionToggle.getValue());
    }

    /**
     * Unlike setBookSelected, this takes an adapter position and subtracts one itself; for
     * example, position 3 means books index 2. The loop keeps the last id match. Both the LiveData
     * entry and the books entry are updated, which may be the same object.
     */
    void setLessonSelected(boolean isSelected, List<DeskBookModel> books, int newSelectedLessonPosition) {
        newSelectedLessonPosition = newSelectedLessonPosition - 1;
        DeskBookModel desiredItem = books.get(newSelectedLessonPosition);
        int desiredIndex = 0;
        for (int i = 0; i < booksLiveData.getValue().size(); i++) {
            if (desiredItem.getBookId().equals(booksLiveData.getValue().get(i).getBookId()))
                desiredIndex = i;
        }

        booksLiveData.getValue().get(desiredIndex).setSelected(isSelected);
        books.get(newSelectedLessonPosition).setSelected(isSelected);

        lessonSelectionToggle.postValue(!lessonSelectionToggle.getValue());
    }


}
