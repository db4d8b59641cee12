package lib.core.social.widget;

import android.view.View;

import com.youku.socialcircle.widget.TopicPkMarqueeView;

/** Click on one notice of the topic PK marquee: passes the notice and its index to the listener. */
public class ItemClickListener implements View.OnClickListener {
    public final TopicPkMarqueeView marqueeView;
    public final int position;

    public ItemClickListener(TopicPkMarqueeView marqueeView, int position) {
        this.marqueeView = marqueeView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TopicPkMarqueeView view = this.marqueeView;
        if (view.listener != null && view.items != null && position < view.items.size()) {
            view.listener.onItemClick(v, position, view.items.get(position));
        }
    }
}
