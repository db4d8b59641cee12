/*
 * Builds a mark from a fastjson object. formatMark reads the type string and hands the nested
 * "data" object to Data.formatData, which fills the text, image, colour, image list and icon
 * fields. Both factories return null for null input and otherwise a new instance. Each field is
 * assigned only when its key is present, so an absent key leaves that field null. getMarkText and
 * getMarkImg return an empty string when no Data was built.
 */
package com.youku.arch.v2.pom.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class Mark implements Serializable {

    /**
     * formatMark stores whatever type string the input carries and does not check it against these
     * three constants.
     */
    public static final String TYPE_IMAGE = "IMAGE";

    public static final String TYPE_CUSTOM = "CUSTOM";

    public static final String TYPE_SIMPLE = "SIMPLE";


    public Data data;
    public String type;
    public static final class Data implements Serializable {
        public String text;
        public String img;
        public String img2;
        public String color;
        public String colorValue;
        public List<Img> imgList;
        public String iconfont;

        /**
         * A present key is read through DebugModule.optString with an empty-string default. A
         * missing key keeps the field's initial null.
         */
        public static Data formatData(JSONObject mAttrs) {
            Data data = null;
            if (mAttrs != null) {
                data = new Data();
                if (mAttrs.containsKey("text")) {
                    data.text = DebugModule.optString(mAttrs,"text","");
                }
                if (mAttrs.containsKey("img")) {
                    data.img = DebugModule.optString(mAttrs,"img","");
                }

                if (mAttrs.containsKey("img2")) {
                    data.img2 = DebugModule.optString(mAttrs,"img2","");
                }
                if (mAttrs.containsKey("color")) {
                    data.color = DebugModule.optString(mAttrs,"color","");
                }
                if (mAttrs.containsKey("colorValue")) {
                    data.colorValue = DebugModule.optString(mAttrs,"colorValue","");
                }
                if (mAttrs.containsKey("imgList")) {
                    // The list is built by Img.formatImgList from whatever getJSONArray returns
                    // for this key.
                    data.imgList = Img.formatImgList(mAttrs.getJSONArray("imgList"));
                }
                if(mAttrs.containsKey("iconfont")){
                    data.iconfont = DebugModule.optString(mAttrs,"iconfont","");
                    // This check must run after color and text are read. When color is
                    // "SVIP_COLORFUL" and iconfont is non-empty and not "SVIP", text is rebuilt as
                    // iconfont followed by the input's text. For example, iconfont "A" and text
                    // "VIP" give "AVIP".
                    if("SVIP_COLORFUL".equals(data.color) && !TextUtils.isEmpty(data.iconfont) && !"SVIP".equals(data.iconfont)){
                        data.text = data.iconfont + DebugModule.optString(mAttrs,"text","");
                    }
                }
            }
            return data;
        }
    }


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarkText(){
        // This guards only against a missing Data. A Data that was built can still hold a null
        // text or img.
        return data != null ? data.text : "";
    }

    public String getMarkImg(){
        return data != null ? data.img : "";
    }

    /**
     * The "data" object is parsed before "type". A present "data" key whose value yields null from
     * getJSONObject leaves data null.
     */
    public static Mark formatMark(JSONObject jo) {
        Mark mark = null;
        if (jo != null) {
            mark = new Mark();
            if (jo.containsKey("data")) {
                mark.data = Data.formatData(jo.getJSONObject("data"));
            }
            if(jo.containsKey("type")){
                mark.type = DebugModule.optString(jo,"type","");
            }
        }
        return mark;
    }
}
