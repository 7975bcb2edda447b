/*
 * Holds one journey step with a type field, TYPE_ constants numbered 0 to 3, books and exercises
 * as Document arrays and videos as VideoItem arrays.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class JourneyNode implements Serializable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_EXERCISE = 2;
    public static final int TYPE_TWO_OPTIONS_QUIZ = 3;

    public int type;
    public Document[] books;
    public Document[] exercises;
    public VideoItem[] videos;
    public boolean subjectHasTwoOptionsQuestion;
}
