package com.youku.live.dsl.plugins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message-channel interrupts of the room pages, by page instance id: a page that holds one
 * keeps its channel messages for itself.
 */
public class IDagoChannelInterruptImp {
    private static final IDagoChannelInterruptImp INSTANCE = new IDagoChannelInterruptImp();

    public final Map<String, Object> interrupts = new ConcurrentHashMap<>();

    public static IDagoChannelInterruptImp getInstanceImp() {
        return INSTANCE;
    }

    public void removeInterrupt(String pageInstanceId) {
        if (pageInstanceId != null) {
            interrupts.remove(pageInstanceId);
        }
    }
}
