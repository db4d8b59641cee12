/*
 * Converts fastjson video objects into VideoDTO records, singly through formatVideoDTO or as a
 * list through formatvideoDTOs, which ContentDTO uses for its video array. duration and size are
 * ints read with DebugModule.optInt and stay 0 when absent.
 */
package com.youku.arch.pom.item.property.bid;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoDTO implements Serializable{
	public String url;
	public int duration;
	public int size;
	/** The duration as the ad server formats it for display ("02:05"); null when it sends none. */
	public String formatDuration;
	
	/**
	 * Returns null for null input. formatDuration is copied as sent and is not derived from the
	 * integer duration.
	 */
	public static VideoDTO formatVideoDTO(JSONObject jsonObject){
		VideoDTO videoDTO = null;
		if(jsonObject != null){
			videoDTO = new VideoDTO();
			if(jsonObject.containsKey("url")){
				videoDTO.url = DebugModule.optString(jsonObject, "url", "");
			}
			if(jsonObject.containsKey("duration")){
				videoDTO.duration = DebugModule.optInt(jsonObject, "duration", 0);
			}
			if(jsonObject.containsKey("size")){
				videoDTO.size = DebugModule.optInt(jsonObject, "size", 0);
			}
			if(jsonObject.containsKey("formatDuration")){
				videoDTO.formatDuration = DebugModule.optString(jsonObject, "formatDuration", "");
			}
		}
		return videoDTO;
	}
	
	/**
	 * Null for a null or empty array; otherwise one entry per element, in array order, with null
	 * elements passed through as null entries.
	 */
	public static List<VideoDTO> formatvideoDTOs(JSONArray jsonArray){
		List<VideoDTO> videoDTOs = null;
		if(jsonArray != null && jsonArray.size() > 0){
			videoDTOs = new ArrayList<VideoDTO>();
			VideoDTO videoDTO = null;
			for(int i = 0; i < jsonArray.size(); i++){
				videoDTO = formatVideoDTO(jsonArray.getJSONObject(i));
				videoDTOs.add(videoDTO);
			}
		}
		return videoDTOs;
	}
}
