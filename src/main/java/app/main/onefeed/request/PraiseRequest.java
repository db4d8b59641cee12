package app.main.onefeed.request;

/**
 * The body of a praise (like) add or cancel request: what is praised, its kind (1 a video) and
 * the user.
 */
public class PraiseRequest {
    public String id;
    public int targetType;
    public String userId;
}
