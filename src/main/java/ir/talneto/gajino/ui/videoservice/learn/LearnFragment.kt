/*
 * Shows the user's desk books as a two-column grid, and once a book is picked, swaps to a chapter
 * list whose items play HLS video in an ExoVideoFragment placed in the playerFrame container. Book
 * data and package status arrive as CurriculumViewModel LiveData, which onViewCreated observes
 * before asking the view model to load them. The view model also holds the last selected book,
 * chapter and video URL. onSaveInstanceState writes these to the bundle, and onCreate reads them
 * back into fields that setLearnAdapter uses to restore the selection. Leaving the chapter list,
 * pausing and close each remove the child player fragment.
 */
package ir.talneto.gajino.ui.videoservice.learn

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import ir.talneto.gajino.R
import ir.talneto.gajino.app.OnBackPressedListener
import ir.talneto.gajino.databinding.FragmentLearnBinding
import ir.talneto.gajino.interfaces.FragmentLifeCycle
import ir.talneto.gajino.model.data.dto.DeskBookModel
import ir.talneto.gajino.model.data.entity.video.ExoVideoTypes
import ir.talneto.gajino.model.data.entity.video.ExoViewType
import ir.talneto.gajino.model.data.entity.video.VideoFragmentConfiguration
import ir.talneto.gajino.ui.BaseFragment
import ir.talneto.gajino.ui.PackageNeedAlertDialog
import ir.talneto.gajino.ui.curriculum.CurriculumViewModel
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment
import ir.talneto.gajino.ui.video.VideoFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoFragment
import ir.talneto.gajino.ui.video.exo.ExoVideoViewModel
import ir.talneto.gajino.util.CommonUtils
import ir.talneto.gajino.widget.ProgressLayout

class LearnFragment : BaseFragment(), ExoVideoFragment.OnFullScreenClickedListener, FragmentLifeCycle {

    /**
     * Host activity captured in onCreate; null when the host is not an AppCompatActivity. Used for
     * window flags, the toolbar refresh and orientation changes.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Restored from the bundle in onCreate and handed to the grid adapter so the previously chosen
     * chapter is reselected.
     */
    private var lastBookChapterSelected: Long? = null
    /**
     * Restored book id, where 0 means none; setLearnAdapter hides the player in portrait when it
     * is 0.
     */
    private var lastBookId: Int = 0
    private var lastLearnVideoPlayedUrl: String? = null

    private lateinit var viewModel: CurriculumViewModel
    private lateinit var exoViewModel: ExoVideoViewModel

    private lateinit var binding: FragmentLearnBinding
    /**
     * Chapter list adapter, rebuilt in setChapters; setLearnAdapter uses a local grid adapter of a
     * different type under the same name.
     */
    private lateinit var adapter: LearnVideoAdapter

    /**
     * Removes the player fragment from playerFrame, if one is there, and pops the child back
     * stack; any exception is caught, so a failure here never reaches the caller.
     */
    override fun onPauseFragment() {
        try {
            var exoVideoFragment =
                childFragmentManager.findFragmentById(R.id.playerFrame) as ExoVideoFragment?
            if (exoVideoFragment == null)
                return

            childFragmentManager.beginTransaction().run {
                remove(exoVideoFragment)
                commit()
            }
            childFragmentManager.popBackStack()
        } catch (e: Exception) {

        }
    }

    override fun onResumeFragment() {
    }

    companion object {
        @JvmStatic
        fun newInstance(): LearnFragment {
            return LearnFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the data-bound layout and reports this screen to Firebase Analytics under the
        // name LearnFragment.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_learn, container, false)

        FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(
            requireActivity(),
            "LearnFragment",
            LearnFragment::class.java.simpleName
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the host window into full-screen mode; close clears the same flag.
        activity?.window?.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // A null or empty list shows the empty-list status instead of a grid; otherwise the
        // progress layout is marked loaded before the grid is built.
        viewModel.books.observe(viewLifecycleOwner, { bookList ->
            val error = bookList.isNullOrEmpty()
            if (!error) {
                binding.progressLayout.setStatus(ProgressLayout.STATUS_LOADED)
                setLearnAdapter(bookList)
            } else
                binding.progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, "کتابی یافت نشد")
        })

        // Any non-null package result refreshes the host toolbar; a failed cast or a null activity
        // throws inside the try and is ignored.
        viewModel.validPackage.observe(viewLifecycleOwner, { valid ->
            if (valid != null) {
                try {
                val activity = this.activity as MainActivity?
                activity!!.updateToolbar()
                } catch (e: Exception) {}
            }
        })

        // Back handler registered with MainActivity under the VideoFragment simple name; it runs
        // close and then returns false.
        val onBackPressedListener = OnBackPressedListener {
            this.close()
            false
        }
        if (activity is MainActivity) {
            (activity as MainActivity).addOnBackPressedListener(VideoFragment::class.java.simpleName, onBackPressedListener)
        }
        // Both requests are sent after the observers above exist, so their results feed the grid
        // and the toolbar.
        viewModel.checkUserPackageInfo()
        viewModel.getDeskBooksWithChapters()

    }



    /**
     * Removes any player fragment, forces portrait orientation, drops full-screen mode and clears
     * this fragment's ViewModelStore, which clears every view model held in that store.
     */
    private fun close() {
        val exoVideoFragment = childFragmentManager.findFragmentById(R.id.playerFrame)
        if (exoVideoFragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(exoVideoFragment)
            transaction.commit()
        }
        CommonUtils.setPortraitOrientation(requireActivity())
        activity?.window?.clearFlags(
            WindowManager.LayoutParams
                .FLAG_FULLSCREEN
        )
        viewModelStore.clear()


    }

    /**
     * Builds the book grid; picking a book stores it as lastSelectedBook in the view model and
     * opens its chapters through setChapters.
     */
    private fun setLearnAdapter(books: List<DeskBookModel>) {

        binding.learnRecycler.layoutManager = GridLayoutManager(context, 2)
        val adapter = LearnAdapter(viewModel.lastSelectedBook, books, { bookDetail ->
            viewModel.lastSelectedBook = bookDetail
            setChapters(bookDetail)
        })

        binding.learnRecycler.adapter = adapter

        // In portrait, a restored lastBookId above 0 shows the player and reselects the matching
        // book with the restored chapter. For example, lastBookId 12 stops at the first book whose
        // bookId is 12.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && lastBookId > 0) {
            binding.playerFrame.visibility = View.VISIBLE

            for (book in books) {
                if (book.bookId == lastBookId) {
                    adapter.selectBookInView(book, lastBookChapterSelected)
                    break
                }
            }
        }
        // In portrait with no restored book the player is hidden; in landscape neither branch
        // runs, so player visibility stays as it was.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            && lastBookId == 0
        ) {

            binding.playerFrame.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows the package purchase dialog on the activity's fragment manager; reached from the
     * package-needed alert.
     */
    private fun goToPackage() {
        BuyPackageDialogFragment().show(
            requireActivity().supportFragmentManager,
            "LearnFragment"
        )
    }

    /**
     * Swaps the grid for the chapter list, then waits on hasPackage to choose between the package
     * alert and the chapter adapter.
     */
    private fun setChapters(book: DeskBookModel) {
        binding.learnRecycler.visibility = View.GONE
        binding.learnDetailRecycler.visibility = View.VISIBLE
        binding.playerFrame.visibility = View.VISIBLE

        // With no restored book in portrait, the player stays hidden until a chapter URL is
        // played.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && lastBookId == 0) {
            binding.playerFrame.visibility = View.GONE
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        // Only a value of exactly false shows the alert, so both true and null build the chapter
        // list.
        viewModel.hasPackage.observe(viewLifecycleOwner, { validPackage ->
            if (validPackage == false) {
                val packageNeedAlertDialog = PackageNeedAlertDialog {
                    goToPackage()
                }
                packageNeedAlertDialog.show(parentFragmentManager, "PackageNeedAlertDialog")
            } else {

                // The first lambda receives a chapter's playable URL and shows it in playerFrame;
                // onClickChapter records the chapter id that onSaveInstanceState later saves.
                adapter = LearnVideoAdapter(
                    book.title,
                    book.colorCode,
                    requireContext(),
                    book.chapters, { playableUrl ->
                        binding.playerFrame.visibility = View.VISIBLE

                        // An existing player gets this fragment as its full-screen listener again
                        // before any replacement.
                        val exoVideoFragment = this.childFragmentManager.findFragmentById(
                            R.id.playerFrame
                        ) as ExoVideoFragment?

                        exoVideoFragment?.setOnFullScreenClickedListener(this)

                        // In portrait with no player yet, a new HLS player is added for the URL;
                        // in landscape with no player, nothing is added.
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                            && exoVideoFragment == null
                        ) {

                            val exoVideoFragment =
                                ExoVideoFragment.newInstance(
                                    VideoFragmentConfiguration(
                                        videoTypes = ExoVideoTypes.HLS,
                                        viewType = ExoViewType.DEFAULT,
                                        url = playableUrl
                                    )
                                )

                            // Records the URL in the view model so onSaveInstanceState can keep
                            // it.
                            saveLastlearnVideoPlayed(playableUrl)

                            exoVideoFragment.setOnFullScreenClickedListener(this@LearnFragment)
                            this.childFragmentManager.beginTransaction()
                                .add(R.id.playerFrame, exoVideoFragment).commit()

                        } else if (exoVideoFragment != null) {
                            // Replacing the player: the old one is removed and the child back
                            // stack popped before a fresh player for the new URL is added.
                            val exoVideoFragment = this.childFragmentManager.findFragmentById(
                                R.id.playerFrame
                            ) as ExoVideoFragment
                            val transaction = this.childFragmentManager.beginTransaction()
                            transaction.remove(exoVideoFragment)
                            transaction.commit()
                            childFragmentManager.popBackStack()

                            val newExoVideoFragment =
                                ExoVideoFragment.newInstance(
                                    VideoFragmentConfiguration(
                                        videoTypes = ExoVideoTypes.HLS,
                                        viewType = ExoViewType.DEFAULT,
                                        url = playableUrl
                                    )
                                )

                            saveLastlearnVideoPlayed(playableUrl)

                            newExoVideoFragment.setOnFullScreenClickedListener(this@LearnFragment)
                            this.childFragmentManager.beginTransaction()
                                .add(R.id.playerFrame, newExoVideoFragment).commit()
                        }
                    },
                    onClickChapter = { chapter ->
                        viewModel.lastBookChapterSelected = chapter.id
                    })

                binding.learnDetailRecycler.layoutManager = layoutManager
                binding.learnDetailRecycler.adapter = adapter

                adapter.notifyDataSetChanged()
            }
        })

    }


    /**
     * When the chapter list is showing, returns to the grid, removes the player and hides
     * playerFrame, then returns false. In every other case, including an exception on the way, it
     * returns true.
     */
    override fun onBackPressed(): Boolean {
        try {
            if (binding.learnDetailRecycler.visibility == View.VISIBLE) {
                binding.learnRecycler.visibility = View.VISIBLE
                binding.learnDetailRecycler.visibility = View.GONE
                onPauseFragment()
                binding.playerFrame.visibility = View.GONE
                return false
            }
        } catch (e: Exception) {
        }

        return true
    }

    /**
     * Rotating to portrait forces the chapter list to show and hides the grid; landscape changes
     * no visibility here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.learnRecycler.visibility = View.GONE
                binding.learnDetailRecycler.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws if the fragment is not attached; a host that is not an
        // AppCompatActivity leaves activity null.
        activity = requireActivity() as? AppCompatActivity
        viewModel = ViewModelProvider(this).get(CurriculumViewModel::class.java)
        exoViewModel = ViewModelProvider(this).get(ExoVideoViewModel::class.java)
        // Restores the saved selection into fields, not into the view model. If the bundle lacks
        // the chapter key, getLong returns 0, so lastBookChapterSelected becomes 0 rather than
        // null.
        savedInstanceState?.run {
            lastBookId = getInt("lastSelectedBook.bookId", 0)
            lastLearnVideoPlayedUrl = getString("lastLearnVideoPlayedUrl", null)
            lastBookChapterSelected = getLong("lastBookChapterSelected", 0)
        }
    }

    /**
     * Waits 7 * 1000 = 7000 ms on the main thread, then lets the sensor choose any orientation, so
     * turning the device can switch to landscape. The activity captured at click time is used even
     * if the fragment has left by then.
     */
    override fun onFullScreenClicked() {
        val activity = this.activity
        Handler(Looper.getMainLooper()).postDelayed({
            if (activity != null) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
        }, (7 * 1000).toLong())
    }

    fun saveLastlearnVideoPlayed(videoUrl: String) {
        viewModel.lastLearnVideoPlayedUrl = videoUrl
    }

    /**
     * Writes the view model's last book id, chapter id and URL under the keys onCreate reads, and
     * skips any value that is null. A null bookId throws at the non-null assertion and the catch
     * absorbs it, so the chapter and URL keys are not written either.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            viewModel.lastSelectedBook?.run {
                outState.putInt("lastSelectedBook.bookId", bookId!!)

            }
            viewModel.lastBookChapterSelected?.run {
                outState.putLong("lastBookChapterSelected", this)
            }
            viewModel.lastLearnVideoPlayedUrl?.run {
                outState.putString("lastLearnVideoPlayedUrl", this)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
