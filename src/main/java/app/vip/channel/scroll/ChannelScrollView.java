/*
 * Lets the presenter start a targeted scroll, check whether it is still pending, and reach the
 * event bus.
 */
package app.vip.channel.scroll;

import app.vip.mvp.contract.BundleViewCallback;

import com.youku.kubus.EventBus;

public interface ChannelScrollView extends BundleViewCallback {

    public void scrollToTarget(int targetId);

    public boolean isScrollPending();

    public EventBus getEventBus();
}
