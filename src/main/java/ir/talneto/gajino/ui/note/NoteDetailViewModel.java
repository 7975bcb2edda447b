/*
 * Loads and saves a chapter's note over the web API and exposes each result through LiveData that
 * the note fragment observes. Both calls get the web service from the GeneralService singleton and
 * run asynchronously. Their callbacks use postValue, so results reach observers on the main thread
 * whatever thread the callback runs on.
 */
package ir.talneto.gajino.ui.note;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Note;
import ir.talneto.gajino.model.data.dto.NoteToSave;
import ir.talneto.gajino.model.remote.api.GeneralApi;
import ir.talneto.gajino.model.remote.api.GeneralService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;

public class NoteDetailViewModel extends AndroidViewModel {
    MutableLiveData<Note> loadedNote = new MutableLiveData<>();
    MutableLiveData<Integer> saveResult = new MutableLiveData<>();

    public NoteDetailViewModel(@NonNull Application application) {
        super(application);
    }

    void saveNote(NoteToSave note) {
        GeneralApi webService = GeneralService.getInstance().getWebService();
        webService.addOrUpdateNote(1, note).enqueue(new WebResponseCallback<Integer>(getApplication()) {
            @Override
            public void onFailure() {
                // -1 marks a failed request, kept apart from the integer the server returns on
                // success.
                saveResult.postValue(-1);
            }

            @Override
            public void onResponse(WebResponse<Integer> response) {
                saveResult.postValue(response.result);

            }
        });
    }

    void loadNote(long chapterId) {
        GeneralApi webService = GeneralService.getInstance().getWebService();
        webService.getNoteText(1, chapterId).enqueue(new WebResponseCallback<Note>(getApplication()) {
            @Override
            public void onFailure() {
                // The fragment reads null as "no note", so a failed load leads to the same id-0
                // state as a chapter with no saved note.
                loadedNote.postValue(null);
            }

            @Override
            public void onResponse(WebResponse<Note> response) {
                loadedNote.postValue(response.result);
            }
        });
    }
}
