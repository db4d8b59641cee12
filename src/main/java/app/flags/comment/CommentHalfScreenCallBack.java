package app.flags.comment;

/** Hears the comment fragment's data for the half-screen card around it (e.g. its title). */
public interface CommentHalfScreenCallBack {

    void onCommentData(String data);
}
