/*
 * Read-only view of one hot comment, parsed from JSON by CommentData and consumed by
 * HotCommentBinder; images expose only a URL.
 */
package app.hotcomment.model;

import java.util.List;

public interface CommentModel {

    public String getAvatarUrl();

    public boolean isFakeCard();

    public List<CommentImage> getImages();

    public String getVipIconUrl();

    public boolean isLiked();

    public String getContent();

    public String getNickName();

    public boolean isVip();

    public int getLikeCount();

    public Long getTargetId();

    public static interface CommentImage {

        public String getImgUrl();
    }
}
