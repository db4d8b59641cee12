package app.client.vip.base.receiver;

import app.core.vip.http.broadcast.BroadcastHelper;

/**
 * Registers the VIP pages' receivers for system-wide broadcasts (e.g. the IP location change) on
 * the application context, as BroadcastHelper does.
 */
public class SystemRegistrar extends BroadcastHelper {
    public static class Holder {
        public static final SystemRegistrar instance = new SystemRegistrar();
    }
}
