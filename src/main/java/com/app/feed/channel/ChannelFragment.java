package com.app.feed.channel;

import android.content.Intent;

import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

/**
 * A channel page a channel pager may keep across dataset changes: its position in the pager, its
 * channel, a refresh with a new node, and whether it stays alive when the pager drops it.
 */
public interface ChannelFragment {
    void setIndex(int index);

    int getIndex();

    Channel getChannel();

    void refresh(Node node);

    boolean keepAlive();

    /** Whether the page's root is laid out as visible (the pager keeps only the pages near the current one so); nothing by default. */
    default void setRootVisible(boolean visible) {
    }

    /** The host got a new intent while this page was already shown; nothing by default. */
    default void onNewIntent(Intent intent) {
    }
}
