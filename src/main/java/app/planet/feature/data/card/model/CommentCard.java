package app.planet.feature.data.card.model;

import com.youku.planet.postcard.subview.comment.PlanetCommentsVO;
import com.youku.planet.postcard.vo.DynamicBottomCardVO;
import com.youku.planet.postcard.vo.HeaderCommentCardVO;

/** A comment card of a list: its header, replies and bottom bar; hot cards are in the hot list. */
public class CommentCard {
    public int type;
    public HeaderCommentCardVO headerVO;
    public PlanetCommentsVO commentsVO;
    public DynamicBottomCardVO bottomVO;
    private boolean hot;

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
