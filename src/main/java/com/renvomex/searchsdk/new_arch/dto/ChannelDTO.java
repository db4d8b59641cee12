package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;

/**
 * A search node-page tab: the channel read from the tab node's data, plus the node whose content
 * the tab shows first.
 */
public class ChannelDTO extends Channel {
    /** The tab's page is shown from contentNode without a request of its own. */
    public boolean disableRequest;
    /** The tab's content node, handed to its fragment once; not serialised with the channel. */
    public transient Node contentNode;
}
