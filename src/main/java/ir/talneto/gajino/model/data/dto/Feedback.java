/*
 * Pairs one feedback question with an array of its answer items.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Feedback implements Serializable {
    public FeedbackItem feedBack;
    public FeedbackItem[] answers;
}
