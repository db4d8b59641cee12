package app.planet.feature.data.card.model;

import com.youku.planet.postcard.vo.ImageCardContentVO;

/** A comment card with pictures. */
public class ImageCommentCard extends CommentCard {
    public ImageCardContentVO imageVO;
}
