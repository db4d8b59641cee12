package com.youku.homebottomnav.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The home bottom bar as the config service sends it: the tabs, the bar's background, its
 * bubble, and the response headers that tell whether a backup config was served.
 */
public class HomeBottomBean implements Serializable {
    public int id;
    public String token;
    public String bgColor;
    public String bgPic;
    public BubbleBean bubble;
    public HeadersBean headers;
    public PendantCeilingBean pendantCeiling;
    public List<ConfigBean> bottomTabList;

    /** Whether the server answered with its backup config, and why. */
    public static class HeadersBean implements Serializable {
        private String backup;
        private String failReason;

        public String getBackup() {
            return backup;
        }

        public void setBackup(String backup) {
            this.backup = backup;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }

    /** Limits on how often tab badges show; the bar keeps one even when the server sends none. */
    public static class PendantCeilingBean implements Serializable {
    }
}
