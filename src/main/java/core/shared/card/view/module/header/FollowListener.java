package core.shared.card.view.module.header;

import com.youku.planet.postcard.view.subview.HeaderCommentCardView;

/** Shows a follow result on the comment card's header: the card's state and its follow button. */
public class FollowListener {
    public final HeaderCommentCardView card;

    public FollowListener(HeaderCommentCardView card) {
        this.card = card;
    }

    public void onFollowChanged(boolean isFollow) {
        if (card.cardVO != null) {
            card.cardVO.isFollow = isFollow;
        }
        card.updateFollowState(isFollow);
    }
}
