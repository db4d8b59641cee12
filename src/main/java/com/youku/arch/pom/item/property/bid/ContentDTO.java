/*
 * Builds a ContentDTO from one fastjson object by copying the scalar strings directly and handing
 * the nested arrays to other builders. The image array goes to ImageDTO.formatImageDTOs, video to
 * VideoDTO.formatvideoDTOs, apk to ApkDTO.formatApkDTOs and scheme_succ_array to
 * DebugModule.toStringList. Each field is assigned only when its key is present, so absent keys
 * leave fields null.
 */
package com.youku.arch.pom.item.property.bid;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class ContentDTO implements Serializable{
	public String title;
	public String source;
	public String ad_type;
	public String logo_url;
	public String scheme;
	public List<String> scheme_succ_array;
	/**
	 * Entries keep the JSON array's order; the list is null when the key is absent or the array is
	 * empty.
	 */
	public List<ImageDTO> image;
	public List<VideoDTO> video;
	public List<ApkDTO> apk;
	public String direct_jump_lp;
	public String dsp;
	public String ecpm;
	public String original_landing_url;
	
	/**
	 * Returns null for null input. A present image, video or apk key holding an empty array still
	 * yields a null list, because each list builder returns null for empty arrays. Callers
	 * therefore test for null rather than for emptiness.
	 */
	public static ContentDTO formatContentDTO(JSONObject jsonObject){
		ContentDTO contentDTO = null;
		if(jsonObject != null){
			contentDTO = new ContentDTO();
			if(jsonObject.containsKey("title")){
				contentDTO.title = DebugModule.optString(jsonObject, "title", "");
			}
			if(jsonObject.containsKey("source")){
				contentDTO.source = DebugModule.optString(jsonObject, "source", "");
			}
			if(jsonObject.containsKey("ad_type")){
				contentDTO.ad_type = DebugModule.optString(jsonObject, "ad_type", "");
			}
			if(jsonObject.containsKey("logo_url")){
				contentDTO.logo_url = DebugModule.optString(jsonObject, "logo_url", "");
			}
			if(jsonObject.containsKey("scheme")){
				contentDTO.scheme = DebugModule.optString(jsonObject, "scheme", "");
			}
			if(jsonObject.containsKey("scheme_succ_array")) {
				contentDTO.scheme_succ_array = DebugModule.toStringList(jsonObject.getJSONArray("scheme_succ_array"));
			}
			if(jsonObject.containsKey("image")){
				contentDTO.image = ImageDTO.formatImageDTOs(jsonObject.getJSONArray("image"));
			}
			if(jsonObject.containsKey("video")){
				contentDTO.video = VideoDTO.formatvideoDTOs(jsonObject.getJSONArray("video"));
			}
			if(jsonObject.containsKey("apk")) {
				contentDTO.apk = ApkDTO.formatApkDTOs(jsonObject.getJSONArray("apk"));
			}
			if(jsonObject.containsKey("direct_jump_lp")){
				contentDTO.direct_jump_lp = DebugModule.optString(jsonObject, "direct_jump_lp", "");
			}
			if(jsonObject.containsKey("dsp")) {
				contentDTO.dsp = DebugModule.optString(jsonObject, "dsp", "");
			}
			if(jsonObject.containsKey("ecpm")) {
				contentDTO.ecpm = DebugModule.optString(jsonObject, "ecpm", "");
			}
			if(jsonObject.containsKey("original_landing_url")) {
				contentDTO.original_landing_url = DebugModule.optString(jsonObject, "original_landing_url", "");
			}
		}
		return contentDTO;
	}
}
