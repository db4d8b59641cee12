package app.vip.channel.scroll;

import app.platform.vip.ui.mvp.ArchPageBase;

/**
 * Source of the card id the page should scroll to. An empty string means there is no target.
 */
public interface ChannelCardIdStore extends ArchPageBase {

    public void clearCardId();
    public String getCardId();
}
