/*
 * Shows a report card for one book: a pie chart of correct, wrong and unanswered counts, a score
 * percentage, and a nested list of the book's chapter reports. newInstance places the book report
 * and the chapter list in the arguments, and onCreate copies them into a fragment-scoped
 * ViewModel. The inner adapter and its ViewHolder read both values from that ViewModel. Because
 * the ViewHolder constructor reads bookReport, onCreate must run before the list inflates any row.
 */
package ir.talneto.gajino.ui.quiz;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.talneto.gajino.R;
import ir.talneto.gajino.model.data.dto.QuestionReport;
import ir.talneto.gajino.util.CommonUtils;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;
import ir.talneto.gajino.widget.CustomPieChart;

import java.util.ArrayList;
import java.util.List;

public class LessonReportFragment extends Fragment {

	/**
	 * Holds the book and chapter reports that the inner adapter and ViewHolder read. It is created
	 * in onCreate.
	 */
	private LessonReportFragmentViewModel mViewModel;

	public static LessonReportFragment newInstance(QuestionReport bookReport, ArrayList<QuestionReport> chapterReports) {
		LessonReportFragment lessonReportFragment = new LessonReportFragment();
		Bundle args = new Bundle();
		args.putSerializable("BookReport", bookReport);
		args.putSerializable("ChaptersReport", chapterReports);

		lessonReportFragment.setArguments(args);
		return lessonReportFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ViewModel is scoped to this fragment, and the argument values are copied into it
		// again on each onCreate.
		this.mViewModel = new ViewModelProvider(this).get(LessonReportFragmentViewModel.class);

		if (getArguments() != null) {
			mViewModel.bookReport = (QuestionReport) getArguments().getSerializable("BookReport");
			mViewModel.chapterReports = (ArrayList<QuestionReport>) getArguments().getSerializable("ChaptersReport");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lesson_report, container, false);
		RecyclerView rv = view.findViewById(R.id.list);

		RecyclerView.Adapter adapter = new ListItemAdapter();
		rv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		CommonUtils.setCurrentAnalyticsScreen("Self Exam: LessonReport", LessonReportFragment.class);
	}

	public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ViewHolder> {
		@Override
		public int getItemCount() {
			// Both branches give 1. With one chapter the size is 1, and otherwise size - (size -
			// 1) is 1, for example 4 - 3, or 0 - (-1) for an empty list. The outer list therefore
			// always holds a single card.
			return mViewModel.chapterReports.size() == 1 ? mViewModel.chapterReports.size() : mViewModel.chapterReports.size() - (mViewModel.chapterReports.size() - 1);
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			// Only row 0 is filled. Its title and labels come from the book report, and the nested
			// RecyclerView lists every chapter report through LessonReportItemAdapter.
			if (position == 0) {
				holder.titleView.setText(mViewModel.bookReport.title);
				holder.correctLabel.setText("درست زدی");
				holder.wrongLabel.setText("اشتباه زدی ");
				holder.notAnsweredLabel.setText("اصلا نزدی");

				LessonReportItemAdapter partsListAdapter = new LessonReportItemAdapter(mViewModel.chapterReports);
				RecyclerView.LayoutManager partsListLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
				holder.recyclerView.setAdapter(partsListAdapter);
				holder.recyclerView.setLayoutManager(partsListLayoutManager);
			}
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.item_lesson_report_chart, parent, false);
			return new ViewHolder(view);
		}

		/**
		 * The chart, score and animation are built in the constructor rather than in
		 * onBindViewHolder, so they use bookReport as it stood when the row was created.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			AppCompatTextView titleView;
			CustomPieChart pieChart;
			AppCompatTextView correctLabel;
			AppCompatTextView wrongLabel;
			AppCompatTextView notAnsweredLabel;
			AppCompatTextView percentText;
			RecyclerView recyclerView;

			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@SuppressLint("SetTextI18n")
			public ViewHolder(@NonNull View itemView) {
				super(itemView);
				titleView = itemView.findViewById(R.id.title);
				correctLabel = itemView.findViewById(R.id.text_correct_count);
				wrongLabel = itemView.findViewById(R.id.text_wrong_count);
				notAnsweredLabel = itemView.findViewById(R.id.text_not_answered_count);
				pieChart = itemView.findViewById(R.id.chart);
				percentText = itemView.findViewById(R.id.chart_text);
				recyclerView = itemView.findViewById(R.id.recycler);

				if (pieChart != null) {
					pieChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					// Posted so that it runs after layout, when the chart has a width. The percent
					// label then becomes a square a quarter of that width, so 400 px gives 100 px.
					// A width of 0 leaves the label as laid out.
					pieChart.post(() -> {
						int size = pieChart.getWidth();
						if (size > 0) {
							ViewGroup.LayoutParams params = percentText.getLayoutParams();
							params.height = params.width = (int) (size * 0.25f);
							percentText.setLayoutParams(params);
						}
					});

					int correctCount = mViewModel.bookReport.getCorrectAnsweredCount();
					int wrongCount = mViewModel.bookReport.getWrongAnsweredCount();
					int notAnsweredCount = mViewModel.bookReport.getNotAnsweredCount();
					int totalCount = correctCount + wrongCount + notAnsweredCount;
					// Colors line up with values by index: green for correct, red for wrong, gray
					// for not answered.
					int[] colors = {ContextCompat.getColor(requireContext(), R.color.greenAnswer), ContextCompat.getColor(getContext(), R.color.redAnswer), ContextCompat.getColor(getContext(), R.color.gray_4)};
					int[] values = {correctCount, wrongCount, notAnsweredCount};
					pieChart.setValues(values, colors);

					// each wrong answer cancels a third of a correct one
					int percent = (int) ((correctCount * 3 - wrongCount) / ((float) totalCount * 3) * 100);


					// The score is (3·correct − wrong) / (3·total) × 100, truncated toward zero.
					// For example, 6 correct, 3 wrong and 1 unanswered give 15/30, which is 50.
					// With no questions the float division 0/0 yields NaN, which the int cast
					// turns into 0. The minus sign is added by hand in front of the absolute
					// value, and the suffix is the Arabic percent sign.
					percentText.setText((percent < 0 ? "-" : "") + Math.abs(percent) + "٪");
					// The label is green above zero, red below zero and cadet at exactly zero.
					if (percent > 0)
						percentText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.greenAnswer, null));
					else if (percent < 0)
						percentText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.redAnswer, null));
					else
						percentText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.cadet, null));

					// The animated value runs up to 1000 over 5000 ms with ease-in-out. On each
					// frame, correct and wrong get their share of value/1000 in integer math, and
					// the unanswered slice takes the rest of the total. At value 500 with counts
					// of 6, 3 and 1, the chart shows 3, 1 and 6. At 1000 it matches the real
					// counts.
					ValueAnimator valueAnimator = ValueAnimator.ofInt(1000);
					valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
					valueAnimator.addUpdateListener(animation -> {
						int animatedValue = (int) animation.getAnimatedValue();
						int animatedCorrect = (animatedValue * correctCount) / 1000;
						int animatedWrong = (animatedValue * wrongCount) / 1000;
						int animatedEmpty = totalCount - animatedCorrect - animatedWrong;
						int[] newValues = {animatedCorrect, animatedWrong, animatedEmpty};
						pieChart.setValues(newValues, colors);
					});
					valueAnimator.setDuration(5000);
					valueAnimator.start();
				}

				// Padding is set after the shadow background, because setting a background can
				// replace a view's padding with the padding of the drawable.
				new Shadow().setCornerRadius(35).setAsBackgroundOf(itemView);
				int padding = UiUtil.getPx(16);
				int side = UiUtil.getPx(24);
				itemView.setPadding(side, padding, side, padding);
			}
		}
	}

	/**
	 * chapterReports starts as an empty list, so it is non-null even when the fragment has no
	 * arguments.
	 */
	public static class LessonReportFragmentViewModel extends AndroidViewModel {
		QuestionReport bookReport;
		List<QuestionReport> chapterReports = new ArrayList<>();

		public LessonReportFragmentViewModel(@NonNull Application application) {
			super(application);
		}
	}

}
