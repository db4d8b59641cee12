package app.core.content.event;

import com.youku.arch.v2.core.Node;

/**
 * Payload of a half-screen data update: the loaded page, whether earlier pages remain, and
 * whether the page was put before the current items (a previous-page load).
 */
public class LoadEventData {
    public final Node node;
    public final boolean preMore;
    public final boolean prepended;

    public LoadEventData(Node node, boolean preMore, boolean prepended) {
        this.node = node;
        this.preMore = preMore;
        this.prepended = prepended;
    }
}
