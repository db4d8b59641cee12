package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;
import app.format.PlanetUtils;

/** A post of a topic page: the publisher (avatar, name), the post text and its praise and reply counts. */
public class FeedCardView extends CardRowLayout implements BindableCell<FeedCardView.FeedCardVO> {

    /** What the card shows. */
    public static class FeedCardVO {
        public long postId;
        public String publisherName;
        /** The publisher's avatar url. */
        public String publisherAvatar;
        /** The post's text. */
        public String content;
        public long praiseCount;
        public long replyCount;
        /** The post's page. */
        public String jumpUrl;
    }

    public FeedCardVO data;

    public FeedCardView(Context context) {
        this(context, null);
    }

    public FeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 36);
    }

    @Override
    public void bindData(FeedCardVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(data.publisherAvatar, data.publisherName,
                TextUtils.isEmpty(data.content) ? counts(data) : data.content + "\n" + counts(data), data.jumpUrl);
    }

    /** The counts under the post: praises and replies. */
    public static String counts(FeedCardVO data) {
        return "赞 " + PlanetUtils.formatNumber(data.praiseCount) + " · 回复 " + PlanetUtils.formatNumber(data.replyCount);
    }
}
