package app.data.topcomments;

import app.data.ActionBean2;

import com.youku.planet.postcard.vo.subvo.PicResVO;

import java.util.List;

/**
 * One comment of the detail page's top comments card: its text (title), pictures, like count and
 * the user who wrote it.
 */
public class TopCommentData extends ActionBean2 {

    /** The comment's author. */
    public static class User implements java.io.Serializable {
        public String nickName;
        public String avatarUrl;
    }

    public List<PicResVO> pics;
    public long likeCount;
    public User user;
}
