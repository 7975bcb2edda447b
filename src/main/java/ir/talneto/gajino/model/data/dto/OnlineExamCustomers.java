/*
 * Plain Serializable record of one customer's exam attempt: ids, result text, and start, end and
 * duration strings.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class OnlineExamCustomers implements Serializable {
    public long id;
    public String examResult;
    public long customerId;

    public String startDateTime;
    public String endDateTime;
    public String durationInExam;
}
