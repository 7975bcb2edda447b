/*
 * Holds the video screen's playback state (item, quality URLs, selected quality, last position)
 * together with its note and feedback data, and runs the web calls the fragment triggers. Each
 * call takes GeneralApi from GeneralService, runs asynchronously, and reports through one LiveData
 * field: null or false on failure, the response's result on success. sendFeedback reads the answer
 * set that loadFeedbackAnswers left in feedbackLiveData, and saveNote reads the note id that
 * loadNote left in noteLiveData, so those loads must come first.
 */
package ir.talneto.gajino.ui.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Feedback;
import ir.talneto.gajino.model.data.dto.Note;
import ir.talneto.gajino.model.data.dto.NoteToSave;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.remote.api.GeneralApi;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.ActionLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;

@Deprecated
public class EXVideoFragmentViewModel extends AndroidViewModel {
    /**
     * Latest text typed by the user, kept current by the fragment's text listener and sent by
     * saveNote.
     */
    String noteText;
    /**
     * Null until the player's loadQualities callback fills it; startVideo uses null to decide
     * whether to fetch qualities or to play.
     */
    List<String> qualities;
    /**
     * Indexes into the loaded feedback's answers array, not answer ids.
     */
    ArrayList<Integer> selectedAnswers;
    /**
     * -1 until an emoji is picked; sent as rankId.
     */
    int selectedEmoji = -1;
    public boolean isPackageShownOnce;
    /**
     * Index into qualities, used by startVideo to choose the URL.
     */
    public int selectedQuality;
    public long playerLastPosition;
    public VideoItem videoItem;
    public String title;

    MutableLiveData<Note> noteLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> feedbackSentLiveData = new MutableLiveData<>();
    MutableLiveData<Feedback> feedbackLiveData = new MutableLiveData<>();
    ActionLiveData<Boolean> saveFeedbackLiveData = new ActionLiveData<>();
    public ActionLiveData<Boolean> updateNoteSuccess = new ActionLiveData<>();
    public ActionLiveData<Boolean> hasPackageLiveData = new ActionLiveData<>();

    public EXVideoFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /* --------------   services   -------------------- */

    void loadFeedbackStatus() {
        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        generalApi.hasFeedBack(1, videoItem.id).enqueue(new WebResponseCallback<Boolean>(getApplication()) {
            @Override
            public void onFailure() {
                // Null is the error signal, which the fragment shows as an error title.
                feedbackSentLiveData.setValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> body) {
                feedbackSentLiveData.setValue(body.result);
            }
        });
    }

    void loadNote(long chapterId) {
        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        Call<WebResponse<Note>> noteCall = generalApi.getNoteText(1, chapterId);
        noteCall.enqueue(new WebResponseCallback<Note>(getApplication()) {

            @Override
            public void onFailure() {
                // Null on failure means the observer leaves the note field unchanged.
                noteLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Note> body) {
                noteLiveData.postValue(body.result);
            }
        });
    }

    void loadFeedbackAnswers() {
        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        Call<WebResponse<Feedback>> feedbackCall = generalApi.getVideoFeedBackAnswers(1);
        feedbackCall.enqueue(new WebResponseCallback<Feedback>(getApplication()) {

            @Override
            public void onFailure() {
                feedbackLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Feedback> body) {
                feedbackLiveData.postValue(body.result);
            }
        });
    }

    void sendFeedback() {
        ArrayList<Map<String, Object>> answersToSend = new ArrayList<>();
        // Each selected index maps to answers[index].id; for example, selections [0, 2] send two
        // maps holding answers[0].id and answers[2].id. requireNonNull throws if answers were
        // selected before the answer set loaded, and an empty selection sends an empty list.
        for (int answerIndex : selectedAnswers) {
            long answerId = Objects.requireNonNull(feedbackLiveData.getValue()).answers[answerIndex].id;
            Map<String, Object> map = new HashMap<>();
            map.put("answerId", answerId);
            answersToSend.add(map);
        }
        long feedbackId = 0;
        if (feedbackLiveData.getValue() != null && feedbackLiveData.getValue().feedBack != null)
            feedbackId = feedbackLiveData.getValue().feedBack.id;
        Map<String, Object> data = new HashMap<>();
        data.put("mediaId", videoItem.id);
        // feedBackTypeId is added only when the loaded feedback carries a positive id.
        if (feedbackId > 0) data.put("feedBackTypeId", feedbackId);
        data.put("rankId", selectedEmoji);
        data.put("feedBackAnswers", answersToSend);

        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        Call<WebResponse<Boolean>> feedbackCall = generalApi.saveVideoFeedback(1, PostRequest.getRequestBody(data));
        feedbackCall.enqueue(new WebResponseCallback<Boolean>(getApplication()) {

            @Override
            public void onFailure() {
                saveFeedbackLiveData.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Boolean> body) {
                saveFeedbackLiveData.postValue(body.result);
            }
        });
    }

    void saveNote(long chapterId) {

        GeneralApi generalApi = GeneralService.getInstance().getWebService();
        NoteToSave note = new NoteToSave();
        // Uses id 0 when no note has been loaded.
        note.setId(noteLiveData.getValue() != null ? noteLiveData.getValue().id : 0);
        note.setNoteText(noteText);
        note.setChapterId(chapterId);
        Call<WebResponse<Integer>> call = generalApi.addOrUpdateNote(1, note);
        call.enqueue(new WebResponseCallback<Integer>(getApplication()) {

            @Override
            public void onFailure() {
                updateNoteSuccess.postValue(false);
            }

            @Override
            public void onResponse(WebResponse<Integer> body) {
                // A null result posts nothing, so only a failed call reports false.
                if (body.result != null)
                    updateNoteSuccess.postValue(true);
            }
        });
    }
}
