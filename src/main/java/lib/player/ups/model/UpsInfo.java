package lib.player.ups.model;

import app.player.info.WatermarkInfo;

import com.youku.upsplayer.module.VipPayInfo;

/**
 * The video-info (UPS) answer for one video, as parsed: each part of the answer with its getter.
 */
public class UpsInfo {
    public Controller controller;
    public UpsError error;
    public String firstDomain;
    public String secondDomain;
    public String thirdDomain;
    public MasterInfo[] masters;
    public PaidInfo paidInfo;
    public PlayLog playLog;
    public PlayerConfig2 playerConfig;
    public PreVideoInfo preVideoInfo;
    public PsidInfo psidInfo;
    public ShowInfo2 show;
    public StreamPathHolder streamPathHolder;
    public UpsStream[] streams;
    public SubtitleInfo2[] subtitles;
    public TimeInfo timeInfo;
    public TrialInfo2 trialInfo;
    public UserInfo user;
    public MetaDataReader video;
    public VideoExtra videoExtra;
    public VipPayInfo vipPayInfo;
    public WatermarkInfo[] watermarks;

    /** The error the service answered with: its code (e.g. -2004) and note. */
    public static class UpsError {
        public int code;
        public String note;
    }

    /** Where the user stopped last time: lastpoint (ms, as text) and the subtitle language. */
    public static class PlayLog {
        public String lastpoint;
        public String captionLang;
    }

    /** The play session id of this answer. */
    public static class PsidInfo {
        public String psid;
    }

    public Controller getController() { return controller; }
    public UpsError getError() { return error; }
    public String getFirstDomainInfo() { return firstDomain; }
    public String getSecondDomainInfo() { return secondDomain; }
    public String getThirdDomainInfo() { return thirdDomain; }
    public MasterInfo[] getMasters() { return masters; }
    public PaidInfo getPaidInfo() { return paidInfo; }
    public PlayLog getPlayLog() { return playLog; }
    public PlayerConfig2 getPlayerConfig() { return playerConfig; }
    public PreVideoInfo getPreVideoInfo() { return preVideoInfo; }
    public PsidInfo getPsidInfo() { return psidInfo; }
    public ShowInfo2 getShow() { return show; }
    public StreamPathHolder getStreamPathHolder() { return streamPathHolder; }
    public UpsStream[] getStreams() { return streams; }
    public void setStreams(UpsStream[] streams) { this.streams = streams; }
    public SubtitleInfo2[] getSubtitles() { return subtitles; }
    public TimeInfo getTimeInfo() { return timeInfo; }
    public TrialInfo2 getTrialInfo() { return trialInfo; }
    public UserInfo getUser() { return user; }
    public MetaDataReader getVideo() { return video; }
    public VideoExtra getVideoExtra() { return videoExtra; }
    public VipPayInfo getVipPayInfo() { return vipPayInfo; }
    public void setVipPayInfo(VipPayInfo vipPayInfo) { this.vipPayInfo = vipPayInfo; }
    public WatermarkInfo[] getWatermarks() { return watermarks; }
}
