package com.youku.android.uploader.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the upload server returns when an upload is created: the video id, the token of later calls,
 * where the files go in OSS, the temporary credentials (refreshed by the STS call) and the
 * thumbnail object keys.
 */
public class VNormalUploadInfo {

    public String vid;
    public String uploadToken;
    public String bucket;
    public String objectKey;
    public List<String> objectKeys;
    public String endpoint;
    public String tempAccessId;
    public String tempAccessSecret;
    public String securityToken;
    public String expireTime;
    public VNormalUploadThumbInfo thumbInfo;

    /** Object keys of the custom thumbnails. */
    public static class VNormalUploadThumbInfo {
        public String custom_horizontal;
        public String custom_vertical;
    }

    public static VNormalUploadInfo fromJson(JSONObject o) {
        VNormalUploadInfo info = new VNormalUploadInfo();
        info.vid = o.optString("vid");
        info.uploadToken = o.optString("upload_token");
        info.bucket = o.optString("oss_bucket");
        info.objectKey = o.optString("oss_object");
        info.endpoint = o.optString("endpoint");
        info.tempAccessId = o.optString("temp_access_id");
        info.tempAccessSecret = o.optString("temp_access_secret");
        info.securityToken = o.optString("security_token");
        info.expireTime = o.optString("expire_time");
        JSONArray keys = o.optJSONArray("oss_objects");
        if (keys != null) {
            info.objectKeys = new ArrayList<>();
            for (int i = 0; i < keys.length(); i++) {
                info.objectKeys.add(keys.optString(i));
            }
        }
        JSONObject thumb = o.optJSONObject("thumbnail_info");
        if (thumb != null) {
            info.thumbInfo = new VNormalUploadThumbInfo();
            info.thumbInfo.custom_horizontal = thumb.optString("custom_horizontal");
            info.thumbInfo.custom_vertical = thumb.optString("custom_vertical");
        }
        return info;
    }
}
