/*
 * Saves and reads the most recently opened book in the app's private SharedPreferences, in a file
 * named after the app_name string. setRecentWatchedBook writes the id, page, title and an optional
 * cover, then tells the dashboard fragment to refresh. getRecentWatchedBook reads the values back,
 * using -1 for the id and 1 for the page when nothing is stored.
 */
package ir.talneto.gajino.ui.pdf

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.PdfRecentManagerModel
import ui.dashboard.DashboardFragment

class PdfRecentManager {

    companion object {
        private const val LATEST_BOOK_TITLE: String = "LATEST_BOOK_NAME"
        private const val LATEST_BOOK_IMAGE: String = "LATEST_BOOK_IMAGE"
        private const val LATEST_PAGE_NUMBER: String = "LATEST_PAGE_NUMBER"
        private const val BOOK_LIBRARY_GRADE_FIELD_ID: String = "BOOK_LIBRARY_GRADE_FIELD_ID"
    }

    fun getRecentWatchedBook(context: Context): PdfRecentManagerModel {
        val shared =
            context.getSharedPreferences(context.resources.getString(R.string.app_name), Context.MODE_PRIVATE)

        return PdfRecentManagerModel(
            shared.getInt(BOOK_LIBRARY_GRADE_FIELD_ID, -1),
            shared.getString(LATEST_BOOK_TITLE, null),
            shared.getString(LATEST_BOOK_IMAGE, null),
            shared.getInt(LATEST_PAGE_NUMBER, 1)
        )
    }

    /**
     * Expects the activity to hold a fragment tagged DashboardFragment; the cast throws if none is
     * found.
     */
    fun setRecentWatchedBook(bookLibraryGradeFieldId: Int, bookTitle: String, bookPageCover: String?, pageNumber: Int, activity: AppCompatActivity) {
        val shared = activity.getSharedPreferences(
            activity.resources.getString(R.string.app_name),
            Context.MODE_PRIVATE
        )
        val edit = shared.edit()
        edit.putInt(BOOK_LIBRARY_GRADE_FIELD_ID, bookLibraryGradeFieldId)
        edit.putInt(LATEST_PAGE_NUMBER, pageNumber)
        edit.putString(LATEST_BOOK_TITLE, bookTitle)
        // A null or empty cover leaves the previously stored image in place, so that image may
        // belong to an earlier book.
        if (!bookPageCover.isNullOrEmpty())
            edit.putString(LATEST_BOOK_IMAGE, bookPageCover)
        edit.apply()

        (activity.supportFragmentManager.findFragmentByTag("DashboardFragment") as DashboardFragment).updateRecentBook()
    }

}
