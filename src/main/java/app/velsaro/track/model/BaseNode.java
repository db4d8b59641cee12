package app.velsaro.track.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A node of the base (request) behaviour model: one action (pv, request, tap, scroll, expose,
 * appIn...) on a page, stored as a row of dc_userBehavior_request_node once it has a seqId.
 */
public class BaseNode {
    public long seqId;
    public String bizId;
    public String scene;
    public String nodeId;
    public String pageName;
    /** What the node's page was when it happened (NodeStore.getPageInfo). */
    public String pageInfo;
    public String elementId;
    public String actionType;
    /** The caller's "k=v" params joined. */
    public String paramStr;
    public JSONObject data;
    public String dataString;
    public JSONObject params;
    public String paramsJson;
    /** The caller's "k=v" params by key, plus state other actions leave on the node. */
    public Map<String, Object> extras = new ConcurrentHashMap<>();
    public boolean isFirstVisit;
    public long startTime;
    public long endTime;
    public long duration;
    public long stayDuration;
    public long reportTime;
    /** The node's tag (its seqId as text), given with the seqId; behaviour models copy it. */
    public String tag;
    /** When the node happened (its start, else when it got its seqId), epoch ms. */
    public long timestamp;

    /** A new id, larger than every id given before in this process; 0 never. */
    public long genSeqId() {
        long id = NodeStore.nextSeqId();
        tag = String.valueOf(id);
        timestamp = startTime > 0 ? startTime : System.currentTimeMillis();
        return id;
    }

    /** Puts the "k=v" params into extras (entries without '=' or with an empty key are skipped). */
    public void fillParams(String... kvs) {
        if (kvs == null) {
            return;
        }
        for (String kv : kvs) {
            if (TextUtils.isEmpty(kv)) {
                continue;
            }
            int i = kv.indexOf('=');
            if (i > 0) {
                extras.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
    }

    /** The time from the node's start to its end (now while it has no end); 0 without a start. */
    public long computeDuration() {
        if (startTime <= 0) {
            return 0;
        }
        long end = endTime > 0 ? endTime : System.currentTimeMillis();
        return end - startTime;
    }

    public long getStayDuration() {
        return stayDuration;
    }
}
