/*
 * Generic serializable item with an id, title, text, description, image URL and a selection flag.
 * The constructors set only id and title, and optionally isSelected; all other fields stay null or
 * false.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class CommonResponseModel implements Serializable {
    public long id;
    public String title;
    public String text;
    public String description;
    public String imageUrl;
    public boolean isSelected;

    public CommonResponseModel() {
    }

    public CommonResponseModel(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public CommonResponseModel(long id, String title, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.isSelected = isSelected;
    }
}
