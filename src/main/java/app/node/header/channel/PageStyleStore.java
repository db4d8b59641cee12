/*
 * Holds per-tab styles for the channel page, keyed by tab position, and gives null-tolerant access
 * to them and to the header of the model's node.
 */
package app.node.header.channel;

import androidx.annotation.Nullable;

import app.channel.page.ChannelPageHost;
import app.channel.page.model.ChannelModel;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;

import java.util.Map;

public class PageStyleStore extends ChannelModel {

    /**
     * Null until PageViewController.setChannels finds a channel with a non-empty style; keys are
     * tab indices.
     */
    public Map<Integer, Style> styles;

    public PageStyleStore(ChannelPageHost host) {
        super(host);
    }

    @Nullable
    public Node getHeaderNode() {
        Node node = this.getNode();
        return node == null ? null : node.getHeader();
    }

    @Nullable
    public Style getStyleAt(int position) {
        return this.styles == null ? null : this.styles.get(position);
    }

}
