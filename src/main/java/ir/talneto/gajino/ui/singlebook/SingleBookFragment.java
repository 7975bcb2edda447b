/*
 * Shows one library book's detail page and lets the user add it to their library, open it, preview
 * it or open its cover. The fragment asks SingleBookViewModel for the book by id, and the bookInfo
 * observer fills the views. Add, download and glance clicks either open a reader fragment or start
 * an add through the view model. The add result comes back through the addBookResult, bookAdded
 * and libraryStateInfo observers, which may show the buy-package dialog, the limit dialog, or open
 * a PDF. The cached bookInfo field and its hasBookBefore flag decide which path each later click
 * takes.
 */
package ir.talneto.gajino.ui.singlebook;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.data.dto.LibraryBook;
import ir.talneto.gajino.model.data.dto.LibraryBookInfo;
import ir.talneto.gajino.model.data.dto.LibraryBookTag;
import ir.talneto.gajino.model.data.dto.LibraryStateInfo;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.bookchapter.BookChapterFragment;
import ir.talneto.gajino.ui.bookshelf.BookShelfFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.ui.pdf.ChunkBooksPdfFragment;
import ir.talneto.gajino.ui.pdf.PdfNewFragment;
import ir.talneto.gajino.ui.quiz.ImageViewerFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.CustomTypefaceSpan;
import ir.talneto.gajino.util.MetrixGeneralData;
import ir.talneto.gajino.util.RoundedCornersTransform;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CustomLikeDislike;
import ir.talneto.gajino.widget.ProgressLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SingleBookFragment extends BaseFragment implements View.OnClickListener {

    private SingleBookViewModel singleBookViewModel;

    private LinearLayout llContent;
    private TextView toolbarTitleTextView;
    private ImageView imgBook;
    private TextView txtOldSystem;
    private TextView txtAddToLibrary, txtDownload, txtGlance;
    private TextView txtBookTitle;
    private TextView txtBookSeries;
    private TextView txtAuthor;
    private LinearLayout llEdition;
    private TextView txtEdition;
    private TextView txtReleaseYear;
    private TextView txtPagesCount;
    private LinearLayout llSize;
    private TextView txtSize;
    private TextView txtPhysicalVersionPrice;
    private TextView txtElectronicVersionPrice;
    private RecyclerView rvTags;
    private TextView txtAbstract;
    private CustomLikeDislike likeDislike;

    private GridLayoutManager layoutManager;
    private BookTagsRecyclerAdapter adapter;

    private int libraryBookId;
    private ProgressLayout progressLayout;
    /**
     * Holds the last non-null book info from the view model and stays null until the first result
     * arrives. Click handlers and isBookDownloaded read it directly.
     */
    private LibraryBookInfo bookInfo;

    private LinearLayout linearInterActive;
    /**
     * Set only by the download click on a book not yet owned, and cleared when the next 200 add
     * result opens the PDF.
     */
    private boolean shouldDownloadAfterAdd = false;
    /**
     * Read from the arguments in onCreate before onCreateView runs, so initViews and fillViews can
     * already use it to hide the search widget and change the add label.
     */
    private boolean callFromMultiselectPage = false;
    private ArrayList<LibraryBook> selectedBooks = new ArrayList<>();

    public SingleBookFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the one-argument newInstance, the flag reads as false and getSerializable returns
        // null for the missing list key, which replaces the empty list the field starts with.
        if (getArguments() != null) {
            libraryBookId = getArguments().getInt("libraryBookId");
            callFromMultiselectPage = getArguments().getBoolean("callFromMultiselectPage");
            selectedBooks = (ArrayList<LibraryBook>) getArguments().getSerializable("selectedBooks");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_book, container, false);
        // The views are bound first because the observers registered in initViewModel can fire
        // right away and write to them. The retry lambda reads singleBookViewModel only when
        // clicked, after initViewModel has assigned it.
        initViews(view);
        initViewModel();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.setCurrentAnalyticsScreen("Book Detail Page", SingleBookFragment.class);
    }

    private void initViews(View view) {
        llContent = view.findViewById(R.id.ll_content);
        if (callFromMultiselectPage) {
            view.findViewById(R.id.search_widget).setVisibility(View.GONE);
        }
        toolbarTitleTextView = view.findViewById(R.id.toolbar_title);
        ImageView backButton = view.findViewById(R.id.back_button);
        imgBook = view.findViewById(R.id.img_book);
        txtOldSystem = view.findViewById(R.id.txt_old_system);
        txtAddToLibrary = view.findViewById(R.id.txt_add_to_library);
        txtDownload = view.findViewById(R.id.txt_download);
        txtGlance = view.findViewById(R.id.txt_glance);

        txtBookTitle = view.findViewById(R.id.txt_book_title);
        txtBookSeries = view.findViewById(R.id.txt_book_series);
        txtAuthor = view.findViewById(R.id.txt_author);
        llEdition = view.findViewById(R.id.ll_edition);
        txtEdition = view.findViewById(R.id.txt_edition);
        txtReleaseYear = view.findViewById(R.id.txt_release_year);
        txtPagesCount = view.findViewById(R.id.txt_pages_count);
        llSize = view.findViewById(R.id.ll_size);
        txtSize = view.findViewById(R.id.txt_size);
        txtPhysicalVersionPrice = view.findViewById(R.id.txt_physical_version_price);

        linearInterActive = view.findViewById(R.id.linear_inter_active);
        txtElectronicVersionPrice = view.findViewById(R.id.txt_electronic_version_price);
        rvTags = view.findViewById(R.id.rv_tags);
        txtAbstract = view.findViewById(R.id.txt_abstract);
        progressLayout = view.findViewById(R.id.progress_layout);

        // Only the back button and the cover get listeners here. The add, download and glance
        // buttons get theirs at the end of fillViews, so they do nothing until book data has
        // loaded.
        backButton.setOnClickListener(this);
        imgBook.setOnClickListener(this);

        // Retry sets STATUS_LOADING and requests the same book again. Every observer below sets
        // STATUS_LOADED when a result arrives.
        progressLayout.setOnRetryButtonListener(v -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            singleBookViewModel.getLibraryBookInfo(libraryBookId);
        });

        likeDislike = view.findViewById(R.id.like_dislike);
    }

    private void initViewModel() {
        singleBookViewModel = new ViewModelProvider(this).get(SingleBookViewModel.class);
        // A null result only hides the progress state and leaves the views and the cached bookInfo
        // as they were. A non-null result replaces the cache and refills every view.
        singleBookViewModel.bookInfo.observe(getViewLifecycleOwner(), bookInfo -> {
            if (bookInfo == null) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
            } else {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                this.bookInfo = bookInfo;
                fillViews();
            }
        });
        // This value is checked with instanceof, so it may arrive as a LibraryStateInfo, which
        // runs the book-limit check, or as an Integer, which opens the buy-package dialog. Any
        // other type is ignored.
        singleBookViewModel.libraryStateInfo.observe(getViewLifecycleOwner(), stateInfo -> {
            if (stateInfo != null) {
                if (stateInfo instanceof LibraryStateInfo) {
                    progressLayout.setStatus(1);
                    checkException((LibraryStateInfo) stateInfo);
                } else if (stateInfo instanceof Integer) {
                    progressLayout.setStatus(1);
                    goToPackage();
                }
            }
        });
        // Result code 402 or 406 opens the buy-package dialog and 200 marks success. Any other
        // code changes nothing, so the progress layout keeps whatever status the click set.
        singleBookViewModel.addBookResult.observe(getViewLifecycleOwner(), resultCode -> {
            if (resultCode == 402 || resultCode == 406)  {
                progressLayout.setStatus(1);
                goToPackage();
            } else if (resultCode == 200) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                FragmentManager parentFragmentManager = getParentFragmentManager();
                Objects.requireNonNull(parentFragmentManager);
                // Only the first BookShelfFragment found in the parent fragment manager is
                // reloaded, so a shelf on that back stack shows the new book.
                List<Fragment> fragments = parentFragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++){
                    if(fragments.get(i) instanceof BookShelfFragment){
                        ((BookShelfFragment)fragments.get(i)).reload();
                        break;
                    }
                }
                // Setting hasBookBefore on the cached info makes the next add or download click
                // take the open path instead of adding again, without reloading the book.
                if(bookInfo != null) {
                    bookInfo.hasBookBefore = true;
                }
                txtAddToLibrary.setText("نمایش");
                txtGlance.setVisibility(View.GONE);
                showToast(R.string.added_to_library);

                MetrixGeneralData.newInstance().sendEventForMetrix("etips", "lzeih", requireContext());
                // This reads bookInfo.fullDetail with no null check, which relies on bookInfo
                // having been set before the add request that led here.
                if (shouldDownloadAfterAdd) {
                    shouldDownloadAfterAdd = false;
                    Document document = new Document((bookInfo.fullDetail.bookLibraryGradeFieldId), bookInfo.fullDetail.bookTitle);
                    document.documentType = 2;
                    int defColor = UiUtil.formatColor("f1eff6");
                    ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, bookInfo.fullDetail.bookTitle, defColor, bookInfo.fullDetail.bookLibraryGradeFieldId, 0, bookInfo.fullDetail.iconUrl, 0), PdfNewFragment.class.getSimpleName());
                }

            }
        });
        // A null value opens the buy-package dialog. Any non-null value starts a library-state
        // load, whose result reaches the libraryStateInfo observer and then checkException.
        singleBookViewModel.bookAdded.observe(getViewLifecycleOwner(), added -> {
            if (added == null) { // need to upgrade package
                progressLayout.setStatus(1);
                goToPackage();
                return;
            }
            progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
            singleBookViewModel.loadLibraryState();
        });
        // This is the only request made on view creation. Later requests come from retry or the
        // add flow.
        singleBookViewModel.getLibraryBookInfo(libraryBookId);
    }

    @SuppressLint("SetTextI18n")
    private void fillViews() {
        // The like widget gets the book id and the user's current vote, so votes cast from it
        // apply to this book.
        likeDislike.initData(libraryBookId,
                bookInfo.likeDislike.likeCount,
                bookInfo.likeDislike.isUserLiked,
                bookInfo.likeDislike.isUserDisLiked);
        toolbarTitleTextView.setText(bookInfo.fullDetail.bookTitle);
        txtBookTitle.setText(bookInfo.fullDetail.bookTitle);
        txtBookSeries.setText(bookInfo.fullDetail.seriesTitle);
        if (bookInfo.authors != null && !bookInfo.authors.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < bookInfo.authors.size(); i++) {
                names.add(bookInfo.authors.get(i).authorFullName);
            }
            // The names are joined with an Arabic comma and a space, so two authors A and B show
            // as "A، B". With no authors, the field keeps its layout text.
            String text = TextUtils.join("،" + " ", names);
            txtAuthor.setText(text);
        }
        if (bookInfo.fullDetail.isOldSchoolSystem) txtOldSystem.setVisibility(View.VISIBLE);
        else txtOldSystem.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bookInfo.fullDetail.edition)) txtEdition.setText(bookInfo.fullDetail.edition);
        else llEdition.setVisibility(View.GONE);
        txtPagesCount.setText(bookInfo.fullDetail.pageCount + " صفحه ");
        // Only the exact string "0" hides the size row. Any other value is shown followed by the
        // megabyte unit.
        if (bookInfo.fullDetail.volumeOfFile != null && bookInfo.fullDetail.volumeOfFile.equals("0")) {
            llSize.setVisibility(View.GONE);
        } else {
            txtSize.setText(bookInfo.fullDetail.volumeOfFile + " مگابایت ");
        }
        // On API 24 and later the description goes through HtmlCompat with flags 0. Older devices
        // use the single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtAbstract.setText(HtmlCompat.fromHtml(bookInfo.fullDetail.fullDescription, 0));
        } else {
            txtAbstract.setText(Html.fromHtml(bookInfo.fullDetail.fullDescription));
        }
        Picasso.get()
                .load(bookInfo.fullDetail.iconUrl)
                .transform(new RoundedCornersTransform(UiUtil.getPx(20f), 0))
                .fit()
                .centerCrop()
                .into(imgBook);

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double widthInches = (double) width / (double) dm.xdpi;
        double heightInches = (double) height / (double) dm.ydpi;
        double x = Math.pow(widthInches, 2);
        double y = Math.pow(heightInches, 2);
        // The diagonal is computed in inches from pixel size and dpi. For example, a 1050 by 1680
        // px screen at 210 dpi is 5 by 8 inches, giving sqrt(25 + 64) ≈ 9.43, which passes the
        // 7-inch check.
        double screenInches = Math.sqrt(x + y);
        if(screenInches>=7) {
            ViewGroup.LayoutParams layoutParams = imgBook.getLayoutParams();
            // On such screens the cover is a fixed fraction of the screen width with a 1.435
            // height ratio. A 1050 px width gives 300 px wide and (int) 430.5 = 430 px high.
            // Smaller screens keep the layout size.
            double scaledWidth = width / 3.5;
            layoutParams.width = (int) scaledWidth;
            layoutParams.height = (int) (scaledWidth * 1.435);
            imgBook.setLayoutParams(layoutParams);
        }
        // An empty or null tag list hides the recycler. Otherwise initTagRV builds a new layout
        // manager and adapter on each fill.
        if (bookInfo.tags != null && !bookInfo.tags.isEmpty()) {
            initTagRV(bookInfo.tags);
        } else {
            rvTags.setVisibility(View.GONE);
        }
        // The rounded backgrounds are rebuilt on every fillViews call for the content card, the
        // add button and the glance button.
        new Shadow()
                .setCornerRadius(20)
                .setBackgroundColor(getContext(), R.color.white)
                .setAsBackgroundOf(llContent);
        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.Razzmatazz)
                .setAsBackgroundOf(txtAddToLibrary);
        new Shadow()
                .setCornerRadius(30)
                .setBackgroundColor(getContext(), R.color.wild_blue_yonder)
                .setAsBackgroundOf(txtGlance);

        // Owned books get the open label and no glance button. Unowned books get the add label,
        // which changes to the add-to-list text when the page was opened from the multiselect
        // page.
        if (bookInfo.hasBookBefore) {
            txtAddToLibrary.setText("نمایش");
            txtGlance.setVisibility(View.GONE);
        } else {
            txtAddToLibrary.setText("افزودن به کتابخانه");
            if(callFromMultiselectPage) {
                txtAddToLibrary.setText("افزودن به لیست");
            }
            txtGlance.setVisibility(View.VISIBLE);
        }
        isBookDownloaded();
        // Attaching these listeners only here means each of their click branches runs after
        // bookInfo has been set at least once.
        txtAddToLibrary.setOnClickListener(this);
        txtDownload.setOnClickListener(this);
        txtGlance.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                requireActivity().onBackPressed();
                break;
            case R.id.txt_add_to_library:
                // For an owned book, an interactive book opens the chapter list first. Otherwise,
                // a PDF already in the files directory opens in PdfNewFragment, and any other book
                // opens in ChunkBooksPdfFragment.
                if (bookInfo != null) {
                    if (bookInfo.hasBookBefore) {
                        Document document = new Document((bookInfo.fullDetail.bookLibraryGradeFieldId), bookInfo.fullDetail.bookTitle);
                        document.documentType = 2;
                        int defColor = UiUtil.formatColor("f1eff6");
                        MetrixGeneralData.newInstance().sendEventForMetrix("ulerh", "pvgmz", requireContext());
                        if (bookInfo.fullDetail.isInteractive) {
                            ((MainActivity) requireActivity()).pushFullFragment(BookChapterFragment.newInstance(bookInfo.fullDetail.bookLibraryGradeFieldId,
                                    bookInfo.fullDetail.bookLibraryId,
                                    bookInfo.fullDetail.bookTitle,
                                    bookInfo.fullDetail.iconUrl), BookChapterFragment.class.getSimpleName());
                        } else if (isBookDownloaded()) {//is downloaded
                            ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, bookInfo.fullDetail.bookTitle, defColor, bookInfo.fullDetail.bookLibraryGradeFieldId, 0, bookInfo.fullDetail.iconUrl, 0), PdfNewFragment.class.getSimpleName());
                        } else {
                            ((MainActivity) requireActivity()).pushFullFragment(ChunkBooksPdfFragment.newInstance(document, bookInfo.fullDetail.bookTitle, defColor, 1, 0, bookInfo.fullDetail.iconUrl, bookInfo.fullDetail.bookLibraryGradeFieldId), ChunkBooksPdfFragment.class.getSimpleName());
                        }
                    } else {
                        // Unowned books start an add request. The progress stays in the loading
                        // state until one of the result observers changes it.
                        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                        singleBookViewModel.addBookToLibrary(bookInfo.fullDetail.bookLibraryGradeFieldId);
                    }
                }
                break;
            case R.id.txt_download:
                if (bookInfo != null) {
                    // Owned books open PdfNewFragment directly, whether or not the file exists
                    // locally.
                    if (bookInfo.hasBookBefore) {
                        Document document = new Document((bookInfo.fullDetail.bookLibraryGradeFieldId), bookInfo.fullDetail.bookTitle);
                        document.documentType = 2;
                        int defColor = UiUtil.formatColor("f1eff6");
                        ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, bookInfo.fullDetail.bookTitle, defColor, bookInfo.fullDetail.bookLibraryGradeFieldId, 0, bookInfo.fullDetail.iconUrl, 0), PdfNewFragment.class.getSimpleName());
                    } else {
                        // This branch starts an add and sets the flag, so the PDF opens after the
                        // next 200 result.
                        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
                        shouldDownloadAfterAdd = true;
                        singleBookViewModel.addBookToLibrary(bookInfo.fullDetail.bookLibraryGradeFieldId);
                    }
                }
                break;
            case R.id.img_book:
                // The image viewer opens only when the icon URL is non-empty.
                if (bookInfo != null && !TextUtils.isEmpty(bookInfo.fullDetail.iconUrl)) {
                    ((MainActivity) requireActivity()).pushFullFragment(ImageViewerFragment.newInstance(bookInfo.fullDetail.iconUrl), ImageViewerFragment.class.getSimpleName());
                }
                break;
            case R.id.txt_glance:
                // The preview builds a Document from filePreviewUrl and adds the preview suffix to
                // the title. It is shown whether or not the user owns the book.
                Document document = new Document((bookInfo.fullDetail.bookLibraryGradeFieldId), bookInfo.fullDetail.bookTitle, bookInfo.fullDetail.filePreviewUrl);
                int defColor = UiUtil.formatColor("f1eff6");
                ((MainActivity) requireActivity()).pushFullFragment(PdfNewFragment.newInstance(document, bookInfo.fullDetail.bookTitle + ":" + " نیم نگاه ", defColor, bookInfo.fullDetail.bookLibraryGradeFieldId, 0, bookInfo.fullDetail.iconUrl, 0), PdfNewFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * The file name is built from bookLibraryGradeFieldId. An id of 57 checks "store_57.pdf" in
     * the app's files directory, while an id of 0 checks "0.pdf" with no prefix. Only the file's
     * existence is tested, not its content or size.
     */
    private boolean isBookDownloaded() {
        String docPath = App.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
        String fileName = "";
        if (this.bookInfo.fullDetail.bookLibraryGradeFieldId == 0) {
            fileName += this.bookInfo.fullDetail.bookLibraryGradeFieldId;

        } else {
            fileName = "store_" + this.bookInfo.fullDetail.bookLibraryGradeFieldId;
        }
        fileName += ".pdf";
        File file = new File(docPath, fileName);
        return file.exists();
    }

    /**
     * The dialog is shown only while an activity is attached and not finishing, so a result that
     * arrives during teardown shows nothing.
     */
    private void goToPackage() {
        BuyPackageDialogFragment editMobileDialog = new BuyPackageDialogFragment();
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                editMobileDialog.show(requireActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
            }
        }
    }

    /**
     * Every item takes one span, so the span count decides how many tags share a row.
     */
    private void initTagRV(List<LibraryBookTag> bookTagList) {
        rvTags.setVisibility(View.VISIBLE);
        layoutManager = new GridLayoutManager(getContext(), 4);
        rvTags.setLayoutManager(layoutManager);
        adapter = new BookTagsRecyclerAdapter(getContext(), bookTagList);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span count follows the tag count up to four. Two tags make two columns, each
                // half the width. Six tags use four columns and wrap onto a second row.
                switch (adapter.getItemCount()) {
                    case 1:
                        layoutManager.setSpanCount(1);
                        break;
                    case 2:
                        layoutManager.setSpanCount(2);
                        break;
                    case 3:
                        layoutManager.setSpanCount(3);
                        break;
                    default:
                        layoutManager.setSpanCount(4);
                }
                return 1;
            }
        });
        rvTags.setAdapter(adapter);
    }

    /**
     * Called only from checkException after the limit check passes. STATUS_LOADING keeps the
     * progress visible until addBookResult arrives.
     */
    private void addBookToLibrary() {
        singleBookViewModel.addBookToLibrary(bookInfo.fullDetail.bookLibraryGradeFieldId);
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
    }

    /**
     * An add is allowed only while limitCount exceeds userBookCount. A limit of 10 with 9 books
     * gives 1 and adds, while 10 with 10 gives 0 and shows the limit dialog.
     */
    private void checkException(LibraryStateInfo libraryStateInfo) {
        if (libraryStateInfo.limitCount - libraryStateInfo.userBookCount > 0) {
            addBookToLibrary();
        } else {
            showUpgradePackageDialog(libraryStateInfo);
        }
    }

    /**
     * The size, grey color and font spans each cover the whole message, from 0 to its length, so
     * the whole text is styled the same way. The package title is inserted into the message.
     */
    private void showUpgradePackageDialog(LibraryStateInfo libraryStateInfo) {
        String text = "تعداد کتاب های اشتراک " +
                libraryStateInfo.packageTypeTitle +
                " به اتمام رسیده، برای استفاده از کتاب های بیشتر، باید تا پایان این اشتراک صبر کنی و اشتراک بعدی رو بلند مدت تر بخری";
        SpannableString stringSpannable = new SpannableString(text);
        stringSpannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.book_shelf_empty_text_2)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stringSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff727272")), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Typeface typeface = ResourcesCompat.getFont(requireContext(), R.font.iran_sans_dn_regular);
        stringSpannable.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        new AlertDialog()
                .setIcon(R.drawable.ic_warning)
                .setTitle("پایان تعداد کتاب ها")
                .setMessage(stringSpannable)
                .setOnActionListener((action, obj) -> {
                    // Only action 1 leads to the buy-package dialog. Returning true for every
                    // action is passed back to the dialog's listener.
                    if (action == 1) {
                        goToPackage();
                    }
                    return true;
                })
                .show(requireActivity().getSupportFragmentManager());


    }

    /**
     * Only the book id is stored, so this page opens outside multiselect mode with a null
     * selected-books list.
     */
    public static SingleBookFragment newInstance(int libraryBookId) {
        SingleBookFragment fragment = new SingleBookFragment();
        Bundle args = new Bundle();
        args.putInt("libraryBookId", libraryBookId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores the multiselect flag and the selected list as a Serializable, which onCreate
     * reads back by the same keys.
     */
    public static SingleBookFragment newInstance(int libraryBookId, boolean callFromMultiselectPage, ArrayList<LibraryBook> selectedBooks) {
        SingleBookFragment fragment = new SingleBookFragment();
        Bundle args = new Bundle();
        args.putInt("libraryBookId", libraryBookId);
        args.putBoolean("callFromMultiselectPage", callFromMultiselectPage);
        args.putSerializable("selectedBooks", selectedBooks);
        fragment.setArguments(args);
        return fragment;
    }
}
