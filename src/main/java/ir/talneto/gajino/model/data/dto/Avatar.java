/*
 * Serializable avatar description with private fields behind getters and setters: image URL, id,
 * title, row version and an optional level. The no-argument constructor leaves every field unset
 * until the setters or a deserializer fill it.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class Avatar implements Serializable {
    private String avatarImgUrl;
    private long id;
    /**
     * Boxed Integer, so it can be null when the avatar has no level. Unboxing a null value into an
     * int throws a NullPointerException.
     */
    private Integer levelId;
    private String levelName;
    private String rowVersion;
    private String title;

    public Avatar() {
    }

    public String getAvatarImgUrl() {
        return this.avatarImgUrl;
    }

    public long getId() {
        return this.id;
    }

    public Integer getLevelId() {
        return this.levelId;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public String getRowVersion() {
        return this.rowVersion;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setRowVersion(String rowVersion) {
        this.rowVersion = rowVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
