/*
 * Holds screenshot-activity settings that fastjson binds by their JSONField names, and turns one
 * setting into a publish deep link. A shared static map holds settings by string key; nothing
 * shown here reads or fills it. getJumpUrl starts from a fixed query and adds the upload block's
 * event, circle and activity values. It wraps the single image path as a JSON list, and adds the
 * show and return-link values only when their conditions hold.
 */
package com.youku.player2.plugin.screenshot2.bean;

import android.net.Uri;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ScreenShotActivityConfig {
    /**
     * Static, so every caller in the process shares one map; the keys and their meaning are set by
     * the code that fills it.
     */
    public static HashMap<String, ScreenShotConfig> configMap = new HashMap();

    public static class ScreenShotConfig implements Serializable {
        @JSONField(name = "autoBackToActivity")
        public boolean autoBackToActivity;
        @JSONField(name = "invalidTime")
        public long invalidTime;
        @JSONField(name = "playerActivityMark")
        public String playerActivityMark;
        @JSONField(name = "playerActivityTitle")
        public String playerActivityTitle;
        @JSONField(name = "showId")
        public String showId;
        @JSONField(name = "showName")
        public String showName;
        @JSONField(name = "upload")
        public UploadDTO upload;

        /**
         * Values copied into the link; showIdLong, not the outer showId string, decides whether
         * show parameters are added.
         */
        public static class UploadDTO implements Serializable {
            @JSONField(name = "activityIconUrl")
            public String activityIconUrl;
            @JSONField(name = "activityText")
            public String activityText;
            @JSONField(name = "activityUrl")
            public String activityUrl;
            @JSONField(name = "circleId")
            public String circleId;
            @JSONField(name = "circleName")
            public String circleName;
            @JSONField(name = "eventId")
            public String eventId;
            @JSONField(name = "eventTitle")
            public String eventTitle;
            @JSONField(name = "showIdLong")
            public long showIdLong;
        }

        /**
         * Builds the community publish deep link. showTitle is used as the show name and imagePath as the
         * only image. If upload is null, only the fixed base query is returned and both arguments
         * are ignored.
         */
        public String getJumpUrl(String showTitle, String imagePath) {
            StringBuilder sb = MiscUtils.toBuilder("youku://community/publish?circleImmutable=true&eventImmutable=true&showImmutable=true&source=screenshot");
            if (this.upload != null) {
                sb.append("&eventId=");
                // eventId and circleId go in as they are, without URL encoding, unlike the text
                // values around them.
                sb.append(this.upload.eventId);
                sb.append("&eventTitle=");
                // Each text value falls back to an empty string when null, so the key is still
                // present with no value.
                sb.append(this.upload.eventTitle == null ? "" : URLEncoder.encode(this.upload.eventTitle));
                sb.append("&circleId=");
                sb.append(this.upload.circleId);
                sb.append("&circleName=");
                sb.append(this.upload.circleName == null ? "" : URLEncoder.encode(this.upload.circleName));
                sb.append("&activityText=");
                sb.append(this.upload.activityText == null ? "" : URLEncoder.encode(this.upload.activityText));
                sb.append("&activityUrl=");
                sb.append(this.upload.activityUrl == null ? "" : URLEncoder.encode(this.upload.activityUrl));
                sb.append("&activityIconUrl=");
                sb.append(this.upload.activityIconUrl == null ? "" : URLEncoder.encode(this.upload.activityIconUrl));
                sb.append("&imageSolo=");
                sb.append(true);
                ArrayList imageList = new ArrayList();
                imageList.add(imagePath);
                // With imagePath a.jpg the list serialises to ["a.jpg"], which Uri.encode turns
                // into %5B%22a.jpg%22%5D, so the brackets and quotes travel as one query value.
                String imageListJson = JSON.toJSONString(imageList);
                sb.append("&imageList=");
                sb.append(Uri.encode(imageListJson));
                // A showIdLong of zero or less drops both showId and showName, so showTitle is
                // then unused even when given.
                if (this.upload.showIdLong > 0) {
                    sb.append("&showId=");
                    sb.append(this.upload.showIdLong);
                    sb.append("&showName=");
                    sb.append(showTitle == null ? "" : URLEncoder.encode(showTitle));
                }
            }
            // Only with an upload block and autoBackToActivity set is activityUrl repeated as
            // socialPublishUri; with the flag off the link carries activityUrl alone.
            if (this.autoBackToActivity && this.upload != null) {
                sb.append("&socialPublishUri=");
                sb.append(this.upload.activityUrl == null ? "" : URLEncoder.encode(this.upload.activityUrl));
            }
            return sb.toString();
        }
    }
}
