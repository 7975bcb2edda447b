/*
 * Serializable subject within a chapter, holding its id, title, code, description, and image,
 * thumbnail and video URLs.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class BookSubject implements Serializable {
    public int id;
    public String title;
    public String mainCode;
    public String thumbnailUrl;
    public String description;
    public String imageUrl;
    public String videoUrl;
}
