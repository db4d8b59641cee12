/*
 * Page host that can also refresh the header from a node and style.
 */
package app.channel.page;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;

public interface HeaderUpdater extends ChannelPageHost {

    boolean updateHeader(ChannelPresenter presenter, Node node, Style style);
}
