/*
 * Serializable description of one video, including its book, chapter and section ids and its view
 * count.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public long id;
    public String title;
    public String masterName;
    public String description;
    public String videoUrl;
    public String thumbnailUrl;
    public long duration;
    public long chapterId;
    public long bookId;
    public String bookTitle;
    public long sectionId;
    public int viewCount;
    /**
     * Stays null until filled, so readers must check it before looping over the tags.
     */
    public Tag[] tags;

}
