/*
 * Holds one uploader's profile and display data parsed from a fastjson object, plus bean-style
 * accessors for some of its fields. formatUploaderDTO is the entry point. It builds a fresh
 * instance and copies each known key only when that key is present, so absent keys leave Java
 * defaults (null, 0, false). Nested objects are handed to the parsers of their own types. The
 * collaborators array goes back through formatUploaderDTOList, which calls formatUploaderDTO for
 * each element, so the nesting depth follows the JSON. Instances are plain mutable beans, and the
 * getters and setters read and write the same public fields.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.AvatarPendantDTO;
import com.youku.arch.v2.pom.property.MedalVO;
import com.youku.arch.v2.pom.property.NFTAvatarDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UploaderDTO implements Serializable {

    public String description;
    /**
     * Stored as a string rather than as a count, so no arithmetic is done on it here.
     */
    public String fansCount;
    public String desc;
    public String subtitle;
    public String tag;
    public String icon;
    public String id;
    public Action action;
    public String name;
    /**
     * Subscription state is kept as a string, and isSubscribe returns it unchanged, so readers
     * compare it against SUBSCIBED or UNSUBSCIBED rather than getting a boolean.
     */
    public String subscribe;
    public String scm;
    /**
     * This string flag is read two ways: getHasUserIndexStr returns it raw, and getHasUserIndex
     * maps only "true" or "1" to true.
     */
    public String hasUserIndex;
    public String reason;
    public String spm;
    public String trackInfo;
    public int verifyType;
    public String circleMarkUrl;
    public String circleMarkDarkUrl;
    public String textColor;
    /**
     * A numeric flag, not a boolean; it stays 0 when the key is absent, which is also the fallback
     * passed to optInt.
     */
    public int living;
    /**
     * Stays 0 when the key is absent.
     */
    public long liveRoomId;
    public String collaboratorDesc;
    /**
     * Each element is a full UploaderDTO built by the same formatUploaderDTO, so collaborators can
     * nest further collaborators.
     */
    public List<UploaderDTO> collaborators;
    public String clickClosePage;
    public String caBelonging;
    public String verifyIcon;
    public List<String> ykPugcBenefits;
    public String verifyName;
    public TextDTO info;

    public Action roomAction;
    public MedalVO medalAttr;
    public MedalVO levelAttr;

    public AvatarPendantDTO avatarPendant;
    public NFTAvatarDTO nftInfo;

    /**
     * Defaults to false and is overwritten only when the key exists, so a payload without it keeps
     * false.
     */
    public boolean isNoGuest = false;

    public VipUserInfoDTO vipUserInfo;

    /**
     * These are the two string values subscribe is compared against; they are plain strings, so
     * comparisons must use equals.
     */
    public static String SUBSCIBED = "true";
    public static String UNSUBSCIBED = "false";

    /**
     * Returns null for null input; otherwise it returns a new instance, even for an empty object,
     * where every field keeps its default. The containsKey checks matter: without them, an absent
     * string field would be set to the "" fallback instead of staying null, and callers that check
     * for null to detect a missing key would break.
     */
    public static UploaderDTO formatUploaderDTO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UploaderDTO uploaderDTO = new UploaderDTO();
        if (jsonObject.containsKey("description")) {
            uploaderDTO.description = DebugModule.optString(jsonObject, "description", "");
        }
        if (jsonObject.containsKey("fansCount")) {
            uploaderDTO.fansCount = DebugModule.optString(jsonObject, "fansCount", "");
        }
        if (jsonObject.containsKey("desc")) {
            uploaderDTO.desc = DebugModule.optString(jsonObject, "desc", "");
        }
        if (jsonObject.containsKey("subtitle")) {
            uploaderDTO.subtitle = DebugModule.optString(jsonObject, "subtitle", "");
        }
        if (jsonObject.containsKey("tag")) {
            uploaderDTO.tag = DebugModule.optString(jsonObject, "tag", "");
        }
        if (jsonObject.containsKey("icon")) {
            uploaderDTO.icon = DebugModule.optString(jsonObject, "icon", "");
        }
        if (jsonObject.containsKey("id")) {
            uploaderDTO.id = DebugModule.optString(jsonObject, "id", "");
        }
        if (jsonObject.containsKey("name")) {
            uploaderDTO.name = DebugModule.optString(jsonObject, "name", "");
        }
        if (jsonObject.containsKey("subscribe")) {
            uploaderDTO.subscribe = DebugModule.optString(jsonObject, "subscribe", "");
        }
        if (jsonObject.containsKey("scm")) {
            uploaderDTO.scm = DebugModule.optString(jsonObject, "scm", "");
        }
        if (jsonObject.containsKey("trackInfo")) {
            uploaderDTO.trackInfo = DebugModule.optString(jsonObject, "trackInfo", "");
        }
        if (jsonObject.containsKey("spm")) {
            uploaderDTO.spm = DebugModule.optString(jsonObject, "spm", "");
        }
        if (jsonObject.containsKey("hasUserIndex")) {
            uploaderDTO.hasUserIndex = DebugModule.optString(jsonObject, "hasUserIndex", "");
        }
        if (jsonObject.containsKey("reason")) {
            uploaderDTO.reason = DebugModule.optString(jsonObject, "reason", "");
        }
        // The main action and roomAction are both parsed by the same Action.formatAction and
        // differ only in the source key.
        if (jsonObject.containsKey("action")) {
            uploaderDTO.action = Action.formatAction(jsonObject.getJSONObject("action"));
        }
        if (jsonObject.containsKey("roomAction")) {
            uploaderDTO.roomAction = Action.formatAction(jsonObject.getJSONObject("roomAction"));
        }
        if (jsonObject.containsKey("textColor")) {
            uploaderDTO.textColor = DebugModule.optString(jsonObject, "textColor", "");
        }
        if (jsonObject.containsKey("living")) {
            uploaderDTO.living = DebugModule.optInt(jsonObject, "living", 0);
        }
        if (jsonObject.containsKey("liveRoomId")) {
            uploaderDTO.liveRoomId = DebugModule.optLong(jsonObject, "liveRoomId", 0);
        }

        if (jsonObject.containsKey("info")) {
            uploaderDTO.info = TextDTO.formatTextDTO(jsonObject.getJSONObject("info"));
        }

        if (jsonObject.containsKey("verifyIcon")) {
            uploaderDTO.verifyIcon = DebugModule.optString(jsonObject, "verifyIcon", "");
        }
        if (jsonObject.containsKey("verifyName")) {
            uploaderDTO.verifyName = DebugModule.optString(jsonObject, "verifyName", "");
        }
        if (jsonObject.containsKey("verifyType")) {
            uploaderDTO.verifyType = DebugModule.optInt(jsonObject, "verifyType", 0);
        }
        if (jsonObject.containsKey("collaboratorDesc")) {
            uploaderDTO.collaboratorDesc = DebugModule.optString(jsonObject, "collaboratorDesc", "");
        }
        // Collaborators are parsed with formatUploaderDTOList, which returns an empty list rather
        // than null when getJSONArray yields null, so a present key gives a non-null list.
        if (jsonObject.containsKey("collaborators")) {
            uploaderDTO.collaborators = UploaderDTO.formatUploaderDTOList(jsonObject.getJSONArray("collaborators"));
        }

        if (jsonObject.containsKey("clickClosePage")) {
            uploaderDTO.clickClosePage = DebugModule.optString(jsonObject, "clickClosePage", "");
        }
        if (jsonObject.containsKey("caBelonging")) {
            uploaderDTO.caBelonging = DebugModule.optString(jsonObject, "caBelonging", "");
        }

        // Converted by DebugModule.toStringList; an absent key leaves it null, unlike
        // collaborators, which become an empty list when the array is null.
        if (jsonObject.containsKey("ykPugcBenefits")) {
            uploaderDTO.ykPugcBenefits = DebugModule.toStringList(jsonObject.getJSONArray("ykPugcBenefits"));
        }

        if (jsonObject.containsKey("circleMarkUrl")) {
            uploaderDTO.circleMarkUrl = DebugModule.optString(jsonObject, "circleMarkUrl", "");
        }
        if (jsonObject.containsKey("circleMarkDarkUrl")) {
            uploaderDTO.circleMarkDarkUrl = DebugModule.optString(jsonObject, "circleMarkDarkUrl", "");
        }
        // medalAttr and levelAttr are both parsed by MedalVO.formatMedalAttr and differ only in
        // the source key.
        if (jsonObject.containsKey("medalAttr")) {
            uploaderDTO.medalAttr = MedalVO.formatMedalAttr(jsonObject.getJSONObject("medalAttr"));
        }
        if (jsonObject.containsKey("levelAttr")) {
            uploaderDTO.levelAttr = MedalVO.formatMedalAttr(jsonObject.getJSONObject("levelAttr"));
        }
        if (jsonObject.containsKey("avatarPendant")) {
            uploaderDTO.avatarPendant = AvatarPendantDTO.formatWidgetDTO(jsonObject.getJSONObject("avatarPendant"));
        }
        if (jsonObject.containsKey("nftInfo")) {
            uploaderDTO.nftInfo = NFTAvatarDTO.formatWidgetDTO(jsonObject.getJSONObject("nftInfo"));
        }

        // getBooleanValue returns a primitive, so a JSON null here gives false rather than a null
        // Boolean.
        if (jsonObject.containsKey("isNoGuest")) {
            uploaderDTO.isNoGuest = jsonObject.getBooleanValue("isNoGuest");
        }

        if (jsonObject.containsKey("vipUserInfo")) {
            uploaderDTO.vipUserInfo = VipUserInfoDTO.formatVipUserInfo(jsonObject.getJSONObject("vipUserInfo"));
        }
        return uploaderDTO;
    }

    /**
     * Never returns null: a null array gives an empty list. The list size always equals the array
     * size, and an element that getJSONObject returns as null becomes a null entry, because
     * formatUploaderDTO returns null for it.
     */
    public static List<UploaderDTO> formatUploaderDTOList(JSONArray jo) {
        List<UploaderDTO> uploaderDTOList = new ArrayList<>();
        if (jo == null) {
            return uploaderDTOList;
        }
        int size = jo.size();
        for (int i=0;i<size;i++) {
            uploaderDTOList.add(UploaderDTO.formatUploaderDTO(jo.getJSONObject(i)));
        }
        return uploaderDTOList;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public Action getAction() {
        return action;
    }

    public String getReason() {
        return reason;
    }


    public String getName() {
        return name;
    }

    /**
     * Despite the boolean-style name, it returns the raw subscribe string, which is null when the
     * key was absent.
     */
    public String isSubscribe() {
        return subscribe;
    }

    public String getScm() {
        return scm;
    }

    public String getSpm() {
        return spm;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    /**
     * Returns the raw string form of hasUserIndex; use getHasUserIndex for the boolean reading.
     */
    public String getHasUserIndexStr() {
        return hasUserIndex;
    }

    public String getDescription() {
        return description;
    }

    public String getFansCount() {
        return fansCount;
    }

    /**
     * Only the exact strings "true" and "1" give true; null, "false", "0" and "TRUE" all give
     * false, because equals is case-sensitive. Calling equals on the literal keeps a null field
     * from throwing.
     */
    public boolean getHasUserIndex() {
        boolean b = false;
        if("true".equals(hasUserIndex) || "1".equals(hasUserIndex)) {
            b = true;
        }
        return b;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getLiving() {
        return living;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public void setScm(String scm) {
        this.scm =scm;
    }

    public void setTrackInfo(String trackInfo) {
        this.trackInfo = trackInfo;
    }

    public void setSpm(String spm) {
        this.spm =spm;
    }

    /**
     * Takes the string form, so getHasUserIndex reads true only if the value is "true" or "1".
     */
    public void setHasUserIndex(String hasUserIndex) {
        this.hasUserIndex = hasUserIndex;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public Action getRoomAction() {
        return roomAction;
    }

    public void setRoomAction(Action roomAction) {
        this.roomAction = roomAction;
    }
}
