/*
 * Renders one online-exam question and up to four answer choices in WebViews, each built by
 * getHtml and loaded by loadHtml with a JavaScript bridge that opens tapped images in a zoomable
 * dialog. A progress layout stays in loading state until every slot of isViewLoaded is non-zero; a
 * slot is bumped by its WebView's onPageFinished or preset to 1 when its answer is hidden. In quiz
 * mode a tap on an answer goes through onTouch to onClick to selectAnswer, which restyles the
 * choices, stores selectedAnswerId on the question and forwards the choice to
 * OnlineExamQuizFragment. In answer-sheet mode touches are swallowed, and onResume colours the
 * correct and wrong choices and loads the descriptive answer. Arguments from newInstance are read
 * in onCreate, before onCreateView dereferences mQuestion.
 */
package ir.talneto.gajino.ui.onlineexam.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.OnlineExamQuestion;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.BaseFragment;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.LollipopFixedWebView;
import ir.talneto.gajino.widget.ProgressLayout;

import uk.co.senab.photoview.PhotoView;

public class OnlineExamQuestionFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private OnlineExamQuestion mQuestion;
    /**
     * Index-aligned with mAnswerViews and with mQuestion.answers, so check view i, answer view i
     * and answer i describe the same choice.
     */
    private TextView[] mAnswerCheckViews;
    private FrameLayout mDescriptiveAnswerLayout;
    private LollipopFixedWebView mQuestionView;
    private LollipopFixedWebView mAnswerView;
    private LollipopFixedWebView[] mAnswerViews;
    private boolean mIsAnswerSheet;
    /**
     * Question index passed back to the quiz fragment; not the answer index that selectAnswer also
     * calls position.
     */
    private int position = 0;

    // Determines if each view is loaded or not
    // Descriptive answer is not been considered in the first time.
    private int[] isViewLoaded = new int[]{0, 0, 0, 0, 0};
    private ProgressLayout mProgressLayout;

    /**
     * Progress reports loaded only when all five slots are non-zero, and a single zero keeps it
     * loading. Slots are incremented rather than set, so a page that finishes twice just counts
     * higher.
     */
    private void checkLoaded() {
        boolean loaded = true;
        for (int i : isViewLoaded) {
            if (i == 0) {
                loaded = false;
                break;
            }
        }
        mProgressLayout.setStatus(loaded ? ProgressLayout.STATUS_LOADED : ProgressLayout.STATUS_LOADING);
    }

    /**
     * Padding order is {left, top, right, bottom}, rearranged into CSS top-right-bottom-left. For
     * example, {0, 12, 60, 12} becomes "padding: 12px 60px 12px 0px;".
     */
    private String getHtml(String data, int[] padding, boolean isQuiz) {
        String paddingStyle;
        if (padding != null)
            paddingStyle = "padding: " + padding[1] + "px " + padding[2] + "px " + padding[3] + "px " + padding[0] + "px;";
        else
            paddingStyle = "";

        // Left-to-right alignment applies only to quiz content of a question flagged isLtr; the
        // descriptive answer, built with isQuiz false, is always right-to-left.
        String align = (isQuiz && mQuestion.isLtr) ? "text-align: left;direction:ltr !important;margin-left: 10px;  " : "text-align: right; direction:rtl !important;";

        String fontAddress = "file:///android_asset/fonts/iran_sans_dn_bold.ttf";
        String fontAddressTimes = "file:///android_asset/fonts/times.ttf";
        String fontAddressWingding = "file:///android_asset/fonts/wingding.ttf";
        String fontAddressSymbol = "file:///android_asset/fonts/symbol.ttf";
        // Font faces point at fonts bundled under the app assets, and the family list falls back
        // from iran_sans to wingding, times and symbol for glyphs the first font lacks.
        String style = "@font-face {font-family: iran_sans;src: url(\"" + fontAddress + "\")}" +
                " @font-face {font-family: times;src: url(\"" + fontAddressTimes + "\")}" +
                " @font-face {font-family: wingding;src: url(\"" + fontAddressWingding + "\")}" +
                " @font-face {font-family: symbol;src: url(\"" + fontAddressSymbol + "\")}" +
                " html *{direction:rtl;font-family: iran_sans,wingding,times,symbol;} body {line-height: 30px;font-weight: 100;" +
                "font-size: medium;" + align + paddingStyle + "} img{max-width:100%} ";

        /* add js interface to html imageviews */
        String js = "<script type=\"text/javascript\">\n" +
                "    var imageLink = \"\";\n" +
                "    for(var i = 0; i < document.getElementsByTagName(\"img\").length; i++) {\n" +
                "        var image = document.getElementsByTagName(\"img\")[i];\n" +
                "        image.addEventListener(\"load\", function() {\n" +
                "           var newSize = this.width / 2;\n" +
                "           this.style.width = newSize;\n" +
                "        } );\n" +
                "        image.addEventListener(\"click\", function() {\n" +
                "            imageLink = this.getAttribute(\"src\"); Android.getImageLink(imageLink);\n" +
                "        } );\n" +
                "    }\n" +
                "</script>";

        // Both branches produce the same style block, so isQuiz changes only the alignment rule
        // chosen above.
        return "<html><head>" + (isQuiz ? "<style type=\"text/css\">" + style + "</style>" :
                "<style type=\"text/css\">" + style + "</style>") + "</head><body>" + data + js + "</body></html> ";
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(LollipopFixedWebView view, String html) {
        // With a null base URL the page is loaded straight from the string as UTF-8 HTML. The
        // interface is exposed as "Android" to match the calls in the script built by getHtml.
        view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDatabaseEnabled(true);
        // add interface to link js and java
        view.addJavascriptInterface(new JavaScriptGetLinkInterface(), "Android");
    }

    /**
     * Arguments carry the serialized question, the mode and the index. onCreate reads them back
     * under the same keys, and onCreateView needs the question to be present.
     */
    public static OnlineExamQuestionFragment newInstance(OnlineExamQuestion question, boolean isAnswerSheet, int position) {
        OnlineExamQuestionFragment fragment = new OnlineExamQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("Question", question);
        args.putBoolean("IsAnswerSheet", isAnswerSheet);
        args.putInt("Position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position is an answer index from 0 to 3, or -1 to clear every choice. sendToQuiz is true for
     * user taps and false when onResume restores a saved choice. For example, a tap on the already
     * checked answer 2 unchecks it, leaves all four gray, sets selectedAnswerId to 0 and sends 0L
     * to the quiz.
     */
    private void selectAnswer(int position, boolean sendToQuiz) {
        int bgStrokeColorGray = ContextCompat.getColor(requireContext(), R.color.munsell);
        int bgStrokeColorGreen = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        boolean isNothingSelected = true;
        for (int i = 0; i < mAnswerViews.length; i++) {
            boolean deSelection = false;
            // Deselection happens only on a user tap of the choice that is already checked, so
            // taps toggle while a restore never clears.
            if (i == position && mAnswerCheckViews[i].isSelected() && sendToQuiz) {
                mAnswerCheckViews[i].setSelected(false);
                deSelection = true;
                mAnswerViews[i].setSelected(false);
            }
            mAnswerViews[i].setHapticFeedbackEnabled(false);
            // The chosen answer gets a green stroke 3 wide and the others a gray stroke 1 wide;
            // every background stays gray.
            int colorStroke = (i == position && !deSelection) ? bgStrokeColorGreen : bgStrokeColorGray;
            int width = (i == position && !deSelection) ? 3 : 1;
            new Shadow().setElevation(0).setCornerRadius(20).setStrokeWidth(width).setStrokeColor(colorStroke).setBackgroundColor(bgStrokeColorGray).setAsBackgroundOf(mAnswerViews[i]);
            mAnswerCheckViews[i].setSelected(i == position && !deSelection);
            mAnswerCheckViews[i].setBackgroundResource((i == position && !deSelection) ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected);
            if (mAnswerCheckViews[i].isSelected()) isNothingSelected = false;
        }
        // Only the index passed in can end up checked, so position stands for the selection
        // whenever anything is selected.
        int selectedPosition = isNothingSelected ? -1 : position;
        // Zero stands for no answer here, and onResume treats only values above 0 as a saved
        // choice.
        mQuestion.selectedAnswerId = selectedPosition > -1 ? mQuestion.answers.get(selectedPosition).id : 0;
        if (sendToQuiz) {
            // The quiz fragment is looked up by tag first, then as whatever sits in
            // R.id.container. If neither is found, the choice is kept only on mQuestion.
            OnlineExamQuizFragment quiz = (OnlineExamQuizFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("OnlineExamQuizFragment");
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            if (quiz == null && fragment instanceof OnlineExamQuizFragment)
                quiz = (OnlineExamQuizFragment) fragment;
            if (quiz != null) {
                quiz.selectAnswer(this.position, selectedPosition > -1 ? mQuestion.answers.get(selectedPosition).id : 0L);
            }
        }
    }

    /**
     * Colours every choice against the correct answer. A wrong position exists only when the
     * user's choice differs from the correct id. Unanswered gives the correct choice colorPrimary,
     * while answered gives it greenAnswer. For example, with correct index 2 and chosen index 0,
     * index 2 is greenAnswer, index 0 is redAnswer with the wrong icon, and 1 and 3 are munsell.
     */
    private void setAnswerSheet() {
        int rightPosition = mQuestion.getAnswerIndexById(mQuestion.getCorrectAnswerId());
        int wrongPosition = (mQuestion.getCorrectAnswerId() != mQuestion.selectedAnswerId) ? mQuestion.getAnswerIndexById(mQuestion.selectedAnswerId) : -1;
        int backgroundColorRight = R.color.colorPrimary;
        int iconRight = R.drawable.ic_check_correct;
        int backgroundColorWrong = R.color.redAnswer;
        int iconWrong = R.drawable.ic_check_wrong;
        for (int i = 0; i < mAnswerViews.length; i++) {
            int backgroundColor;
            int icon;
            if (i == rightPosition && mQuestion.selectedAnswerId == 0) {
                backgroundColor = backgroundColorRight;
                icon = iconRight;
            } else if (i == rightPosition) {
                backgroundColor = R.color.greenAnswer;
                icon = iconRight;
            } else if (i == wrongPosition) {
                backgroundColor = backgroundColorWrong;
                icon = iconWrong;
            } else {
                backgroundColor = R.color.munsell;
                icon = R.drawable.ic_check_unselected;
            }
            mAnswerCheckViews[i].setBackgroundResource(icon);
            new Shadow().setCornerRadius(20).setStrokeWidth(1).setBackgroundColor(getContext(), backgroundColor).setAsBackgroundOf(mAnswerViews[i]);
        }
    }

    /**
     * Slot 0 tracks the question view, and slots 1 to 4 track answer views 0 to 3. Each view also
     * schedules a redraw 1.5 seconds after its page finishes.
     */
    private void setListeners() {
        mQuestionView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each page finish bumps its own slot; checkLoaded sets STATUS_LOADED only once all
                // five slots are non-zero.
                isViewLoaded[0]++;
                checkLoaded();
                mQuestionView.postInvalidateDelayed(1500);
            }
        });
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // starts.
        mQuestionView.setOnLongClickListener(view -> true);
        mQuestionView.setLongClickable(false);
        mQuestionView.setHapticFeedbackEnabled(false);
        mAnswerViews[0].setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isViewLoaded[1]++;
                checkLoaded();
                mAnswerViews[0].postInvalidateDelayed(1500);
            }
        });
        mAnswerViews[0].setOnLongClickListener(view -> true);
        mAnswerViews[0].setLongClickable(false);
        mAnswerViews[0].setHapticFeedbackEnabled(false);
        mAnswerViews[1].setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isViewLoaded[2]++;
                checkLoaded();
                mAnswerViews[1].postInvalidateDelayed(1500);
            }
        });
        mAnswerViews[1].setOnLongClickListener(view -> true);
        mAnswerViews[1].setLongClickable(false);
        mAnswerViews[1].setHapticFeedbackEnabled(false);
        mAnswerViews[2].setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isViewLoaded[3]++;
                checkLoaded();
                mAnswerViews[2].postInvalidateDelayed(1500);
            }
        });
        mAnswerViews[2].setOnLongClickListener(view -> true);
        mAnswerViews[2].setLongClickable(false);
        mAnswerViews[2].setHapticFeedbackEnabled(false);
        mAnswerViews[3].setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isViewLoaded[4]++;
                checkLoaded();
                mAnswerViews[3].postInvalidateDelayed(1500);
            }
        });
        mAnswerViews[3].setOnLongClickListener(view -> true);
        mAnswerViews[3].setLongClickable(false);
        mAnswerViews[3].setHapticFeedbackEnabled(false);
        // The descriptive answer view gets no page client, so its loading never touches
        // isViewLoaded or the progress state.
        mAnswerView.setOnLongClickListener(view -> true);
        mAnswerView.setLongClickable(false);
        mAnswerView.setHapticFeedbackEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each answer view id maps to its fixed index. A view that reports itself selected sends
        // -1, which clears all choices, and nothing changes in answer-sheet mode.
        switch (v.getId()) {
            case R.id.answer1_view:
                if (!mIsAnswerSheet)
                    selectAnswer((v.isSelected() ? -1 : 0), true);
                break;
            case R.id.answer2_view:
                if (!mIsAnswerSheet)
                    selectAnswer((v.isSelected() ? -1 : 1), true);
                break;
            case R.id.answer3_view:
                if (!mIsAnswerSheet)
                    selectAnswer((v.isSelected() ? -1 : 2), true);
                break;
            case R.id.answer4_view:
                if (!mIsAnswerSheet)
                    selectAnswer((v.isSelected() ? -1 : 3), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, mQuestion stays null and onCreateView fails on it, so
            // instances must come from newInstance.
            mQuestion = (OnlineExamQuestion) getArguments().getSerializable("Question");
            mIsAnswerSheet = getArguments().getBoolean("IsAnswerSheet");
            position = getArguments().getInt("Position");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_exam_question, parent, false);
        mQuestionView = view.findViewById(R.id.question_view);
        mAnswerView = view.findViewById(R.id.answer_view);
        TextView questionNumberView = view.findViewById(R.id.question_number);

        // There are exactly four answer slots, and slot i here matches isViewLoaded[i + 1].
        mAnswerViews = new LollipopFixedWebView[4];
        mAnswerViews[0] = view.findViewById(R.id.answer1_view);
        mAnswerViews[1] = view.findViewById(R.id.answer2_view);
        mAnswerViews[2] = view.findViewById(R.id.answer3_view);
        mAnswerViews[3] = view.findViewById(R.id.answer4_view);

        mAnswerCheckViews = new TextView[4];
        mAnswerCheckViews[0] = view.findViewById(R.id.answer1_check);
        mAnswerCheckViews[1] = view.findViewById(R.id.answer2_check);
        mAnswerCheckViews[2] = view.findViewById(R.id.answer3_check);
        mAnswerCheckViews[3] = view.findViewById(R.id.answer4_check);

        mDescriptiveAnswerLayout = view.findViewById(R.id.descriptive_answer_layout);
        mDescriptiveAnswerLayout.setVisibility(View.GONE);
        mProgressLayout = view.findViewById(R.id.progress);

        View questionLayout = view.findViewById(R.id.question_layout);
        new Shadow().setElevation(0).setCornerRadius(20).setAsBackgroundOf(questionLayout);
        new Shadow().setElevation(0).setCornerRadius(20).setAsBackgroundOf(view.findViewById(R.id.answer_layout));
        questionLayout.setPadding(0, 0, 0, UiUtil.getPx(16));
        // In getHtml's {left, top, right, bottom} order this gives 12px top and bottom, 60px right
        // and no left padding for answer pages.
        int[] padding = new int[]{0, 12, 60, 12};

        String html = getHtml(mQuestion.text, null, true);
        loadHtml(mQuestionView, html);
        // A null answers list counts as zero answers. A slot with no answer or with empty text is
        // hidden and preset to 1 so it cannot hold progress at loading. For example, with three
        // answers, answer view 3 and its check are hidden and slot 4 starts at 1.
        int answerCount = mQuestion.answers == null ? 0 : mQuestion.answers.size();
        for (int i = 0; i < 4; i++) {
            if (i < answerCount && !TextUtils.isEmpty(mQuestion.answers.get(i).text))
                loadHtml(mAnswerViews[i], getHtml(mQuestion.answers.get(i).text, padding, true));
            else {
                isViewLoaded[i + 1] = 1;
                mAnswerViews[i].setVisibility(View.GONE);
                mAnswerCheckViews[i].setVisibility(View.GONE);
            }
        }

        mQuestionView.setBackgroundColor(0x00000000);
        mAnswerView.setBackgroundColor(0x00000000);
        for (int i = 0; i < mAnswerViews.length; i++) {
            mAnswerViews[i].setBackgroundColor(0x00000000);
            // The touch listener consumes every event and turns ACTION_UP into a click, so the
            // click listener is reached only through onTouch.
            mAnswerViews[i].setOnClickListener(this);
            mAnswerViews[i].setOnTouchListener(this);
            mAnswerViews[i].setClickable(true);
        }

        questionNumberView.setText(String.valueOf(mQuestion.questionNumber));
        setListeners();
        // Only the question view is pending at this point, so this first call always sets
        // STATUS_LOADING.
        checkLoaded();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so answer-sheet colouring is reapplied and the descriptive
        // answer page is reloaded each time. Colouring happens only when the question's answerId
        // matches one of its answers.
        if (mIsAnswerSheet) {
            if (mQuestion.getAnswerIndexById(mQuestion.answerId) > -1)
                setAnswerSheet();
            mDescriptiveAnswerLayout.setVisibility(View.VISIBLE);
            String html = getHtml(mQuestion.answerDescription, null, false);
            loadHtml(mAnswerView, html);
        } else {
            // Restores the stored choice without notifying the quiz; a missing choice passes -1
            // and renders all choices unselected.
            int selectedAnswerPosition = -1;
            if (mQuestion.getSelectedAnswerId() > 0)
                selectedAnswerPosition = mQuestion.getAnswerIndexById(mQuestion.getSelectedAnswerId());
            selectAnswer(selectedAnswerPosition, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on an answer view is consumed, so its page never scrolls or receives taps.
        // Image taps in answer pages therefore never reach the script, and only the question and
        // descriptive pages can open the image dialog. In quiz mode, lifting the finger fires
        // onClick.
        if (mIsAnswerSheet)
            return true;
        else {
            if (event.getAction() == MotionEvent.ACTION_UP)
                v.callOnClick();
            return true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports this screen under a fixed name to analytics once the view exists.
        CommonUtils.setCurrentAnalyticsScreen("Online Exam: Question", OnlineExamQuestionFragment.class);
    }

    /* display image on alert dialog */
    public class JavaScriptGetLinkInterface {

        @JavascriptInterface
        public void getImageLink(String imageLink) {

            Activity activity = OnlineExamQuestionFragment.this.getActivity();
            if (activity == null)
                return;
            activity.runOnUiThread(() -> {
                // create image view
                PhotoView imageView = new PhotoView(activity);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtil.getPx(300)));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Picasso fetches the image src asynchronously into a PhotoView 300px high, which
                // lets the user pinch-zoom it inside a custom-view alert dialog.
                Picasso.get().load(imageLink).into(imageView);

                try {
                    // Any exception thrown while showing the dialog is swallowed, so a failed show
                    // leaves no dialog and no error.
                    new AlertDialog().setMode(AlertDialog.MODE_CUSTOM_VIEW).setView(imageView).show(getParentFragmentManager());
                } catch (Exception ignored) {

                }
            });
        }

        /**
         * Callable from page script as Android.showAlert and only logs the message; the script
         * built by getHtml never calls it.
         */
        @JavascriptInterface
        public void showAlert(String message) {
            Log.i("QuestionFragment", "showAlert: " + message);
        }
    }
}
