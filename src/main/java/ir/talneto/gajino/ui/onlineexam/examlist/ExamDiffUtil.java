/*
 * Lets DiffUtil match exams between two lists by id, then treats a matched pair as unchanged when
 * the start date, end date and name are equal, ignoring case.
 */
package ir.talneto.gajino.ui.onlineexam.examlist;

import androidx.recyclerview.widget.DiffUtil;

import ir.talneto.gajino.model.data.dto.Exam;

import java.util.ArrayList;

public class ExamDiffUtil extends DiffUtil.Callback {

    private ArrayList<Exam> mOldList;
    private ArrayList<Exam> mNewList;

    public ExamDiffUtil(ArrayList<Exam> oldList, ArrayList<Exam> newList) {
        mOldList = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Exam oldExam = mOldList.get(oldItemPosition);
        Exam newExam = mNewList.get(newItemPosition);
        // Identity uses id alone, so an exam that is renamed or rescheduled is reported as changed
        // rather than removed and re-added.
        return oldExam.id == newExam.id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Exam oldExam = mOldList.get(oldItemPosition);
        Exam newExam = mNewList.get(newItemPosition);

        // Each getter on the old exam is called before equalsIgnoreCase, so these three values
        // must be non-null for every item in the old list.
        return oldExam.getHappeningFromDate().equalsIgnoreCase(newExam.getHappeningFromDate()) &&
                oldExam.getHappeningToDate().equalsIgnoreCase(newExam.getHappeningToDate()) &&
                oldExam.getName().equalsIgnoreCase(newExam.getName());
    }
}
