/*
 * ChannelModel with no logic of its own; it only passes the page host to ChannelModel.
 */
package app.channel.page.impl;

import app.channel.page.ChannelPageHost;
import app.channel.page.model.ChannelModel;

public class DefaultChannelPresenter extends ChannelModel {
    public DefaultChannelPresenter(ChannelPageHost pageHost) {
        super(pageHost);
    }
}
