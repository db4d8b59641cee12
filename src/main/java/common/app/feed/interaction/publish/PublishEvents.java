package common.app.feed.interaction.publish;

/** Results of the publish page as the feed cards receive them. */
public class PublishEvents {

    /** Publish type of a post (the publish page's "data" JSON in content). */
    public static final int TYPE_POST = 2;

    /** One publish result: its type (TYPE_POST for a new post) and the published content JSON. */
    public static class Event {
        public int type;
        public String content;
    }
}
