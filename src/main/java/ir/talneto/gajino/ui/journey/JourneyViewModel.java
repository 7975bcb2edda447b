/*
 * Loads a book's journey chapters from the education web service, flattens them into one list of
 * JourneyItem rows for display, and queues user attainment records for upload in batches.
 * loadJourneySubjects reads book.id, so book must be set before it runs. Its response stores
 * chapters and calls initData, which builds the rows and chapterItemCounts and posts the list to
 * journeyItemsLiveData. addUserAttainment appends records to an in-memory list, and
 * sendUserAttainment uploads a snapshot of that list. getDocuments separately posts one page of
 * documents to documentsLiveData as a one-shot event.
 */
package ir.talneto.gajino.ui.journey;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.GetDocumentResponseModel;
import ir.talneto.gajino.model.data.dto.JourneyChapter;
import ir.talneto.gajino.model.data.dto.JourneyItem;
import ir.talneto.gajino.model.data.dto.JourneyNode;
import ir.talneto.gajino.model.data.dto.JourneySubject;
import ir.talneto.gajino.model.data.dto.UserAttainmentBody;
import ir.talneto.gajino.model.data.dto.UserAttainmentTypeEnum;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.remote.api.UserEducationApi;
import ir.talneto.gajino.model.remote.api.UserEducationService;
import ir.talneto.gajino.model.remote.api.WebResponse;
import ir.talneto.gajino.model.remote.api.WebResponseCallback;
import ir.talneto.gajino.util.DateConverter;
import ir.talneto.gajino.util.livedata.SingleLiveEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;

public class JourneyViewModel extends AndroidViewModel
{
    /**
     * Read by loadJourneySubjects (book.id) and by initData (id and title), so it must be assigned
     * before loading starts.
     */
    public Book book;
    public boolean     reload;
    /**
     * Only values above zero select a chapter; with zero or less, initData leaves
     * currentChapterIndex and currentItemIndex as they were.
     */
    public long chapterId;
    /**
     * Index in the flattened list of the first section header of the chapter whose id equals
     * chapterId.
     */
    int currentItemIndex = 0;
    int currentChapterIndex;
    public MutableLiveData<Boolean> hasPackageLiveData = new MutableLiveData<>();
    List<JourneyChapter> chapters;
    /**
     * Row count per chapter, in chapter order, counting section headers, node rows and the closing
     * chapter test row.
     */
    List<Integer> chapterItemCounts;
    /**
     * Created on the first addUserAttainment call; entries leave only when the server confirms an
     * upload.
     */
    private List<UserAttainmentBody> userAttainments;
    MutableLiveData<List<JourneyItem>> journeyItemsLiveData = new MutableLiveData<>();
    /**
     * Delivered as a one-shot event; a null value means the request failed.
     */
    SingleLiveEvent<ArrayList<GetDocumentResponseModel>> documentsLiveData = new SingleLiveEvent<>();
    /**
     * Stops a second loadJourneySubjects request while one is in flight; both callbacks clear it.
     */
    private boolean isLoading;

    public JourneyViewModel(@NonNull Application application)
    {
        super(application);
    }

    /**
     * Each chapter becomes, for every subject, a header row of type 0 followed by one row per
     * recognised node, and then one chapter test row of type 5. For example, subjects with 2 and 1
     * known nodes give 1+2+1+1+1 = 6 rows, and chapterItemCounts receives 6 for that chapter.
     */
    private void initData()
    {

        if (chapters == null)
        {
            journeyItemsLiveData.postValue(null);
            return;
        }
        List<JourneyItem> items = new ArrayList<>();
        List<Integer> chapterItemCounts = new ArrayList<>();
        int chapterIndex = 0;
        // UTC keeps the duration, given as milliseconds since the epoch, from being shifted by the
        // local offset. The one formatter is reused for every video, with its pattern switched for
        // each one.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JourneyChapter chapter : chapters)
        {
            int itemCount = 0;
            boolean firstSection = true;
            for (JourneySubject subject : chapter.subjects)
            {
                JourneyItem sectionItem = new JourneyItem(0, subject.title);
                sectionItem.firstSectionItem = firstSection;
                items.add(sectionItem);
                itemCount++;

                // Only the header of the first subject of the matching chapter is recorded;
                // items.size() - 1 is the index of the header just added.
                if (firstSection && chapterId > 0 && chapter.chapterId == chapterId)
                {
                    currentChapterIndex = chapterIndex;
                    currentItemIndex = items.size() - 1;
                }

                for (JourneyNode node : subject.nodes)
                {

                    JourneyItem item = null;
                    String description = "";
                    String title = "";
                    // Stays -1 for node types the switch does not handle, so such nodes add no row
                    // and are not counted.
                    int type = -1;
                    Object data = null;
                    switch (node.type)
                    {
                        case JourneyNode.TYPE_VIDEO:
                        {


                            // Durations of 3600 seconds or more get an hour field. For example,
                            // 3725 s gives 3725000 ms, shown as 01:02:05, while 125 s shows as
                            // 02:05.
                            if (node.videos[0].duration >= 3600)
                                format.applyPattern("HH:mm:ss");
                            else
                                format.applyPattern("mm:ss");
                            description = "استاد " + node.videos[0].masterName + "\n" + format.format(new Date(node.videos[0].duration * 1000));
                            title = "آموزش";

                            type = 4;
                            data = node.videos[0];
                            // Only the first video is shown. It is stamped with its chapter, book
                            // and section so it carries that context wherever it is passed later.
                            node.videos[0].chapterId = chapter.chapterId;
                            node.videos[0].bookId = book.id;
                            node.videos[0].bookTitle = book.title;
                            node.videos[0].sectionId = subject.id;
                            break;
                        }
                        case JourneyNode.TYPE_BOOK:
                        {

                            description = subject.title;
                            title = "کتاب درسی (رایگان)";

                            type = 3;
                            Document document = node.books[0];
                            // The node type is stored on the document so that textbook and
                            // exercise rows, which share the Document class, can be told apart.
                            document.documentType = node.type;
                            data = document;
                            node.books[0].sectionId = subject.id;
                            break;
                        }
                        case JourneyNode.TYPE_EXERCISE:
                        {

                            description = subject.title;
                            title = "حل تمرین کتاب درسی";

                            type = 1;
                            Document document = node.exercises[0];
                            document.documentType = node.type;
                            data = document;
                            node.exercises[0].sectionId = subject.id;
                            break;
                        }
                        case JourneyNode.TYPE_TWO_OPTIONS_QUIZ:
                        {

                            description = subject.title;
                            title = "آموزش دوگزینه\u200cای";
                            type = 2;
                            // The quiz row carries a new subject holding only the id, title and
                            // sectionId, not the original subject with its nodes.
                            JourneySubject journeySubject = new JourneySubject();
                            journeySubject.id = subject.id;
                            journeySubject.title = subject.title;
                            journeySubject.sectionId = subject.sectionId;
                            data = journeySubject;
                            break;
                        }
                    }
                    if (type > -1)
                    {
                        item = new JourneyItem(type, title);
                        item.description = description;
                        item.data = data;
                        items.add(item);
                        itemCount++;
                    }
                }
                firstSection = false;
            }
            JourneyItem chapterTestItem = new JourneyItem(5, "آزمون فصل");
            // The test row gets a copy of the chapter without its subjects.
            JourneyChapter journeyChapter = new JourneyChapter();
            journeyChapter.chapterId = chapter.chapterId;
            journeyChapter.chapterTitle = chapter.chapterTitle;
            journeyChapter.chapterScore = chapter.chapterScore;
            chapterTestItem.data = journeyChapter;
            chapterTestItem.description = chapter.chapterTitle;
            items.add(chapterTestItem);
            itemCount++;
            chapterIndex++;
            chapterItemCounts.add(itemCount);
        }
        // The field is replaced only after the whole list is built. postValue lets this run on the
        // callback thread.
        this.chapterItemCounts = chapterItemCounts;
        journeyItemsLiveData.postValue(items);
    }

    /**
     * Add user attainment to the list of attainments
     *
     * @param bookId      id of the book
     * @param chapterId   id of the chapter
     * @param sectionId   id of the section
     * @param nodeId      id of the node
     * @param attainment  attainment
     */

    public void addUserAttainment(long bookId, long chapterId, long sectionId, long nodeId, UserAttainmentTypeEnum attainment)
    {
        // Each call appends a record stamped with the current date, and identical records are
        // appended again.
        if (userAttainments == null)
        {
            userAttainments = new ArrayList<>();
        }
        userAttainments.add(new UserAttainmentBody(bookId,
                chapterId,
                sectionId,
                nodeId,
                attainment.getValue(),
                DateConverter.getCurrentDate()));
    }

    /**
     * Requests one page by limit and offset. The result is posted as received, whether null or
     * empty, and a failure posts null.
     */
    public void getDocuments(int limit, int offset)
    {
        UserEducationApi educationClient = UserEducationService.getInstance().getWebService();
        Call<WebResponse<ArrayList<GetDocumentResponseModel>>> call = educationClient.getDocument(1,limit,offset);
        call.enqueue(new WebResponseCallback<ArrayList<GetDocumentResponseModel>>(getApplication())
        {
            @Override
            public void onResponse(WebResponse<ArrayList<GetDocumentResponseModel>> response)
            {
                if (response.result != null && !response.result.isEmpty())
                    Log.i("LOG","page response is: "+response.result.get(0).getFromPage());
                documentsLiveData.postValue(response.result);
            }

            @Override
            public void onFailure()
            {
                documentsLiveData.postValue(null);
            }
        });
    }

    void loadJourneySubjects()
    {
        if (isLoading)
        {
            return;
        }
        isLoading = true;
        UserEducationApi userEducationApi = UserEducationService.getInstance().getWebService();
        Call<WebResponse<List<JourneyChapter>>> call = userEducationApi.getJourneySubjects(1, book.id);
        call.enqueue(new WebResponseCallback<List<JourneyChapter>>(getApplication())
        {
            @Override
            public void onResponse(WebResponse<List<JourneyChapter>> response)
            {
                // A null result becomes an empty list, so observers get an empty list for "no
                // chapters" and null only when the request fails.
                if (response.result == null)
                {
                    response.result = new ArrayList<>();
                }
                chapters = response.result;
                initData();
                isLoading = false;
            }

            @Override
            public void onFailure()
            {
                journeyItemsLiveData.postValue(null);
                isLoading = false;
            }
        });
    }

    public void sendUserAttainment()
    {
        if (userAttainments == null || userAttainments.isEmpty())
        {
            return;
        }
        UserEducationApi educationClient = UserEducationService.getInstance().getWebService();
        // The request sends a copy of the list. Attainments added while it is in flight are not in
        // the copy, so removeAll leaves them queued.
        final List<UserAttainmentBody> sent = new ArrayList<>(userAttainments);
        Call<WebResponse<Boolean>> call = educationClient.addUserAttainments(sent);
        call.enqueue(new WebResponseCallback<Boolean>(getApplication())
        {
            @Override
            public void onResponse(WebResponse<Boolean> response)
            {
                if (response != null)
                {
                    // The sent attainments are dropped only when the server answers true. On failure or false
                    // they are kept and resent by the next call.
                    if (Boolean.TRUE.equals(response.result) && userAttainments != null)
                        userAttainments.removeAll(sent);
                }
            }

            @Override
            public void onFailure()
            {
            }
        });
    }
}
