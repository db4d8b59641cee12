/*
 * Holds a v2 HLS description whose url map is keyed by stream type, each value a VideoInfoDTO.
 * formatHlsV2DTO fills it from a fastjson JSONObject. getVideoInfo and getMatchVideoInfo look
 * streams up by type, and getMatchVideoInfo falls back to the first map entry when no streamType
 * is set.
 */
package com.youku.arch.v2.pom.feed.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * hls_v2信息
 */
public class HlsV2DTO implements Serializable {

    public String content;
    public String streamType;
    public String targetFileId;//对应的文件id
    public Map<String, VideoInfoDTO> url;//视频流(key:流类型)


    /**
     * A null source returns null. String keys are copied only when present.
     */
    public static HlsV2DTO formatHlsV2DTO(JSONObject source) {
        HlsV2DTO hlsV2DTO = null;
        if (source != null) {
            hlsV2DTO = new HlsV2DTO();
            if (source.containsKey("content"))
                hlsV2DTO.content = DebugModule.optString(source, "content", "");
            if (source.containsKey("streamType"))
                hlsV2DTO.streamType = DebugModule.optString(source, "streamType", "");
            if (source.containsKey("targetFileId"))
                hlsV2DTO.targetFileId = DebugModule.optString(source, "targetFileId", "");
            // The url value must be a JSON object, and fastjson's JSONObject is a Map. It is
            // re-serialized and bound to Map<String, VideoInfoDTO> through fastjson's
            // TypeReference, so VideoInfoDTO.formatVideoInfoDTO is not used for these entries. A
            // value of any other type leaves url null.
            if (source.get("url") instanceof Map) {
                hlsV2DTO.url = JSON.parseObject(source.getJSONObject("url").toJSONString(),
                    new TypeReference<Map<String, VideoInfoDTO>>() {
                    });
            }
        }
        return hlsV2DTO;
    }


    /**
     * 获取指定类型的流
     */
    public VideoInfoDTO getVideoInfo(String streamType) {
        // Returns null for an empty type, a null map or a missing key.
        VideoInfoDTO videoInfo = null;
        if (!TextUtils.isEmpty(streamType) && url != null) {
            videoInfo = url.get(streamType);
        }
        return videoInfo;
    }

    /**
     * 获取匹配流，未指定类型时取首条
     */
    public VideoInfoDTO getMatchVideoInfo() {
        // With no streamType set, takes whichever entry the map's iterator yields first. If that
        // value lacks its own streamType, the entry key is written into the stored VideoInfoDTO.
        // Example: url {"hd": info} gives info with info.streamType set to "hd". With streamType
        // set, it is a plain lookup by that key.
        VideoInfoDTO videoInfo = null;
        if (TextUtils.isEmpty(streamType)) {
            if (url != null) {
                Iterator<Map.Entry<String, VideoInfoDTO>> it = url.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry<String, VideoInfoDTO> entry = it.next();
                    videoInfo = entry.getValue();
                    if (videoInfo != null && TextUtils.isEmpty(videoInfo.streamType)) {
                        videoInfo.streamType = entry.getKey();
                    }
                }
            }
        } else if (url != null) {
            videoInfo = url.get(streamType);
        }
        return videoInfo;
    }

    /**
     * One stream entry, filled either by fastjson bean binding from formatHlsV2DTO or by
     * formatVideoInfoDTO.
     */
    public static class VideoInfoDTO implements Serializable {

        public String streamType; // 流类型
        public String fakeM3u8; // hls m3u8流
        public String firstSlice; // 首个分片视频流
        public int firstSliceSize; // 首个分片视频大小
        public int preLoadSize; // 预加载视频大小


        /**
         * A null source returns null. Absent keys leave the strings null and firstSliceSize and
         * preLoadSize at 0.
         */
        public static VideoInfoDTO formatVideoInfoDTO(JSONObject source) {
            VideoInfoDTO videoInfoDTO = null;
            if (source != null) {
                videoInfoDTO = new VideoInfoDTO();
                if (source.containsKey("streamType"))
                    videoInfoDTO.streamType = DebugModule.optString(source, "streamType", "");
                if (source.containsKey("fakeM3u8"))
                    videoInfoDTO.fakeM3u8 = DebugModule.optString(source, "fakeM3u8", "");
                if (source.containsKey("firstSlice"))
                    videoInfoDTO.firstSlice = DebugModule.optString(source, "firstSlice", "");
                if (source.containsKey("firstSliceSize"))
                    videoInfoDTO.firstSliceSize = DebugModule.optInt(source, "firstSliceSize", 0);
                if (source.containsKey("preLoadSize"))
                    videoInfoDTO.preLoadSize = DebugModule.optInt(source, "preLoadSize", 0);
            }
            return videoInfoDTO;
        }


        /**
         * Prints every field, for logging.
         */
        @Override
        public String toString() {
            return new StringBuilder("VideoInfoDTO{")
                .append("streamType='").append(streamType).append('\'').
                    append(", fakeM3u8='").append(fakeM3u8).append('\'').
                    append(", firstSlice='").append(firstSlice).append('\'')
                .append(", firstSliceSize=").append(firstSliceSize).
                    append(", preLoadSize=").append(preLoadSize).append('}').toString();
        }
    }
}
