package app.core.community.post.data.api;

/**
 * The praise service's answer to a like: whether it succeeded, and its message.
 */
public class PraiseResponse {
    public boolean mSuceess;
    public String mMessage;
}
