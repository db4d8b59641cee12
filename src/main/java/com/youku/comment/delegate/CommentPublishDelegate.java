package com.youku.comment.delegate;

import com.youku.arch.v2.core.Node;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import comment.publish.CommentPublishTask;

/**
 * Delegate of a comment page: when a comment is published, the page node that comes back (the
 * event's data) is turned into the page's modules off the UI thread by a CommentPublishTask, which
 * then refreshes the page's comment loader.
 */
public class CommentPublishDelegate extends BasicDelegate {

    /** Posted on the page's event bus with the published page's Node as data. */
    public static final String EVENT_PUBLISH_NODE = "kubus://comment/notification/publish_node";

    @Subscribe(eventType = {EVENT_PUBLISH_NODE})
    public void onPublishNode(Event event) {
        if (event != null && event.data instanceof Node) {
            publish((Node) event.data);
        }
    }

    /** Builds the modules of node on the page's DOM thread; nothing happens before a page is attached. */
    public void publish(Node node) {
        if (node == null || mGenericFragment == null || mGenericFragment.getPageContext() == null) {
            return;
        }
        mGenericFragment.getPageContext().runOnDomThread(new CommentPublishTask(this, node));
    }
}
