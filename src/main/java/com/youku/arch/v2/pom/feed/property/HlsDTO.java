/*
 * Holds HLS stream data parsed by formatHlsDTO and picks a playable StreamDTO from it.
 * getStreamDTOWithStreamType and getSuggestStreamDTO choose a stream and pass it through
 * fitUrlAddress, which rewrites its streamExt URLs in place by prepending HSL_STATIC_URL.
 * getSuggestStreamDTO caches its pick in suggestStreamDTO, so the search is skipped on later calls
 * once a stream is found.
 */
package com.youku.arch.v2.pom.feed.property;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

/**
 * hls信息
 */
public class HlsDTO implements Serializable {

    /**
     * Prefix joined to relative fakeM3u8 and firstSlice paths and to the last path segment of the
     * first segment's file id.
     */
    public static final String HSL_STATIC_URL = "http://video-cdn.example/";
    public static final String HSL_SUGGEST_STREAM = "mp4hdv3";


    public String md5;//视频Md5码
    public String vid;//视频id
    public List<StreamDTO> streamDTOList; //流对象
    public StreamDTO suggestStreamDTO;//推荐流对象

    /**
     * A null source returns null. Absent keys leave fields null, and the list and suggested stream
     * are built by StreamDTO's formatters.
     */
    public static HlsDTO formatHlsDTO(JSONObject source) {
        HlsDTO hlsDTO = null;
        if (source != null) {
            hlsDTO = new HlsDTO();
            if (source.containsKey("md5"))
                hlsDTO.md5 = DebugModule.optString(source, "md5", "");
            if (source.containsKey("vid"))
                hlsDTO.vid = DebugModule.optString(source, "vid", "");
            if (source.containsKey("streamDTOList"))
                hlsDTO.streamDTOList = StreamDTO.formatStreamDTOs(source.getJSONArray("streamDTOList"));
            if (source.containsKey("suggestStreamDTO"))
                hlsDTO.suggestStreamDTO = StreamDTO.formatStreamDTO(source.getJSONObject("suggestStreamDTO"));
        }
        return hlsDTO;
    }

    /**
     * 补齐url的前缀
     */
    public void fitUrlAddress(StreamDTO streamDTO) {
        // Mutates the given stream, and a null stream or null streamExt is left untouched. Because
        // HSL_STATIC_URL begins with "http", a second call adds no second prefix and recomputes
        // realM3u8 to the same value.
        if (streamDTO != null && streamDTO.streamExt != null) {

            //补齐 http
            if (!TextUtils.isEmpty(streamDTO.streamExt.fakeM3u8) && !streamDTO.streamExt.fakeM3u8.startsWith("http")) {
                streamDTO.streamExt.fakeM3u8 = new StringBuilder(HSL_STATIC_URL)
                    .append(streamDTO.streamExt.fakeM3u8).toString();
            }
            
            // 真实m3u8地址依据第一个seg的url地址拿
            if (streamDTO.segList != null && streamDTO.segList.size() > 0) {
                String firstFileID = streamDTO.segList.get(0).streamFileID;
                if (!TextUtils.isEmpty(firstFileID)) {
                    int lastPos = firstFileID.lastIndexOf("/");
                    if (lastPos > 0) {
                        String fixStr = firstFileID.substring((lastPos + 1), firstFileID.length());
                        streamDTO.streamExt.realM3u8 = new StringBuilder(HSL_STATIC_URL).append(fixStr).toString();
                    }
                }
            }
            if (!TextUtils.isEmpty(streamDTO.streamExt.firstSlice) && !streamDTO.streamExt.firstSlice.startsWith("http")) {
                streamDTO.streamExt.firstSlice = new StringBuilder(HSL_STATIC_URL)
                    .append(streamDTO.streamExt.firstSlice).toString();
            }
        }

    }

    /**
     * 从流信息中，获取制定类型streamType的流
     */
    public StreamDTO getStreamDTOWithStreamType(String streamType) {
        // Returns the first entry whose streamType equals the argument. An empty type, a null list
        // or no match gives null, which fitUrlAddress ignores.
        StreamDTO streamDTO = null;
        if (!TextUtils.isEmpty(streamType) && streamDTOList != null) {
            for (StreamDTO st : streamDTOList) {
                if (streamType.equals(st.streamType)) {
                    streamDTO = st;
                    break;
                }
            }
        }
        fitUrlAddress(streamDTO);
        return streamDTO;
    }

    /**
     * 优先获取mp4hdv3的视频，如果没有获取最后一个合法的流
     */
    public StreamDTO getSuggestStreamDTO() {

        // A non-null suggestStreamDTO, whether parsed or cached, is returned without further
        // fitting.
        if (suggestStreamDTO == null) {
            suggestStreamDTO = getStreamDTOWithStreamType(HSL_SUGGEST_STREAM);
            // Fallback: each stream's firstSliceUrl, or firstSlice when that is null, is checked,
            // and empty URLs or those containing "0500" are skipped. With no break, the last
            // qualifying stream wins: for A, B, C where only B contains "0500", C is chosen.
            if (suggestStreamDTO == null && streamDTOList != null && streamDTOList.size() > 0) {
                for (StreamDTO stream : streamDTOList) {
                    if (stream.streamExt != null) {
                        String firstSliceUrl = stream.streamExt.firstSliceUrl == null ? stream.streamExt.firstSlice
                            : stream.streamExt.firstSliceUrl;
                        if (!TextUtils.isEmpty(firstSliceUrl)) {
                            if (firstSliceUrl.contains("0500")) {
                                continue;
                            }
                            suggestStreamDTO = stream;
                        }
                    }
                }
            }

            // May refit a stream already fitted by getStreamDTOWithStreamType. The "http" checks
            // keep the prefix from being doubled.
            fitUrlAddress(suggestStreamDTO);
        }

        return suggestStreamDTO;
    }


}
