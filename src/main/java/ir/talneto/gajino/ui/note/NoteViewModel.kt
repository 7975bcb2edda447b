/*
 * Fetches desk books with their chapters from the remote education service. The results are
 * published through read-only LiveData backed by a private mutable one.
 */
package ir.talneto.gajino.ui.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ir.talneto.gajino.app.App
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.remote.api.UserEducationService
import ir.talneto.gajino.model.remote.api.WebResponse
import ir.talneto.gajino.model.remote.api.WebResponseCallback

class NoteViewModel : ViewModel() {
    private val _books = MutableLiveData<List<DeskBookModel>>()
    val books: LiveData<List<DeskBookModel>> = _books
    fun getDeskBooksWithChapters() {
        UserEducationService.getInstance().webService.getDeskBooksWithChapters(1).enqueue(object :
            WebResponseCallback<List<DeskBookModel>>(
                App.getInstance()
            ) {
            override fun onResponse(response: WebResponse<List<DeskBookModel>>) {
                // A null result becomes an empty list, so a successful response never posts null.
                // The list is then exposed in reverse order: books A, B, C arrive as C, B, A.
                if (response.result == null) response.result = ArrayList()
                _books.value = response.result!!.asReversed()
            }

            override fun onFailure() {
                // Failure posts null, which the fragment handles the same way as an empty list.
                _books.value = null
            }

        })
    }
}
