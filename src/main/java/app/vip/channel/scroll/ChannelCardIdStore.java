/*
 * Contract for reading and clearing the pending channel card id.
 */
package app.vip.channel.scroll;

import app.client.vip.ui.arch.ArchPageBase;

public interface ChannelCardIdStore extends ArchPageBase {

    public void clearCardId();
    public String getCardId();
}
