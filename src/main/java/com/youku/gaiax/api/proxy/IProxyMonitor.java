package com.youku.gaiax.api.proxy;

/** Receives the template engine's measurements (template time, component bound, ...). */
public interface IProxyMonitor {
    /**
     * One measurement: its type, the template (business id, template id), the module or code it
     * concerns, a message and the measured value.
     */
    void monitor(String type, String templateBiz, String templateId, String code, String message, long value);
}
