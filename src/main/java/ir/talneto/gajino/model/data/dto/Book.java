package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

/**
 * A book of the user's grade and field. selected and isChecked are list state: selected marks the
 * highlighted (or already added) book, isChecked a book with a checked chapter.
 */
public class Book implements Serializable {
    public long id;
    public String title;
    public String colorCode;
    public String imageUrl;
    public String iconURL;
    /**
     * Null when the server sends no count.
     */
    public Integer bookCount;
    public boolean selected;
    public boolean isChecked;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
