package app.login.modules.pay.channel.impl;

/**
 * Lock guarding creation of the payment channel manager.
 */
public final class PayChannelLock {

    private PayChannelLock() {
    }
}
