package app.abtest;

import java.util.Map;

import registry.listener.ListenerRegistry;

/**
 * Keeps the experiment buckets of the analytics side (ConfigProxy) in step with the experiment
 * config center.
 */
public class AbTestEventHandler implements ListenerRegistry.BucketListener {

    @Override
    public void onBucketsChanged(Map<String, String> buckets) {
        Map<String, String> values = ConfigProxy.getProxy().values;
        values.clear();
        values.putAll(buckets);
    }
}
