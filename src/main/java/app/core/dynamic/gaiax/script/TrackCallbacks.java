package app.core.dynamic.gaiax.script;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

/**
 * A card host that reports the exposure and click tracking of its template's nodes: the node's
 * view, the tracking name, the node's index (-1 for none) and the node's tracking data.
 */
public interface TrackCallbacks {

    void doTrack(View target, String trackName, int index, JSONObject data);
}
