/*
 * Reads an icon's integer width and height and its url from a fastjson object, each only when its
 * key is present. null input returns null.
 */
package com.youku.arch.v2.pom.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

public class TitleIcon implements Serializable {
    public int width;
    public int height;
    public String url;

    public static com.youku.arch.v2.pom.property.TitleIcon formatTitleIcon(JSONObject jo) {
        com.youku.arch.v2.pom.property.TitleIcon titleIcon = null;
        if (jo != null) {
            titleIcon = new com.youku.arch.v2.pom.property.TitleIcon();
            if (jo.containsKey("width")) {
                // The -1 default applies only when the key exists, for example with a value optInt
                // cannot read. An absent key leaves width at Java's 0, so 0 and -1 mean different
                // things.
                titleIcon.width = DebugModule.optInt(jo,"width",-1);
            }
            if (jo.containsKey("height")) {
                titleIcon.height = DebugModule.optInt(jo,"height",-1);
            }
            if (jo.containsKey("url")) {
                // url passes null as its default.
                titleIcon.url = DebugModule.optString(jo,"url",null);
            }
        }
        return titleIcon;
    }
}
