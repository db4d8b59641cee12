package app.core.social.follow.result.base;

/** Result of a follow request as a card's follow controller reports it; data holds the payload. */
public class FollowResult {
    public boolean success;
    public String message;
    public Object data;
}
