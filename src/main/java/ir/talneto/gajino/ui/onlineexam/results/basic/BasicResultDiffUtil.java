/*
 * Supplies DiffUtil with the old and new book report lists so that a list update can be computed
 * as moves, inserts, removes and changes. DiffUtil first pairs rows with areItemsTheSame, and only
 * for paired rows does it ask areContentsTheSame.
 */
package ir.talneto.gajino.ui.onlineexam.results.basic;

import androidx.recyclerview.widget.DiffUtil;

import ir.talneto.gajino.model.data.entity.onlineexam.BasicResultBookReport;

import java.util.ArrayList;

/**
 * Compares two book report lists. Rows are the same book when their ids match, and equals decides
 * whether the shown contents changed.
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
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Pairing depends only on the id, so a row keeps its identity across updates even when its
        // other fields change; areContentsTheSame then decides whether it is rebound.
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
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
