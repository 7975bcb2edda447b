/*
 * Pairs the overall chart counts with the list of per-book reports so that both travel as one
 * result.
 */
package ir.talneto.gajino.model.data.entity.onlineexam;

import java.util.ArrayList;

public class BasicResultReportData {
    private BasicResultChart mChartData;
    private ArrayList<BasicResultBookReport> mBooksReportData;

    /**
     * Leaves both fields null, and only this class can call it.
     */
    private BasicResultReportData(){

    }

    public BasicResultReportData(ArrayList<BasicResultBookReport> booksReportData, BasicResultChart chartData){
        mChartData = chartData;
        mBooksReportData = booksReportData;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up here too.
     */
    public ArrayList<BasicResultBookReport> getBooksReportData() {
        return mBooksReportData;
    }

    public BasicResultChart getChartData() {
        return mChartData;
    }
}
