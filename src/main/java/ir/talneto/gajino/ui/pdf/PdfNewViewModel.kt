/*
 * Loads a PDF for the reader screen and reports each step to the view as PdfResource events on
 * liveData. viewCreated stores the screen arguments and fixes the local file path. viewLoaded or a
 * later loadPdf call then shows an existing file, downloads it with PdfDownloadTask, or, for
 * documents of type 2, first gets a per-user key and IV and decrypts the file in memory into
 * pdfBytes. Adding, listing and removing bookmarks and fetching page chunks go through PackageApi,
 * and each reports on its own LiveData. isDownloading and downloadResult hold the download state,
 * and the download callback resets them.
 */
package ir.talneto.gajino.ui.pdf

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.Bookmark
import ir.talneto.gajino.model.data.dto.BookmarkList
import ir.talneto.gajino.model.data.dto.ChunkBooks
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.model.remote.api.PackageApi
import ir.talneto.gajino.model.remote.api.PackageService
import ir.talneto.gajino.model.remote.api.UserEducationApi
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebBase
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback
import ir.talneto.gajino.util.Constants
import ir.talneto.gajino.util.RijndaelCrypt
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call

class PdfNewViewModel : ViewModel() {
    var document: Document? = null
    var title = ""
    var defaultPage = 0
    private var upk: String? = null
    private var iv: String? = null
    /**
     * The same default that viewCreated applies when no colour is passed.
     */
    var color: Int = 16777215

    private var rijndaelCrypt: RijndaelCrypt? = null

    var pdfFile: File? = null
    private var downloadTask: PdfDownloadTask? = null
    /**
     * Set once tryReloadEncPdf has restarted a load, so a second failed decryption does not
     * restart it again.
     */
    private var failedDownload = false

    /**
     * Decrypted contents of a type 2 document, assigned on the main thread by loadDecPdfInView
     * before ShowPdfBytes is sent.
     */
    var pdfBytes: ByteArray? = null

    /**
     * In loadPdf, 0 and -999 both take the plain path of showing or downloading pdfFile. Any other
     * value goes through the key and IV flow.
     */
    private var bookLibraryGradeFieldId = 0

    val chunkPdf = MutableLiveData<ChunkBooks>()

    /**
     * Stops a second PdfDownloadTask from starting. It is set before execute and cleared in
     * onPostExecuted.
     */
    var isDownloading = false
    var downloadResult: String? = null

    private val liveDataMutable: MutableLiveData<PdfResource> = MutableLiveData()
    val liveData: LiveData<PdfResource> = liveDataMutable

    private val deleteBookmarksLiveData = MutableLiveData<Int>()
    private val addBookmarksLiveData = MutableLiveData<Int>()

    private val bookmarksLiveDataMutable: MutableLiveData<BookmarkList> = MutableLiveData()
    val bookmarksLiveData: LiveData<BookmarkList> = bookmarksLiveDataMutable

    var isPackageShownOnce = false
    var hasPackage: Boolean? = null
    var isNightMode: Boolean = false


    private fun downloadTaskInit() {
        // A fresh task is built for each download. onPostExecuted posts 100 before the result so
        // progress reaches full first, and it clears isDownloading so a later load can start
        // again.
        downloadTask = PdfDownloadTask(App.getInstance(), pdfFile,
            onProgressUpdated = { progress ->
                liveDataMutable.postValue(PdfResource.UpdateDownloadProgress(progress))
            },
            onPostExecuted = {
                liveDataMutable.postValue(PdfResource.UpdateDownloadProgress(100))
                isDownloading = false
                downloadResult = it
                val resultEvent = PdfResource.DownloadResult()
                resultEvent.status = it
                liveDataMutable.postValue(resultEvent)
            })
    }

    /**
     * Asks the server for the user's key and IV for bookFieldId, stores them in upk and iv, then
     * calls loadPdf again, which now sees a non-empty upk. A failed call, an empty result, an
     * empty decryption or bad JSON leaves upk unset, and nothing is posted to the view.
     */
    private fun generatePrivateKeyForUser(bookFieldId: Int) {
        var service: Call<WebResponse<String>>
        val userEducationApi: UserEducationApi =
            UserEducationService.getInstance().getWebService()
        service = userEducationApi.generateKeyIVForUser(1, bookFieldId)
        service.enqueue(object : WebResponseCallback<String>(App.getInstance()) {
            override fun onFailure() {
            }

            override fun onResponse(response: WebResponse<String>) {
                if (!TextUtils.isEmpty(response.result)) {
                    val rijndaelCrypt = RijndaelCrypt()
                    try {
                        // The response carries the user's key and IV encrypted with RSA
                        val result = rijndaelCrypt.decryptWithRSA(response.result, Constants.PK)

                        if (!TextUtils.isEmpty(result)) {
                            // getString throws JSONException if Key or IV is missing, and the
                            // catch below handles it.
                            val jsonObject = JSONObject(result!!)
                            upk = jsonObject.getString("Key")
                            iv = jsonObject.getString("IV")

                            loadPdf()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }


            }
        })

    }
    /**
     * Decrypts pdfFile with upk and iv on a background thread and handles the result on the main
     * thread. Non-empty bytes are shown. Empty bytes, or a NullPointerException during decryption,
     * fall back to tryReloadEncPdf, which fetches the file again.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private fun loadDecPdfInView() {
        rijndaelCrypt = RijndaelCrypt(upk, iv)
        @Suppress("BlockingMethodInNonBlockingContext")
        Thread {
            try {
                val bytes = rijndaelCrypt?.decrypt(pdfFile)
                // pdfBytes is assigned here rather than on the worker thread, so main-thread
                // readers see it together with the ShowPdfBytes event.
                Handler(Looper.getMainLooper()).post {
                    pdfBytes = bytes
                    if ((pdfBytes?.size ?: 0) > 0) {
                        showPdfBytes()
                    } else {
                        tryReloadEncPdf()
                    }
                }
            } catch (e: NullPointerException) {
                Handler(Looper.getMainLooper()).post { tryReloadEncPdf() }
            }
        }.start()


        // This is posted right away, before the background decryption has finished.
        liveDataMutable.postValue(PdfResource.StopLoading())


    }

    /**
     * Before the first show, a zero defaultPage becomes the document's fromPage converted to
     * zero-based, so fromPage 5 gives index 4. A page already passed to viewCreated is kept.
     */
    private fun showPdfBytes() {
        if (defaultPage == 0) {
            if (document != null && document!!.fromPage > 0) {
                defaultPage = document!!.fromPage - 1
            }
        }
        // Uses value rather than postValue, so this must run on the main thread. The delayed
        // main-thread post above satisfies that.
        liveDataMutable.value = PdfResource.ShowPdfBytes()
    }

    /**
     * Shows pdfFile directly when it exists and the document is not type 2. A type 2 document is
     * always downloaded, from its own URL when that URL contains Stream/Document, and otherwise
     * from the GetBookLibrary stream; id 42, for example, requests BASE_URL +
     * api/v1/Stream/GetBookLibrary/42. StartLoading is posted before the isDownloading check, so a
     * repeated call shows loading again without starting a second task.
     */
    private fun startDownloadEncPdf() {
        if (pdfFile!!.exists() && document!!.documentType != 2) {
            liveDataMutable.postValue(PdfResource.StopLoading())
            if (defaultPage == 0) {
                if (document != null && document!!.fromPage > 0) {
                    defaultPage = document!!.fromPage - 1
                }
            }
            // This sets value directly, so it must run on the main thread.
            liveDataMutable.value = PdfResource.ShowPdfFile()
            return
        }
        liveDataMutable.postValue(PdfResource.StartLoading())
        if (isDownloading) return
        downloadTaskInit()
        isDownloading = true
        if (document!!.url != null && document!!.url.contains("Stream/Document")) {
            downloadTask?.execute(document!!.url)
        } else {
            downloadTask?.execute(WebBase.BASE_URL + "api/v1/Stream/GetBookLibrary/" + bookLibraryGradeFieldId)
        }
    }

    /**
     * Uses the same existing-file shortcut as startDownloadEncPdf, but a download always uses
     * document.url as it is given.
     */
    private fun startDownloadPdf() {
        if (pdfFile!!.exists() && document!!.documentType != 2) {
            liveDataMutable.postValue(PdfResource.StopLoading())
            if (defaultPage == 0) {
                if (document != null && document!!.fromPage > 0) {
                    defaultPage = document!!.fromPage - 1
                }
            }
            liveDataMutable.value = PdfResource.ShowPdfFile()
            return
        }
        liveDataMutable.postValue(PdfResource.StartLoading())
        if (!isDownloading) {
            downloadTaskInit()
            isDownloading = true
            downloadTask?.execute(document?.url)
        }
    }

    /**
     * Runs when decryption yields nothing. If RijndaelCrypt reports a heap shortage, it becomes
     * LowRamError. Otherwise a fresh load is started once, and failedDownload blocks any later
     * retry in this ViewModel.
     */
    private fun tryReloadEncPdf() {
        if (rijndaelCrypt != null && rijndaelCrypt!!.noHeapAvailable) {
            liveDataMutable.value = PdfResource.LowRamError()
        } else if (!failedDownload) {
            failedDownload =
                if (document!!.documentType == 2) {
                    startDownloadEncPdf()
                    true
                } else {
                    startDownloadPdf()
                    true
                }

        }
    }

    /**
     * Posts the server's status code to addBookmarkLiveData, or 400 if the call fails, so
     * observers get a single Int either way.
     */
    fun addBookmark(docId: Int, pageNumber: Int, label: String) {
        val bookmark = Bookmark(docId, pageNumber, label)
        val packageApi: PackageApi = PackageService.getInstance().getWebService()
        val call: Call<WebResponse<Int>> =
            packageApi.addBookmark(1, bookmark)
        call.enqueue(object : WebResponseCallback<Int>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Int>) {
                addBookmarksLiveData.postValue(response.status)
            }

            override fun onFailure() {
                addBookmarksLiveData.postValue(400)
            }
        })
    }

    fun addBookmarkLiveData(): LiveData<Int> = addBookmarksLiveData

    override fun onCleared() {
        super.onCleared()
        // Cancels a download still in progress when the ViewModel is discarded.
        downloadTask?.cancel(true)
    }

    fun deleteBookmarkLiveData(): LiveData<Int> = deleteBookmarksLiveData

    /**
     * Posts the server's BookmarkList to bookmarksLiveData, or null if the call fails.
     */
    fun getBookmarks(docId: Int) {
        val packageApi: PackageApi = PackageService.getInstance().getWebService()
        val call: Call<WebResponse<BookmarkList>> =
            packageApi.getBookmarks(1, docId)
        call.enqueue(object : WebResponseCallback<BookmarkList>(
            App.getInstance()
        ) {
            override fun onResponse(response: WebResponse<BookmarkList>) {
                bookmarksLiveDataMutable.postValue(response.result)
            }

            override fun onFailure() {
                bookmarksLiveDataMutable.postValue(null)
            }
        })
    }

    /**
     * Requests one page chunk of the book identified by bookLibraryGradeFieldId. It sets
     * chunkPdf.value directly, so the callback must arrive on the main thread. Null means the call
     * failed or returned no result.
     */
    fun getChunk(page: Int) {
        val packageApi: PackageApi = PackageService.getInstance().getWebService()
        val call: Call<WebResponse<ChunkBooks>> =
            packageApi.getBookChunk(
                1,
                bookLibraryGradeFieldId,
                page
            )
        call.enqueue(object : WebResponseCallback<ChunkBooks>(App.getInstance()) {
            override fun onResponse(response: WebResponse<ChunkBooks>?) {
                chunkPdf.value = response?.result
            }

            override fun onFailure() {
                chunkPdf.value = null
            }
        })
    }

    /**
     * Works like addBookmark: the server status, or 400 on failure, goes to
     * deleteBookmarkLiveData.
     */
    fun removeBookmark(bookmarkId: Int) {
        val packageApi: PackageApi = PackageService.getInstance().getWebService()
        val call: Call<WebResponse<Int>> =
            packageApi.removeBookmark(1, bookmarkId)
        call.enqueue(object : WebResponseCallback<Int>(App.getInstance()) {
            override fun onResponse(response: WebResponse<Int>) {
                deleteBookmarksLiveData.postValue(response.status)
            }

            override fun onFailure() {
                deleteBookmarksLiveData.postValue(400)
            }
        })
    }

    /**
     * Copies the screen arguments and replaces nulls with defaults: an empty title, page 0, id 0
     * and the default colour. pdfFile is set only on the first call. The file name gets a store_
     * prefix unless the id equals 0, and a null id also gets the prefix. For example, document 17
     * with id 5 gives store_17.pdf, and with id 0 gives 17.pdf.
     */
    fun viewCreated(document: Document?, title: String?, _bookLibraryGradeFieldId: Int?, pageNumber: Int?, _color: Int?) {
        this.document = document
        this.title = title ?: ""
        this.defaultPage = pageNumber ?: 0
        this.bookLibraryGradeFieldId = _bookLibraryGradeFieldId ?: 0
        this.color = _color ?: 16777215

        if (pdfFile == null) {
            pdfFile = File(App.getInstance().baseContext.filesDir.absolutePath,
                ((if(_bookLibraryGradeFieldId == 0) "" else "store_") + document?.id.toString()) + ".pdf"
            )
        }

    }

    /**
     * Type 2 documents are not loaded here and wait for a later loadPdf call.
     */
    fun viewLoaded() {
        if (document == null || document!!.documentType != 2) {
            loadPdf()
        }
    }

    /**
     * With id 0 or -999, this shows pdfFile if it exists and no download is running, and otherwise
     * downloads document.url. With any other id, an existing file is shown, or for type 2
     * decrypted once upk is known, and the key is fetched first if it is not. A missing file is
     * downloaded only after upk is set, because generatePrivateKeyForUser calls this method again
     * when it succeeds.
     */
    fun loadPdf() {
        if (bookLibraryGradeFieldId != 0 && bookLibraryGradeFieldId != -999) {
            if (!isDownloading && pdfFile != null && pdfFile!!.exists()) {
                if (document!!.documentType == 2) {
                    if (!TextUtils.isEmpty(upk)) {
                        loadDecPdfInView()
                    } else {
                        generatePrivateKeyForUser(bookLibraryGradeFieldId)
                    }
                    return
                }
                liveDataMutable.postValue(PdfResource.StopLoading())
                if (defaultPage == 0) {
                    if (document != null && document!!.fromPage > 0) {
                        defaultPage = document!!.fromPage - 1
                    }
                }
                liveDataMutable.value = PdfResource.ShowPdfFile()
                return
            }
            if (!TextUtils.isEmpty(upk) && bookLibraryGradeFieldId != -999) {
                if (document!!.documentType == 2) {
                    startDownloadEncPdf()
                } else {
                    startDownloadPdf()
                }
            } else {
                if (bookLibraryGradeFieldId != -999)
                    generatePrivateKeyForUser(bookLibraryGradeFieldId)
                else {
                    bookLibraryGradeFieldId = 0
                    if (!isDownloading && pdfFile != null && pdfFile!!.exists()) {
                        liveDataMutable.postValue(PdfResource.StopLoading())
                        if (defaultPage == 0) {
                            if (document != null && document!!.fromPage > 0) {
                                defaultPage = document!!.fromPage - 1
                            }
                        }
                        liveDataMutable.value = PdfResource.ShowPdfFile()
                        return

                    }
                    startDownloadPdf()

                }
            }
        } else {
            if (!isDownloading && pdfFile != null && pdfFile!!.exists()) {
                liveDataMutable.postValue(PdfResource.StopLoading())
                if (defaultPage == 0) {
                    if (document != null && document!!.fromPage > 0) {
                        defaultPage = document!!.fromPage - 1
                    }
                }
                liveDataMutable.value = PdfResource.ShowPdfFile()
                return
            }
            startDownloadPdf()

        }
    }

    /**
     * Deletes the local copy after a page render error, so the next loadPdf cannot reuse it and
     * takes a download path.
     */
    fun pageError(t: Throwable?) {
        t?.printStackTrace()
        pdfFile?.delete()
    }

}
