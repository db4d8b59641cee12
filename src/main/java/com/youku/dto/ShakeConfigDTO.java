package com.youku.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's shake scenes, parsed from the remote config: each scene opens its page when the
 * phone is shaken within its time window (epoch milliseconds).
 */
public class ShakeConfigDTO implements Serializable {
    public List<HomePageSceneBean> homePageScene;

    public List<HomePageSceneBean> getHomePageScene() {
        return homePageScene;
    }

    public static class HomePageSceneBean implements Serializable {
        public boolean enable;
        public long startTime;
        public long endTime;
        public String title;
        public String guideWords;
        public String cdnUrl;

        public boolean getEnable() {
            return enable;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public String getGuideWords() {
            return guideWords;
        }

        public String getCdnUrl() {
            return cdnUrl;
        }
    }
}
