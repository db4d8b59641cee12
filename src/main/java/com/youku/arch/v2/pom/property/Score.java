/*
 * Parses a score from a fastjson object: a float value, a label, a desc and an action. Each is set
 * only when its key is present, and null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class Score implements Serializable {
    public float score;
    public String label;
    public String desc;
    /**
     * This field's type is the Action from com.youku.arch.pom.base, not the Action in this
     * package, and it is parsed with that class's formatAction.
     */
    public com.youku.arch.pom.base.Action action;

    public static com.youku.arch.v2.pom.property.Score formatScoreDTO(JSONObject jo) {
        com.youku.arch.v2.pom.property.Score scoreDTO = null;
        if (jo != null) {
            scoreDTO = new com.youku.arch.v2.pom.property.Score();
            if (jo.containsKey("score")) {
                // score stays 0 when the key is absent.
                scoreDTO.score = DebugModule.optFloat(jo,"score",0f);
            }
            if (jo.containsKey("label")) {
                scoreDTO.label = DebugModule.optString(jo,"label","");
            }
            if (jo.containsKey("desc")) {
                scoreDTO.desc = DebugModule.optString(jo,"desc","");
            }
            if (jo.containsKey("action")) {
                scoreDTO.action = com.youku.arch.pom.base.Action.formatAction(jo.getJSONObject("action"));
            }
        }
        return scoreDTO;
    }
}
