/*
 * Page presenter narrowed to tab-holder views and channel models.
 */
package app.channel.page;

import app.channel.page.model.ChannelModel;
import app.node.header.holder.TabHolderBase;

public interface ChannelPresenter<V extends TabHolderBase, M extends ChannelModel> extends PagePresenter<V, M> {
}
