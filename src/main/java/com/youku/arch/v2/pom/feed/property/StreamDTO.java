/*
 * Converts fastjson stream descriptions into StreamDTO objects. formatStreamDTO copies the scalar
 * keys, delegates streamExt to StreamExtDTO and segList to SegDTO, and formatStreamDTOs applies it
 * to each element of an array. Keys are read only when present, so absent ones keep their Java
 * defaults.
 */
package com.youku.arch.v2.pom.feed.property;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreamDTO implements Serializable {

    public String drmType; // DRM类型
    public String logo;
    public String mediaType;
    public String streamType;
    /**
     * As an int, the duration tops out at 2147483647 ms, about 24.8 days.
     */
    public int millisecondsVideo; // 时长（毫秒）,视频
    public int millisecondsAudio; // 时长（毫秒）,音频
    public StreamExtDTO streamExt; // Hls信息
    public List<SegDTO> segList; // 分片


    public static StreamDTO formatStreamDTO(JSONObject jsonObject){
        StreamDTO streamDTO = null;
        if(null != jsonObject){
            streamDTO = new StreamDTO();
            if(jsonObject.containsKey("drmType")){
                streamDTO.drmType = DebugModule.optString(jsonObject, "drmType", "");
            }
            if(jsonObject.containsKey("logo")){
                streamDTO.logo = DebugModule.optString(jsonObject, "logo", "");
            }
            if(jsonObject.containsKey("mediaType")){
                streamDTO.mediaType = DebugModule.optString(jsonObject, "mediaType", "");
            }
            if(jsonObject.containsKey("millisecondsAudio")){
                streamDTO.millisecondsAudio = DebugModule.optInt(jsonObject, "millisecondsAudio", 0);
            }
            if(jsonObject.containsKey("millisecondsVideo")){
                streamDTO.millisecondsVideo = DebugModule.optInt(jsonObject, "millisecondsVideo", 0);
            }
            if(jsonObject.containsKey("streamExt")){
                streamDTO.streamExt = StreamExtDTO.formatStreamExtDTO(jsonObject.getJSONObject("streamExt"));
            }
            if(jsonObject.containsKey("streamType")){
                streamDTO.streamType = DebugModule.optString(jsonObject, "streamType", "");
            }
            if(jsonObject.containsKey("segList")){
                streamDTO.segList = SegDTO.formatSegDTOs(jsonObject.getJSONArray("segList"));
            }
        }
        return streamDTO;
    }


    /**
     * Returns null, not an empty list, for a null or empty array. Otherwise it returns a list
     * presized to the array length, with exactly one entry per element in array order. An element
     * that getJSONObject yields as null becomes a null entry, because formatStreamDTO returns null
     * for null input. For example, a three-element array with a null middle gives [dto, null,
     * dto].
     */
    public static List<StreamDTO> formatStreamDTOs(JSONArray jsonArray){
        List<StreamDTO> streamDTOList = null;
        if(null != jsonArray && jsonArray.size() > 0){
            int size = jsonArray.size();
            streamDTOList = new ArrayList<StreamDTO>(size);
            for(int i = 0; i < size; i++ ){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StreamDTO streamDTO = formatStreamDTO(jsonObject);
                streamDTOList.add(streamDTO);
            }
        }
        return streamDTOList;
    }
}
