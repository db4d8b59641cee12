/*
 * Reads fields from feed item values and builds those values from list nodes. formatFeedItem
 * builds a FeedItemValue from a node's first child and attaches that child's raw data.
 * reportCardSizes runs it over a batch of nodes on the page's DOM thread. It preloads each item's
 * thumbnail at the card image size taken from the fragment's screen args.
 */
package app.feed.util2;

import android.text.TextUtils;

import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import pay.util.PayUtils;

import java.util.List;

public class FeedItemUtils {
    /** The item's video id (its preview's vid), or null. */
    public static String getItemId(FeedItemValue feedItemValue) {
        return FeedUtils.getVid(feedItemValue);
    }

    /** Where the item's data came from (its dataSource), or null. */
    public static String getItemSource(FeedItemValue feedItemValue) {
        return feedItemValue == null ? null : feedItemValue.dataSource;
    }

    public static String getAlbumSeriesId(FeedItemValue feedItemValue) {
        // Only a series whose type equals "Album", ignoring case, yields its seriesId. An empty or
        // null id becomes "", so the result is never null.
        String albumSeriesId = "Album".equalsIgnoreCase(FeedUtils.getSeriesType(feedItemValue)) ? feedItemValue.series.seriesId : null;
        return TextUtils.isEmpty(albumSeriesId) ? "" : albumSeriesId;
    }


    public static FeedItemValue formatFeedItem(Node node) {
        FeedItemValue value = null;
        try {
            if (node != null && node.getChildren() != null && !node.getChildren().isEmpty()) {
                Node node1 = node.getChildren().get(0);
                // A missing first child, or one without data, counts as an empty pod and leaves
                // the result null.
                boolean isEmptyPod = node1 == null || node1.getData() == null;
                if (!isEmptyPod) {
                    value = FeedItemValue.formatFeedItemValue(node.getChildren().get(0));
                    if (value != null) {
                        value.data = node1.getData();
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed rather than thrown, so callers must handle a null result.
            e.printStackTrace();
        }
        return value;
    }

    public static void reportCardSizes(final GenericFragment fragment, final List<Node> children) {
        if (fragment == null || children == null || children.isEmpty()) {
            return;
        }
        final ScreenArgsData screenArgs2 = PayUtils.getScreenArgs(fragment);
        if (screenArgs2 == null) {
            return;
        }
        // Screen args are read on the calling thread; the parsing and preloading run later on the
        // DOM thread.
        fragment.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                String coverImg = null;
                for (Node node : children) {
                    FeedItemValue formatFeedItem = FeedItemUtils.formatFeedItem(node);
                    ScreenArgsData screenArgsData = screenArgs2;
                    if (formatFeedItem != null && screenArgsData != null) {
                        // The preload height depends on orientation, which defaults to vertical
                        // when the player or its upsStream is missing.
                        boolean isHorizontal = false;
                        if (!(formatFeedItem.player == null || formatFeedItem.player.upsStream == null)) {
                            isHorizontal = formatFeedItem.player.upsStream.horizontal;
                        }
                        coverImg = FeedUtils.getThumbnail(formatFeedItem);
                        DebugModule.preloadImage(coverImg, true, screenArgsData.getSameStyleListCardImageWidth(), screenArgsData.getSameStyleListCardImageHeight(isHorizontal));
                    }
                }
            }
        });
    }
}
