package app.planet.feature.base.comment.stat;

/** The scm of the comment list shown last, sent with the comment cards' reports. */
public class ScmHolder {
    public static final ScmHolder sInstance = new ScmHolder();

    public volatile String scm;
}
