/*
 * Displays a document as a PDF, first downloading it into the app's files directory when no stored
 * copy exists. Documents of type 2 wait for the view model's package check. A non-zero grade field
 * id switches to an encrypted file: a key and IV are fetched through the view model and decrypted,
 * and they are then used to decrypt the stored file into memory before PDFView renders the bytes.
 * A background task streams the download, reports progress and deletes the file on any failure. On
 * success it calls loadPdf again, and the live data observers call it again whenever a key or a
 * package answer arrives.
 */
package ir.talneto.gajino.ui.pdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.crashlytics.android.Crashlytics;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import ir.talneto.gajino.R;
import ir.talneto.gajino.app.App;
import app.MainActivity;
import ir.talneto.gajino.model.data.dto.Document;
import ir.talneto.gajino.model.remote.api.WebBase;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.ui.payment.BuyPackageDialogFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Constants;
import ir.talneto.gajino.util.FailureDialog;
import ir.talneto.gajino.util.RijndaelCrypt;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CircleProgressBar;
import ir.talneto.gajino.widget.ProgressLayout;
import ir.talneto.gajino.widget.ToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the page and night buttons and as PDFView's page-change, load and
 * page-error listener.
 */
public class PdfFragment extends BaseFragment implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    /**
     * Saved-state keys used to carry the page and the night mode across recreation.
     */
    private static final String BUNDLE_CURRENT_PAGE = "BUNDLE_CURRENT_PAGE";
    private static final String BUNDLE_NIGHT_MODE = "BUNDLE_NIGHT_MODE";

    /**
     * Whether this file exists decides between showing and downloading; it is deleted after a
     * failed download or a page render error.
     */
    private File mPdfFile;
    private Document mDocument;
    private DownloadTask downloadTask;
    private PdfViewModel mViewModel;

    private PDFView pdfView;
    private ProgressLayout progressLayout;
    private CircleProgressBar circleProgressBar;
    private ToolBar mToolbar;
    private int mColor;
    /**
     * Zero selects the plain document path; any other value selects the encrypted store file, the
     * stream URL and the key fetch.
     */
    private int mBookLibraryGradeFieldId;
    private String mPdfTitle;
    /**
     * Filled by the key/IV observer; while upk is empty, loadPdf requests them instead of
     * downloading or decrypting.
     */
    private String upk, iv;
    /**
     * Limits the re-download triggered from tryReloadEncPdf to one per fragment instance.
     */
    private boolean mFailedDownload;
    private RijndaelCrypt rijndaelCrypt;
    private TextView pageNumTextView;
    private ImageView nightModeView;
    private boolean isNightMode = false;
    /**
     * Zero-based page restored from saved state; when set, it takes priority over the document's
     * fromPage.
     */
    private Integer pageBeforeStateChange = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(PdfViewModel.class);
        if (getArguments() != null) {
            mDocument = (Document) getArguments().getSerializable("Document");
            mPdfTitle = getArguments().getString("Title");
            mColor = getArguments().getInt("Color");
            mBookLibraryGradeFieldId = getArguments().getInt("BookLibraryGradeFieldId");
        }
        setStatusBarColorForCurrentFragment(mColor);
        super.onCreate(savedInstanceState);
        // The file name depends on the path: document id 42 gives "42" or "store_42.pdf". This
        // requires the "Document" argument to be present.
        if (mBookLibraryGradeFieldId == 0)
            mPdfFile = new File(getActivity().getFilesDir().getAbsolutePath(), String.valueOf(mDocument.id));
        else
            mPdfFile = new File(getActivity().getFilesDir().getAbsolutePath(), "store_" + mDocument.id + ".pdf");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
        mToolbar = view.findViewById(R.id.toolbar);
        pdfView = view.findViewById(R.id.pdf_view);
        progressLayout = view.findViewById(R.id.progress);
        circleProgressBar = view.findViewById(R.id.circle_progress);
        pageNumTextView = view.findViewById(R.id.page_num);
        ImageView nextBtn = view.findViewById(R.id.next_page);
        ImageView prevBtn = view.findViewById(R.id.prev_page);
        nightModeView = view.findViewById(R.id.night);
        circleProgressBar.setMax(100);
        circleProgressBar.setStrokeWidth(UiUtil.getPx(3));
        nightModeView.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        mToolbar.setTitle(mPdfTitle);
        mToolbar.setTitleColor(Color.WHITE);
        mToolbar.setTitleTextSizeRes(R.dimen.toolbar_subtitle);
        // The close button goes through the activity's back handling, so the back listener below
        // also runs.
        mToolbar.addRightButton(R.drawable.ic_close_white, v -> getActivity().onBackPressed());

        if (getActivity() != null) {
            ((MainActivity) getActivity()).addOnBackPressedListener(PdfFragment.class.getSimpleName(), () -> {
                CommonUtils.setPortraitOrientation((Activity) getContext());
                return false;
            });
        }

        // Keeps only the low 24 bits of the color, so 0xFF1E88E5 becomes "#1E88E5". When it equals
        // the fixed code, tinting is skipped and the toolbar is set to non-dark instead.
        String colorCode = String.format("#%06X", 0xFFFFFF & mColor);
        if (!colorCode.equals("#F1EFF6")) {
            circleProgressBar.setColor(mColor);
            mToolbar.setToolBarColor(mColor);
            progressLayout.setProgressColor(mColor);
        } else {
            mToolbar.setDark(false);
        }
        // Retry reruns the whole decision in load(), including the package check.
        progressLayout.setOnRetryButtonListener(v -> load());

        new Shadow().setCornerRadius(4).setBackgroundColor(
                getContext(), R.color.munsell_80).setAsBackgroundOf(
                view.findViewById(R.id.scrollbar_back));

        new Shadow().setCornerRadius(40).setBackgroundColor(
                getContext(), R.color.munsell_80).setAsBackgroundOf(
                view.findViewById(R.id.controller_layout));

        new Shadow().setCornerRadius(40).setBackgroundColor(
                Color.WHITE).setAsBackgroundOf(
                view.findViewById(R.id.page_num));

        // Restored before load() runs, so the first render already uses the saved page and mode.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_CURRENT_PAGE))
                pageBeforeStateChange = savedInstanceState.getInt(BUNDLE_CURRENT_PAGE);

            if (savedInstanceState.containsKey(BUNDLE_NIGHT_MODE))
                isNightMode = savedInstanceState.getBoolean(BUNDLE_NIGHT_MODE);
        }

        // Observers are registered before load() because load can start checkPackage or loadKeyIv,
        // whose answers arrive only through these observers.
        observeService();
        load();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // Lets the viewer rotate freely while it is shown.
        if (activity != null)
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // doInBackground checks for cancellation between chunks; a cancelled run sets a result, so
        // its partial file is deleted.
        if (downloadTask != null)
            downloadTask.cancel(true);
    }

    /**
     * An inner class that reads and updates the fragment's fields and views; only the activity is
     * held weakly.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Acquired in onPreExecute for at most ten minutes and released in onCancelled or
         * onPostExecute.
         */
        private PowerManager.WakeLock mWakeLock;
        private WeakReference<Activity> context;

        DownloadTask(Activity context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            String result = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Copies each auth header onto the request, so the same code serves both the
                // document URL and the stream URL.
                Map<String, String> headerList = WebBase.getAuthHeaders();
                for (Map.Entry<String, String> entry : headerList.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
                // 120000 ms gives two minutes each for connecting and for reading.
                connection.setConnectTimeout(120000);

                connection.setReadTimeout(120000);
                connection.connect();
                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // For example "HTTP 404 Not Found". Codes of 400 and above also show a failure
                    // dialog, posted to the UI thread because this runs in the background.
                    result = "HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                    if (connection.getResponseCode() >= 400) {
                        AppCompatActivity currentActivity = App.getInstance().getCurrentActivity();
                        if (currentActivity != null) {
                            currentActivity.runOnUiThread(() ->
                                    FailureDialog.getInstance().show(currentActivity, 1));
                        }
                    }
                } else {
                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int fileLength = connection.getContentLength();
                    // Copies the body to mPdfFile in 4096-byte chunks, overwriting any earlier
                    // copy.
                    input = connection.getInputStream();
                    output = new FileOutputStream(mPdfFile);
                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Checked after each read; breaking with a result set leaves the closing
                        // and deletion to the finally block.
                        if (isCancelled()) {
                            input.close();
                            result = "Download Cancelled";
                            break;
                        }
                        // total is a long, so total * 100 is computed in long arithmetic. For
                        // example, 1048576 of 4194304 bytes publishes 25.
                        total += count;
                        // publishing the progress....
                        if (fileLength > 0) // only if total length is known
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                }
            } catch (Exception e) {
                // I/O errors and connect timeouts pass 0 to the failure dialog; every other
                // exception passes 1.
                if (e instanceof IOException || e instanceof ConnectTimeoutException) {
                    AppCompatActivity currentActivity = App.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(() ->
                                FailureDialog.getInstance().show(currentActivity, 0));
                    }
                } else {
                    AppCompatActivity currentActivity = App.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        currentActivity.runOnUiThread(() ->
                                FailureDialog.getInstance().show(currentActivity, 1));
                    }
                }

                // Setting the exception text as the result makes the finally block remove the
                // partial file.
                result = e.toString();
            } finally {
                // Errors while closing are ignored so that disconnecting and deleting still run.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
                // a failed or cancelled download leaves no partial file behind
                if (result != null)
                    mPdfFile.delete();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wake lock is taken only while the activity is still reachable.
            if (context != null && context.get() != null) {
                PowerManager powerManager = (PowerManager) context.get()
                        .getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        DownloadTask.class.getName());
                if (mWakeLock != null) {
                    if (!mWakeLock.isHeld())
                        mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // A published 0 swaps the loading state for the circular bar; values from 1 to 99
            // advance it.
            if (progress[0] == 0) {
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                circleProgressBar.setVisibility(View.VISIBLE);
            }
            if (progress[0] > 0 && progress[0] < 100)
                circleProgressBar.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled(String result) {
            // After a cancel, onPostExecute is not called, so the lock must be released here as
            // well.
            if (mWakeLock != null && mWakeLock.isHeld())
                mWakeLock.release();
        }

        @Override
        protected void onPostExecute(String result) {
            // Released before the activity check, so the lock is freed even when the activity is
            // gone.
            if (mWakeLock != null && mWakeLock.isHeld())
                mWakeLock.release();
            if (context.get() == null)
                return;
            // On failure the progress UI is cleared and pdfView stays invisible, as startDownload
            // left it.
            if (result != null) { // download Failed
                progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
                circleProgressBar.setVisibility(View.GONE);
                mToolbar.setTitle(mPdfTitle);
            } else {
                // On success any failure dialog is dismissed while the activity is alive; loadPdf
                // then finds the file and displays it.
                if (getActivity() != null
                        && !getActivity().isDestroyed()
                        && !getActivity().isFinishing())
                    FailureDialog.getInstance().dismiss();
                loadPdf();
            }
        }
    }

    /**
     * No action is needed when loading completes.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // PDFView pages are zero-based, so page 0 is shown as "1".
        pageNumTextView.setText(String.valueOf(page + 1));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Shows the empty state and deletes the stored file, so the next load downloads it again.
        t.printStackTrace();
        progressLayout.setStatus(ProgressLayout.STATUS_EMPTY_LIST, getString(R.string.no_item));
        mPdfFile.delete();
    }

    private void load() {
        // Any type other than 2 loads at once. Type 2 loads only when hasPackage is already true;
        // a null or false value starts checkPackage, and the answer comes back through the
        // observer.
        if (mDocument.documentType != 2) {
            loadPdf();
        } else if (mViewModel.hasPackageLiveData.getValue() != null && mViewModel.hasPackageLiveData.getValue()) {
            loadPdf();
        } else {
            progressLayout.setStatus(0);
            mViewModel.checkPackage();
        }
    }

    private void loadPdf() {
        // Plain path: show the file if it exists, otherwise download it. Encrypted path: both
        // decrypting and downloading need upk, so without it the key is requested first and the
        // observer calls this method again.
        if (mBookLibraryGradeFieldId == 0) {
            if (mPdfFile.exists())
                loadPdfInView();
            else
                startDownloadPdf();
        } else {
            if (mPdfFile.exists()) {
                if (!TextUtils.isEmpty(upk)) {
                    loadDecPdfInView();
                } else {
                    mViewModel.loadKeyIv(mBookLibraryGradeFieldId);
                }
            } else {
                if (!TextUtils.isEmpty(upk)) {
                    startDownloadEncPdf();
                } else {
                    mViewModel.loadKeyIv(mBookLibraryGradeFieldId);
                }
            }
        }
    }

    private void loadPdfInView() {
        progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        circleProgressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        CircleScrollHandle scrollHandle = new CircleScrollHandle(App.getInstance().getApplicationContext());
        scrollHandle.setVisibilityListener(active -> {
        });
        // For example, fromPage 5 opens page index 4; a restored page overrides it, and page 0 is
        // the fallback.
        int page = 0;
        if (pageBeforeStateChange != null)
            page = pageBeforeStateChange;
        else if (mDocument.fromPage > 0)
            page = mDocument.fromPage - 1;
        // This fragment receives page changes, load completion and page errors; night mode comes
        // from the current flag.
        pdfView.fromFile(mPdfFile)
                .defaultPage(page)
                .onPageChange(this)
                .nightMode(isNightMode)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(scrollHandle)
                .spacing(10)
                .onPageError(this)
                .load();
    }

    private void loadDecPdfInView() {
        circleProgressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        CircleScrollHandle scrollHandle = new CircleScrollHandle(App.getInstance().getApplicationContext());
        scrollHandle.setVisibilityListener(active -> {
        });
        // Kept in a field so tryReloadEncPdf can read its noHeapAvailable flag after a failed
        // decryption.
        rijndaelCrypt = new RijndaelCrypt(upk, iv);

        // Runs on a Handler after 10 ms and decrypts the whole file into a byte array in memory
        // before handing it to PDFView.
        new Handler().postDelayed(() -> {
            try {
                byte[] decByteArray = rijndaelCrypt.decrypt(mPdfFile);
                // A null or empty result, or a NullPointerException, falls back to
                // tryReloadEncPdf.
                if (decByteArray != null && decByteArray.length > 0) {
                    int page = 0;
                    if (pageBeforeStateChange != null)
                        page = pageBeforeStateChange;
                    else if (mDocument.fromPage > 0)
                        page = mDocument.fromPage - 1;
                    pdfView.fromBytes(decByteArray)
                            .defaultPage(page)
                            .onPageChange(this)
                            .enableAnnotationRendering(true)
                            .onLoad(this)
                            .nightMode(isNightMode)
                            .scrollHandle(scrollHandle)
                            .spacing(10)
                            .onPageError(this)
                            .load();
                } else
                    tryReloadEncPdf();
            } catch (NullPointerException e) {
                tryReloadEncPdf();
            }
        }, 10);

        // Posted with a 5 ms delay, so the loaded status is set before the 10 ms decryption runs.
        new Handler().postDelayed(() -> {
            progressLayout.setStatus(ProgressLayout.STATUS_LOADED);
        }, 5);
    }

    private void startDownloadPdf() {
        // The viewer is hidden while the progress layout shows loading.
        pdfView.setVisibility(View.INVISIBLE);
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        downloadTask = new DownloadTask(getActivity());
        downloadTask.execute(mDocument.url);
    }

    private void startDownloadEncPdf() {
        pdfView.setVisibility(View.INVISIBLE);
        progressLayout.setStatus(ProgressLayout.STATUS_LOADING);
        downloadTask = new DownloadTask(getActivity());
        // The stream URL is built from the base URL and the grade field id; for example, id 7 ends
        // in "GetBookLibrary/7".
        downloadTask.execute(WebBase.BASE_URL + "api/v1/Stream/GetBookLibrary/" + mBookLibraryGradeFieldId);
    }

    /**
     * The argument keys here must match those read in onCreate.
     */
    public static PdfFragment newInstance(Document document, String title,
                                          int color, boolean isFullScreen, int bookLibraryGradeFieldId) {
        PdfFragment pdfFragment = new PdfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Document", document);
        bundle.putString("Title", title);
        bundle.putInt("Color", color);
        bundle.putInt("BookLibraryGradeFieldId", bookLibraryGradeFieldId);
        bundle.putBoolean("FullScreen", isFullScreen);
        pdfFragment.setArguments(bundle);
        return pdfFragment;
    }

    private void observeService() {
        // The payload is decrypted with decryptWithRSA and Constants.PK, then parsed as JSON whose
        // "Key" and "IV" fields fill upk and iv before loadPdf resumes. JSON errors are only
        // printed.
        mViewModel.keyIvLiveData.observe(this, data -> {
            if (!TextUtils.isEmpty(data)) {
                RijndaelCrypt rijndaelCrypt = new RijndaelCrypt();
                try {
                    String keyIvPtr = rijndaelCrypt.decryptWithRSA(data, Constants.PK);
                    if (!TextUtils.isEmpty(keyIvPtr)) {
                        JSONObject jsonObject = new JSONObject(keyIvPtr);
                        upk = jsonObject.getString("Key");
                        iv = jsonObject.getString("IV");
                        loadPdf();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Null shows status 1 with a retry that opens the purchase dialog. False shows status -1
        // with a buy button. True continues to loadPdf.
        mViewModel.hasPackageLiveData.observe(this, hasPackage -> {
            if (hasPackage == null) {
                progressLayout.setStatus(1);
                progressLayout.setRetryButton(getString(R.string.retry), v -> goToPackage());
            } else if (!hasPackage) {
                progressLayout.setStatus(-1, getString(R.string.no_active_package));
                progressLayout.setRetryButton(getString(R.string.buy_package), v -> goToPackage());
                // The flag lives on the view model, which survives recreation, so the automatic
                // purchase prompt happens only once per view model.
                if (!mViewModel.initialized) {
                    mViewModel.initialized = true;
                    new Handler().postDelayed(this::goToPackage, 250L);
                    goToPackage();
                }
            } else {
                loadPdf();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_page:
                // Moves one page forward or back from PDFView's current page.
                pdfView.jumpTo(pdfView.getCurrentPage() + 1);
                break;
            case R.id.prev_page:
                pdfView.jumpTo(pdfView.getCurrentPage() - 1);
                break;
            case R.id.night:
                // Toggles night mode on the loaded document and redraws it without reloading; the
                // flag is also saved in onSaveInstanceState.
                isNightMode = !isNightMode;
                pdfView.setNightMode(isNightMode);
                pdfView.invalidate();
                progressLayout.setEmptyTextColor(isNightMode ? R.color.white : R.color.old_lavender);
                nightModeView.setImageResource(isNightMode ? R.drawable.ic_day_mode : R.drawable.ic_night_mode);
                break;
        }
    }

    /**
     * The dialog is shown only while the activity exists and is not finishing.
     */
    private void goToPackage() {
        AlertDialog dialog = new BuyPackageDialogFragment();
        if (getActivity() != null && !getActivity().isFinishing())
            dialog.show(getActivity().getSupportFragmentManager(), "BuyPackageDialogFragment");
    }

    private void tryReloadEncPdf() {
        // When decryption ran out of heap, the user sees a toast and the event is logged to
        // Crashlytics with no retry. Otherwise the encrypted file is downloaded again once, and
        // success leads back through loadPdf to decryption.
        if (rijndaelCrypt != null && rijndaelCrypt.noHeapAvailable) {
            if (getContext() != null)
                showToast(R.string.heap_size_error_fa);
            Crashlytics.log(Log.ERROR, "Heap size", "user cant load pdf because of low available RAM");
            Crashlytics.logException(new RuntimeException("Low Heap Size, user cant load pdf because of low available RAM"));
        } else {
            if (!mFailedDownload) {
                startDownloadEncPdf();
                mFailedDownload = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        // The view may not exist yet, in which case only night mode is saved.
        if (pdfView != null) {
            int currentPage = pdfView.getCurrentPage();
            outState.putInt(BUNDLE_CURRENT_PAGE, currentPage);
        }
        outState.putBoolean(BUNDLE_NIGHT_MODE, isNightMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen to analytics once the view exists.
        CommonUtils.setCurrentAnalyticsScreen("PDF Viewer Fragment", PdfFragment.class);
    }
}
