package app.comment.model;

import com.youku.planet.postcard.subview.comment.PlanetCommentsVO;
import com.youku.planet.postcard.vo.BaseCardContentVO;

/** What a scroll comment's text line is built from: the comment's content and its replies. */
public class CommentTextData {
    public BaseCardContentVO content;
    public PlanetCommentsVO comments;

    public CommentTextData() {
    }

    public CommentTextData(BaseCardContentVO content, PlanetCommentsVO comments) {
        this.content = content;
        this.comments = comments;
    }
}
