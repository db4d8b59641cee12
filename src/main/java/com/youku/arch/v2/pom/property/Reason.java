/*
 * Parses recommendation reasons from fastjson data. formatReason builds one Reason from an object,
 * handing text, action and img to TextDTO, Action and Img parsers. formatReasonsDTO maps an array
 * to a list of Reasons in order. Each field is set only when its key is present.
 */
package com.youku.arch.v2.pom.property;

import app.core.prerender.text.TextComponent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;

import java.io.Serializable;
import java.util.ArrayList;

public class Reason implements Serializable {
    public int uiType;
    public String icon;
    public TextDTO text;
    public Action action;
    public Img img;
    /**
     * formatReason never assigns this field, so a parsed Reason holds null here.
     */
    public TextComponent preRenderText;
    public static Reason formatReason(JSONObject jo) {
        Reason reason = null;
        if (jo != null) {
            reason = new Reason();
            if (jo.containsKey("icon")) {
                reason.icon = DebugModule.optString(jo,"icon","");
            }
            if (jo.containsKey("text")) {
                reason.text = TextDTO.formatTextDTO(jo.getJSONObject("text"));
            }
            if (jo.containsKey("uiType")) {
                // uiType stays 0 when the key is absent.
                reason.uiType = DebugModule.optInt(jo,"uiType",0);
            }
            if (jo.containsKey("action")) {
                reason.action = Action.formatAction(jo.getJSONObject("action"));
            }
            if (jo.containsKey("img")) {
                reason.img = Img.formatImg(jo.getJSONObject("img"));
            }
        }
        return reason;
    }

    /**
     * The result is never null: it is empty for null input, otherwise it has one entry per array
     * element. A null element reaches formatReason, which adds a null entry to the list.
     */
    public static ArrayList<Reason> formatReasonsDTO(JSONArray reasons) {
        ArrayList<Reason> source = new ArrayList<Reason>();
        if(reasons != null) {
            for (int i = 0; i < reasons.size(); ++i) {
                JSONObject tmpObj = reasons.getJSONObject(i);
                source.add(Reason.formatReason(tmpObj));
            }
        }
        return source;
    }
}
