package app.home.base.page.config;

import app.channel.page.ChannelPageHost;
import app.channel.page.model.ChannelModel;

import com.youku.arch.v2.core.Style;

/** A home node page's config: its page node, tab settings and style (ChannelModel). */
public class PageConfig extends ChannelModel {

    public PageConfig(ChannelPageHost host) {
        super(host);
    }

    /** The page's style (getPageStyle). */
    public Style getStyle() {
        return getPageStyle();
    }
}
