/*
 * Shows a feedback card that moves between display modes set by setMode: modes 0 and -1 show only
 * the title and clear all choices, mode 1 adds a row of five emoji, mode 2 adds the button, and
 * any other mode also shows the question and answers. A tap on the collapsed card opens mode 1,
 * emoji 0 and 1 move it to mode 3 with the answers, and emoji 2 to 4 move it to mode 2. Answer
 * rows are built by setFeedback, and one shared onClick serves rows and emoji alike. Choices live
 * only in the views' selected state, which getSelectedAnswers and getSelectedEmoji read back.
 * Optional listeners hear of mode, emoji and answer changes.
 */
package ir.talneto.gajino.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.Feedback;
import ir.talneto.gajino.model.data.dto.FeedbackItem;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;

public class VideoFeedbackView extends ConstraintLayout implements View.OnClickListener {
    private TextView mFeedbackTitle;
    /**
     * Five emoji views; the array index (0 to 4) is the value given to listeners and returned by
     * getSelectedEmoji.
     */
    private ImageView[] mFeedbackEmojis;
    public Button mFeedbackButton;
    private TextView mFeedbackQuestion;
    private LinearLayout mAnswerLayout;
    private ConstraintLayout mFeedbackEmojiLayout;
    private ProgressBar mFeedbackProgressBar;
    private ProgressBar mActionProgressBar;
    /**
     * The three callbacks are optional and checked for null before each use.
     */
    private onSelectedEmojiChange onSelectedEmojiChange = null;
    private OnSelectedAnswerChanged onSelectedAnswerChanged = null;
    private OnModeChangeListener onModeChangeListener;
    /**
     * Last mode given to setMode.
     */
    private int mMode;

    public VideoFeedbackView(Context context) {
        super(context);
        init();
    }

    public VideoFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds one tappable answer row and appends it to mAnswerLayout. Its tag is the child count
     * before it is added, so it equals its position: the third row added after removeAllViews gets
     * tag 2, which onClick passes to selectAnswer.
     */
    private void addAnswerView(String answerText) {
        final Context context = getContext();
        final TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = UiUtil.getPx(8);
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.iran_sans_dn_bold));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.book_shelf_empty_text_2));
        // A color state list lets the text color follow the row's selected state, along with the
        // selector background.
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.text_selector_white_black));
        final int padding = UiUtil.getPx(20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(answerText);
        // The tag set next is what makes onClick treat this view as an answer rather than an
        // emoji.
        textView.setOnClickListener(VideoFeedbackView.this);
        textView.setTag(mAnswerLayout.getChildCount());
        ViewCompat.setBackground(textView, getAnswerSelector());
        mAnswerLayout.addView(textView);
    }

    private StateListDrawable getAnswerSelector() {
        return UiUtil.getSelector(
                getContext(),
                R.color.video_feedback_answer_back,
                R.color.white,
                R.color.white,
                35, 0

        );
    }

    /**
     * Maps an emoji position to its normal and selected icons and returns a selector built from
     * them; init calls it only with 0 to 4.
     */
    private StateListDrawable getEmojiSelector(int index) {
        int iconRes = 0;
        int selectedIconRes = 0;
        switch (index) {
            case 0:
                iconRes = R.drawable.ic_emoji_sad;
                selectedIconRes = R.drawable.ic_emoji_sad_selected;
                break;
            case 1:
                iconRes = R.drawable.ic_emoji_upset;
                selectedIconRes = R.drawable.ic_emoji_upset_selected;
                break;
            case 2:
                iconRes = R.drawable.ic_emoji_poker_face;
                selectedIconRes = R.drawable.ic_emoji_poker_face_selected;
                break;
            case 3:
                iconRes = R.drawable.ic_emoji_happy;
                selectedIconRes = R.drawable.ic_emoji_happy_selected;
                break;
            case 4:
                iconRes = R.drawable.ic_emoji_love;
                selectedIconRes = R.drawable.ic_emoji_love_selected;
                break;
        }

        final Drawable icon = ContextCompat.getDrawable(getContext(), iconRes);
        final Drawable selectedIcon = ContextCompat.getDrawable(getContext(), selectedIconRes);
        return UiUtil.getSelector(icon,
                selectedIcon,
                selectedIcon, null
        );
    }

    /**
     * Views are looked up before any listener or mode is applied, because setMode touches them.
     * setMode(0) runs while onModeChangeListener is still null, so no listener hears the starting
     * mode.
     */
    private void init() {
        inflate(getContext(), R.layout.view_video_feedback, this);
        mFeedbackTitle = findViewById(R.id.feedback_title);
        mFeedbackEmojiLayout = findViewById(R.id.emoji_layout);

        mFeedbackQuestion = findViewById(R.id.feedback_question);
        mAnswerLayout = findViewById(R.id.answer_layout);

        mFeedbackEmojis = new ImageView[5];
        mFeedbackEmojis[0] = findViewById(R.id.emoji1);
        mFeedbackEmojis[1] = findViewById(R.id.emoji2);
        mFeedbackEmojis[2] = findViewById(R.id.emoji3);
        mFeedbackEmojis[3] = findViewById(R.id.emoji4);
        mFeedbackEmojis[4] = findViewById(R.id.emoji5);

        mFeedbackButton = findViewById(R.id.button);
        mFeedbackProgressBar = findViewById(R.id.loading);
        mActionProgressBar = findViewById(R.id.action_progress_bar);

        mFeedbackEmojis[0].setOnClickListener(this);
        mFeedbackEmojis[1].setOnClickListener(this);
        mFeedbackEmojis[2].setOnClickListener(this);
        mFeedbackEmojis[3].setOnClickListener(this);
        mFeedbackEmojis[4].setOnClickListener(this);

        ViewCompat.setBackground(mFeedbackEmojis[0], getEmojiSelector(0));
        ViewCompat.setBackground(mFeedbackEmojis[1], getEmojiSelector(1));
        ViewCompat.setBackground(mFeedbackEmojis[2], getEmojiSelector(2));
        ViewCompat.setBackground(mFeedbackEmojis[3], getEmojiSelector(3));
        ViewCompat.setBackground(mFeedbackEmojis[4], getEmojiSelector(4));

        setBackground(mFeedbackButton, R.color.default_button);
        setMode(0);

        // Tapping the card itself only does something while the emoji row is hidden (modes 0 and
        // -1), where it opens mode 1.
        setOnClickListener((v) -> {
                    if (mFeedbackEmojiLayout.getVisibility() == GONE) {
                        setMode(1);
                    }
                }
        );

    }

    private void setBackground(View view, int res) {
        new Shadow()
                .setElevation(0)
                .setCornerRadius(35)
                .setBackgroundColor(getContext(), res)
                .setAsBackgroundOf(view);
    }

    /**
     * Returns the positions of selected answer rows. selectAnswer clears the other rows before
     * selecting one, so choices made through it give a list of zero or one entries.
     */
    public ArrayList<Integer> getSelectedAnswers() {
        final ArrayList<Integer> selection = new ArrayList<>();

        for (int i = 0; i < mAnswerLayout.getChildCount(); i++) {
            if (mAnswerLayout.getChildAt(i) != null && mAnswerLayout.getChildAt(i).isSelected()) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * Returns the position of the first selected emoji, or -1 when none is selected, for example
     * after setMode(0).
     */
    public int getSelectedEmoji() {
        int i = 0;
        for (ImageView emojiImageView : mFeedbackEmojis) {
            if (emojiImageView != null && emojiImageView.isSelected()) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // While the action progress bar shows, taps on rows and emoji are ignored, so the choice
        // cannot change during a send.
        if (mActionProgressBar.getVisibility() == VISIBLE) {
            return;
        }

        // Answer rows carry their position as a tag from addAnswerView; the emoji views are told
        // apart by id in the else branch.
        if (v.getTag() != null) {
            selectAnswer((Integer) v.getTag());
            if (onSelectedAnswerChanged != null) {
                onSelectedAnswerChanged.onSelectionChanged();
            }
        } else {
            // The emoji is marked before the mode changes, and modes 2 and 3 keep that mark. Emoji
            // 0 and 1 lead to mode 3, which also shows the question and answers; emoji 2 to 4 lead
            // to mode 2, which shows only the button under the emoji.
            switch (v.getId()) {
                case R.id.emoji1:
                    selectEmoji(0);
                    setMode(3);
                    if (onSelectedEmojiChange != null) {
                        onSelectedEmojiChange.onSelectedChanged(0);
                    }
                    break;
                case R.id.emoji2:
                    selectEmoji(1);
                    setMode(3);
                    if (onSelectedEmojiChange != null) {
                        onSelectedEmojiChange.onSelectedChanged(1);
                    }
                    break;
                case R.id.emoji3:
                    selectEmoji(2);
                    setMode(2);
                    if (onSelectedEmojiChange != null) {
                        onSelectedEmojiChange.onSelectedChanged(2);
                    }
                    break;
                case R.id.emoji4:
                    selectEmoji(3);
                    setMode(2);
                    if (onSelectedEmojiChange != null) {
                        onSelectedEmojiChange.onSelectedChanged(3);
                    }
                    break;
                case R.id.emoji5:
                    selectEmoji(4);
                    setMode(2);
                    if (onSelectedEmojiChange != null) {
                        onSelectedEmojiChange.onSelectedChanged(4);
                    }
                    break;
            }
        }
    }

    /**
     * The layout is looked up again if the field is still null. An index with no child is ignored
     * and the previous choice stays: with three rows, index 5 changes nothing.
     */
    public void selectAnswer(int index) {

        if (mAnswerLayout == null) {
            mAnswerLayout = findViewById(R.id.answer_layout);
        }
        if (mAnswerLayout != null && mAnswerLayout.getChildAt(index) != null) {
            unCheckAllAnswers();
            mAnswerLayout.getChildAt(index).setSelected(true);
        }
    }

    /**
     * Marks only the view at index as selected; any index outside 0 to 4, such as -1, clears them
     * all.
     */
    public void selectEmoji(int index) {
        int i = 0;
        for (ImageView emojiImageView : mFeedbackEmojis) {
            emojiImageView.setSelected(i == index);
            i++;
        }
    }

    /**
     * Disables the rows and the button and blanks the button text while the progress bar shows.
     * The visible bar also makes onClick ignore taps.
     */
    public void setActionLoading(boolean actionLoading) {
        for (int i = 0; i < mAnswerLayout.getChildCount(); i++) {
            mAnswerLayout.getChildAt(i).setEnabled(!actionLoading);
        }
        mFeedbackButton.setEnabled(!actionLoading);
        mFeedbackButton.setText(actionLoading ? "" : getContext().getString(R.string.send_comment));
        mActionProgressBar.setVisibility(actionLoading ? VISIBLE : GONE);
    }

    /**
     * Hides the loading spinner before anything else, even when feedback is null.
     */
    public void setFeedback(Feedback feedback) {
        setLoading(false);
        if (feedback == null) {
            return;
        }


        final FeedbackItem feedBack = feedback.feedBack;
        // Without a feedBack item the previous question text stays.
        if (feedBack != null) {
            mFeedbackQuestion.setText(feedBack.feedBackQuestion);
        }


        final FeedbackItem[] answers = feedback.answers;
        if (answers != null) {
            int size = answers.length;

            // Old rows are removed only when new answers arrive, which also drops any selected
            // answer.
            mAnswerLayout.removeAllViews();
            for (int i = 0; i < size; i++) {
                addAnswerView(feedback.answers[i].answerText);
            }
        }
    }

    public void setLoading(boolean isLoading) {
        mFeedbackProgressBar.setVisibility(isLoading ? VISIBLE : GONE);
    }

    /**
     * The listener is told of the new mode before any visibility changes, and it also receives
     * values that fall into the default case.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (onModeChangeListener != null) {
            onModeChangeListener.onModeChange(mode);
        }
        switch (mode) {
            case -1:
            case 0: {
                mFeedbackTitle.setVisibility(VISIBLE);
                mFeedbackEmojiLayout.setVisibility(GONE);
                mFeedbackQuestion.setVisibility(GONE);
                mAnswerLayout.setVisibility(GONE);
                mFeedbackButton.setVisibility(GONE);
                // Only the collapsed modes clear the answer and emoji choices; the other modes
                // keep them.
                unCheckAllAnswers();
                selectEmoji(-1);
                break;
            }
            case 1: {
                mFeedbackTitle.setVisibility(VISIBLE);
                mFeedbackEmojiLayout.setVisibility(VISIBLE);
                mFeedbackQuestion.setVisibility(GONE);
                mAnswerLayout.setVisibility(GONE);
                mFeedbackButton.setVisibility(GONE);
                break;
            }
            case 2: {
                mFeedbackTitle.setVisibility(VISIBLE);
                mFeedbackEmojiLayout.setVisibility(VISIBLE);
                mFeedbackQuestion.setVisibility(GONE);
                mAnswerLayout.setVisibility(GONE);
                mFeedbackButton.setVisibility(VISIBLE);
                break;
            }
            default: {
                mFeedbackTitle.setVisibility(VISIBLE);
                mFeedbackEmojiLayout.setVisibility(VISIBLE);
                mFeedbackQuestion.setVisibility(VISIBLE);
                mAnswerLayout.setVisibility(VISIBLE);
                mFeedbackButton.setVisibility(VISIBLE);
                break;
            }
        }
    }

    /**
     * The button's action belongs to the caller, which can read getSelectedEmoji and
     * getSelectedAnswers.
     */
    public void setOnButtonClickListener(OnClickListener onButtonClickListener) {
        mFeedbackButton.setOnClickListener(onButtonClickListener);
    }

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        this.onModeChangeListener = onModeChangeListener;
    }

    public void setOnSelectedAnswerChanged(OnSelectedAnswerChanged onSelectedAnswerChanged) {
        this.onSelectedAnswerChanged = onSelectedAnswerChanged;
    }

    public void setOnSelectedEmojiChange(onSelectedEmojiChange onSelectedEmojiChange) {
        this.onSelectedEmojiChange = onSelectedEmojiChange;
    }

    /**
     * A null or empty title hides the title view, but every setMode call makes it visible again.
     */
    public void setTitle(String title) {
        mFeedbackTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        mFeedbackTitle.setText(title);
    }


    public void unCheckAllAnswers() {
        for (int i = 0; i < mAnswerLayout.getChildCount(); i++) {
            mAnswerLayout.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Receives the emoji position after selectEmoji and setMode have already run.
     */
    public interface onSelectedEmojiChange {
        void onSelectedChanged(int index);
    }

    public interface OnModeChangeListener {
        void onModeChange(int mode);
    }

    /**
     * Carries no value; the listener reads the choice from getSelectedAnswers.
     */
    public interface OnSelectedAnswerChanged {
        void onSelectionChanged();
    }
}
