package app.planet.feature.data.card.model;

import com.youku.planet.postcard.vo.SmallVideoCardContentVO;
import com.youku.planet.postcard.vo.TextCardContentVO;

/** A comment card with a video: its text and its video. */
public class VideoCommentCard extends CommentCard {
    public TextCardContentVO textVO;
    public SmallVideoCardContentVO videoVO;
}
