package com.youku.socialcircle.data;

import com.youku.arch.pom.item.property.ComplainDTO;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

import java.io.Serializable;
import java.util.List;

/**
 * A post as the post detail page and the wish card's marquee show it: the post, its uploader and
 * whether the viewer follows them, its publish time, and what its more menu offers.
 */
public class PostDetailConfig implements Serializable {
    public long postId;
    public String title;
    public String publishTime;
    public UploaderDTO uploader;
    public FollowDTO follow;
    public List<ComplainDTO> complain;
    public String showMore;
    public boolean top;

    /** A post can be shown only with its uploader and the follow state of the uploader. */
    public static boolean isValid(PostDetailConfig config) {
        return config != null && config.uploader != null && config.follow != null;
    }

    /** What the more menu offers ("3" adds the complaints); never null. */
    public String getShowMore() {
        return showMore == null ? "" : showMore;
    }

    /** Whether the post is pinned. */
    public boolean isTop() {
        return top;
    }
}
