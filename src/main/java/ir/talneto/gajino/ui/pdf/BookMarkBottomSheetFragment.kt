/*
 * Shows a bottom sheet where the user names a bookmark for one page of a document, checks the
 * name, and passes it to whichever PDF screen is open. newInstance packs the document and page
 * into arguments, and onCreate reads them back before any view exists. onViewCreated expands the
 * sheet, binds edtTitle through setViews, and wires three listeners. On a valid OK it calls
 * onPageAddToBookmarkClicked on any PdfNewFragment or ChunkBooksPdfFragment found by tag, then
 * reloads any AllBookmarksFragment, and dismisses.
 */
package ir.talneto.gajino.ui.pdf

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.talneto.gajino.R
import ir.talneto.gajino.model.data.dto.Document
import ir.talneto.gajino.ui.bookmark.allbookmarks.AllBookmarksFragment
import ir.talneto.gajino.util.Shadow
import java.util.regex.Pattern

class BookMarkBottomSheetFragment : BottomSheetDialogFragment() {

    companion object{
        @JvmStatic
        fun newInstance(book: Document?,currentPage : Int?) : BookMarkBottomSheetFragment{
            val fragment = BookMarkBottomSheetFragment();
            val bundle = Bundle()
            bundle.putSerializable("BOOK",book)
            bundle.putInt("PAGE",currentPage!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var book : Document
    var page : Int = 0
    lateinit var edtTitle : EditText

    /**
     * Arguments are read here, so book and page are set before onViewCreated's click handler uses
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        book = (requireArguments().getSerializable("BOOK") as Document?)!!
        page = requireArguments().getInt("PAGE")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bookmark_bottom_sheet,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cardFullForm view must carry a BottomSheetBehavior in its layout, or
        // BottomSheetBehavior.from throws. Setting the state to expanded opens the sheet at full
        // height rather than peeking.
        val sheetBehavior = BottomSheetBehavior.from<View>(view.findViewById(R.id.cardFullForm))
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // This must run before the listeners below, since they read the lateinit edtTitle.
        setViews(view)
        view.findViewById<TextView>(R.id.txtOk).setOnClickListener {
            // The title must be 2 to 30 characters long with spaces counted: "a" (1) and a
            // 31-character title are rejected.
            if (edtTitle.text.length >30 || edtTitle.text.length <2)
            {
                edtTitle.setError(getString(R.string.book_title_policy))
                edtTitle.requestFocus()
            } else
            if (!(Pattern.compile("^[\u0600-\u06ff]+\$").matcher(
                    edtTitle.text.toString().replace(" ","")
                ).matches()))
            {
                // Reached when any non-space character falls outside U+0600–U+06FF. Spaces are
                // stripped before matching, so "ab cd" is tested as "abcd", and Latin letters or
                // ASCII digits fail.
                edtTitle.setError(getString(R.string.enter_title_in_persian))
                edtTitle.requestFocus()
            }else
            {
                // Each screen is looked up by its simple class name as the fragment tag. Any that
                // are present are notified, so none, one or several may receive the bookmark.
                if (requireActivity().supportFragmentManager.findFragmentByTag(PdfNewFragment::class.java.simpleName)!=null)
                {
                    (requireActivity().supportFragmentManager.findFragmentByTag(PdfNewFragment::class.java.simpleName) as PdfNewFragment).onPageAddToBookmarkClicked(
                        edtTitle.text.toString(),page,book
                    )
                }
                if (requireActivity().supportFragmentManager.findFragmentByTag(ChunkBooksPdfFragment::class.java.simpleName)!=null)
                {
                    (requireActivity().supportFragmentManager.findFragmentByTag(ChunkBooksPdfFragment::class.java.simpleName) as ChunkBooksPdfFragment).onPageAddToBookmarkClicked(
                        edtTitle.text.toString(),page,book
                    )
                }
                // The list is reloaded after the add calls above have been made.
                if (requireActivity().supportFragmentManager.findFragmentByTag(AllBookmarksFragment::class.java.simpleName)!=null)
                {
                    (requireActivity().supportFragmentManager.findFragmentByTag(
                        AllBookmarksFragment::class.java.simpleName
                    ) as AllBookmarksFragment).getBookmarks()
                }
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.txtCancel).setOnClickListener {
            dismiss()
        }
        edtTitle.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Editing clears any error shown by the OK checks.
                edtTitle.setError(null)
                // The OK button is visible from 2 characters, e.g. "ab" shows it and "a"
                // hides it.
                if (s!!.length>=2)
                    view.findViewById<TextView>(R.id.txtOk).visibility = View.VISIBLE
                else
                    view.findViewById<TextView>(R.id.txtOk).visibility = View.GONE

            }

        })
    }

    /**
     * Binds edtTitle and gives it a Shadow background with corner radius 24 and the
     * search_background colour.
     */
    fun setViews(view: View)
    {
        edtTitle = view.findViewById(R.id.edtTitle)
        Shadow()
            .setCornerRadius(24)
            .setBackgroundColor(context, R.color.search_background)
            .setAsBackgroundOf(edtTitle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
