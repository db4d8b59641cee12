/*
 * Marks a FollowButton event listener and carries the engine whose params FollowButton reads for
 * click stats.
 */
package app.topic.follow;

public class FollowTracker implements FollowButton.FollowEventListener {
    public final NlsEngine target;

    public FollowTracker(NlsEngine engine) {
        super();

        this.target = engine;
    }
}
