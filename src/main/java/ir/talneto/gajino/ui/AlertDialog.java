/*
 * Builds a configurable dialog fragment whose whole view tree is made in code rather than inflated
 * from a layout, picking its body from a mode value: message, text input, progress, plain,
 * single-choice or multi-choice list, date or time picker, or a caller-supplied view. Callers
 * chain setters on a new instance, then call show; onCreate restores saved fields, onCreateView
 * builds the views from the fields, and onActivityCreated sizes and styles the window. Pickers,
 * the text field and list clicks write into shared fields as the user interacts. Button taps and
 * list picks go through one callback, whose boolean result decides whether the dialog closes.
 */
package ir.talneto.gajino.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ir.talneto.gajino.R;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.Calendar;
import java.util.Objects;

/**
 * Acts as its own listener for list clicks, button clicks, text edits and picker changes, so every
 * widget built in initViews reports back into this instance's fields.
 */
public class AlertDialog extends DialogFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener,
		TextWatcher,
		TimePicker.OnTimeChangedListener,
		DatePicker.OnDateChangedListener {

	/**
	 * Action codes passed as the first argument of OnAlertActionListener.onAction, telling the
	 * listener which control fired.
	 */
	public static final int ACTION_NEGATIVE = 0;
	public static final int ACTION_POSITIVE = 1;
	public static final int ACTION_CUSTOM = 2;
	public static final int ACTION_LIST_ITEM = 3;

	/**
	 * Mode values chosen through setMode; the value 9 is unused, so custom view is 10. Every mode
	 * not matched in initViews gets only the title, message and action rows.
	 */
	public static final int MODE_MESSAGE = 0;
	public static final int MODE_INPUT = 1;
	public static final int MODE_PROGRESS = 2;
	public static final int MODE_IMAGE = 3;
	public static final int MODE_SELECT_LIST = 4;
	public static final int MODE_SINGLE_CHOICE_LIST = 5;
	public static final int MODE_MULTI_CHOICE_LIST = 6;
	public static final int MODE_DATE_PICKER = 7;
	public static final int MODE_TIME_PICKER = 8;
	public static final int MODE_CUSTOM_VIEW = 10;

	public static final String FRAGMENT_DEFAULT_TAG = "BaseAlertDialog";

	/**
	 * Tags set on the action buttons; onClick switches on these strings to tell the three buttons
	 * apart.
	 */
	public static final String POSITIVE_ACTION_VIEW_TAG = "PositiveAction";
	public static final String NEGATIVE_ACTION_VIEW_TAG = "NegativeAction";
	public static final String CUSTOM_ACTION_VIEW_TAG = "CustomAction";
	private OnAlertActionListener onAlertActionListener;
	private View mCustomView;
	private int mMode;
	private boolean mBottomSheet = false;
	private CharSequence mInputText;
	private String mTitle;
	private CharSequence mMessage;
	private int mMessageColor;
	private int mMessageIconRes;
	private String[] mListItems;
	/**
	 * Parallel to mListItems, one checked flag per row, used by the multi-choice mode.
	 */
	private boolean[] mSelectedItems;
	/**
	 * Index of the chosen row in the single-choice and select lists; -1 means nothing has been
	 * chosen yet.
	 */
	private int mLastItemSelected = -1;
	private ListItemAdapter mAdapter;
	private String mInitialInputText;
	private int mInputType = InputType.TYPE_CLASS_TEXT;
	private String mProgressDescription;
	private String mNegativeButtonText;
	private String mPositiveButtonText;
	private String mCustomButtonText;
	/**
	 * Holds month, day, year in that order; month is zero-based as in Calendar, so the third month
	 * is stored as 2.
	 */
	private int[] mDate;
	/**
	 * Holds hour of day (0 to 23) and minute.
	 */
	private int[] mTime;
	/**
	 * Three states: true lays list rows and the progress row out for right-to-left, false for
	 * left-to-right, and null centres the list row text.
	 */
	private Boolean mRtl = true;
	private boolean mIsPositiveActionDestructive = false;
	private boolean mIsCancelableOnTouchOutside = true;
	private boolean mIsCancelable = true;
	/**
	 * Resource id of the theme's selectableItemBackground, resolved in onCreate and given to each
	 * action button as its background.
	 */
	private int itemBackgroundResId;

	public AlertDialog() {
	}

	/**
	 * Routes every action to the listener; a true result closes the dialog, false keeps it open,
	 * for example to keep an input dialog up after invalid text. With no listener any action
	 * closes it. In input mode the keyboard is hidden before dismissing so it does not stay on
	 * screen after the dialog is gone.
	 */
	private void callBack(int action, Object data) {
		if(onAlertActionListener != null) {
			boolean shouldCloseDialog = onAlertActionListener.onAction(action, data);
			if(shouldCloseDialog) {
				if(mMode == MODE_INPUT) {
					InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
				}
				dismiss();
			}
		}
		else {
			dismiss();
		}
	}

	/**
	 * Converts dp to whole pixels for the current display; the cast drops the fraction, so 16 dp
	 * at density 2.0 gives 32 px, and at density 1.5 a 5 dp value of 7.5 gives 7.
	 */
	private int getPixel(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Assembles the dialog body top to bottom in a vertical layout: title row with close icon, a
	 * scrolling block for message and pickers, the mode-specific widget, then the action row. Each
	 * part is added only when its field is set, so an empty dialog yields just the bare container.
	 */
	@SuppressLint("RtlHardcoded")
	private View initViews() {
		int TITLE_VIEW_SIZE = getPixel(50);
		int CLOSE_BUTTON_SIZE = getPixel(40);
		int PROGRESS_BAR_SIZE = getPixel(30);

		int PADDING = getPixel(16);
		int PADDING_SMALL = getPixel(8);
		int LINE_SPACING = getPixel(5);
		int ACTION_MARGIN = getPixel(4);

		LinearLayout mainView = new LinearLayout(getActivity());
		mainView.setOrientation(LinearLayout.VERTICAL);
		mainView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// The title row exists only when a title was set; the close icon lives inside it, so a
		// dialog with no title has no close icon.
		if(mTitle != null) {
			TextView titleView = new TextView(getActivity());
			titleView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setSingleLine();
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.book_shelf_empty_text_1));
			titleView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.cadet));
			// Horizontal padding of 60 dp keeps the centred text clear of the close icon, which
			// takes 16 dp margin plus 40 dp width, 56 dp in all.
			titleView.setPaddingRelative(getPixel(60), PADDING + ACTION_MARGIN, getPixel(60), 0);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setText(mTitle);
			Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
			titleView.setTypeface(typeface);
			// With an icon set, the icon is drawn above the title text and the earlier padding is
			// replaced, which also removes the 60 dp inset kept for the close icon.
			if(mMessageIconRes != 0) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, mMessageIconRes, 0, 0);
				titleView.setCompoundDrawablePadding(PADDING);
				titleView.setPadding(PADDING, PADDING * 2, PADDING, 0);
			}

			// A FrameLayout lets the close icon sit on top of the full-width title instead of
			// beside it.
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mainView.addView(frameLayout);
			frameLayout.addView(titleView);

			//Add close icon
			ImageView closeImageView = new ImageView(getContext());
			int w = UiUtil.getPx(40f);
			int h = UiUtil.getPx(40f);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
			layoutParams.setMargins(PADDING, PADDING, PADDING, PADDING);
			closeImageView.setLayoutParams(layoutParams);
			closeImageView.setPadding(PADDING_SMALL, PADDING_SMALL, PADDING_SMALL, PADDING_SMALL);
			closeImageView.setImageResource(R.drawable.ic_close_gray);
			frameLayout.addView(closeImageView);
			closeImageView.setOnClickListener(v -> dismiss());
		}

		// Pickers share the scroll container with the message so a tall spinner stays reachable on
		// short screens.
		if(mMessage != null || mMode == MODE_DATE_PICKER || mMode == MODE_TIME_PICKER) {
			ScrollView scrollView = new ScrollView(getActivity());
			scrollView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout contentView = new LinearLayout(getActivity());
			contentView.setOrientation(LinearLayout.VERTICAL);
			contentView.setLayoutParams(new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			scrollView.addView(contentView);
			mainView.addView(scrollView);

			// Inside this block the message is nonnull unless a picker mode opened it; in picker
			// mode an icon alone still adds an empty message view.
			if(mMessage != null || mMessageIconRes != 0) {
				TextView messageView = new TextView(getActivity());
				messageView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				messageView.setGravity(Gravity.CENTER);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
				// A colour of 0 means none was given, so the theme colour old_lavender is used
				// instead.
				messageView.setTextColor(mMessageColor != 0 ? mMessageColor : ContextCompat.getColor(getContext(), R.color.old_lavender));
				messageView.setPadding(PADDING, PADDING, PADDING, 0);
				messageView.setLineSpacing(LINE_SPACING, 1);
				messageView.setText(mMessage);
				Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
				messageView.setTypeface(typeface);
				contentView.addView(messageView);
			}
			if(mMode == MODE_DATE_PICKER) {
				// Without setDate the picker opens on the current day, written into mDate in the
				// same month, day, year order that onDateChanged and setDate use.
				if(mDate == null) {
					mDate = new int[3];
					@SuppressLint("NewApi") Calendar calendar = Calendar.getInstance();
					mDate[0] = calendar.get(Calendar.MONTH);
					mDate[1] = calendar.get(Calendar.DAY_OF_MONTH);
					mDate[2] = calendar.get(Calendar.YEAR);
				}
				DatePicker datePicker = new DatePicker(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				datePicker.setLayoutParams(lp);
				// DatePicker.init takes year, month, day, so the stored array is read as indices
				// 2, 0, 1; passing this makes later spinner changes update mDate.
				datePicker.init(mDate[2], mDate[0], mDate[1], this);
				datePicker.setSpinnersShown(true);
				// Spinners only, no calendar grid, to keep the dialog compact.
				datePicker.setCalendarViewShown(false);
				contentView.addView(datePicker);
			}
			else if(mMode == MODE_TIME_PICKER) {
				// Without setTime the picker opens on the current hour and minute.
				if(mTime == null) {
					mTime = new int[2];
					Calendar calendar = Calendar.getInstance();
					mTime[0] = calendar.get(Calendar.HOUR_OF_DAY);
					mTime[1] = calendar.get(Calendar.MINUTE);
				}
				TimePicker timePicker = new TimePicker(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				timePicker.setLayoutParams(lp);
				timePicker.setIs24HourView(true);
				timePicker.setOnTimeChangedListener(this);
				// setHour and setMinute exist only from API 23, so older devices use the
				// deprecated setters with the same values.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					//noinspection deprecation
					timePicker.setCurrentHour(mTime[0]);
					//noinspection deprecation
					timePicker.setCurrentMinute(mTime[1]);
				}
				else {
					timePicker.setHour(mTime[0]);
					timePicker.setMinute(mTime[1]);
				}
				contentView.addView(timePicker);
			}
		}

		if(mMode == MODE_INPUT) {
			EditText editText = new AppCompatEditText(Objects.requireNonNull(getActivity()));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(PADDING, 0, PADDING, PADDING);
			editText.setLayoutParams(layoutParams);
			editText.setInputType(mInputType);
			editText.setGravity(Gravity.CENTER);
			Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
			editText.setTypeface(typeface);
			// The watcher is attached before the initial text is set, so setText below already
			// fires onTextChanged and fills mInputText; a positive tap without any typing still
			// returns the initial text.
			editText.addTextChangedListener(this);
			if(mInitialInputText != null) {
				editText.setText(mInitialInputText);
				// Puts the cursor after the initial text so typing appends to it; any failure here
				// is ignored and the cursor stays at its default position.
				try {
					editText.setSelection(mInitialInputText.length());
				}
				catch(Exception ignored) {
				}
			}
			mainView.addView(editText);

			//Open keyboard automatically
			Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		else if(mMode == MODE_PROGRESS) {
			LinearLayout progressBarContainer = new LinearLayout(getActivity());
			progressBarContainer.setOrientation(LinearLayout.HORIZONTAL);
			progressBarContainer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			progressBarContainer.setPadding(PADDING_SMALL, PADDING_SMALL, PADDING_SMALL, PADDING_SMALL);

			TextView progressDescView = new TextView(getActivity());
			// The description gets the standard text1 id, so it can be found inside the dialog
			// view by that id.
			progressDescView.setId(android.R.id.text1);
			LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Zero width with weight 1 makes the description fill whatever space the fixed-size
			// progress bar leaves.
			lpTextView.weight = 1f;
			lpTextView.gravity = Gravity.CENTER_VERTICAL;

			progressDescView.setLayoutParams(lpTextView);
			progressDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.book_shelf_empty_text_1));
			progressDescView.setTextColor(ContextCompat.getColor(getContext(), R.color.cadet));
			Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
			progressDescView.setTypeface(typeface);
			progressDescView.setText(mProgressDescription);

			ProgressBar progressBar = new ProgressBar(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PROGRESS_BAR_SIZE, PROGRESS_BAR_SIZE);
			layoutParams.setMargins(PADDING_SMALL, PADDING_SMALL, PADDING_SMALL, PADDING_SMALL);
			progressBar.setLayoutParams(layoutParams);
			progressBar.setIndeterminate(true);

			// In RTL the description is added before the bar, otherwise the bar comes first, and
			// the text gravity follows the same side.
			if(mRtl) {
				progressDescView.setGravity(Gravity.RIGHT);
				progressBarContainer.addView(progressDescView);
				progressBarContainer.addView(progressBar);
			}
			else {
				progressDescView.setGravity(Gravity.LEFT);
				progressBarContainer.addView(progressBar);
				progressBarContainer.addView(progressDescView);
			}
			mainView.addView(progressBarContainer);
		}
		else if(mMode == MODE_SELECT_LIST || mMode == MODE_SINGLE_CHOICE_LIST || mMode == MODE_MULTI_CHOICE_LIST) {
			ListView listView = new ListView(getActivity());
			listView.setDividerHeight(0);
			// Zero height with weight 1 lets the list take the space left after the other rows, so
			// the action row stays on screen with long lists.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					0);
			lp.weight = 1f;
			listView.setLayoutParams(lp);
			listView.setOnItemClickListener(this);
			mainView.addView(listView);
			// A fresh adapter is made each time the views are built and kept in mAdapter so
			// onItemClick can ask it to redraw.
			listView.setAdapter(mAdapter = new ListItemAdapter());
		}
		else if(mMode == MODE_CUSTOM_VIEW && mCustomView != null) {
			// A View may have only one parent, so the custom view is detached from any earlier
			// parent, such as a previous build of this dialog, before being added.
			if(mCustomView.getParent() != null)
				((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
			mainView.addView(mCustomView);
		}

		//ACTIONS
		if(!(mPositiveButtonText == null && mNegativeButtonText == null && mCustomButtonText == null)) {
			LinearLayout actionView = new LinearLayout(getContext());
			// Every button gets weight 1 with zero width, so present buttons split the row
			// equally: two buttons take half each, three take a third each.
			int actionsViewHeight = getPixel(60);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					actionsViewHeight);
			lp.setMargins(PADDING_SMALL, PADDING_SMALL, PADDING_SMALL, PADDING);
			actionView.setLayoutParams(lp);
			actionView.setOrientation(LinearLayout.HORIZONTAL);

			// Buttons are added negative, positive, custom, which fixes their order in the row.
			if(mNegativeButtonText != null) {
				TextView button = new TextView(getActivity());
				button.setTag(NEGATIVE_ACTION_VIEW_TAG);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1f;
				layoutParams.leftMargin = ACTION_MARGIN;
				layoutParams.rightMargin = ACTION_MARGIN;
				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
				button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				button.setClickable(true);
				button.setOnClickListener(this);
				button.setBackgroundResource(itemBackgroundResId);
				button.setText(mNegativeButtonText);
				Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
				button.setTypeface(typeface);
				actionView.addView(button);
				Shadow shadow = new Shadow();
				shadow.setElevation(0);
				shadow.setBackgroundColor(getContext(), R.color.wild_blue_yonder);
				shadow.setCornerRadius(getPixel(30));
				shadow.setAsBackgroundOf(button);
			}
			if(mPositiveButtonText != null) {
				TextView button = new TextView(getActivity());
				button.setTag(POSITIVE_ACTION_VIEW_TAG);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1f;
				layoutParams.leftMargin = ACTION_MARGIN;
				layoutParams.rightMargin = ACTION_MARGIN;
				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
				button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
				button.setClickable(true);
				button.setOnClickListener(this);
				button.setBackgroundResource(itemBackgroundResId);
				button.setText(mPositiveButtonText);
				Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
				button.setTypeface(typeface);
				actionView.addView(button);

				//apply shadow and color to positive view
				Shadow shadow = new Shadow();
				shadow.setElevation(0);
				// A destructive positive action uses the default_button colour; otherwise it
				// matches the other buttons.
				shadow.setBackgroundColor(getContext(), mIsPositiveActionDestructive ? R.color.default_button : R.color.wild_blue_yonder);
				shadow.setCornerRadius(getPixel(30));
				shadow.setAsBackgroundOf(button);
			}
			if(mCustomButtonText != null) {
				TextView button = new TextView(getActivity());
				button.setTag(CUSTOM_ACTION_VIEW_TAG);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1f;
				layoutParams.leftMargin = ACTION_MARGIN;
				layoutParams.rightMargin = ACTION_MARGIN;
				button.setLayoutParams(layoutParams);
				button.setGravity(Gravity.CENTER);
				button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.journey_item_title_size));
				button.setTextColor(ContextCompat.getColor(getContext(), R.color.trolley_grey));
				button.setClickable(true);
				button.setOnClickListener(this);
				button.setBackgroundResource(itemBackgroundResId);
				button.setText(mCustomButtonText);
				Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_bold);
				button.setTypeface(typeface);
				actionView.addView(button);
				Shadow shadow = new Shadow();
				shadow.setElevation(0);
				shadow.setBackgroundColor(getContext(), R.color.wild_blue_yonder);
				shadow.setCornerRadius(getPixel(30));
				shadow.setAsBackgroundOf(button);
			}
			mainView.addView(actionView);
		}
		return mainView;
	}

	/**
	 * Window size and cancel flags are applied here rather than in onCreateView because getDialog
	 * is needed and the window must already exist.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
	}

	/**
	 * Keeps the screen on while the dialog is attached; onDetach clears the flag, so the two calls
	 * stay paired.
	 */
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		CommonUtils.addKeepScreenOnFlag(getActivity());
	}

	/**
	 * The close icon in the title row has its own listener, so this handler only sees the three
	 * tagged action buttons.
	 */
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		switch(tag) {
			default:
				break;
			case POSITIVE_ACTION_VIEW_TAG:
				// The positive button's payload depends on mode: input text as a String (null if
				// none), the chosen index for the two single-pick lists, the flags array for
				// multi-choice, and the live date or time arrays. Progress and image modes send
				// nothing and leave the dialog open.
				switch(mMode) {
					default:
						callBack(ACTION_POSITIVE, null);
						break;
					case MODE_INPUT:
						callBack(ACTION_POSITIVE, mInputText != null ? mInputText.toString() : null);
						break;
					case MODE_PROGRESS:
						break;
					case MODE_IMAGE:
						break;
					case MODE_SELECT_LIST:
					case MODE_SINGLE_CHOICE_LIST:
						callBack(ACTION_POSITIVE, mLastItemSelected);
						break;
					case MODE_MULTI_CHOICE_LIST:
						callBack(ACTION_POSITIVE, mSelectedItems);
						break;
					case MODE_DATE_PICKER:
						callBack(ACTION_POSITIVE, mDate);
						break;
					case MODE_TIME_PICKER:
						callBack(ACTION_POSITIVE, mTime);
						break;
				}
				break;
			case NEGATIVE_ACTION_VIEW_TAG:
				callBack(ACTION_NEGATIVE, null);
				break;
			case CUSTOM_ACTION_VIEW_TAG:
				callBack(ACTION_CUSTOM, null);
				break;
		}
	}

	/**
	 * Resolves the ripple background first, then, after recreation, reads back every field written
	 * in onSaveInstanceState using the same keys.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TypedValue outValue = new TypedValue();
		requireContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		itemBackgroundResId = outValue.resourceId;

		if(savedInstanceState != null) {
			mBottomSheet = savedInstanceState.getBoolean("BottomSheet", false);
			mMode = savedInstanceState.getInt("Mode");
			mTitle = savedInstanceState.getString("Title");
			mMessage = savedInstanceState.getCharSequence("Message");
			// When restoring, a missing colour falls back to old_lavender rather than 0.
			mMessageColor = savedInstanceState.getInt("MessageColor", ContextCompat.getColor(getContext(), R.color.old_lavender));
			mMessageIconRes = savedInstanceState.getInt("MessageIconRes");
			mListItems = savedInstanceState.getStringArray("ListItems");
			mSelectedItems = savedInstanceState.getBooleanArray("SelectedItems");
			mLastItemSelected = savedInstanceState.getInt("LastItemSelected");
			mInitialInputText = savedInstanceState.getString("InitialInputText");
			mInputType = savedInstanceState.getInt("InputType");
			mProgressDescription = savedInstanceState.getString("ProgressDescription");
			mNegativeButtonText = savedInstanceState.getString("NegativeButtonText");
			mPositiveButtonText = savedInstanceState.getString("PositiveButtonText");
			mCustomButtonText = savedInstanceState.getString("CustomButtonText");
			mIsCancelableOnTouchOutside = savedInstanceState.getBoolean("IsCancelableOnTouchOutside", true);
			mIsCancelable = savedInstanceState.getBoolean("IsCancelable", true);
			// The Rtl key is written only for a nonnull value, so its absence restores null, the
			// centred list layout.
			mRtl = savedInstanceState.containsKey("Rtl") ? savedInstanceState.getBoolean("Rtl", true) : null;
			mIsPositiveActionDestructive = savedInstanceState.getBoolean("IsPositiveActionDestructive", false);
		}
	}

	/**
	 * The whole tree comes from initViews; the inflater and container are not used.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initViews();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if(mDate == null)
			mDate = new int[3];
		mDate[0] = monthOfYear;
		mDate[1] = dayOfMonth;
		mDate[2] = year;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		CommonUtils.clearKeepScreenOnFlag(getActivity());
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	/**
	 * The clicked row is always recorded first, so the adapter and the positive button both see
	 * it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mLastItemSelected = position;
		if(mMode == MODE_SELECT_LIST) {
			//Select list reports the clicked item immediately, without a positive button
			callBack(ACTION_LIST_ITEM, position);
		}
		else if(mMode == MODE_SINGLE_CHOICE_LIST) {
			// A single-choice list with no positive button behaves like a select list and reports
			// at once; with one, the click only moves the radio mark and the choice is reported on
			// the positive tap.
			if(mPositiveButtonText == null) {
				callBack(ACTION_LIST_ITEM, position);
			}
			else {
				//Update ListView
				mAdapter.notifyDataSetChanged();
			}
		}
		else if(mMode == MODE_MULTI_CHOICE_LIST) {
			//Toggle check box state and update view
			mSelectedItems[position] = !mSelectedItems[position];
			//Update ListView
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Each field is stored under the key onCreate reads back, so adding a field needs a
		// matching entry in both places.
		if(outState != null) {
			super.onSaveInstanceState(outState);
			outState.putBoolean("BottomSheet", mBottomSheet);
			outState.putInt("Mode", mMode);
			outState.putString("Title", mTitle);
			outState.putCharSequence("Message", mMessage);
			outState.putInt("MessageColor", mMessageColor);
			outState.putInt("MessageIconRes", mMessageIconRes);
			outState.putStringArray("ListItems", mListItems);
			outState.putBooleanArray("SelectedItems", mSelectedItems);
			outState.putInt("LastItemSelected", mLastItemSelected);
			outState.putString("InitialInputText", mInitialInputText);
			outState.putInt("InputType", mInputType);
			outState.putString("ProgressDescription", mProgressDescription);
			outState.putString("NegativeButtonText", mNegativeButtonText);
			outState.putString("PositiveButtonText", mPositiveButtonText);
			outState.putString("CustomButtonText", mCustomButtonText);
			outState.putBoolean("IsCancelableOnTouchOutside", mIsCancelableOnTouchOutside);
			outState.putBoolean("IsCancelable", mIsCancelable);
			if(mRtl != null)
				outState.putBoolean("Rtl", mRtl);
			outState.putBoolean("IsPositiveActionDestructive", mIsPositiveActionDestructive);
		}
	}

	/**
	 * Invoked by Android Text Watcher
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the latest text of the input field; onClick converts it to a String when the
		// positive button is tapped.
		mInputText = s;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		if(mTime == null)
			mTime = new int[2];
		mTime[0] = hourOfDay;
		mTime[1] = minute;
	}

	/**
	 * Read in init, which passes the value to Dialog.setCancelable for back-press dismissal.
	 */
	public AlertDialog setAlertCancelable(boolean flag) {
		mIsCancelable = flag;
		return this;
	}

	public AlertDialog setAlertCancelableOnTouchOutside(boolean flag) {
		mIsCancelableOnTouchOutside = flag;
		return this;
	}

	public AlertDialog setBottomSheet(boolean flag) {
		mBottomSheet = flag;
		return this;
	}

	public AlertDialog setCustomAction(String titleOfCustomAction) {
		mCustomButtonText = titleOfCustomAction;
		return this;
	}

	/**
	 * Month is zero-based as in Calendar and DatePicker: the first month is 0, the twelfth 11.
	 */
	public AlertDialog setDate(int month, int day, int year) {
		if(mDate == null)
			mDate = new int[3];
		mDate[0] = month;
		mDate[1] = day;
		mDate[2] = year;
		return this;
	}

	public AlertDialog setIcon(@DrawableRes int mMessageIconRes) {
		this.mMessageIconRes = mMessageIconRes;
		return this;
	}

	public AlertDialog setInitialInputText(String text) {
		mInitialInputText = text;
		return this;
	}

	public AlertDialog setInputType(int inputType) {
		mInputType = inputType;
		return this;
	}

	/**
	 * Replaces the flags array with a new all-false one of matching length, so setSelectedItems
	 * must be called after this or its flags are lost.
	 */
	public AlertDialog setListItems(String... items) {
		this.mListItems = items;
		this.mSelectedItems = new boolean[items.length];
		return this;
	}

	public AlertDialog setMessage(CharSequence message) {
		this.mMessage = message;
		return this;
	}

	public AlertDialog setMessageColor(@ColorInt int mMessageColor) {
		this.mMessageColor = mMessageColor;
		return this;
	}

	public AlertDialog setMode(int mode) {
		mMode = mode;
		return this;
	}

	public AlertDialog setNegativeAction(String titleOfNegativeAction) {
		mNegativeButtonText = titleOfNegativeAction;
		return this;
	}

	public AlertDialog setOnActionListener(OnAlertActionListener listener) {
		onAlertActionListener = listener;
		return this;
	}


	/**
	 * Setting the positive action also decides its colour: true gives it the destructive colour in
	 * initViews.
	 */
	public AlertDialog setPositiveAction(String titleOfPositiveAction, boolean setAsDestructiveAction) {
		mPositiveButtonText = titleOfPositiveAction;
		mIsPositiveActionDestructive = setAsDestructiveAction;
		return this;
	}

	public AlertDialog setProgressDescription(String progressDescription) {
		mProgressDescription = progressDescription;
		return this;
	}

	public AlertDialog setRtl(Boolean value) {
		mRtl = value;
		return this;
	}

	/**
	 * Preselects a row for the single-choice list; the positive button returns this index if the
	 * user changes nothing.
	 */
	public AlertDialog setSelectedItem(int itemIndex) {
		mLastItemSelected = itemIndex;
		return this;
	}

	/**
	 * The array is kept and toggled in place, so the caller's array reflects the user's choices.
	 */
	public AlertDialog setSelectedItems(boolean[] itemsFlags) {
		mSelectedItems = itemsFlags;
		return this;
	}

	public AlertDialog setTime(int hour, int minute) {
		if(mTime == null)
			mTime = new int[2];
		mTime[0] = hour;
		mTime[1] = minute;
		return this;
	}

	public AlertDialog setTitle(String title) {
		this.mTitle = title;
		return this;
	}

	/**
	 * Used only in MODE_CUSTOM_VIEW; the view is added as is, below any title and message.
	 */
	public AlertDialog setView(View customView) {
		mCustomView = customView;
		return this;
	}

	/**
	 * Shows under the default tag and returns this instance, so a builder chain can end with show
	 * and still keep a reference.
	 */
	public AlertDialog show(FragmentManager fragmentManager) {
		show(fragmentManager, FRAGMENT_DEFAULT_TAG);
		return this;
	}

	@Override
	public void show(@NonNull FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * The boolean result tells callBack whether to close the dialog: true dismisses, false keeps
	 * it open.
	 */
	public interface OnAlertActionListener {
		boolean onAction(int action, Object data);
	}

	/** The same listener under the name the Kotlin screens use. */
	public interface OnActionListener extends OnAlertActionListener {
	}

	/**
	 * Sizes the window after it exists: a centred card in normal mode, or a full-width panel along
	 * the bottom edge in bottom-sheet mode. Both apply the cancel flags and a Shadow-made
	 * background with rounded corners.
	 */
	private void init() {
		if(!mBottomSheet) {
			getDialog().setCanceledOnTouchOutside(mIsCancelableOnTouchOutside);
			getDialog().setCancelable(mIsCancelable);
			Window window = getDialog().getWindow();
			Drawable drawable = new Shadow()
					.setCornerRadius(30)
					.generate();
			Objects.requireNonNull(window).setBackgroundDrawable(drawable);
			DisplayMetrics metrics = new DisplayMetrics();
			window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(window.getAttributes());
			int percentage;
			// screen width in dp
			int deviceWidth = (int) (metrics.widthPixels / (metrics.densityDpi / 160f));
			// Narrower screens give the card a larger share of the width: under 500 dp gets 90
			// percent, 700 dp and up gets 70, the range between gets 80. The 411 dp phone above
			// gets 972 px of its 1080.
			if(deviceWidth < 500) {
				percentage = 90;
			}
			else if(deviceWidth >= 700) {
				percentage = 70;
			}
			else {
				percentage = 80;
			}
			lp.width = (int) (metrics.widthPixels * (percentage / 100f));
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		else {
			getDialog().setCanceledOnTouchOutside(mIsCancelableOnTouchOutside);
			getDialog().setCancelable(mIsCancelable);
			Window window = getDialog().getWindow();
			// Only the two top corners are rounded because the sheet sits on the bottom edge.
			Drawable drawable = new Shadow().setCornerRadius(15, 15, 0, 0).generate();
			Objects.requireNonNull(window).setBackgroundDrawable(drawable);
			DisplayMetrics metrics = new DisplayMetrics();
			window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(window.getAttributes());
			lp.width = metrics.widthPixels;
			// More than four items caps the sheet at half the screen height, and the weighted list
			// scrolls inside it; shorter content wraps.
			if(mListItems != null && mListItems.length > 4)
				lp.height = metrics.heightPixels / 2;
			else
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;
			window.setAttributes(lp);
		}
	}

	/**
	 * Builds one list row with the title and, in single-choice or multi-choice mode, a radio
	 * button or check box found later by tag.
	 */
	@SuppressLint("RtlHardcoded")
	private View initListItemView() {
		int PADDING = getPixel(16);
		int PADDING_SMALL = getPixel(8);
		int LIST_ITEM_VERTICAL_PADDING = getPixel(10);

		LinearLayout mainView = new LinearLayout(getActivity());
		mainView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		mainView.setOrientation(LinearLayout.HORIZONTAL);
		mainView.setPadding(PADDING, LIST_ITEM_VERTICAL_PADDING, PADDING, LIST_ITEM_VERTICAL_PADDING);

		TextView titleView = new TextView(getActivity());
		titleView.setTag("Title");

		LinearLayout.LayoutParams lpTextView = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpTextView.weight = 1f;
		lpTextView.gravity = Gravity.CENTER_VERTICAL;

		titleView.setLayoutParams(lpTextView);
		titleView.setSingleLine();
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.book_shelf_empty_text_1));
		titleView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.old_lavender));
		Typeface iranSan = ResourcesCompat.getFont(getContext(), R.font.iran_sans_dn_regular);
		titleView.setTypeface(iranSan);

		CheckBox checkBox = null;
		AppCompatRadioButton radioButton = null;
		if(mMode == MODE_SINGLE_CHOICE_LIST) {
			radioButton = new AppCompatRadioButton(Objects.requireNonNull(getActivity()));
			radioButton.setTag("Radio");
			radioButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The radio and check box do not take focus or clicks, so touches reach the ListView's
			// item click handler and their state is set only from the fields in getView.
			radioButton.setFocusable(false);
			radioButton.setFocusableInTouchMode(false);
			radioButton.setClickable(false);
		}
		else if(mMode == MODE_MULTI_CHOICE_LIST) {
			checkBox = new AppCompatCheckBox(Objects.requireNonNull(getActivity()));
			checkBox.setTag("Check");
			checkBox.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			checkBox.setFocusable(false);
			checkBox.setFocusableInTouchMode(false);
			checkBox.setClickable(false);
		}

		// A null mRtl centres the title with the control after it; true right-aligns the title
		// with the control added after it; false adds the control first and left-aligns the title.
		if(mRtl == null) {
			titleView.setPadding(PADDING_SMALL, 0, PADDING_SMALL, 0);
			titleView.setGravity(Gravity.CENTER);
			mainView.addView(titleView);
			if(radioButton != null)
				mainView.addView(radioButton);
			else if(checkBox != null)
				mainView.addView(checkBox);
		}
		else if(mRtl) {
			titleView.setPadding(0, 0, PADDING_SMALL, 0);
			titleView.setGravity(Gravity.RIGHT);
			mainView.addView(titleView);
			if(radioButton != null)
				mainView.addView(radioButton);
			else if(checkBox != null)
				mainView.addView(checkBox);
		}
		else if(!mRtl) {
			titleView.setPadding(PADDING_SMALL, 0, 0, 0);
			titleView.setGravity(Gravity.LEFT);
			if(radioButton != null)
				mainView.addView(radioButton);
			else if(checkBox != null)
				mainView.addView(checkBox);
			mainView.addView(titleView);
		}


		return mainView;
	}

	/**
	 * Caches a row's child views so recycled rows skip the tag lookups; fields for controls absent
	 * in the current mode stay null.
	 */
	class ItemHolder {
		TextView title;
		AppCompatRadioButton radioButton;
		AppCompatCheckBox checkBox;
	}

	/**
	 * Reads mListItems and the selection fields directly, so notifyDataSetChanged after a click is
	 * enough to redraw the marks.
	 */
	class ListItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Needs mListItems set; the list modes expect setListItems to have been called before
			// show.
			return mListItems.length;
		}

		@Override
		public Object getItem(int position) {
			return mListItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View listItemView = convertView;
			ItemHolder holder;
			if(convertView == null) {
				holder = new ItemHolder();
				listItemView = initListItemView();
				holder.title = listItemView.findViewWithTag("Title");
				holder.radioButton = listItemView.findViewWithTag("Radio");
				holder.checkBox = listItemView.findViewWithTag("Check");
				listItemView.setTag(holder);
			}
			else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.title.setText(mListItems[position]);
			// The radio is checked when the row matches mLastItemSelected; the check box follows
			// that row's flag in mSelectedItems.
			if(mMode == MODE_SINGLE_CHOICE_LIST) {
				holder.radioButton.setChecked(mLastItemSelected == position);
			}
			else if(mMode == MODE_MULTI_CHOICE_LIST) {
				holder.checkBox.setChecked(mSelectedItems[position]);
			}
			return listItemView;
		}
	}
}
