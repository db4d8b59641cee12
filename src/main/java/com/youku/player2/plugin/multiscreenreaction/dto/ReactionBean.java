package com.youku.player2.plugin.multiscreenreaction.dto;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

import com.youku.uikit.report.ReportParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reaction data of a video, as the server sends it: the reaction videos (and the ones free to
 * see), the product that unlocks them and whether it is bought, the lucky draw, the share and
 * praise assets, and the tracking values.
 */
public class ReactionBean implements Serializable {
    public static final String PAGE_NAME = "page_playpage";
    public static final String SPM_AB = "a2h08.8165823";

    public String bizKey;
    public String product_id;
    public String skuid;
    public String isAdv;
    public boolean purchased;
    public List<ReactionVideoDTO> reactionVideoList;
    public List<ReactionVideoDTO> freeVideoList;
    public ProductGuideDTO productGuide;
    public DrawDTO drawInfo;
    /** Free-form settings handed on to the reaction plugin. */
    public Map<String, Object> config;
    public String praiseLottie;
    public String praisedImg;
    public String shareTitle;
    public String shareImg;
    public String shareBackImg;
    public Integer shareBackColor;
    /** The exposure report of the reaction panel, made by initTrackInfo. */
    public transient ReportParams reportParams;

    public Map<String, Object> getConfig() {
        return config;
    }

    public String getPraiseLottie() {
        return praiseLottie;
    }

    public String getPraisedImg() {
        return praisedImg;
    }

    public boolean hasFreeVideoToSee() {
        return freeVideoList != null && !freeVideoList.isEmpty();
    }

    /** The first free video; null when there is none. */
    public ReactionVideoDTO getFreeVideo() {
        return hasFreeVideoToSee() ? freeVideoList.get(0) : null;
    }

    /** Prepares the panel's exposure report for the main video and the way the panel was opened. */
    public void initTrackInfo(String vid, String showId, String reactionFrom) {
        reportParams = createReport(vid, showId, null).append("reactionFrom", reactionFrom);
    }

    /** A report carrying the main video, the product and its state; type is sent when given. */
    public ReportParams createReport(String vid, String showId, String type) {
        ReportParams params = new ReportParams(PAGE_NAME).withSpmAB(SPM_AB)
                .append("vid", vid).append("sid", showId).append("uid", ReportParams.getUid())
                .append("reactprotype", purchased ? "1" : "0")
                .append("product_id", product_id).append("skuid", skuid).append("isAdv", isAdv);
        if (type != null) {
            params.append("type", type);
        }
        return params;
    }

    /** What the share panel shows and shares: the title, images and the video shared. */
    public Map<String, Object> getShareMap(String showName, String showId, Object video, boolean reactionMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("shareTitle", shareTitle != null ? shareTitle : showName);
        map.put("shareImg", shareImg);
        map.put("shareBackImg", shareBackImg);
        if (shareBackColor != null) {
            map.put("shareBackColor", shareBackColor);
        }
        map.put("showId", showId);
        map.put("reactionMode", reactionMode);
        if (video instanceof ReactionVideoDTO) {
            map.put("reactionVid", ((ReactionVideoDTO) video).encodeVid);
        } else if (video != null) {
            map.put("reactionVid", String.valueOf(video));
        }
        map.put("bizKey", bizKey);
        return map;
    }

    /** One reaction video, played beside the main video from originPoint on. */
    public static class ReactionVideoDTO implements Serializable {
        private static final String PREFS = "multi_screen_reaction";

        public String encodeVid;
        /** The main video this reaction belongs to, and where in it (ms) the reaction starts. */
        public String originVid;
        public long originPoint;
        /** Length in seconds. */
        public double seconds;
        public String scriptId;
        public String img;
        public boolean isLiked;
        /** Whether it can be watched before the product is bought. */
        public boolean tryLook;
        public int status;
        public boolean selected;
        public long startTime;
        public Map<String, Object> config;

        public Map<String, Object> getConfig() {
            return config;
        }

        /** Makes this the video being played: its play starts now. */
        public void changePlay() {
            selected = true;
            startTime = System.currentTimeMillis();
        }

        /** Remembers on this device that the video was played. */
        public void savePlayed() {
            Context context = AppContext.getAppContext();
            if (context != null && encodeVid != null) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                prefs.edit().putBoolean("played_" + encodeVid, true).apply();
            }
        }
    }

    /** The product that unlocks the reactions, and how it is offered. */
    public static class ProductGuideDTO implements Serializable {
        public String purchaseUrl;
        public String purchaseText;
        public String productGuideImg;
        public String productDesc;
    }

    /** The lucky draw: the user's chance, the guide, and the prize once drawn. */
    public static class DrawDTO implements Serializable {
        /** The draw (lottery) activity's code. */
        public String drawId;
        /** The draw activity's security code (asac) sent with the draw request. */
        public String asac;
        public DrawRight drawRight;
        public String drawGuideText;
        public String drawButtonIcon;
        public boolean isIssueRight;
        public IssueRightVO issueRightVO;
    }

    /** The user's draw chance: how many are left and until when (ms). */
    public static class DrawRight implements Serializable {
        public int remain;
        public long expire;
    }

    /** A prize won in the draw. */
    public static class IssueRightVO implements Serializable {
        public String name;
        public String picUrl;
    }
}
