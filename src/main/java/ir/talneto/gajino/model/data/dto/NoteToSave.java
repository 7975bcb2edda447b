/*
 * Holds a note's id, text and chapter id, with accessors and a readable text form.
 */
package ir.talneto.gajino.model.data.dto;

import androidx.annotation.NonNull;

public class NoteToSave {
    private long id;
    private String noteText;
    private long chapterId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    @NonNull
    public String toString() {
        // Starts with a newline and puts each field after id on its own line; a null noteText
        // prints as the word null inside quotes.
        return "\n" +
                "{id=" + id +
                "\n, noteText='" + noteText + '\'' +
                "\n, chapterId=" + chapterId +
                "}";
    }
}
