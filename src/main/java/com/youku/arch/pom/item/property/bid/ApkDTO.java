/*
 * Converts app-package JSON from fastjson into ApkDTO objects with public string fields.
 * formatApkDTOs walks an array and hands each element to formatApkDTO. formatApkDTO copies only
 * the keys that are present, so an absent key leaves its field null rather than taking the default
 * passed to DebugModule.optString.
 */
package com.youku.arch.pom.item.property.bid;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApkDTO implements Serializable{
	public String app_name;
	public String app_version;
	public String app_update_time;
	public String app_developer_name;
	public String app_permission_info;
	public String app_privacy_url;
	public String download_url;
	
	/**
	 * Returns null for null input. Otherwise it always returns a new ApkDTO, even when none of the
	 * seven keys is present, in which case every field is null.
	 */
	public static ApkDTO formatApkDTO(JSONObject jsonObject){
		ApkDTO apkDTO = null;
		if(jsonObject != null){
			apkDTO = new ApkDTO();
			if(jsonObject.containsKey("app_name")) {
				apkDTO.app_name = DebugModule.optString(jsonObject, "app_name", "");
			}
			if(jsonObject.containsKey("app_version")) {
				apkDTO.app_version = DebugModule.optString(jsonObject, "app_version", "");
			}
			if(jsonObject.containsKey("app_update_time")) {
				apkDTO.app_update_time = DebugModule.optString(jsonObject, "app_update_time", "");
			}
			if(jsonObject.containsKey("app_developer_name")) {
				apkDTO.app_developer_name = DebugModule.optString(jsonObject, "app_developer_name", "");
			}
			if(jsonObject.containsKey("app_permission_info")) {
				apkDTO.app_permission_info = DebugModule.optString(jsonObject, "app_permission_info", "");
			}
			if(jsonObject.containsKey("app_privacy_url")) {
				apkDTO.app_privacy_url = DebugModule.optString(jsonObject, "app_privacy_url", "");
			}
			if(jsonObject.containsKey("download_url")) {
				apkDTO.download_url = DebugModule.optString(jsonObject, "download_url", "");
			}
		}
		return apkDTO;
	}
	
	/**
	 * Returns null, not an empty list, when the array is null or empty. Otherwise the list keeps
	 * the array's order and size, and an element that getJSONObject gives as null becomes a null
	 * entry, because formatApkDTO passes null through.
	 */
	public static List<ApkDTO> formatApkDTOs(JSONArray jsonArray){
		List<ApkDTO> apkDTOs = null;
		if(jsonArray != null && jsonArray.size() > 0){
			apkDTOs = new ArrayList<ApkDTO>();
			ApkDTO apkDTO = null;
			for(int i = 0; i < jsonArray.size(); i++){
				apkDTO = formatApkDTO(jsonArray.getJSONObject(i));
				apkDTOs.add(apkDTO);
			}
		}
		return apkDTOs;
	}
}
