package app.common.ui.base.arch.stat.track;

import java.util.Map;

/**
 * The tracking arguments of a video card's parts: the card itself, the comment, follow, like,
 * more, profile, unlike and video entries.
 */
public interface NativeBridge {
    Map<String, String> getBaseArgs();

    Map<String, String> getCommentArgs();

    Map<String, String> getFollowArgs();

    Map<String, String> getLikeArgs();

    Map<String, String> getMoreArgs();

    Map<String, String> getProfileArgs();

    Map<String, String> getUnlikeArgs();

    Map<String, String> getVideoArgs();
}
