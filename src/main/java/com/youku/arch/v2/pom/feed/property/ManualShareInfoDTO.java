/*
 * Holds the image link, title and subtitle of content to be shared by hand, filled from a fastjson
 * JSONObject by formatManualShareInfoDTO. The data is exposed both as public fields and through
 * getters and setters that assign without any checks.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 需手动分享内容信息
 */
public class ManualShareInfoDTO implements Serializable {
    /**
     * 图片链接
     */
    public String img;

    /**
     * 主标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 格式化
     */
    public static ManualShareInfoDTO formatManualShareInfoDTO(JSONObject source) {
        ManualShareInfoDTO manualShareInfoDTO = null;
        // A null source returns null. Each of img, title and subtitle is set only when its key is
        // present, leaving absent ones null.
        if (source != null) {
            manualShareInfoDTO = new ManualShareInfoDTO();
            if (source.containsKey("img"))
                manualShareInfoDTO.img = DebugModule.optString(source, "img", "");
            if (source.containsKey("title"))
                manualShareInfoDTO.title = DebugModule.optString(source, "title", "");
            if (source.containsKey("subtitle"))
                manualShareInfoDTO.subtitle = DebugModule.optString(source, "subtitle", "");
        }
        return manualShareInfoDTO;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
