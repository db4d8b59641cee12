/*
 * Parses a native object into NativeDTO. native_template_id and the scalar strings are copied
 * directly, and content goes to ContentDTO.formatContentDTO, which in turn builds the image, video
 * and apk lists. The vurl, curl, surl, eurl and purl arrays become string lists through
 * DebugModule.toStringList. Fields whose keys are missing stay null, or 0 for the template id.
 */
package com.youku.arch.pom.item.property.bid;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.List;

public class NativeDTO implements Serializable{
	public int native_template_id;
	public ContentDTO content;
	public String turl;
	/**
	 * Still filled from the top-level download_url key; each ApkDTO inside content carries its own
	 * download_url as well.
	 */
	@Deprecated
	public String download_url;
	public List<String> vurl;
	public List<String> curl;
	public String furl;
	public String video_play_url;
	public List<String> surl;
	public List<String> eurl;
	public List<String> purl;
	public String conv_url;
	
	/**
	 * Returns null for null input. When content is present but getJSONObject gives null for it,
	 * formatContentDTO returns null, so content is null in that case just as when the key is
	 * missing.
	 */
	public static NativeDTO formatNativeDTO(JSONObject jsonObject){
		NativeDTO nativeDTO = null;
		if(jsonObject != null){
			nativeDTO = new NativeDTO();
			if(jsonObject.containsKey("native_template_id")){
				nativeDTO.native_template_id = DebugModule.optInt(jsonObject, "native_template_id", 0);
			}
			if(jsonObject.containsKey("content")){
				nativeDTO.content = ContentDTO.formatContentDTO(jsonObject.getJSONObject("content"));
			}
			if(jsonObject.containsKey("turl")) {
				nativeDTO.turl = DebugModule.optString(jsonObject, "turl", "");
			}
			if(jsonObject.containsKey("download_url")) {
				nativeDTO.download_url = DebugModule.optString(jsonObject, "download_url", "");
			}
			if(jsonObject.containsKey("vurl")) {
				nativeDTO.vurl = DebugModule.toStringList(jsonObject.getJSONArray("vurl"));
			}
			if(jsonObject.containsKey("curl")) {
				nativeDTO.curl = DebugModule.toStringList(jsonObject.getJSONArray("curl"));
			}
			if(jsonObject.containsKey("furl")) {
				nativeDTO.furl = DebugModule.optString(jsonObject, "furl", "");
			}
			if(jsonObject.containsKey("video_play_url")) {
				nativeDTO.video_play_url = DebugModule.optString(jsonObject, "video_play_url", "");
			}
			if(jsonObject.containsKey("surl")) {
				nativeDTO.surl = DebugModule.toStringList(jsonObject.getJSONArray("surl"));
			}
			if(jsonObject.containsKey("eurl")) {
				nativeDTO.eurl = DebugModule.toStringList(jsonObject.getJSONArray("eurl"));
			}
			if(jsonObject.containsKey("purl")) {
				nativeDTO.purl = DebugModule.toStringList(jsonObject.getJSONArray("purl"));
			}
			if(jsonObject.containsKey("conv_url")) {
				nativeDTO.conv_url = DebugModule.optString(jsonObject, "conv_url", "");
			}
		}
		return nativeDTO;
	}
}
