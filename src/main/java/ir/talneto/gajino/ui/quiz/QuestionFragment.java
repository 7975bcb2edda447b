/*
 * Shows one quiz question and up to four options, each in its own WebView, and reports the
 * learner's choice and bookmark to the QuizFragment found in the activity's fragment manager.
 * newInstance stores the question and mode in the arguments, onCreate reads them, onCreateView
 * builds the page and loads every WebView, and onViewCreated attaches the click handlers.
 * isViewLoaded is shared by the page-finished callbacks, and the progress overlay stays in its
 * loading state until each slot is nonzero. In answer-sheet mode, options are coloured correct or
 * wrong, input is ignored, and the explanation page is loaded. A mini quiz (subjectId > 0) locks
 * the first tapped option and switches to that mode at once.
 */
package ir.talneto.gajino.ui.quiz;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Answer;
import ir.talneto.gajino.model.data.dto.Question;
import ir.talneto.gajino.ui.AlertDialog;
import ir.talneto.gajino.ui.problemreport.ProblemReportBottomSheet;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CustomProblemReport;
import ir.talneto.gajino.widget.LollipopFixedWebView;
import ir.talneto.gajino.widget.ProgressLayout;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class QuestionFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private final String selectedTextColor = "fff";
    private final String textColor = "#7C788A";
    /**
     * This fragment's own copy, deserialized from the arguments; in a mini quiz selectedAnswerId
     * is updated on this copy only.
     */
    private Question mQuestion;
    /**
     * Review mode: option taps, touches and bookmark toggles are ignored, and options show
     * correct/wrong colouring.
     */
    private boolean isAnswerSheet;
    /**
     * mQuestionView shows the question, mAnswerViews the four options by index, and mAnswerView
     * the explanation text (answerText).
     */
    private LollipopFixedWebView mQuestionView, mAnswerView, mAnswerViews[];
    private ImageView mBookmarkView;
    private CustomProblemReport problemReport;
    private TextView[] mAnswerCheckViews;
    private LinearLayout mOptionButtonsLayout;
    private FrameLayout mDescriptiveAnswerLayout;
    private AppCompatImageView questionProblemReport, responseProblemReport;
    /**
     * Slot 0 tracks the question page and slots 1 to 4 track options 0 to 3; the explanation page
     * in mAnswerView is not tracked.
     */
    private final int isViewLoaded[] = new int[5];
    private ProgressLayout mProgressLayout;

    /**
     * Reached from onClick when a mini-quiz option is tapped, after selectAnswer has highlighted
     * that option.
     */
    private void changeToAnswerSheetMode(long answerId) {
        // Set first so that any later tap or touch on this page is ignored by onClick and onTouch.
        isAnswerSheet = true;
        mQuestion.selectedAnswerId = answerId;
        // Colouring needs the correct option's index, so it is skipped when answerId matches none
        // of the options.
        if (mQuestion.getAnswerIndexById(mQuestion.answerId) > -1) {
            setAnswerSheet();
        }

        if (!isMiniQuiz())
            mDescriptiveAnswerLayout.setVisibility(View.VISIBLE);

        // Hides the option buttons that onCreateView shows for an unanswered mini quiz.
        mOptionButtonsLayout.setVisibility(View.GONE);
        loadHtml(mAnswerView, getHtml(mQuestion.answerText, null, false));
    }

    /**
     * Reports STATUS_LOADED only when every slot is nonzero. Slots count page loads and may exceed 1; only
     * zero matters.
     */
    private void checkLoaded() {
        int status = ProgressLayout.STATUS_LOADED;
        for (int i : isViewLoaded) {
            if (i == 0) {
                status = ProgressLayout.STATUS_LOADING;
                break;
            }
        }
        // Example: with two options, slots 3 and 4 are preset to 1, so the overlay stays loading
        // until the question page and both option pages have finished at least once.
        mProgressLayout.setStatus(status);
    }

    /**
     * Runs from onViewCreated, after onCreateView. Its bookmark listener replaces the one set
     * there, and both toggle the same way. Both report buttons open the same bottom sheet.
     */
    private void clickItems() {
        mBookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAnswerSheet)
                    return;
                mBookmarkView.setSelected(!mBookmarkView.isSelected());
                // questionNumber is 1-based and QuizFragment is indexed from 0. If no QuizFragment
                // is found, the toggle changes only the icon.
                QuizFragment fragment = (QuizFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(QuizFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.setQuestionMarked(mQuestion.questionNumber - 1, mBookmarkView.isSelected());
                }
            }
        });
        mAnswerViews[0].setOnClickListener(this);
        mAnswerViews[1].setOnClickListener(this);
        mAnswerViews[2].setOnClickListener(this);
        mAnswerViews[3].setOnClickListener(this);
        questionProblemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProblemReportBottomSheet();
            }
        });
        responseProblemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProblemReportBottomSheet();
            }
        });
    }

    /**
     * Wraps HTML content in a page with the bundled fonts, body CSS and an image script. padding
     * is either null or four ints ordered left, top, right, bottom.
     */
    private String getHtml(String content, int[] padding, boolean isQuestion) {
        String padding_css = "";
        if (padding != null) {
            // CSS shorthand is top right bottom left. So the option padding {10, 10, 46, 10}
            // becomes "padding: 10px 46px 10px 10px;".
            padding_css = "padding: " + padding[1] + "px " + padding[2] + "px " + padding[3] + "px " + padding[0] + "px;";
        }

        String direction = "text-align: right; direction:rtl !important;";
        // Only pages built with isQuestion true follow mQuestion.isLtr. onCreateView passes true
        // for the question and for the options, and false for the explanation, which therefore
        // stays right-to-left.
        if (isQuestion && mQuestion.isLtr) {
            direction = "text-align: left;" +
                    "direction:ltr !important;" +
                    "margin-left: 10px;  ";
        }

        String bodyCss;
        if (isQuestion) {
            bodyCss = "html *{direction:rtl;font-family: iran_sans,wingding,times,symbol;} body {" +
                    "line-height: 30px;" +
                    "font-weight: 100;" +
                    "font-size: medium;" +
                    direction + padding_css +
                    "} img{max-width:100%}";

        } else {
            bodyCss = "html *{direction:rtl;font-family: iran_sans,wingding,times,symbol;} body {" +
                    "line-height: 30px;" +
                    "font-weight: 100;" +
                    "font-size: medium;" +
                    direction + padding_css +
                    "} img{max-width:100%}";
        }

        // Halves each image's width once it loads. On a click it passes the image's src to the
        // bridge registered as "Android" in loadHtml, whose getImageLink opens a zoomable dialog.
        String javaScript = "<script type=\"text/javascript\">\n" +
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

        String fonts = "<style type=\"text/css\">" +
                "@font-face {font-family: iran_sans;src: url(\"file:///android_asset/fonts/iran_sans_dn_bold.ttf\")} " +
                "@font-face {font-family: times;src: url(\"file:///android_asset/fonts/times.ttf\")} " +
                "@font-face {font-family: wingding;src: url(\"file:///android_asset/fonts/wingding.ttf\")} " +
                "@font-face {font-family: symbol;src: url(\"file:///android_asset/fonts/symbol.ttf\")} " +
                bodyCss +
                " </style>";


        // The content is inserted unescaped into the body, and the script follows it so that the
        // img elements already exist when the loop runs.
        return "<html>" +
                "<head>" + fonts + "</head>" +
                "<body>" + content +
                javaScript +
                "</body>" +
                "</html> ";
    }

    private String getHtmlAnswer(String content, int[] padding, boolean bold, String textColor) {
        String padding_css = "";
        if (padding != null) {
            padding_css = "padding: " + padding[1] + "px " + padding[2] + "px " + padding[3] + "px " + padding[0] + "px;";
        }

        String javaScript = "<script type=\"text/javascript\">\n" +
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

        String font_address = "\"file:///android_asset/fonts/iran_sans_dn_regular.ttf\"";
        if (bold)
            font_address = "\"file:///android_asset/fonts/iran_sans_dn_bold.ttf\"";

        boolean ltr = false;
        if (content != null && content.length() >= 2) {
            String s = content.substring(0, 1);
            if (s.matches("[a-zA-Z]")) {
                ltr = true;
            }
        }

        String bodyCss;
        if (ltr) {
            bodyCss = "html *{font-family: iran_sans,times,wingding,symbol;} body {" +
                    "color:#" + textColor + ";" +
                    "line-height: 30px;" +
                    "font-weight: 100;" +
                    "font-size: medium;" +
                    padding_css +
                    "} img{max-width:100%} ";
        } else {
            bodyCss = "html *{direction:rtl;font-family: iran_sans,times,wingding,symbol;} body {" +
                    "color:#" + textColor + ";" +
                    "line-height: 30px;" +
                    "font-weight: 100;" +
                    "font-size: medium;" +
                    "text-align: right;" +
                    "direction: rtl;" +
                    padding_css +
                    "} img{max-width:100%}";
        }

        String fonts = "<style type=\"text/css\">" +
                "@font-face {font-family: iran_sans;src: url(" + font_address + ")} " +
                "@font-face {font-family: times;src: url(\"file:///android_asset/fonts/times.ttf\")} " +
                "@font-face {font-family: wingding;src: url(" + font_address + ")} " +
                "@font-face {font-family: symbol;src: url(\"file:///android_asset/fonts/symbol.ttf\")} " +
                bodyCss +
                " </style>";

        return "<html><head>" + fonts + "</head>" +
                "<body >" + content +
                javaScript +
                "</body>" +
                "</html> ";
    }

    /**
     * A positive subjectId marks a mini quiz; onClick repeats the same test inline.
     */
    private boolean isMiniQuiz() {
        return mQuestion.subjectId > 0;
    }

    /**
     * Loads the page from a string and enables JavaScript, DOM storage and database storage. It
     * also registers a new JavaScriptGetLinkInterface as "Android", which the script from getHtml
     * calls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(LollipopFixedWebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.addJavascriptInterface(new JavaScriptGetLinkInterface(), "Android");
    }

    /**
     * The question must be Serializable; the fragment later works on the deserialized copy rather
     * than on this instance.
     */
    public static QuestionFragment newInstance(Question question, boolean isAnswerSheet) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("Question", question);
        args.putBoolean("IsAnswerSheet", isAnswerSheet);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * number is the 0-based option index, or -1 for no selection. It must be below answers.size()
     * when not -1, because the answer id is read from answers. All four option views are restyled,
     * including hidden ones.
     */
    private void selectAnswer(int number) {
        int white = ContextCompat.getColor(requireContext(), R.color.white);
        int blue = ContextCompat.getColor(requireContext(), R.color.webViewButton);
        int color;
        for (int i = 0; i < mAnswerCheckViews.length; i++) {
            mAnswerViews[i].setHapticFeedbackEnabled(false);

            int strokeColor;
            int strokeWidth;
            // The chosen option gets a width-3 stroke in the button colour and white check text;
            // the others get a width-1 gray stroke and check text in the button colour. All have a
            // white fill.
            if (i == number) {
                color = white;
                strokeColor = R.color.webViewButton;
                strokeWidth = 3;
            } else {
                color = blue;
                strokeColor = R.color.gray_4;
                strokeWidth = 1;
            }

            Shadow shadow = new Shadow();
            shadow.setElevation(0).setCornerRadius(35).setStrokeWidth(strokeWidth);
            shadow.setStrokeColor(getContext(), strokeColor).setBackgroundColor(white).setAsBackgroundOf(mAnswerViews[i]);

            mAnswerCheckViews[i].setTextColor(color);
            mAnswerCheckViews[i].setSelected(i == number);
            mAnswerViews[i].setSelected(i == number);
            mAnswerCheckViews[i].setBackgroundResource(i == number ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected);
        }
        // Uses the same tag as the bookmark lookup, since QuizFragment.class.getSimpleName() is
        // "QuizFragment". An answer id of 0 tells QuizFragment that the question is unanswered.
        QuizFragment fragment = (QuizFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("QuizFragment");
        if (fragment != null)
            fragment.setSelectedAnswer(mQuestion.questionNumber - 1, number > -1 ? mQuestion.answers.get(number).answerId : 0);
    }

    /**
     * Example: the correct id is at index 2 and the selected id at index 0. Index 2 gets green and
     * the correct check, index 0 gets red and the wrong check, and indexes 1 and 3 keep the
     * munsell fill with unselected checks.
     */
    private void setAnswerSheet() {
        int correct = mQuestion.getAnswerIndexById(mQuestion.answerId);
        // A right answer has no wrong index, so only the correct option is marked.
        int wrong = mQuestion.answerId != mQuestion.selectedAnswerId ? mQuestion.getAnswerIndexById(mQuestion.selectedAnswerId) : -1;
        for (int i = 0; i < mAnswerViews.length; i++) {
            // munsell is the default fill. The correct option always keeps ic_check_correct, even
            // when it is left on that default.
            int color = R.color.munsell;
            int check = R.drawable.ic_check_correct;
            if (i == correct) {
                // an unanswered question keeps the neutral highlight on its correct option
                if (mQuestion.selectedAnswerId != 0)
                    color = R.color.greenAnswer;
            } else if (i == wrong) {
                color = R.color.redAnswer;
                check = R.drawable.ic_check_wrong;
            } else {
                check = R.drawable.ic_check_unselected;
            }
            mAnswerCheckViews[i].setBackgroundResource(check);
            Shadow shadow = new Shadow();
            shadow.setCornerRadius(35).setStrokeWidth(1).setStrokeColor(getContext(), R.color.gray_4);
            shadow.setBackgroundColor(getContext(), color).setAsBackgroundOf(mAnswerViews[i]);
        }
    }

    /**
     * For each WebView, a finished page bumps its isViewLoaded slot, re-evaluates the overlay and
     * schedules a redraw 1500 ms later. Long presses are consumed, so they start no selection or
     * context menu.
     */
    private void setListeners() {
        mQuestionView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Counts every finished load rather than setting a flag; checkLoaded only tests
                // for zero.
                isViewLoaded[0]++;
                checkLoaded();
                mQuestionView.postInvalidateDelayed(1500);
            }
        });
        // A listener that returns true consumes the long press, so the WebView's own long-press
        // handling never runs.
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

        mAnswerView.setOnLongClickListener(view -> true);
        mAnswerView.setLongClickable(false);
        mAnswerView.setHapticFeedbackEnabled(false);
    }

    private void showProblemReportBottomSheet() {
        // The question id is a long cast to int, so only its low 32 bits reach the report.
        ProblemReportBottomSheet sheet = new ProblemReportBottomSheet(CustomProblemReport.ReportType.SelfExam.getValue(), (int) mQuestion.questionId);
        sheet.show(requireActivity().getSupportFragmentManager(), "ProblemReportBottomSheet");
    }

    /**
     * Handles the four option WebViews; onTouch turns each finger lift on them into this click.
     */
    @Override
    public void onClick(View view) {
        boolean isMiniQuiz = mQuestion.subjectId > 0;
        switch (view.getId()) {
            case R.id.answer1_view:
                // In a mini quiz only options 1 and 2 react: the first tap selects the option and
                // locks the page in answer-sheet mode.
                if (isAnswerSheet || isMiniQuiz) {
                    if (isAnswerSheet)
                        return;
                    selectAnswer(0);
                    changeToAnswerSheetMode(mQuestion.answers.get(0).answerId);
                    return;
                }
                // In a normal quiz, tapping the already-selected option clears the choice (-1);
                // any other tap selects that option.
                selectAnswer(view.isSelected() ? -1 : 0);
                break;
            case R.id.answer2_view:
                if (isAnswerSheet || isMiniQuiz) {
                    if (isAnswerSheet)
                        return;
                    selectAnswer(1);
                    changeToAnswerSheetMode(mQuestion.answers.get(1).answerId);
                    return;
                }
                selectAnswer(view.isSelected() ? -1 : 1);
                break;
            case R.id.answer3_view:
                // Options 3 and 4 do nothing in review mode or in a mini quiz.
                if (isAnswerSheet || isMiniQuiz)
                    return;
                selectAnswer(view.isSelected() ? -1 : 2);
                break;
            case R.id.answer4_view:
                if (isAnswerSheet || isMiniQuiz)
                    return;
                selectAnswer(view.isSelected() ? -1 : 3);
                break;
            case R.id.bookmark:
                if (isAnswerSheet)
                    return;
                mBookmarkView.setSelected(!mBookmarkView.isSelected());
                QuizFragment fragment = (QuizFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(QuizFragment.class.getSimpleName());
                if (fragment != null) {
                    fragment.setQuestionMarked(mQuestion.questionNumber - 1, mBookmarkView.isSelected());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQuestion = (Question) getArguments().getSerializable("Question");
            isAnswerSheet = getArguments().getBoolean("IsAnswerSheet");
        }
    }

    /**
     * Order matters: options load before selectAnswer or setAnswerSheet restyle them, and
     * setListeners attaches the page-finished clients before the final checkLoaded.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        questionProblemReport = view.findViewById(R.id.question_report_btn);
        // The question report button is hidden in review mode; the response report button stays.
        if (isAnswerSheet)
            questionProblemReport.setVisibility(View.GONE);
        responseProblemReport = view.findViewById(R.id.response_report_btn);
        mQuestionView = view.findViewById(R.id.question_view);
        mAnswerView = view.findViewById(R.id.answer_view);
        mBookmarkView = view.findViewById(R.id.bookmark);
        TextView mNumberView = view.findViewById(R.id.question_number);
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
        mOptionButtonsLayout = view.findViewById(R.id.options_layout);
        mDescriptiveAnswerLayout = view.findViewById(R.id.descriptive_answer_layout);
        // Hidden by default; only review mode outside a mini quiz shows it.
        mDescriptiveAnswerLayout.setVisibility(View.GONE);
        mProgressLayout = view.findViewById(R.id.progress);

        View questionLayout = view.findViewById(R.id.question_layout);
        Shadow shadow = new Shadow();
        shadow.setElevation(0).setCornerRadius(20).setAsBackgroundOf(questionLayout);
        shadow = new Shadow();
        shadow.setElevation(0).setCornerRadius(20).setAsBackgroundOf(view.findViewById(R.id.answer_layout));
        questionLayout.setPadding(0, 0, 0, UiUtil.getPx(16));
        final int[] padding = new int[]{10, 10, 46, 10};
        String html = getHtml(mQuestion.question, null, true);
        loadHtml(mQuestionView, html);
        List<Answer> answers = mQuestion.answers;
        int nAnswer = answers != null ? answers.size() : 0;
        for (int i = 0; i < mAnswerViews.length; i++) {
            // An option is shown only if it exists and its text is non-empty. Otherwise its slot
            // is preset to loaded so the overlay is not blocked on a page that is never loaded.
            if (i < nAnswer && !TextUtils.isEmpty(mQuestion.answers.get(i).answers)) {
                loadHtml(mAnswerViews[i], getHtml(mQuestion.answers.get(i).answers, padding, true));
            } else {
                isViewLoaded[i + 1] = 1;
                mAnswerViews[i].setVisibility(View.GONE);
                mAnswerCheckViews[i].setVisibility(View.GONE);
            }
        }

        if (isAnswerSheet) {
            // Review mode skips colouring when the correct id is not among the options, but still
            // loads the explanation.
            if (mQuestion.getAnswerIndexById( mQuestion.answerId) > -1)
                setAnswerSheet();
            if (!isMiniQuiz())
                mDescriptiveAnswerLayout.setVisibility(View.VISIBLE);
            loadHtml(mAnswerView, getHtml(mQuestion.answerText, null, false));
        } else {
            // Restores an earlier choice: a positive selectedAnswerId is mapped to its option
            // index, and 0 or less means no selection.
            selectAnswer(mQuestion.selectedAnswerId > 0 ? mQuestion.getAnswerIndexById(mQuestion.selectedAnswerId) : -1);
        }
        mQuestionView.setBackgroundColor(Color.TRANSPARENT);
        mAnswerView.setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < mAnswerViews.length; i++) {
            mAnswerViews[i].setBackgroundColor(Color.TRANSPARENT);
            mAnswerViews[i].setOnClickListener(this);
            mAnswerViews[i].setOnTouchListener(this);
            mAnswerViews[i].setClickable(true);
        }
        mBookmarkView.setOnClickListener(this);
        mBookmarkView.setSelected(mQuestion.isMarked);
        mNumberView.setText("سوال " + mQuestion.questionNumber);
        shadow = new Shadow();
        shadow.setCornerRadius(35).setBackgroundColor(getContext(), R.color.light_gray).setAsBackgroundOf(mNumberView);

        // Option buttons appear only for a mini quiz that has not been answered yet;
        // changeToAnswerSheetMode hides them again.
        if (isMiniQuiz() && !isAnswerSheet)
            mOptionButtonsLayout.setVisibility(View.VISIBLE);

        // Bookmarking exists only outside mini quizzes.
        if(isMiniQuiz())
            mBookmarkView.setVisibility(View.GONE);
        else
            mBookmarkView.setVisibility(View.VISIBLE);

        setListeners();
        // The first check reports loading, because the question slot is still 0 until its page
        // finishes.
        checkLoaded();
        return view;
    }

    /**
     * Returning true consumes every touch, so the option WebViews' own touch handling does not
     * run: no scrolling, text selection or image clicks inside options. In review mode nothing
     * else happens; otherwise a finger lift fires the view's click listener, which is onClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (isAnswerSheet)
            return true;

        final int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP) {
            view.callOnClick();
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this page with analytics under a fixed screen name.
        CommonUtils.setCurrentAnalyticsScreen("Self Exam: Question", QuestionFragment.class);
        clickItems();
    }

    public class JavaScriptGetLinkInterface {

        /**
         * Receives the src of a clicked image and shows it in a dialog as a zoomable PhotoView,
         * UiUtil.getPx(300) tall. requireActivity() throws if the fragment is no longer attached.
         */
        @JavascriptInterface
        public void getImageLink(String link) {
            // Building the view, Picasso's into() and showing the dialog must run on the main
            // thread, hence the post.
            requireActivity().runOnUiThread(() -> {
                PhotoView photoView = new PhotoView(getContext());
                photoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.getPx(300)));
                photoView.setAdjustViewBounds(true);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Picasso loads the link asynchronously, so the dialog can open before the image
                // arrives.
                Picasso.get().load(link).into(photoView);
                new AlertDialog()
                        .setMode(AlertDialog.MODE_CUSTOM_VIEW)
                        .setView(photoView)
                        .show(getActivity().getSupportFragmentManager());
            });
        }

        @JavascriptInterface
        public void showAlert(String message) {
            // Only writes the message to the log.
            Log.i("QuestionFragment", "showAlert: " + message);
        }

        /**
         * Shrinks an image narrower than its target view by a factor of 1.5; the target is the
         * question view, or the first option's view when question is false. Example: width 900
         * against a 1080-pixel view returns 600, while width 1200 comes back unchanged.
         */
        @JavascriptInterface
        public int getImageWidth(int width, boolean question) {
            if (width < (question ? mQuestionView.getWidth() : mAnswerViews[0].getWidth()))
                width = (int) (width / 1.5);
            return width;
        }
    }
}
