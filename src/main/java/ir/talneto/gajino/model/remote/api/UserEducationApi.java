/*
 * Declares the Retrofit endpoints for education data. They cover the user's books and desk books,
 * chapters, subjects, grades, levels and fields, documents and exams, the book library with
 * bookmarks and search filters, attainments and video courses. Each method returns an unexecuted
 * Retrofit Call, so a caller must enqueue or execute it, typically with a WebResponseCallback.
 * Most responses are decoded into a WebResponse of the declared type by the Gson converter that
 * WebBase installs. Most paths take the API version as a path value, resolved against the base URL
 * WebBase supplies.
 */
package ir.talneto.gajino.model.remote.api;

import com.google.gson.JsonObject;

import ir.talneto.gajino.model.data.dto.Book;
import ir.talneto.gajino.model.data.dto.BookFilterData;
import ir.talneto.gajino.model.data.dto.BookFilters;
import ir.talneto.gajino.model.data.dto.BookmarkResult;
import ir.talneto.gajino.model.data.dto.CommonResponseModel;
import ir.talneto.gajino.model.data.dto.DeskBookModel;
import ir.talneto.gajino.model.data.dto.DeskEvent;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.model.data.dto.GetDocumentResponseModel;
import ir.talneto.gajino.model.data.dto.ItemsParent;
import ir.talneto.gajino.model.data.dto.JourneyBook;
import ir.talneto.gajino.model.data.dto.JourneyChapter;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookInfo;
import ir.talneto.gajino.model.data.dto.LibraryBookListWithBookmarks;
import ir.talneto.gajino.model.data.dto.LibraryBookSelectedItem;
import ir.talneto.gajino.model.data.dto.LibraryChapter;
import ir.talneto.gajino.model.data.dto.LibraryStateInfo;
import ir.talneto.gajino.model.data.dto.MastersDetailResponseModel;
import ir.talneto.gajino.model.data.dto.SearchBookFilter;
import ir.talneto.gajino.model.data.dto.UserAttainment;
import ir.talneto.gajino.model.data.dto.UserAttainmentBody;
import ir.talneto.gajino.model.data.dto.VideoItem;
import ir.talneto.gajino.model.data.dto.VideoServiceCategoryItem;
import ir.talneto.gajino.model.data.entity.bookcategory.BookCategory;
import ir.talneto.gajino.model.data.entity.bookcategory.BookResultByCategory;
import ir.talneto.gajino.model.data.entity.planning.BookResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds an implementation of this interface at runtime from the annotations alone, so
 * renaming a Java parameter changes nothing, while editing an annotation value changes the
 * request.
 */
public interface UserEducationApi {

    /**
     * The version fills the {api-version} placeholder, so version 1 requests
     * "api/v1/UserEducation/GetBooks" relative to the base URL.
     */
    @GET("api/v{api-version}/UserEducation/GetBooks")
    Call<WebResponse<List<Book>>> getBooks(@Path("api-version") final int version);

    @GET("api/v{api-version}/UserEducation/GetBookInfoById/{book_id}")
    Call<WebResponse<JourneyBook>> getBookWithId(@Path("api-version") final int version, @Path("book_id") long bookId);

    @GET("api/v{api-version}/UserEducation/GetDeskBooksWithChapters")
    Call<WebResponse<List<DeskBookModel>>> getDeskBooksWithChapters(@Path("api-version") final int version);

    /**
     * Sent as DELETE with bookId as a query parameter; the annotation permits a request body but
     * no parameter supplies one.
     */
    @HTTP(method = "DELETE",path = "api/v{api-version}/UserEducation/RemoveDeskBook",hasBody = true)
    Call<WebResponse<Boolean>> removeDeskBook(@Path("api-version") final int version, @Query("bookId") int bookId);

    /**
     * The list of book ids is serialized into a JSON array as the request body, for example [3,
     * 7].
     */
    @POST("api/v{api-version}/UserEducation/AddDeskBook")
    Call<WebResponse<Boolean>> addDeskBook(@Path("api-version") final int version, @Body List<Long> deskBooks);

    /**
     * The version is fixed at 1 in the path, and unlike most endpoints here the caller cannot
     * choose it.
     */
    @GET("api/v1/UserEducation/GetChaptersWithSubjects/{bookId}")
    Call<WebResponse<DeskBookModel>> getChaptersWithSubjects(
            @Path("bookId") int bookId);

    @GET("api/v{api-version}/UserEducation/GetBookJourneySubjects")
    Call<WebResponse<List<JourneyChapter>>> getJourneySubjects(@Path("api-version") final int version, @Query("bookId") long bookId);

    @GET("api/v{api-version}/UserEducation/GetGrades")
    Call<WebResponse<List<CommonResponseModel>>>
    getGrades(@Path("api-version") final int version);

    @GET("api/v{api-version}/UserEducation/GetLevels")
    Call<WebResponse<List<CommonResponseModel>>> getLevels(@Path("api-version") final int version);

    /**
     * Path values are bound by name, not by parameter order, so bookId 5 and pageNo 12 produce
     * ".../GetDocumentIdByBookAndPageNo/12/5" with the page number first.
     */
    @GET("api/v{api-version}/UserEducation/GetDocumentIdByBookAndPageNo/{page_no}/{book_id}")
    Call<WebResponse<ArrayList<BookResult>>> getDocumentIdByBookAndPageNo(
            @Path("api-version") final int version,
            @Path("book_id") long bookId,
            @Path("page_no") long pageNo
    );

    @GET("api/v{api-version}/Stream/Document/{document_id}")
    Call<WebResponse<Document>> getDocumentById(@Path("api-version") final int version, @Path("document_id") long documentId);

    /**
     * The JsonObject is sent as the JSON body exactly as the caller built it.
     */
    @POST("api/v{api-version}/Master/GetMastersDetails")
    Call<WebResponse<List<MastersDetailResponseModel>>> getMastersDetails(@Path("api-version") final int version, @Body JsonObject body);

    @GET("api/v{api-version}/DeskEvent/GetEventsForGradeField")
    Call<WebResponse<List<DeskEvent>>> getEventsForGradeField(@Path("api-version") final int version);

    /**
     * Both ids become query parameters, so subjectId 4 and contentTypeId 2 give
     * "?subjectId=4&contentTypeId=2".
     */
    @GET("api/v{api-version}/UserEducation/GetDocuments")
    Call<WebResponse<ArrayList<GetDocumentResponseModel>>> getDocument(
            @Path("api-version") final int version,
            @Query("subjectId") int subjectId,
            @Query("contentTypeId") int contentTypeId
    );

    /**
     * Takes a prebuilt RequestBody, so its bytes and media type pass through without Gson
     * conversion.
     */
    @POST("api/v{api-version}/OnlineExam/GetOnlineExam")
    Call<WebResponse<ArrayList<Exam>>> getOnlineExam(@Path("api-version") final int version, @Body RequestBody jsonObject);

    @GET("api/v{api-version}/BookLibrary/GetListByGradeField")
    Call<WebResponse<List<LibraryBook>>> getListByGradeField(@Path("api-version") final int version);

    @GET("api/v{api-version}/BookLibrary/GetUserLibrary")
    Call<WebResponse<List<LibraryBook>>> getUserLibrary(@Path("api-version") final int version);

    @GET("api/v{api-version}/BookLibrary/GetChapters/{bookLibraryId}")
    Call<WebResponse<List<LibraryChapter>>> getBookChapters(@Path("api-version") final int version, @Path("bookLibraryId") int bookLibraryId);

    /**
     * Adds one book by its grade-field id in the path with an empty POST body;
     * addBooksInLibraryForUser adds several in one request.
     */
    @POST("api/v{api-version}/BookLibrary/AddBookInLibraryForUser/{bookLibraryGradeFieldId}")
    Call<WebResponse<Boolean>> addBookInLibraryForUser(@Path("api-version") final int version, @Path("bookLibraryGradeFieldId") int bookLibraryGradeFieldId);

    /**
     * The method name starts with an upper-case letter, and callers must use it exactly as
     * written.
     */
    @GET("api/v{api-version}/BookLibrary/GetBookInfoByBookLibraryGradeFieldId/{bookLibraryGradeFieldId}")
    Call<WebResponse<LibraryBookInfo>> GetBookInfoByBookLibraryGradeFieldId(@Path("api-version") final int version, @Path("bookLibraryGradeFieldId") int bookLibraryGradeFieldId);

    @GET("api/v{api-version}/BookLibrary/GetBookInfo/{bookLibraryId}")
    Call<WebResponse<LibraryBookInfo>> getBookInfo(@Path("api-version") final int version, @Path("bookLibraryId") int bookLibraryId);

    @GET("api/v{api-version}/BookLibrary/GetUserLibraryStateInfo")
    Call<WebResponse<LibraryStateInfo>> getUserLibraryStateInfo(@Path("api-version") final int version);

    @GET("api/v{api-version}/BookLibrary/GetFiltersData")
    Call<WebResponse<BookFilterData>> getFiltersData(@Path("api-version") final int version);


    @POST("api/v{api-version}/BookLibrary/AddBulkBookInLibraryForUser")
    Call<WebResponse<Boolean>> addBooksInLibraryForUser(@Path("api-version") final int version, @Body LibraryBookSelectedItem selectedList);

    @GET("api/v{api-version}/UserEducation/GetFields")
    Call<WebResponse<List<CommonResponseModel>>> getFields(@Path("api-version") final int version, @Query("gradeId") long gradeId);

    @GET("api/v{api-version}/BookLibrary/GetBannersInGradeField")
    Call<WebResponse<List<CommonResponseModel>>> getBannersInGradeField(@Path("api-version") final int version);

    // Bookmark
    @GET("api/v{api-version}/BookMarks/getBookMarks")
    Call<WebResponse<BookmarkResult>> getBookmarks(@Path("api-version") final int version, @Query("bookLibraryGradeFieldId") int bookLibraryGradeFieldId);

    /**
     * Returns the bookmarks of every book as a list, whereas getBookmarks returns one result for a
     * single bookLibraryGradeFieldId.
     */
    @GET("api/v{api-version}/BookMarks/getBookMarks/GetAll")
    Call<WebResponse<ArrayList<BookmarkResult>>> getAllBookmarks(@Path("api-version") final int version);

    @POST("api/v{api-version}/BookLibrary/SearchBookLibraryByGradeField")
    Call<WebResponse<List<LibraryBook>>> searchBookLibraryByGradeField(@Path("api-version") final int version, @Body SearchBookFilter searchBookFilter);

    /**
     * The grade-field id travels in the path, and the reply is a single string inside the
     * WebResponse.
     */
    @GET("api/v{api-version}/BookLibrary/GenerateKeyIVForUser/{bookLibraryGradeFieldId}")
    Call<WebResponse<String>> generateKeyIVForUser(@Path("api-version") final int version, @Path("bookLibraryGradeFieldId") int id);

    @GET("api/v{api-version}/BookLibrary/GetSearchParamsListByGradeField")
    Call<WebResponse<List<BookFilters>>> getSearchParamsListByGradeField(@Path("api-version") final int version);


    /**
     * Fixed at version 1 with no version argument; the attainments list becomes a JSON array body.
     */
    @POST("api/v1/UserEducation/AddUserAttainments")
    Call<WebResponse<Boolean>> addUserAttainments(@Body List<UserAttainmentBody> itemsList);


    @GET("api/v1/UserEducation/GetUserLastAttainment/{bookId}")
    Call<WebResponse<List<UserAttainment>>> getUserAttainments(@Path("bookId") long bookId);

    /**
     * Both ids fill path segments, so gradeFieldId 2 and categoryId 9 give
     * ".../GetCourseList/2/9".
     */
    @GET("api/v{api-version}/videoCourse/Course/GetCourseList/{gradeFieldId}/{categoryId}")
    Call<WebResponse<ArrayList<VideoServiceCategoryItem>>> getCourseList(@Path("api-version") final int version, @Path("gradeFieldId") int gradeFieldId, @Path("categoryId") int categoryId);

    @GET("api/v{api-version}/videoCourse/course/{gradeFieldId}/{categoryId}")
    Call<WebResponse<ArrayList<VideoServiceCategoryItem>>> getCourseCategories(@Path("api-version") final int version, @Path("gradeFieldId") int gradeFieldId, @Path("categoryId") int categoryId);

    @GET("api/v{api-version}/videoCourse/CourseItem/GetCourseItem/{courseId}")
    Call<WebResponse<ArrayList<ItemsParent>>> getCourseItems(@Path("api-version") final int version, @Path("courseId") int courseId);

    /**
     * Returns the raw ResponseBody instead of a WebResponse, so the bytes come back undecoded.
     * WebResponseCallback cannot be used, because its type is tied to WebResponse. The caller must
     * read the body and close it.
     */
    @GET("api/v{api-version}/videoCourse/Course/Attachment/{courseId}")
    Call<ResponseBody> getBytesAttachment(@Path("api-version") final int version, @Path("courseId") int courseId);

    @GET("api/v{api-version}/UserEducation/GetBookTeaser")
    Call<WebResponse<List<VideoItem>>> getBookTeaser(@Path("api-version") final int version, @Query("bookId") long bookId);

    @GET("api/v{api-version}/videoCourse/Course/LinkURlAttachment/{courseId}")
    Call<WebResponse<String>> getLinkURlAttachment(@Path("api-version") final int version, @Path("courseId") int courseId);


    /**
     * Combines a query parameter with a JSON body, so seriesId 3 with tags [1, 4] posts [1,4] to
     * ".../GetBooksByTags?seriesId=3".
     */
    @POST("api/v{api-version}/BookLibrary/GetBooksByTags")
    Call<WebResponse<ArrayList<BookResultByCategory>>> getBooksByTags(@Path("api-version") final int version, @Query("seriesId") long seriesId, @Body ArrayList<Integer> tagIds);


    @GET("api/v{api-version}/BookLibrary/GetBookLibraryTags")
    Call<WebResponse<ArrayList<BookCategory>>> getBookLibraryTags(@Path("api-version") final int version);

    /**
     * Declared with a raw WebResponse and no body, so the signature does not fix the payload type;
     * the boxed Integer id fills the path.
     */
    @HTTP(method = "DELETE",path = "api/v{api-version}/BookLibrary/RemoveBookFromUserBookLibrary/{bookId}",hasBody = false)
    Call<WebResponse> removeBookFromUserBookLibrary(@Path("api-version") final int version, @Path("bookId") Integer bookId);


    @GET("api/v{api-version}/BookLibrary/UserBookLibrary")
    Call<WebResponse<LibraryBookListWithBookmarks>> getUserLibraryWithBookmarks(@Path("api-version") final int version);

}
