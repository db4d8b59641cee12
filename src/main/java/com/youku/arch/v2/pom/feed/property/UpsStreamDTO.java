/*
 * Describes one playable stream parsed from a fastjson object: URLs, a segment list, dimensions,
 * size, times, clarity and per-network domains. formatUpsStreamDTO builds a new instance and
 * copies each key only when present, so absent keys keep Java defaults. The nested segUrls and the
 * two domain objects are delegated to SegUrlDTO and UpsDomainDTO, while hlsInfo is kept as the raw
 * JSONObject.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class UpsStreamDTO implements Serializable {
    public String cdnUrl;
    public List<SegUrlDTO> segUrls;
    public int height;
    public long head;
    public String logo;
    public long milliSeconds;
    public long size;
    public String streamType;
    public int width;
    public String m3u8Url;
    public String m3u8Logo;
    public long timestamp;
    public int clarity;
    public long clientExpireTime;
    public String streamExt;
    /**
     * mp4Domain and hlsDomain share the UpsDomainDTO type and parser; each is null when its key is
     * absent.
     */
    public UpsDomainDTO mp4Domain;
    public UpsDomainDTO hlsDomain;
    public boolean horizontal;
    public int uploadSource;
    /**
     * Starts at -1 rather than 0, so an absent key can be told apart from a real clarity of 0; the
     * parser passes the same -1 as its fallback, so both paths agree.
     */
    public int requestClarity = -1;
    /**
     * Not converted to a typed object; readers get the nested JSON as parsed.
     */
    public JSONObject hlsInfo;

    /**
     * Returns null for null input and otherwise a new instance. The keys are independent, so the
     * order of the blocks below does not matter; head is read last but could sit anywhere.
     */
    public static UpsStreamDTO formatUpsStreamDTO(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        UpsStreamDTO upsStream = new UpsStreamDTO();
        if (jsonObject.containsKey("cdnUrl")) {
            upsStream.cdnUrl = DebugModule.optString(jsonObject, "cdnUrl", "");
        }
        // Holds whatever SegUrlDTO.formatSegUrlDTOs returns for the array, and stays null when the
        // key is absent.
        if (jsonObject.containsKey("segUrls")) {
            upsStream.segUrls = SegUrlDTO.formatSegUrlDTOs(jsonObject.getJSONArray("segUrls"));
        }
        if (jsonObject.containsKey("height")) {
            upsStream.height = DebugModule.optInt(jsonObject, "height", 0);
        }
        if (jsonObject.containsKey("logo")) {
            upsStream.logo = DebugModule.optString(jsonObject, "logo", "");
        }
        if (jsonObject.containsKey("milliSeconds")) {
            upsStream.milliSeconds = DebugModule.optLong(jsonObject, "milliSeconds", 0);
        }
        if (jsonObject.containsKey("size")) {
            upsStream.size = DebugModule.optLong(jsonObject, "size", 0);
        }
        if (jsonObject.containsKey("streamType")) {
            upsStream.streamType = DebugModule.optString(jsonObject, "streamType", "");
        }
        if (jsonObject.containsKey("width")) {
            upsStream.width = DebugModule.optInt(jsonObject, "width", 0);
        }
        if (jsonObject.containsKey("m3u8Url")) {
            upsStream.m3u8Url = DebugModule.optString(jsonObject, "m3u8Url", "");
        }
        if (jsonObject.containsKey("m3u8Logo")) {
            upsStream.m3u8Logo = DebugModule.optString(jsonObject, "m3u8Logo", "");
        }
        if (jsonObject.containsKey("timestamp")) {
            upsStream.timestamp = DebugModule.optLong(jsonObject, "timestamp", 0);
        }
        if (jsonObject.containsKey("clarity")) {
            upsStream.clarity = DebugModule.optInt(jsonObject, "clarity", 0);
        }
        if (jsonObject.containsKey("clientExpireTime")) {
            upsStream.clientExpireTime = DebugModule.optLong(jsonObject, "clientExpireTime", 0);
        }
        if (jsonObject.containsKey("mp4Domain")) {
            upsStream.mp4Domain = UpsDomainDTO.formatUpsDomainDTO(jsonObject.getJSONObject("mp4Domain"));
        }
        if (jsonObject.containsKey("hlsDomain")) {
            upsStream.hlsDomain = UpsDomainDTO.formatUpsDomainDTO(jsonObject.getJSONObject("hlsDomain"));
        }
        // The false fallback matches the field's default when the key is missing.
        if (jsonObject.containsKey("horizontal")) {
            upsStream.horizontal = DebugModule.optBoolean(jsonObject, "horizontal", false);
        }
        if (jsonObject.containsKey("uploadSource")) {
            upsStream.uploadSource = DebugModule.optInt(jsonObject, "uploadSource", 0);
        }
        if (jsonObject.containsKey("streamExt")) {
            upsStream.streamExt = DebugModule.optString(jsonObject, "streamExt", "");
        }
        if (jsonObject.containsKey("requestClarity")) {
            upsStream.requestClarity = DebugModule.optInt(jsonObject, "requestClarity", -1);
        }
        if (jsonObject.containsKey("hlsInfo")) {
            upsStream.hlsInfo = DebugModule.optJSONObject(jsonObject, "hlsInfo");
        }
        if (jsonObject.containsKey("head")) {
            upsStream.head = DebugModule.optLong(jsonObject, "head", 0);
        }
        return upsStream;
    }
}
