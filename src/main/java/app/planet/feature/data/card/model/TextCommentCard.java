package app.planet.feature.data.card.model;

import com.youku.planet.postcard.vo.TextCardContentVO;

/** A comment card of text only. */
public class TextCommentCard extends CommentCard {
    public TextCardContentVO textVO;
}
