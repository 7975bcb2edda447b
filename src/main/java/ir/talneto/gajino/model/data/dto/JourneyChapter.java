/*
 * Holds a chapter's id, title and score together with the array of its subjects.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class JourneyChapter implements Serializable {
    public long chapterId;
    public String chapterTitle;
    public int chapterScore;
    public JourneySubject[] subjects;
}
