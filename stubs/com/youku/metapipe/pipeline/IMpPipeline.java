// Stand-in for the on-device MetaPipe data pipeline SDK (com.youku.metapipe, outside this repo): a pipeline of one data
// type and scene that runs the features subscribed to it on the data it is given.
package com.youku.metapipe.pipeline;

import com.youku.metapipe.model.MpData;

import java.util.List;
import java.util.Map;

public interface IMpPipeline {
    /** Receives what a subscription's features produce; the stand-in runs no features. */
    interface Callback {
    }

    void initWithDataType(String dataType, String scene);

    /** Subscribes the features; the token undoes it. */
    String subscribeFeatures(List<String> features, Callback callback);

    void unsubscribeWithToken(String token);

    void updateData(MpData data);

    void updateSharedData(Map<String, ?> data);
}
