/*
 * Binds Exam items to data-bound cards and turns taps on a card's video, detail and test buttons
 * into emissions on three PublishSubjects. Callers receive those taps by subscribing to the
 * matching getters. addExams appends a page and animates the change through a DiffUtil diff, while
 * setExams and clearList replace the list and redraw everything. The future-exam flag is fixed for
 * the adapter's life and is set on each card's binding when its view holder is created.
 */
package ir.talneto.gajino.ui.onlineexam.examlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import ir.talneto.gajino.R;
import ir.talneto.gajino.databinding.ItemExamBinding;
import ir.talneto.gajino.model.data.dto.Exam;
import ir.talneto.gajino.util.Shadow;
import ir.talneto.gajino.util.UiUtil;

import java.util.ArrayList;

public class ExamsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Exam> mExams;

    private boolean mIsFutureExam;

    /**
     * Each tap is emitted on the main thread to current subscribers only, so taps made before a
     * subscription are not delivered to it.
     */
    private PublishSubject<Exam> mOnViewVideoClickSubject = PublishSubject.create();
    private PublishSubject<Exam> mOnViewDetailClickSubject = PublishSubject.create();
    private PublishSubject<Exam> mOnViewExamTestClickSubject = PublishSubject.create();

    private Observable<Exam> mOnViewVideoClickEvent;
    private Observable<Exam> mOnViewDetailClickEvent;
    private Observable<Exam> mOnViewExamTestClickEvent;

    /**
     * The list is kept by reference, so later calls to addExams also change the caller's
     * list.
     */
    public ExamsRecyclerAdapter(ArrayList<Exam> mExams, boolean mIsFutureExam) {
        this.mExams = mExams;
        this.mIsFutureExam = mIsFutureExam;

        // The subjects are exposed as plain Observables so callers can subscribe but cannot emit
        // through the getters' declared type.
        mOnViewVideoClickEvent = mOnViewVideoClickSubject;
        mOnViewDetailClickEvent = mOnViewDetailClickSubject;
        mOnViewExamTestClickEvent = mOnViewExamTestClickSubject;
    }

    public void addExams(ArrayList<Exam> newExams) {
        // The copy is taken before addAll because mExams is changed in place; the diff then
        // compares, for example, 15 old rows against 30 new ones rather than the same list against
        // itself.
        ArrayList<Exam> oldExams = new ArrayList<>(this.mExams);
        // Needs mExams to be non-null, which does not hold after setExams(null).
        this.mExams.addAll(newExams);
        DiffUtil.calculateDiff(new ExamDiffUtil(oldExams, this.mExams))
                .dispatchUpdatesTo(this);
    }

    public void clearList() {
        // Swaps in a fresh list instead of clearing the current one, so the list first passed to
        // the constructor keeps its items.
        this.mExams = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as from setExams(null), shows zero rows.
        return mExams != null ? mExams.size() : 0;
    }

    public Observable<Exam> getOnViewDetailClickEvent() {
        return mOnViewDetailClickEvent;
    }

    public Observable<Exam> getOnViewExamTestClickEvent() {
        return mOnViewExamTestClickEvent;
    }

    public Observable<Exam> getOnViewVideoClickEvent() {
        return mOnViewVideoClickEvent;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ExamsRecyclerAdapter.ExamViewHolder) holder).bind(mExams.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemExamBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_exam, parent, false);
        // Set once per view holder, since the flag does not change after construction.
        binding.setIsFutureExam(mIsFutureExam);
        UiUtil.setResponsiveSize(binding.getRoot());
        return new ExamViewHolder(binding);
    }

    public void setExams(ArrayList<Exam> exams) {
        this.mExams = exams;
        notifyDataSetChanged();
    }

    private class ExamViewHolder extends RecyclerView.ViewHolder {

        ItemExamBinding binding;

        ExamViewHolder(@NonNull ItemExamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            Context context = binding.getRoot().getContext();
            // These two backgrounds are built once per view holder and kept when the holder is
            // rebound to other exams.
            new Shadow()
                    .setCornerRadius(UiUtil.getResponsiveSizeInDP(16))
                    .setBackgroundColor(context, R.color.white)
                    .setAsBackgroundOf(this.binding.llContent);

            new Shadow()
                    .setCornerRadius(UiUtil.getResponsiveSizeInDP(11))
                    .setAsBackgroundOf(this.binding.txtViewExamDetails);
        }

        void bind(Exam exam) {
            if (binding != null) {
                binding.setEntity(exam);
            }
            // The listeners are set again on every bind so a recycled card emits the exam it now
            // shows, not the one it showed before.
            binding.txtViewExamVideo.setOnClickListener(view -> mOnViewVideoClickSubject.onNext(exam));
            binding.txtViewExamDetails.setOnClickListener(view -> mOnViewDetailClickSubject.onNext(exam));
            binding.txtViewExamTest.setOnClickListener(view -> mOnViewExamTestClickSubject.onNext(exam));
            // Both branches set visibility because a recycled card keeps whatever visibility its
            // previous exam left.
            if (exam.hasTestExam) {
                binding.txtViewExamTest.setVisibility(View.VISIBLE);
            } else {
                binding.txtViewExamTest.setVisibility(View.GONE);
            }


            Context context = binding.getRoot().getContext();
            // Unlike the backgrounds set in the constructor, this one is rebuilt on every bind.
            new Shadow()
                    .setCornerRadius(UiUtil.getResponsiveSizeInDP(14))
                    .setBackgroundColor(context, R.color.rose)
                    .setAsBackgroundOf(binding.txtViewExamVideo);
        }
    }
}
