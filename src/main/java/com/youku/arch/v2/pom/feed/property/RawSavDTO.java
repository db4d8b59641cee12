/*
 * Holds a serializable state record parsed from a fastjson JSONObject, with getters and chaining
 * setters for every field. formatRawSavDTO returns null for null input. Otherwise it copies each
 * present key: strings through DebugModule.optString, the "awarded" array through
 * DebugModule.toStringList, and "ext" as a typed string map. Absent keys leave their fields null.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RawSavDTO implements Serializable {
    private String aid;
    private List<String> awarded;
    private Map<String, String> ext;
    private String pushOff;
    /**
     * Public while the other fields are private, so callers can write it directly as well as
     * through setState.
     */
    public String state;
    //阶段状态
    private String step;
    //子阶段状态
    private String subStep;
    private String ts;

    /**
     * Keys are read independently of one another, so a partial object such as
     * {"state":"1","ts":"9"} produces an instance with only state and ts set and every other field
     * null.
     */
    public static RawSavDTO formatRawSavDTO(JSONObject json) {
        RawSavDTO dto = null;
        if (json != null) {
            dto = new RawSavDTO();
            if (json.containsKey("aid")){
                dto.aid = DebugModule.optString(json, "aid", "");
            }
            if (json.containsKey("awarded")){
                dto.awarded = DebugModule.toStringList(json.getJSONArray("awarded"));
            }
            if (json.containsKey("ext")){
                // Reparsing the nested object's JSON text with a TypeReference yields a
                // Map<String,String> that keeps its generic type, instead of storing the raw
                // JSONObject.
                Map<String,String> extMap=JSON.parseObject(json.getJSONObject("ext").toJSONString(), new TypeReference<Map<String,String>>(){});
                dto.ext=extMap;
            }
            if (json.containsKey("pushOff")){
                dto.pushOff = DebugModule.optString(json, "pushOff", "");
            }
            if (json.containsKey("state")){
                dto.state = DebugModule.optString(json, "state", "");
            }
            if (json.containsKey("step")){
                dto.step = DebugModule.optString(json, "step", "");
            }
            if (json.containsKey("subStep")){
                dto.subStep = DebugModule.optString(json, "subStep", "");
            }
            if (json.containsKey("ts")){
                dto.ts = DebugModule.optString(json, "ts", "");
            }

        }
        return dto;
    }

    public String getAid() {
        return aid;
    }

    public List<String> getAwarded() {
        return awarded;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public String getPushOff() {
        return pushOff;
    }

    public String getState() {
        return state;
    }

    public String getStep() {
        return step;
    }

    public String getSubStep() {
        return subStep;
    }

    public String getTs() {
        return ts;
    }


    public RawSavDTO setAid(String aid) {
        this.aid = aid;
        return this;
    }

    public RawSavDTO setAwarded(List<String> awarded) {
        this.awarded = awarded;
        return this;
    }

    /**
     * Stores the given map reference as is and, like the other setters, returns this for chaining.
     */
    public RawSavDTO setExt(Map<String, String> ext) {
        this.ext = ext;
        return this;
    }

    public RawSavDTO setPushOff(String pushOff) {
        this.pushOff = pushOff;
        return this;
    }

    public RawSavDTO setState(String state) {
        this.state = state;
        return this;
    }

    public RawSavDTO setStep(String step) {
        this.step = step;
        return this;
    }

    public RawSavDTO setSubStep(String subStep) {
        this.subStep = subStep;
        return this;
    }

    public RawSavDTO setTs(String ts) {
        this.ts = ts;
        return this;
    }
}
