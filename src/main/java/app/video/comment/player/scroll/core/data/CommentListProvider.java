package app.video.comment.player.scroll.core.data;

import app.core.comment.view.data.model.bean.ScrollVideoTextData;
import app.video.comment.player.data.bean.scroll.CommentItem;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one video's scroll-comment list: the comment rows (items) and the rows the list adds
 * itself (insertedItems, e.g. the uploader row shown while there are no comments), which it hands
 * to the adapter. Rows built from the feed item are rebuilt when the item changes (refreshItems).
 */
public class CommentListProvider implements CommentDataSource {

    /** Takes a row rebuilt by refreshItems at its index. */
    public interface RefreshCallback {
        void onItemRefreshed(int index, Object item);
    }

    public final ScrollCommentAdapter adapter;
    public FeedItemValue feedItem;
    public final List<Object> items = new ArrayList<>();
    public final List<Object> insertedItems = new ArrayList<>();
    /** Rows added beyond the comments. */
    public int insertedCount;

    public CommentListProvider(ScrollCommentAdapter adapter, FeedItemValue feedItem) {
        this.adapter = adapter;
        this.feedItem = feedItem;
        // A new provider means a new video: the reused adapter drops the previous video's rows.
        if (adapter != null) {
            adapter.setData(null);
        }
    }

    @Override
    public List<Object> getItems() {
        return items;
    }

    /** The uploader row: who published the video and its title. */
    public static CommentItem createUploaderItem(FeedItemValue feedItem) {
        ScrollVideoTextData data = new ScrollVideoTextData();
        ScrollVideoTextData.Publisher publisher = new ScrollVideoTextData.Publisher();
        publisher.mPublisherName = feedItem.uploader != null ? feedItem.uploader.name : null;
        data.publisher = publisher;
        data.closeText = feedItem.title;
        return new CommentItem(CommentItem.TYPE_UPLOADER, data);
    }

    /**
     * Rebuilds the rows of list that are made from the feed item (the uploader row) from feedItem
     * and hands each new row with its index to callback.
     */
    public void refreshItems(FeedItemValue feedItem, List list, RefreshCallback callback) {
        if (feedItem == null || list == null || callback == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Object row = list.get(i);
            if (row instanceof CommentItem && ((CommentItem) row).type == CommentItem.TYPE_UPLOADER) {
                callback.onItemRefreshed(i, createUploaderItem(feedItem));
            }
        }
    }
}
