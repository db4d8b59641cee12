/*
 * Card callback that hands comment info to a card.
 */
package smallvideo.feed.card.callback;

import com.youku.arch.pom.item.property.CommentInfoDTO;

public interface CommentListener extends CardCallback {
    void onCommentInfo(CommentInfoDTO commentInfoDTO);
}
