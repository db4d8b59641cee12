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
    public BarrierShowInfo barrierShowInfo;
    public PersonInfo personInfo;
    public TrialInfo2 trialInfo;
    public UserInfo user;
    public MetaDataReader video;
    public VideoExtra videoExtra;
    public VipPayInfo vipPayInfo;
    public PayInfo2 pay;
    public WatermarkInfo[] watermarks;
    /** The service's trace of how it answered, passed on as it came. */
    public com.alibaba.fastjson.JSONObject psTrace;
    public RecordAdInfo recordAdInfo;
    /** The stream ad payload of the answer (JSON text), and how ads are pressed on the stream. */
    public String adJson;
    public AdControl adControl;
    /** The rights the user holds on this video (e.g. VIP subtitles). */
    public RightsInfo rights;
    public RightsInfo getRightsInfo() { return rights; }

    /** The user's rights on the video. */
    public static class RightsInfo {
        /** The user may choose the VIP subtitles. */
        public boolean subtitle;
    }
    public String getAdJson() { return adJson; }
    public AdControl getAdControl() { return adControl; }

    /** The play url: the m3u8 url of the first stream that has one, or null. */
    public String getPlayUrl() {
        if (streams != null) {
            for (UpsStream stream : streams) {
                if (stream != null && stream.m3u8_url != null && stream.m3u8_url.length() > 0) {
                    return stream.m3u8_url;
                }
            }
        }
        return null;
    }

    /** pressure 1: the ad is pressed onto (played over) the stream. */
    public static class AdControl {
        public int pressure;
    }
    public ExperienceInfo experience;
    public TagInfo tag;
    public CategoryInfo category;
    /** What the service took the client to be able to play, passed on as it came. */
    public com.alibaba.fastjson.JSONObject clientAbility;
    /** Set when the answer tells the player to choose hosts by the new (domain controller) strategy. */
    public String domainController;
    /** When the request for this answer was made. */
    public RequestInfo requestInfo;

    public String getDomainController() {
        return domainController;
    }

    /** The answer's stream whose stream type is the given one; null when none. */
    public UpsStream findStream(String streamType) {
        if (streams != null && streamType != null) {
            for (UpsStream stream : streams) {
                if (stream != null && streamType.equals(stream.stream_type)) {
                    return stream;
                }
            }
        }
        return null;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    /** The request an answer came from: the time (ms since the epoch) it was sent. */
    public static class RequestInfo {
        public long time;
    }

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
        /** The client's clock when the request went out. */
        public String clientTs;
        /** The service's clock when it answered. */
        public String ups_ts;
        /** The client's address as the service saw it. */
        public String ups_client_netip;
        /** "1": the video is marked for quick start; "2": also preload its info again. */
        public String quick_mode;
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
    public BarrierShowInfo getBarrierShowInfo() { return barrierShowInfo; }
    public PersonInfo getPersonInfo() { return personInfo; }
    public TrialInfo2 getTrialInfo() { return trialInfo; }
    /** The warnings the service answered with (as text), null without any. */
    public String warnings;
    public String getWarnings() { return warnings; }
    public UserInfo getUser() { return user; }
    public MetaDataReader getVideo() { return video; }
    public VideoExtra getVideoExtra() { return videoExtra; }
    public VipPayInfo getVipPayInfo() { return vipPayInfo; }
    public PayInfo2 getPayInfo() { return pay; }
    public void setVipPayInfo(VipPayInfo vipPayInfo) { this.vipPayInfo = vipPayInfo; }
    public WatermarkInfo[] getWatermarks() { return watermarks; }
    public MetaDataReader getMetaData() { return video; }

    /** The audio language of the answer's streams (that of the first with one), or null. */
    public com.youku.player.goplay.Language getLanguageInfo() {
        if (streams == null) {
            return null;
        }
        for (UpsStream stream : streams) {
            if (stream != null && stream.audio_lang != null && !stream.audio_lang.isEmpty()) {
                com.youku.player.goplay.Language language = new com.youku.player.goplay.Language();
                language.lang = stream.audio_lang;
                language.langCode = stream.audio_lang;
                return language;
            }
        }
        return null;
    }
    public ShowInfo2 getShowInfo() { return show; }
    public PsidInfo getPsInfo() { return psidInfo; }
    /** The answer's ups node (session id, clocks, quick mode). */
    public PsidInfo getUpsConfig() { return psidInfo; }
    /** The id of the user the answer was made for; null when anonymous. */
    public String getUid() { return user == null ? null : user.uid; }
    public com.alibaba.fastjson.JSONObject getPsTrace() { return psTrace; }
    public RecordAdInfo getRecordAdInfo() { return recordAdInfo; }
    public ExperienceInfo getExperience() { return experience; }
    public TagInfo getTagInfo() { return tag; }
    /** The category part; when the answer has none, the video's own category id. */
    public CategoryInfo getCategoryInfo() {
        if (category == null) {
            CategoryInfo fromVideo = new CategoryInfo();
            fromVideo.category_id = video != null ? video.category_id : 0;
            return fromVideo;
        }
        return category;
    }
    public Controller getPlayControl() { return controller; }
    public com.alibaba.fastjson.JSONObject getClientAbility() { return clientAbility; }

    /** Where the definition upgrade's VIP explanation leads; null when the answer has none. */
    public JumpInfo jumpInfo;
    /** The scene contents (trial, ...) of the answer; null when it has none. */
    public SceneContent sceneContent;
    public JumpInfo getJumpInfo() { return jumpInfo; }
    /** The answer's own category part, null when it has none. */
    public CategoryInfo getCategory() { return category; }
    public SceneContent getSceneContent() { return sceneContent; }

    /** The properties of this answer's streams (see StreamProperties). */
    public app.media.ups.model.StreamProperties getStreamProperties() {
        return new app.media.ups.model.StreamProperties(streams);
    }
}
