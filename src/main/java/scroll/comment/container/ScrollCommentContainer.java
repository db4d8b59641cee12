/*
 * Inflates the scroll-comment layout into the given parent and creates the ScrollPausableHost that
 * drives it. Its list, containers, follow icon and label area are bound from the inflated views
 * before any data arrives.
 */
package scroll.comment.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.video.comment.player.scroll.core.component.ScrollCommentBase;
import app.video.comment.player.scroll.core.component.ScrollPausableHost;
import app.commercial.banner.update.BannerRenderer;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * 此类作用于将 ScrollCommentBase 映射到 Recycler 的容器之上
 */
public class ScrollCommentContainer {

    public Context context;
    public View rootView;
    public ScrollCommentBase component;

    public ScrollCommentContainer(ViewGroup root) {
        TLog.logi("ScrollCommentContainer", "ScrollCommentContainer() called with: outContainer = [" + root + "]");

        context = root.getContext();
        int layout = R.layout.plugin_scroll_comment_container_4_author_hold;
        // With a non-null parent, inflate attaches the layout and returns the parent. rootView is
        // therefore the passed root, not the layout's top view.
        rootView = LayoutInflater.from(context).inflate(layout, root);

        component = new ScrollPausableHost(context);
        ScrollPausableHost host = (ScrollPausableHost) component;
        View inflated = rootView;
        // The view fields are bound only while the new host is not released.
        if (host.released.get()) {
            MiscUtils.logConcat(new StringBuilder(), host.tag, ":end for released", "SCD");
        } else {
            TLog.logd("SCD", host.tag + "::onInflate() called with: rootView = [" + inflated + "]");
            host.expandedContainer = (FrameLayout) inflated.findViewById(R.id.expandedContainer);
            host.recyclerView = (RecyclerView) inflated.findViewById(R.id.comment);
            host.container = (ViewGroup) inflated.findViewById(R.id.container);
            host.followIcon = inflated.findViewById(R.id.followIcon);
            LinearLayout labels = host.labelsContainer = (LinearLayout) inflated.findViewById(R.id.labelsContainer);
            // The host is marked uninitialized after its views are bound.
            host.initialized = false;
            // The banner renderer is created once around the labels container. It renders
            // immediately only if the host already holds a feed item.
            if (host.bannerRenderer == null) {
                BannerRenderer renderer = host.bannerRenderer = new BannerRenderer(labels);
                FeedItemValue feedItem = host.feedItem;
                if (feedItem != null) {
                    renderer.updateBanner(feedItem, host.utParams, false);
                }
            }
        }
    }
}
