/*
 * Turns a fastjson image object, or an array of them, into ImageDTO records. formatImageDTOs loops
 * over the array and calls formatImageDTO for each element in order. url and type stay null, and
 * width and height stay 0, when their keys are absent.
 */
package com.youku.arch.pom.item.property.bid;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageDTO implements Serializable{
	public String url;
	public String type;
	public int width;
	public int height;
	
	/**
	 * Returns null for null input. width and height are read with DebugModule.optInt only when the
	 * key exists, so a missing size and a size of 0 look the same to callers.
	 */
	public static ImageDTO formatImageDTO(JSONObject jsonObject){
		ImageDTO imageDTO = null;
		if(jsonObject != null){
			imageDTO = new ImageDTO();
			if(jsonObject.containsKey("url")){
				imageDTO.url = DebugModule.optString(jsonObject, "url", "");
			}
			if(jsonObject.containsKey("type")){
				imageDTO.type = DebugModule.optString(jsonObject, "type", "");
			}
			if(jsonObject.containsKey("width")){
				imageDTO.width = DebugModule.optInt(jsonObject, "width", 0);
			}
			if(jsonObject.containsKey("height")){
				imageDTO.height = DebugModule.optInt(jsonObject, "height", 0);
			}
		}
		return imageDTO;
	}
	
	/**
	 * Null for a null or empty array; otherwise one entry per element, in array order.
	 */
	public static List<ImageDTO> formatImageDTOs(JSONArray jsonArray){
		List<ImageDTO> imageDTOs = null;
		if(jsonArray != null && jsonArray.size() > 0){
			imageDTOs = new ArrayList<ImageDTO>();
			ImageDTO imageDTO = null;
			for(int i = 0; i < jsonArray.size(); i++){
				imageDTO = formatImageDTO(jsonArray.getJSONObject(i));
				imageDTOs.add(imageDTO);
			}
		}
		return imageDTOs;
	}
}
