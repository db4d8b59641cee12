/*
 * Parses a text entry from a fastjson object into a TextItem. It covers display text, an image,
 * tracking strings (trackInfo, scm, spm), counters, colours, dot badge settings, an Action and a
 * generic property object. Each field is set only when its key is present, so absent keys leave
 * Java defaults: null, 0 or false. null input returns null. Strings default to empty, ints to 0
 * and booleans to false when read.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.AbstractPropertyDTO;

import java.io.Serializable;

public class TextItem implements Serializable{
    public String text;
    public String img;
    public String textType;
    public int changeNum;
    /**
     * The explicit 0 equals Java's default. The parser overwrites it only when "nowChangeNum" is
     * present.
     */
    public int nowChangeNum = 0;
    public String trackInfo;
    public String scm;
    public String spm;
    public int expandLine;
    public String type;
    public Action action;
    public String title;
    public boolean updateUnread;
    public String key;
    public String defaultTitle;
    public String textBgColor;
    public String textColor;
    public int time;
    public String dot;
    /**
     * dotMaxNum and dotUpdate are kept as strings, not numbers, and are copied as received.
     */
    public String dotMaxNum;
    public String dotUpdate;
    public String changeOnDrawer;
    public AbstractPropertyDTO property;

    /**
     * Every key is checked independently, so the input's key order has no effect on the result.
     */
    public static TextItem formatTextItem(JSONObject ja){
        TextItem item = null;
        if (ja != null) {
            item = new TextItem();
            if (ja.containsKey("text")) {
                item.text = DebugModule.optString(ja,"text","");
            }
            if (ja.containsKey("img")) {
                item.img = DebugModule.optString(ja,"img","");
            }
            if (ja.containsKey("textType")) {
                item.textType = DebugModule.optString(ja,"textType","");
            }
            if (ja.containsKey("changeNum")) {
                item.changeNum = DebugModule.optInt(ja,"changeNum",0);
            }
            if (ja.containsKey("nowChangeNum")) {
                item.nowChangeNum = DebugModule.optInt(ja,"nowChangeNum",0);
            }
            if(ja.containsKey("trackInfo")){
                item.trackInfo = DebugModule.optString(ja,"trackInfo","");
            }
            if(ja.containsKey("scm")){
                item.scm = DebugModule.optString(ja,"scm","");
            }
            if(ja.containsKey("spm")){
                item.spm = DebugModule.optString(ja,"spm","");
            }
            if(ja.containsKey("expandLine")){
                item.expandLine = DebugModule.optInt(ja,"expandLine",0);
            }
            if(ja.containsKey("type")){
                item.type = DebugModule.optString(ja,"type","");
            }
            if(ja.containsKey("title")){
                item.title = DebugModule.optString(ja,"title","");
            }
            if(ja.containsKey("action")){
                // The action is built by this package's Action.formatAction from the nested
                // object.
                item.action = Action.formatAction(ja.getJSONObject("action"));
            }

            if(ja.containsKey("property")){
                // property is converted by fastjson's own getObject bean mapping into
                // AbstractPropertyDTO, not by a hand-written format method like the other fields.
                item.property = ja.getObject("property",AbstractPropertyDTO.class);
            }

            if(ja.containsKey("updateUnread")){
                item.updateUnread = DebugModule.optBoolean(ja,"updateUnread",false);
            }

            if(ja.containsKey("key")){
                item.key = DebugModule.optString(ja,"key","");
            }

            if(ja.containsKey("defaultTitle")){
                item.defaultTitle = DebugModule.optString(ja,"defaultTitle","");
            }

            if(ja.containsKey("textBgColor")){
                item.textBgColor = DebugModule.optString(ja,"textBgColor","");
            }

            if(ja.containsKey("textColor")){
                item.textColor = DebugModule.optString(ja,"textColor","");
            }

            if(ja.containsKey("time")){
                // time is read as an int with a 0 default. Any unit is not set here.
                item.time = DebugModule.optInt(ja,"time",0);
            }

            if(ja.containsKey("dot")){
                item.dot = DebugModule.optString(ja,"dot","");
            }

            if(ja.containsKey("dotMaxNum")){
                item.dotMaxNum = DebugModule.optString(ja,"dotMaxNum","");
            }

            if(ja.containsKey("dotUpdate")){
                item.dotUpdate = DebugModule.optString(ja,"dotUpdate","");
            }

            if(ja.containsKey("changeOnDrawer")){
                // changeOnDrawer is stored as a string, not a boolean, and is copied as received.
                item.changeOnDrawer = DebugModule.optString(ja,"changeOnDrawer","");
            }
        }
        return item;
    }
}
