/*
 * Declares Retrofit endpoints for the user's education profile, desk books, desk events and book
 * library. Each method returns an RxJava Single of WebResponse that waits until it is subscribed,
 * and the first argument fills the {api-version} path segment. The server sees the path and query
 * names in the annotations, not the Kotlin parameter names.
 */
package ir.talneto.gajino.model.remote.rx

import io.reactivex.Single
import ir.talneto.gajino.model.data.dto.Book
import ir.talneto.gajino.model.data.dto.BookFilters
import ir.talneto.gajino.model.data.dto.CommonResponseModel
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.dto.DeskEvent
import ir.talneto.gajino.model.data.dto.JourneyBook
import ir.talneto.gajino.model.data.dto.JourneyChapter
import ir.talneto.gajino.model.data.dto.LibraryBook
import ir.talneto.gajino.model.data.dto.LibraryBookInfo
import ir.talneto.gajino.model.data.dto.LibraryStateInfo
import ir.talneto.gajino.model.data.dto.SearchBookFilter
import ir.talneto.gajino.model.data.dto.VideoItem
import ir.talneto.gajino.model.remote.api.WebResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserEducationRxApi {
    @GET("api/v{api-version}/UserEducation/GetFields")
    fun getFields(
        @Path("api-version") version: Int,
        @Query("gradeId") gradeId: Long
    ): Single<WebResponse<ArrayList<CommonResponseModel>>>

    @GET("api/v{api-version}/UserEducation/GetGrades")
    fun getGrades(@Path("api-version") version: Int): Single<WebResponse<ArrayList<CommonResponseModel>>>

    @GET("api/v{api-version}/UserEducation/GetLevels")
    fun getLevels(@Path("api-version") version: Int): Single<WebResponse<List<CommonResponseModel>>>

    @GET("api/v{api-version}/UserEducation/GetBooks")
    fun getBooks(@Path("api-version") version: Int): Single<WebResponse<List<Book>>>

    @GET("api/v{api-version}/UserEducation/GetBookInfoById/{book_id}")
    fun getBookWithId(@Path("api-version") version: Int, @Path("book_id") bookId: Long): Single<WebResponse<JourneyBook>>

    @GET("api/v{api-version}/UserEducation/GetBookJourneySubjects")
    fun getJourneySubjects(@Path("api-version") version: Int, @Query("bookId") bookId: Long): Single<WebResponse<List<JourneyChapter>>>

    @GET("api/v{api-version}/UserEducation/GetBookTeaser")
    fun getBookTeaser(@Path("api-version") version: Int, @Query("bookId") bookId: Long): Single<WebResponse<List<VideoItem>>>

    @GET("api/v{api-version}/UserEducation/GetDeskBooksWithChapters")
    fun getDeskBooksWithChapters(@Path("api-version") version: Int): Single<WebResponse<List<DeskBookModel>>>

    /**
     * The configured converter serializes the id list into the request body, and the declared type
     * allows a null list.
     */
    @POST("api/v{api-version}/UserEducation/AddDeskBook")
    fun addDeskBook(
        @Path("api-version") version: Int,
        @Body bookIds: List<Long>?
    ): Single<WebResponse<Boolean>>

    @HTTP(path = "api/v{api-version}/UserEducation/RemoveDeskBook", method = "DELETE", hasBody = true)
    fun removeDeskBook(
        @Path("api-version") version: Int,
        @Query("bookId") deskBookId: Int
    ): Single<WebResponse<Boolean>>

    @GET("api/v{api-version}/DeskEvent/GetEventsForGradeField")
    fun getEventsForGradeField(@Path("api-version") version: Int): Single<WebResponse<List<DeskEvent>>>

    /**
     * The declared type lets the WebResponse, the list and each BookFilters be null, so callers
     * check every level.
     */
    @GET("api/v{api-version}/BookLibrary/GetSearchParamsListByGradeField")
    fun getSearchParamsListByGradeField(@Path("api-version") version: Int): Single<WebResponse<List<BookFilters?>?>?>

    @GET("api/v{api-version}/BookLibrary/GetListByGradeField")
    fun getListByGradeField(@Path("api-version") version: Int): Single<WebResponse<List<LibraryBook>>>

    /**
     * The filter object is serialized into the request body by the configured converter.
     */
    @POST("api/v{api-version}/BookLibrary/SearchBookLibraryByGradeField")
    fun searchBookLibraryByGradeField(
        @Path("api-version") version: Int,
        @Body filter: SearchBookFilter?
    ): Single<WebResponse<List<LibraryBook>>>

    /**
     * The Kotlin bookId fills the bookLibraryId path segment.
     */
    @GET("api/v{api-version}/BookLibrary/GetBookInfo/{bookLibraryId}")
    fun getBookInfo(@Path("api-version") version: Int, @Path("bookLibraryId") bookId: Int): Single<WebResponse<LibraryBookInfo>>

    /**
     * The segment here is named bookLibraryGradeFieldId rather than bookLibraryId as in
     * getBookInfo, although both arguments are called bookId.
     */
    @POST("api/v{api-version}/BookLibrary/AddBookInLibraryForUser/{bookLibraryGradeFieldId}")
    fun addBookInLibraryForUser(@Path("api-version") version: Int, @Path("bookLibraryGradeFieldId") bookId: Int): Single<WebResponse<Boolean>>

    /**
     * Unlike the other methods, this return type is itself nullable, so callers must handle a null
     * Single.
     */
    @GET("api/v{api-version}/BookLibrary/GetUserLibrary")
    fun getUserLibrary(@Path("api-version") version: Int): Single<WebResponse<List<LibraryBook>>>?

    @GET("api/v{api-version}/BookLibrary/GetBannersInGradeField")
    fun getBannersInGradeField(@Path("api-version") version: Int): Single<WebResponse<List<CommonResponseModel>>>

    @GET("api/v{api-version}/BookLibrary/GetUserLibraryStateInfo")
    fun getUserLibraryStateInfo(@Path("api-version") version: Int): Single<WebResponse<LibraryStateInfo>>

    /**
     * Takes the same bookLibraryGradeFieldId segment as addBookInLibraryForUser and returns the
     * server's payload as a plain String.
     */
    @GET("api/v{api-version}/BookLibrary/GenerateKeyIVForUser/{bookLibraryGradeFieldId}")
    fun generateKeyIVForUser(@Path("api-version") version: Int, @Path("bookLibraryGradeFieldId") bookId: Int): Single<WebResponse<String>>
}
