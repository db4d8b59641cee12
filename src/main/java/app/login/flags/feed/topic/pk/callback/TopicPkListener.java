package app.login.flags.feed.topic.pk.callback;

/**
 * Listener a topic PK card (TopicPkItemView) keeps for its card; it marks the object the card
 * hands its PK events to. No event is declared yet.
 */
public interface TopicPkListener {
}
