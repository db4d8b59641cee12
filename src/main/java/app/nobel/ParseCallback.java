package app.nobel;

import java.util.Map;

import registry.listener.ListenerRegistry;

/**
 * Takes the parsed experiment buckets: stores them where the app reads them
 * (app.config.ConfigCenter.buckets) and tells the registered listeners.
 */
public class ParseCallback implements c.a.d.c.m.d_2<Map<String, String>> {

    public final ConfigCenter configCenter;

    public ParseCallback(ConfigCenter configCenter) {
        this.configCenter = configCenter;
    }

    @Override
    public void a(Map<String, String> buckets) {
        if (buckets == null) {
            return;
        }
        Map<String, String> target = app.config.ConfigCenter.getInstance().buckets;
        target.clear();
        target.putAll(buckets);
        ListenerRegistry.notifyBucketsChanged(buckets);
    }
}
