package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The active stages of the room's activity medals, from the channel's "ActiveStageGet_response"
 * (an array "stages" of stage ids, in medal order) and "active_stage_update" (one "index" and its
 * new "stageId") messages.
 */
public class ActiveStageConfig {
    private static final ActiveStageConfig INSTANCE = new ActiveStageConfig();

    private final List<String> stages = new ArrayList<>();

    public static ActiveStageConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces all stages; a text that does not parse keeps the old ones. */
    public synchronized void setActiveStageResponse(String data) {
        try {
            JSONArray array = new JSONObject(data).optJSONArray("stages");
            if (array != null) {
                stages.clear();
                for (int i = 0; i < array.length(); i++) {
                    stages.add(array.optString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets the stage at "index" to "stageId", growing the list as needed. */
    public synchronized void updateActiveStage(String data) {
        try {
            JSONObject object = new JSONObject(data);
            int index = object.optInt("index", -1);
            if (index < 0) {
                return;
            }
            while (stages.size() <= index) {
                stages.add("");
            }
            stages.set(index, object.optString("stageId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stage id of the medal at index, or "" when unknown. */
    public synchronized String getActiveStage(int index) {
        return index >= 0 && index < stages.size() ? stages.get(index) : "";
    }
}
