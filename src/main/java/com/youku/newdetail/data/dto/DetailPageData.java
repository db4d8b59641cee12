package com.youku.newdetail.data.dto;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.detail.bean.DetailTabChatHouseData;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;

import java.util.List;
import java.util.Map;

import app.detail.data.DetailVideoInfo;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import shared.modules.base.atmosphere.model.AtmosphereData;
import shared.modules.base.live.LiveTabData;
import shared.modules.detail.data.track.DetailTrackerUtils;
import shared.modules.detail.reach.info.ReachDataInfo;

/**
 * One loaded page of the detail page's data, kept per page id. Built by the page data loader
 * through {@link Builder}.
 */
public class DetailPageData {
    private final String pageId;
    private final boolean cached;
    private final DetailExtraData extra;
    private final List<DetailTabData> tabs;
    private final List<DetailSelectTabData> selectTabs;
    private final int floatingSwitch;
    private final String tabDefault;
    private final String session;
    private final String title;
    private final Node model;
    private final boolean enableRecorded;
    private final boolean grayUiMode;
    private final LiveGuideDataInfo liveGuide;
    private final ZalvaVoDataInfo zalvaVo;
    private final PlayEndRecommendData playEndRecommend;
    private final ReachDataInfo reachDataInfo;
    private final RecommendWatchDataInfo recommendWatch;
    private final ReachActivityDataInfo reachActivity;
    private final DetailVideoInfo pageDataInfo;
    private final DoubleElevenConfig doubleElevenConfig;
    private final String titleEx;
    private final int pageType;
    private final PipConfigBean pipConfig;
    private final boolean hasPlayVideo;
    private final boolean isIpPlay;
    private final String noVideoPlayerCover;
    private final String dspEndJump;
    private final String reqId;
    private final Map<String, BaseAtmosphereData> atmospheres;
    private final MultiScreenConfigData multiScreen;
    private final JSONObject extraObject;
    private final DetailFilmFriendGiftData filmFriendGift;
    private final DetailFeedGuideData feedGuide;
    private final AtmosphereData atmosphere;
    private final DetailTabChatHouseData chatHouse;
    private final LiveTabData liveTab;
    private final DetailTrackerUtils trackerUtils;
    private final app.core.data.detail.item.TipsData bottomBarConfig;
    private final app.detail.data.model.IntroAndFuncBarData funcBar;

    private DetailPageData(Builder builder) {
        this.pageId = builder.pageId;
        this.cached = builder.cached;
        this.extra = builder.extra;
        this.tabs = builder.tabs;
        this.selectTabs = builder.selectTabs;
        this.floatingSwitch = builder.floatingSwitch;
        this.tabDefault = builder.tabDefault;
        this.session = builder.session;
        this.title = builder.title;
        this.model = builder.model;
        this.enableRecorded = builder.enableRecorded;
        this.grayUiMode = builder.grayUiMode;
        this.liveGuide = builder.liveGuide;
        this.zalvaVo = builder.zalvaVo;
        this.playEndRecommend = builder.playEndRecommend;
        this.reachDataInfo = builder.reachDataInfo;
        this.recommendWatch = builder.recommendWatch;
        this.reachActivity = builder.reachActivity;
        this.pageDataInfo = builder.pageDataInfo;
        this.doubleElevenConfig = builder.doubleElevenConfig;
        this.titleEx = builder.titleEx;
        this.pageType = builder.pageType;
        this.pipConfig = builder.pipConfig;
        this.hasPlayVideo = builder.hasPlayVideo;
        this.isIpPlay = builder.isIpPlay;
        this.noVideoPlayerCover = builder.noVideoPlayerCover;
        this.dspEndJump = builder.dspEndJump;
        this.reqId = builder.reqId;
        this.atmospheres = builder.atmospheres;
        this.multiScreen = builder.multiScreen;
        this.extraObject = builder.extraObject;
        this.filmFriendGift = builder.filmFriendGift;
        this.feedGuide = builder.feedGuide;
        this.atmosphere = builder.atmosphere;
        this.chatHouse = builder.chatHouse;
        this.liveTab = builder.liveTab;
        this.trackerUtils = builder.trackerUtils;
        this.bottomBarConfig = builder.bottomBarConfig;
        this.funcBar = builder.funcBar;
    }

    /** The id of the page this data belongs to. */
    public String getPageId() {
        return pageId;
    }

    /** The data came from the on-device cache, not from the network. */
    public boolean isCached() {
        return cached;
    }

    /** The page's "extra" block (ids, page key, show info). */
    public DetailExtraData getExtraDTO() {
        return extra;
    }

    public List<DetailTabData> getTabs() {
        return tabs;
    }

    public List<DetailSelectTabData> getSelectTabs() {
        return selectTabs;
    }

    /** 0 hides the floating tab bar. */
    public int getFloatingSwitch() {
        return floatingSwitch;
    }

    /** The code of the tab shown first. */
    public String getTabDefault() {
        return tabDefault;
    }

    /** The session the next page request sends. */
    public String getSession() {
        return session;
    }

    public String getTitle() {
        return title;
    }

    public Node getModel() {
        return model;
    }

    public boolean isIsEnableRecorded() {
        return enableRecorded;
    }

    public boolean isGrayUiMode() {
        return grayUiMode;
    }

    public LiveGuideDataInfo getLiveGuideDataInfo() {
        return liveGuide;
    }

    public ZalvaVoDataInfo getZalvaVoDataInfo() {
        return zalvaVo;
    }

    public PlayEndRecommendData getPlayEndRecommendData() {
        return playEndRecommend;
    }

    public ReachDataInfo getReachDataInfo() {
        return reachDataInfo;
    }

    public RecommendWatchDataInfo getRecommendWatchDataInfo() {
        return recommendWatch;
    }

    public ReachActivityDataInfo getReachActivityDataInfo() {
        return reachActivity;
    }

    public DetailVideoInfo getVideoInfo() {
        return pageDataInfo;
    }

    public DoubleElevenConfig getDoubleElevenConfig() {
        return doubleElevenConfig;
    }

    public String getTitleEx() {
        return titleEx;
    }

    public int getPageType() {
        return pageType;
    }

    public PipConfigBean getPipConfig() {
        return pipConfig;
    }

    public boolean isHasPlayVideo() {
        return hasPlayVideo;
    }

    public boolean isIpPlay() {
        return isIpPlay;
    }

    public String getNoVideoPlayerCover() {
        return noVideoPlayerCover;
    }

    public String getDSPEndJump() {
        return dspEndJump;
    }

    public String getReqId() {
        return reqId;
    }

    public Map<String, BaseAtmosphereData> getAtmosphereDatas() {
        return atmospheres;
    }

    public MultiScreenConfigData getMultiScreenConfigData() {
        return multiScreen;
    }

    public JSONObject getExtraObject() {
        return extraObject;
    }

    public DetailFilmFriendGiftData getDetailFilmFriendGiftData() {
        return filmFriendGift;
    }

    public DetailFeedGuideData getFeedGuideData() {
        return feedGuide;
    }

    /** The bottom bar's campaign atmosphere. */
    public AtmosphereData getAtmosphere() {
        return atmosphere;
    }

    public DetailTabChatHouseData getChatHouse() {
        return chatHouse;
    }

    public LiveTabData getLiveTab() {
        return liveTab;
    }

    /** The page-wide tracking arguments. */
    public DetailTrackerUtils getTrackerUtils() {
        return trackerUtils;
    }

    /** The bottom bar's comment hints (and whether they show); null when the page sent none. */
    public app.core.data.detail.item.TipsData getBottomBarConfigData() {
        return bottomBarConfig;
    }

    /** The function bar's buttons and style; null when the page sent none. */
    public app.detail.data.model.IntroAndFuncBarData getIntroAndFuncBarData() {
        return funcBar;
    }

    @Override
    public String toString() {
        return "DetailPageData{pageId=" + pageId + "}";
    }

    public static class Builder {
        private String pageId;
        private boolean cached;
        private DetailExtraData extra;
        private List<DetailTabData> tabs;
        private List<DetailSelectTabData> selectTabs;
        private int floatingSwitch;
        private String tabDefault;
        private String session;
        private String title;
        private Node model;
        private boolean enableRecorded;
        private boolean grayUiMode;
        private LiveGuideDataInfo liveGuide;
        private ZalvaVoDataInfo zalvaVo;
        private PlayEndRecommendData playEndRecommend;
        private ReachDataInfo reachDataInfo;
        private RecommendWatchDataInfo recommendWatch;
        private ReachActivityDataInfo reachActivity;
        private DetailVideoInfo pageDataInfo;
        private DoubleElevenConfig doubleElevenConfig;
        private String titleEx;
        private int pageType;
        private PipConfigBean pipConfig;
        private boolean hasPlayVideo;
        private boolean isIpPlay;
        private String noVideoPlayerCover;
        private String dspEndJump;
        private String reqId;
        private Map<String, BaseAtmosphereData> atmospheres;
        private MultiScreenConfigData multiScreen;
        private JSONObject extraObject;
        private DetailFilmFriendGiftData filmFriendGift;
        private DetailFeedGuideData feedGuide;
        private AtmosphereData atmosphere;
        private DetailTabChatHouseData chatHouse;
        private LiveTabData liveTab;
        private DetailTrackerUtils trackerUtils;
        private app.core.data.detail.item.TipsData bottomBarConfig;
        private app.detail.data.model.IntroAndFuncBarData funcBar;

        public Builder cached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder extra(DetailExtraData extra) {
            this.extra = extra;
            return this;
        }

        public Builder tabs(List<DetailTabData> tabs) {
            this.tabs = tabs;
            return this;
        }

        public Builder selectTabs(List<DetailSelectTabData> selectTabs) {
            this.selectTabs = selectTabs;
            return this;
        }

        public Builder floatingSwitch(int floatingSwitch) {
            this.floatingSwitch = floatingSwitch;
            return this;
        }

        public Builder tabDefault(String tabDefault) {
            this.tabDefault = tabDefault;
            return this;
        }

        public Builder session(String session) {
            this.session = session;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder pageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder model(Node model) {
            this.model = model;
            return this;
        }

        public Builder enableRecorded(boolean enableRecorded) {
            this.enableRecorded = enableRecorded;
            return this;
        }

        public Builder grayUiMode(boolean grayUiMode) {
            this.grayUiMode = grayUiMode;
            return this;
        }

        public Builder liveGuide(LiveGuideDataInfo liveGuide) {
            this.liveGuide = liveGuide;
            return this;
        }

        public Builder zalvaVo(ZalvaVoDataInfo zalvaVo) {
            this.zalvaVo = zalvaVo;
            return this;
        }

        public Builder playEndRecommend(PlayEndRecommendData playEndRecommend) {
            this.playEndRecommend = playEndRecommend;
            return this;
        }

        public Builder reachDataInfo(ReachDataInfo reachDataInfo) {
            this.reachDataInfo = reachDataInfo;
            return this;
        }

        public Builder recommendWatch(RecommendWatchDataInfo recommendWatch) {
            this.recommendWatch = recommendWatch;
            return this;
        }

        public Builder reachActivity(ReachActivityDataInfo reachActivity) {
            this.reachActivity = reachActivity;
            return this;
        }

        public Builder pageDataInfo(DetailVideoInfo pageDataInfo) {
            this.pageDataInfo = pageDataInfo;
            return this;
        }

        public Builder doubleElevenConfig(DoubleElevenConfig doubleElevenConfig) {
            this.doubleElevenConfig = doubleElevenConfig;
            return this;
        }

        public Builder titleEx(String titleEx) {
            this.titleEx = titleEx;
            return this;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder pipConfig(PipConfigBean pipConfig) {
            this.pipConfig = pipConfig;
            return this;
        }

        public Builder hasPlayVideo(boolean hasPlayVideo) {
            this.hasPlayVideo = hasPlayVideo;
            return this;
        }

        public Builder isIpPlay(boolean isIpPlay) {
            this.isIpPlay = isIpPlay;
            return this;
        }

        public Builder noVideoPlayerCover(String noVideoPlayerCover) {
            this.noVideoPlayerCover = noVideoPlayerCover;
            return this;
        }

        public Builder dspEndJump(String dspEndJump) {
            this.dspEndJump = dspEndJump;
            return this;
        }

        public Builder reqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public Builder atmospheres(Map<String, BaseAtmosphereData> atmospheres) {
            this.atmospheres = atmospheres;
            return this;
        }

        public Builder multiScreen(MultiScreenConfigData multiScreen) {
            this.multiScreen = multiScreen;
            return this;
        }

        public Builder extraObject(JSONObject extraObject) {
            this.extraObject = extraObject;
            return this;
        }

        public Builder filmFriendGift(DetailFilmFriendGiftData filmFriendGift) {
            this.filmFriendGift = filmFriendGift;
            return this;
        }

        public Builder feedGuide(DetailFeedGuideData feedGuide) {
            this.feedGuide = feedGuide;
            return this;
        }

        public Builder atmosphere(AtmosphereData atmosphere) {
            this.atmosphere = atmosphere;
            return this;
        }

        public Builder chatHouse(DetailTabChatHouseData chatHouse) {
            this.chatHouse = chatHouse;
            return this;
        }

        public Builder liveTab(LiveTabData liveTab) {
            this.liveTab = liveTab;
            return this;
        }

        public Builder trackerUtils(DetailTrackerUtils trackerUtils) {
            this.trackerUtils = trackerUtils;
            return this;
        }

        public Builder bottomBarConfig(app.core.data.detail.item.TipsData bottomBarConfig) {
            this.bottomBarConfig = bottomBarConfig;
            return this;
        }

        public Builder funcBar(app.detail.data.model.IntroAndFuncBarData funcBar) {
            this.funcBar = funcBar;
            return this;
        }

        public DetailPageData build() {
            return new DetailPageData(this);
        }
    }
}
