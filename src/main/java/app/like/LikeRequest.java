package app.like;

/** A like (praise) request of a feed card's content: the content's id and type, and the user. */
public class LikeRequest {
    /** The liked content's id (the video id for videos). */
    public String id;
    /** Kind of content liked (1: video). */
    public int targetType;
    /** The liking user's id (empty when not logged in). */
    public String userId;
}
