/*
 * Builds a serializable share-configuration holder from a fastjson JSONObject. formatShareInfoDTO
 * reads each known key and stores it in a public field, either directly or through a setter, and
 * hands the nested manualShareInfo object to ManualShareInfoDTO. Every assignment is guarded by
 * containsKey, so a key missing from the input leaves its field at the Java default (null, 0 or
 * false) rather than the fallback passed to DebugModule. The getters and setters only read and
 * write those same public fields, so both routes see the same state.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class ShareInfoDTO implements Serializable {

    public String shareTitle; // 分享标题
    public String shareLink; // 分享跳转地址

    public String textWeibo; // 微博分享内容
    public String subtitle; // 副标题
    public boolean minappEnable;
    public String circleZone;
    public String shareCount; // 分享数量

    public int channelTriggerTime; // 触发时间
    public int channelDuration; // 展示持续时间
    public int channelFrequency; // 出现频率
    public List<String> channelList; // 渠道列表
    public ManualShareInfoDTO manualShareInfo;//手动填写的分享信息
    public int shareStatus;//分享状态

    /**
     * The no-argument constructor leaves every field at its Java default. formatShareInfoDTO
     * relies on this, so keys absent from the JSON stay null, 0 or false.
     */
    public ShareInfoDTO() {
    }

    /**
     * img is declared after the constructor but is an ordinary instance field. Only
     * formatShareInfoDTO fills it, and it has no accessor.
     */
    public String img;

    /**
     * Returns null when jsonObject is null, and a new instance otherwise, even for an empty
     * object. For example, {"shareTitle":"a"} yields shareTitle "a", shareLink null, channelList
     * null and channelDuration 0.
     */
    public static ShareInfoDTO formatShareInfoDTO(JSONObject jsonObject) {
        // The fully qualified name refers to this same class.
        com.youku.arch.v2.pom.feed.property.ShareInfoDTO shareInfoDTO = null;
        if (null != jsonObject) {
            shareInfoDTO = new com.youku.arch.v2.pom.feed.property.ShareInfoDTO();
            if (jsonObject.containsKey("shareTitle")) {
                shareInfoDTO.setShareTitle(DebugModule.optString(jsonObject, "shareTitle", ""));
            }
            if (jsonObject.containsKey("shareLink")) {
                shareInfoDTO.setShareLink(DebugModule.optString(jsonObject, "shareLink", ""));
            }
            if (jsonObject.containsKey("textWeibo")) {
                shareInfoDTO.setTextWeibo(DebugModule.optString(jsonObject, "textWeibo", ""));
            }
            if (jsonObject.containsKey("subtitle")) {
                shareInfoDTO.setSubtitle(DebugModule.optString(jsonObject, "subtitle", ""));
            }
            // minappEnable, circleZone, shareCount, shareStatus and img have no setters, so they
            // are assigned directly to the fields.
            if (jsonObject.containsKey("minappEnable")) {
                shareInfoDTO.minappEnable = DebugModule.optBoolean(jsonObject, "minappEnable", false);
            }
            if (jsonObject.containsKey("circleZone")) {
                shareInfoDTO.circleZone = DebugModule.optString(jsonObject, "circleZone", "");
            }
            if (jsonObject.containsKey("shareCount")) {
                shareInfoDTO.shareCount = DebugModule.optString(jsonObject, "shareCount", "");
            }
            if (jsonObject.containsKey("channelTriggerTime")) {
                shareInfoDTO.setChannelTriggerTime(DebugModule.optInt(jsonObject, "channelTriggerTime", 0));
            }
            if (jsonObject.containsKey("channelDuration")) {
                shareInfoDTO.setChannelDuration(DebugModule.optInt(jsonObject, "channelDuration", 0));
            }
            if (jsonObject.containsKey("channelFrequency")) {
                shareInfoDTO.setChannelFrequency(DebugModule.optInt(jsonObject, "channelFrequency", 0));
            }
            // The array is fetched with optJSONArray, converted by toStringList, and the resulting
            // list reference is stored through the setter.
            if (jsonObject.containsKey("channelList")) {
                shareInfoDTO.setChannelList(DebugModule.toStringList(DebugModule.optJSONArray(jsonObject, "channelList")));
            }
            // The nested object is fetched with fastjson's getJSONObject, and
            // ManualShareInfoDTO.formatManualShareInfoDTO's result is stored unchanged.
            if (jsonObject.containsKey("manualShareInfo")) {
                shareInfoDTO.setManualShareInfo(ManualShareInfoDTO.formatManualShareInfoDTO(jsonObject.getJSONObject("manualShareInfo")));
            }
            if (jsonObject.containsKey("shareStatus")) {
                shareInfoDTO.shareStatus = DebugModule.optInt(jsonObject, "shareStatus", 0);
            }
            if (jsonObject.containsKey("img")) {
                shareInfoDTO.img = DebugModule.optString(jsonObject, "img", "");
            }
        }
        return shareInfoDTO;
    }


    public int getChannelDuration() {
        return channelDuration;
    }

    public int getChannelFrequency() {
        return channelFrequency;
    }

    public List<String> getChannelList() {
        return channelList;
    }

    public int getChannelTriggerTime() {
        return channelTriggerTime;
    }

    public ManualShareInfoDTO getManualShareInfo() {
        return manualShareInfo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTextWeibo() {
        return textWeibo;
    }

    public void setChannelDuration(int channelDuration) {
        this.channelDuration = channelDuration;
    }

    public void setChannelFrequency(int channelFrequency) {
        this.channelFrequency = channelFrequency;
    }

    public void setChannelList(List<String> channelList) {
        this.channelList = channelList;
    }

    public void setChannelTriggerTime(int channelTriggerTime) {
        this.channelTriggerTime = channelTriggerTime;
    }

    public void setManualShareInfo(ManualShareInfoDTO manualShareInfo) {
        this.manualShareInfo = manualShareInfo;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTextWeibo(String textWeibo) {
        this.textWeibo = textWeibo;
    }
}
