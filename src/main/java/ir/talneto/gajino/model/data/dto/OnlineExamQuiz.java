/*
 * Holds one online exam as a serializable record of plain public fields. Schedule and duration
 * values are kept as strings, status and ids as numbers, and the exam's sheets and customers as
 * nested lists.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineExamQuiz implements Serializable {
    public long vendorId;
    public String validDuration;
    public String userValidDuration;
    public long id;
    public long gardeFieldId;
    public String description;
    public boolean isActive;
    public long examStatus;
    public String examDuration;
    public long sendResultInterval;
    public String vendorNotifyDateTime;
    public boolean resultIsCollected;
    public String budgeting;
    public String happeningFromDate;
    public String happeningToDate;
    public String fromLegalJoinTime;
    public String toLegalJoinTime;

    /**
     * Both lists stay null until something assigns them, since nothing in this class creates them.
     */
    public ArrayList<OnlineExamSheets> examSheets;
    public ArrayList<OnlineExamCustomers> examCustomers;


}
