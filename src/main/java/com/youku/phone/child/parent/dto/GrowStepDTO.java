package com.youku.phone.child.parent.dto;

import android.text.TextUtils;

import com.yc.sdk.business.common.dto.base.BaseDTO;

import org.json.JSONArray;

import java.util.List;

/**
 * One step of the child's growth footprint. type is one of video_diary, photo_diary, video_mv,
 * photo_topic, video_topic, video_activity, honor or jingxuan; date is "yyyy-MM-dd".
 * isFake marks a placeholder step shown before the child has own steps of that type.
 */
public class GrowStepDTO extends BaseDTO {
    public String type;
    public String date;
    public String title;
    public String subtitle;
    public boolean isFake;
    public String cornermarkImageUrl;
    public String festivalImageUrl;
    public boolean verticalStyle;
    public List<String> imageList;
    public String videoId;
    public String activityTitle;
    public String activityJumpUrl;
    public String topicTitle;
    public String topicJumpUrl;

    /**
     * The month and day of date as "MM.dd" ("2021-05-12" gives "05.12"); a date of another form is
     * returned as it is.
     */
    public String getDateMMDD() {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String[] parts = date.split("-");
        if (parts.length == 3) {
            return parts[1] + "." + parts[2];
        }
        return date;
    }

    /** The image URLs as a JSON array (empty when there are none), as the image preview takes them. */
    public JSONArray getImageListJsonArray() {
        JSONArray array = new JSONArray();
        if (imageList != null) {
            for (String url : imageList) {
                array.put(url);
            }
        }
        return array;
    }
}
