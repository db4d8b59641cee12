package app.main.feed.smallvideo.widget;

import android.view.View;
import android.view.ViewGroup;

import com.youku.android.smallvideo.widget.HotCommentItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of hot-comment item layouts shared by the cards of a page: a card gives its old layouts
 * back before refilling and takes the oldest one out again instead of inflating a new one.
 */
public class HotCommentItemLayoutHelper {
    public final List<HotCommentItemLayout> recycledLayouts = new ArrayList<>();

    /** Moves the container's item layouts into the pool and empties the container. */
    public void recycle(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof HotCommentItemLayout) {
                recycledLayouts.add((HotCommentItemLayout) child);
            }
        }
        container.removeAllViews();
    }
}
