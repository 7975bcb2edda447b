package ir.talneto.gajino.ui.onlineexam.results.basic;

import androidx.recyclerview.widget.DiffUtil;

import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;

import java.util.ArrayList;

/**
 * Compares two book report lists. Rows are the same book when their ids match, and equals decides
 * whether the shown contents changed. i indexes the old list and i1 the new one.
 */
public class BasicResultDiffUtil extends DiffUtil.Callback {

    ArrayList<BasicResultBookReport> oldList;
    ArrayList<BasicResultBookReport> newList;

    private BasicResultDiffUtil() {
    }

    public BasicResultDiffUtil(ArrayList<BasicResultBookReport> oldList, ArrayList<BasicResultBookReport> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int i, int i1) {
        return oldList.get(i).equals(newList.get(i1));
    }

    @Override
    public boolean areItemsTheSame(int i, int i1) {
        return oldList.get(i).getId() == newList.get(i1).getId();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
