package app.feed.util2;

/**
 * The feed helpers callers in app.feed use under this name: the same static helpers as
 * app.main.feed.common.util.FeedUtils, reached through this subclass.
 */
public class FeedUtils extends app.main.feed.common.util.FeedUtils {
}
