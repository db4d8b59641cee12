package app.flags.comment;

/** A comment fragment shown in a half-screen card that reports its data to the card. */
public interface CommentHalfScreenHost {

    void setCommentHalfScreenCallBack(CommentHalfScreenCallBack callback);
}
