package app.channel.page.model;

import app.channel.page.ChannelPageHost;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;

/**
 * What a channel page shows, read from its host's page node: the node over the channel tabs, its
 * style and how the tabs are aligned.
 */
public class ChannelModel {
    public ChannelPageHost host;

    public ChannelModel(ChannelPageHost host) {
        this.host = host;
    }

    /** The page node, or null before the page has one. */
    public Node getNode() {
        return host == null ? null : host.getActivityNode();
    }

    /** The node whose children are the channel tabs: the page node. */
    public Node getParentNode() {
        return getNode();
    }

    public Style getPageStyle() {
        Node node = getNode();
        return node == null ? null : node.style;
    }

    /** The tab settings of the page node's data, or null without a page node. */
    public TabConfig getTabConfig() {
        Node node = getNode();
        if (node == null) {
            return null;
        }
        TabConfig config = new TabConfig();
        config.tabAlignment = node.data == null ? null : node.data.getString("tabAlignment");
        return config;
    }

    public static class TabConfig {
        /** "left" or "center"; null for the default. */
        public String tabAlignment;
    }
}
