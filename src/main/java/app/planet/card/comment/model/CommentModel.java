package app.planet.card.comment.model;

import com.youku.planet.postcard.subview.comment.CommentUser;
import com.youku.planet.postcard.vo.AudioBean;

/**
 * A reply shown under a comment card: its author, text, the author-name line built from them,
 * its voice clip, and its place in the list (1 first, 2 last, 3 the only one, 0 in between).
 */
public class CommentModel {
    public CommentUser user;
    public String content;
    public CharSequence nameSpan;
    public AudioBean audio;
    public int position;
}
