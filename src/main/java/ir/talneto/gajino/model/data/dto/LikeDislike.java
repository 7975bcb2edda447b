/*
 * Holds a like count and the user's boxed like and dislike flags, which may be null.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class LikeDislike implements Serializable {
    public int likeCount;
    public Boolean isUserLiked;
    public Boolean isUserDisLiked;
}
