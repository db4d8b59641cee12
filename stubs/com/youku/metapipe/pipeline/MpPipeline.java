// Stand-in for the on-device MetaPipe data pipeline SDK (com.youku.metapipe, outside this repo). The real pipeline runs
// on-device features (image preloading, contour detection ...) on the data it is given; this one
// keeps the subscriptions, the newest data and the shared data, and runs no features.
package com.youku.metapipe.pipeline;

import android.content.Context;

import com.youku.metapipe.model.MpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MpPipeline implements IMpPipeline {
    public final Context context;
    public String dataType;
    public String scene;
    public final Map<String, List<String>> subscriptions = new LinkedHashMap<>();
    public final Map<String, Callback> callbacks = new HashMap<>();
    public volatile MpData lastData;
    public final Map<String, Object> sharedData = new HashMap<>();

    public MpPipeline(Context context) {
        this.context = context;
    }

    @Override
    public void initWithDataType(String dataType, String scene) {
        this.dataType = dataType;
        this.scene = scene;
    }

    @Override
    public synchronized String subscribeFeatures(List<String> features, Callback callback) {
        String token = UUID.randomUUID().toString();
        subscriptions.put(token, features == null ? new ArrayList<String>() : new ArrayList<>(features));
        if (callback != null) {
            callbacks.put(token, callback);
        }
        return token;
    }

    @Override
    public synchronized void unsubscribeWithToken(String token) {
        subscriptions.remove(token);
        callbacks.remove(token);
    }

    @Override
    public void updateData(MpData data) {
        lastData = data;
    }

    @Override
    public synchronized void updateSharedData(Map<String, ?> data) {
        if (data != null) {
            sharedData.putAll(data);
        }
    }

    /** What the pipeline is: its data type and scene, the features subscribed, and the shared data. */
    public synchronized Map<String, Object> getMetadata() {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("dataType", dataType);
        metadata.put("scene", scene);
        List<String> features = new ArrayList<>();
        for (List<String> subscribed : subscriptions.values()) {
            for (String feature : subscribed) {
                if (!features.contains(feature)) {
                    features.add(feature);
                }
            }
        }
        metadata.put("features", features);
        metadata.put("sharedData", new HashMap<>(sharedData));
        return metadata;
    }
}
