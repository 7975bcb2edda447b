/*
 * Fetches pages of online exams and the list of academic-year filters from the online exam web
 * service and publishes each result through its own LiveData for a screen to observe.
 * loadExamsByPage turns a page number into a skip offset and hands it to loadExams. loadExams
 * builds a request body from the paging values, the saved grade field, the user id, the date
 * status and the current academicYearId. In both loads a failure posts null, while a success with
 * a null result posts an empty list, so observers can tell a failed request from one with no data.
 */
package ir.talneto.gajino.ui.onlineexam.examlist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.OnlineExamYearFilter;
import ir.talneto.gajino.model.local.sharedprefs.SettingHelper;
import ir.talneto.gajino.model.remote.api.OnlineExamService;
import ir.talneto.gajino.model.remote.api.PostRequest;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamListViewModel extends AndroidViewModel {
    /**
     * Serves both as the "take" count of each request and as the multiplier that turns a page
     * number into a skip offset.
     */
    int pageSize = 15;

    /**
     * Null until assigned; whatever value it holds when loadExams runs is sent as "academicYearId"
     * in that request.
     */
    Integer academicYearId = null;


    /**
     * Receives null when a request fails and a list, possibly empty, when it succeeds; each load
     * replaces the previous value rather than appending to it.
     */
    MutableLiveData<ArrayList<Exam>> exams = new MutableLiveData<>();

    MutableLiveData<ArrayList<OnlineExamYearFilter>> yearFilters
            = new MutableLiveData<>();


    public ExamListViewModel(@NonNull Application application) {
        super(application);
    }

    void loadExamsByPage(int pageNumber, int examDateStatus) {
        // Page numbers start at zero: page 0 skips 0 exams and page 3 skips 3 * 15 = 45, each
        // fetching the next 15.
        loadExams(pageNumber * pageSize, examDateStatus);
    }

    void loadExams(int skip, int examDateStatus) {
        Map<String, Object> values = new HashMap<>();
        values.put("take", pageSize);
        values.put("skip", skip);
        // Sends -1 when no grade field id has been saved.
        values.put("gradeFieldId",
                SettingHelper.getLong(getApplication(), SettingHelper.GRADE_FIELD_ID, -1));
        values.put("examDateStatus", examDateStatus);
        values.put("customerId", CommonUtils.getUserId(getApplication()));
        values.put("academicYearId", academicYearId);

        OnlineExamService
                .getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .getExam(1, PostRequest.getRequestBody(values))
                .enqueue(new WebResponseCallback<List<Exam>>(getApplication()) {
                    @Override
                    public void onFailure() {
                        exams.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<List<Exam>> response) {
                        // A null result becomes an empty list so that null reaching observers only
                        // ever means failure.
                        if (response.result == null) {
                            response.result = new ArrayList<>();
                        }
                        exams.postValue((ArrayList<Exam>) response.result);
                    }
                });
    }

    void loadYears() {
        OnlineExamService
                .getInstance()
                .getWebService(WebBase.BASE_URL_ONLINE_EXAM)
                .getYears(1)
                .enqueue(new WebResponseCallback<List<OnlineExamYearFilter>>(getApplication()) {
                    @Override
                    public void onFailure() {
                        yearFilters.postValue(null);
                    }

                    @Override
                    public void onResponse(WebResponse<List<OnlineExamYearFilter>> response) {
                        // Only a null result skips the prepended entry; an empty but non-null list
                        // still gets it and is posted as a one-entry list.
                        if (response.result == null) {
                            response.result = new ArrayList<>();
                        } else {
                            // Prepend a "select all" entry with no year id
                            response.result.add(0, new OnlineExamYearFilter(null, "\u0627\u0646\u062a\u062e\u0627\u0628 \u0647\u0645\u0647"));
                        }
                        yearFilters.postValue((ArrayList<OnlineExamYearFilter>) response.result);
                    }
                });
    }
}
