/*
 * Serializable book chapter with its subjects, score and counts, plus three UI state flags and an
 * optional user attainment.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

public class BookChapter implements Serializable {
    public long id;
    public String title;
    public String description;
    public String imageUrl;
    public BookSubject[] subjects;
    public int score;
    public int countSubject;
    public int chapterNumber;

    /**
     * The flags default to visible, not selected and not checked.
     */
    public boolean visible = true;
    public boolean selected = false;
    public boolean checked = false;

    /**
     * Starts as null until attainment data is attached.
     */
    public UserAttainment userAttainment = null;

    @NonNull
    @Override
    public String toString() {
        // The debug text leaves out countSubject, chapterNumber, checked and userAttainment, and
        // labels imageUrl as iconURL. Arrays.toString prints null for a null subjects array.
        return "BookChapter{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", iconURL='" + imageUrl + '\'' +
                ", subjects=" + Arrays.toString(subjects) +
                ", score=" + score +
                ", visible=" + visible +
                ", selected=" + selected +
                '}';
    }
}
