/*
 * Pairs a rank header component with a flag that setChannels uses to fill it only once.
 */
package app.channel.page.impl;

import com.youku.node.decorate.RankHeaderComponent;

public class HeaderHolder {
    public RankHeaderComponent header;
    public boolean attached = false;
}
