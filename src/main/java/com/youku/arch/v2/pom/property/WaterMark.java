/*
 * Parses a watermark from a fastjson object: an image, four float values x, y, w, h and a string
 * g. Each field is set only when its key is present, and null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class WaterMark implements Serializable {

    public String img;
    public float x;
    public float y;
    public float w;
    public float h;
    public String g;

    public static com.youku.arch.v2.pom.property.WaterMark formatWaterMarkDTO(JSONObject jo){
        com.youku.arch.v2.pom.property.WaterMark waterMark = null;
        if(jo != null){
            waterMark = new com.youku.arch.v2.pom.property.WaterMark();
            if(jo.containsKey("img")){
                waterMark.img = DebugModule.optString(jo,"img","");
            }
            if(jo.containsKey("x")){
                // x, y, w and h stay 0 when absent, and 0f is also their read default.
                waterMark.x = DebugModule.optFloat(jo,"x",0f);
            }
            if (jo.containsKey("y")) {
                waterMark.y = DebugModule.optFloat(jo,"y",0f);
            }
            if(jo.containsKey("w")){
                waterMark.w = DebugModule.optFloat(jo,"w",0f);
            }
            if(jo.containsKey("h")){
                waterMark.h = DebugModule.optFloat(jo,"h",0f);
            }
            if(jo.containsKey("g")){
                // The "nw" default applies only when the key exists. An absent "g" key leaves g
                // null.
                waterMark.g = DebugModule.optString(jo,"g","nw");
            }
        }
        return waterMark;
    }
}
