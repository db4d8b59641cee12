package com.youku.oneadsdk.model;

import android.text.TextUtils;

import com.youku.oneadsdk.model.detail.TradeInfo;
import com.youku.oneadsdk.model.monitor.EventMonitorInfo;
import com.youku.oneadsdk.model.monitor.ExposureInfo;
import com.youku.oneadsdk.model.point.ClickInfo;
import com.youku.oneadsdk.model.point.CreativeInfo;
import com.youku.oneadsdk.model.point.FloatAdLocInfo;
import com.youku.oneadsdk.model.point.RotationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One ad of an ad response, bound by fastjson: what it shows (resource, title, logo), where a
 * click leads, the monitors to send at each stage, and two maps the app fills while handling it:
 * string "extend" values reported with it and in-memory "extra" objects.
 */
public class AdvItem implements Serializable {
    private int type;
    private int adTypeId;
    private int templateId;
    private int detailAdType;
    private int index;
    private int position;
    private String impId;
    private String reqId;
    private String castId;
    private String resId;
    private String cID;
    private String dspName;
    private String adLogo;
    private String logoUrl;
    private String advertiserName;
    private String title;
    private String subTitle;
    private String resType;
    private String resUrl;
    private String backupResUrl;
    private String thumbnailResUrl;
    private String videoId;
    private int duration;
    private int width;
    private int height;
    private int startPTS;
    private int durationPTS;
    private int zrealStartPTS;
    private int zrealDurationPTS;
    private int defaultFps;
    private int controlStrategy;
    private int actionMode;
    private String actionUrl;
    private int navType;
    private String navUrl;
    private String navUrlEx;
    public String mClickDesc;
    private String buttonColor;
    private String backgroundColor;
    private String promotSource;
    private String sceneLabel;
    private String packageName;
    private int enableLandingPageTitle;
    private String rotationMode;
    private int rotationAL;
    private List<RotationInfo> rotation;
    private ClickInfo clickInfo;
    private CreativeInfo creative;
    private FloatAdLocInfo fenmeNixLocInfo;
    private DownloadInfo downloadInfo;
    private ExtjInfo extjInfo;
    private TradeInfo tradeInteraction;
    private StreamingAdPositionInfo streamingAdPositionInfo;
    private PoliticsInfo politicsInfo;
    private EventMonitorInfo eventMonitor;
    private List<Object> actionInfo;
    private ArrayList<ExposureInfo> startMonitorList;
    private ArrayList<ExposureInfo> playMonitorList;
    private ArrayList<ExposureInfo> endMonitorList;
    private ArrayList<ExposureInfo> clickMonitorList;
    private ArrayList<ExposureInfo> videoPosMonitorList;
    private Map<String, String> extend = new HashMap<>();
    /** Extend keys put with expire set; clearExpiredExtend drops them. */
    private transient Set<String> expiringExtendKeys = new HashSet<>();
    /** Objects attached while the ad is handled; never serialized. */
    public transient Map<String, Object> extra;

    /** An ad can be shown only with a resource or a title. */
    public static boolean isValid(AdvItem item) {
        return item != null && (!TextUtils.isEmpty(item.resUrl) || !TextUtils.isEmpty(item.title));
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getAdTypeId() { return adTypeId; }
    public void setAdTypeId(int adTypeId) { this.adTypeId = adTypeId; }
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public int getDetailAdType() { return detailAdType; }
    public void setDetailAdType(int detailAdType) { this.detailAdType = detailAdType; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getImpId() { return impId; }
    public void setImpId(String impId) { this.impId = impId; }
    public String getReqId() { return reqId; }
    public void setReqId(String reqId) { this.reqId = reqId; }
    public String getCastId() { return castId; }
    public void setCastId(String castId) { this.castId = castId; }
    public String getResId() { return resId; }
    public void setResId(String resId) { this.resId = resId; }
    public String getCID() { return cID; }
    public void setCID(String cID) { this.cID = cID; }
    public String getDspName() { return dspName; }
    public void setDspName(String dspName) { this.dspName = dspName; }
    public String getAdLogo() { return adLogo; }
    public void setAdLogo(String adLogo) { this.adLogo = adLogo; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public String getAdvertiserName() { return advertiserName; }
    public void setAdvertiserName(String advertiserName) { this.advertiserName = advertiserName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    /** "img" or "video". */
    public String getResType() { return resType; }
    public void setResType(String resType) { this.resType = resType; }
    public String getResUrl() { return resUrl; }
    public void setResUrl(String resUrl) { this.resUrl = resUrl; }
    public String getBackupResUrl() { return backupResUrl; }
    public void setBackupResUrl(String backupResUrl) { this.backupResUrl = backupResUrl; }
    public String getThumbnailResUrl() { return thumbnailResUrl; }
    public void setThumbnailResUrl(String thumbnailResUrl) { this.thumbnailResUrl = thumbnailResUrl; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    /** Seconds. */
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getStartPTS() { return startPTS; }
    public void setStartPTS(int startPTS) { this.startPTS = startPTS; }
    public int getDurationPTS() { return durationPTS; }
    public void setDurationPTS(int durationPTS) { this.durationPTS = durationPTS; }
    public int getZrealStartPTS() { return zrealStartPTS; }
    public void setZrealStartPTS(int zrealStartPTS) { this.zrealStartPTS = zrealStartPTS; }
    public int getZrealDurationPTS() { return zrealDurationPTS; }
    public void setZrealDurationPTS(int zrealDurationPTS) { this.zrealDurationPTS = zrealDurationPTS; }
    public int getDefaultFps() { return defaultFps; }
    public void setDefaultFps(int defaultFps) { this.defaultFps = defaultFps; }
    public int getControlStrategy() { return controlStrategy; }
    public void setControlStrategy(int controlStrategy) { this.controlStrategy = controlStrategy; }
    public int getActionMode() { return actionMode; }
    public void setActionMode(int actionMode) { this.actionMode = actionMode; }
    public String getActionUrl() { return actionUrl; }
    public void setActionUrl(String actionUrl) { this.actionUrl = actionUrl; }
    public int getNavType() { return navType; }
    public void setNavType(int navType) { this.navType = navType; }
    public String getNavUrl() { return navUrl; }
    public void setNavUrl(String navUrl) { this.navUrl = navUrl; }
    /** The deep link, tried before navUrl. */
    public String getNavUrlEx() { return navUrlEx; }
    public void setNavUrlEx(String navUrlEx) { this.navUrlEx = navUrlEx; }
    public String getClickDesc() { return mClickDesc; }
    public void setClickDesc(String clickDesc) { this.mClickDesc = clickDesc; }
    public String getButtonColor() { return buttonColor; }
    public void setButtonColor(String buttonColor) { this.buttonColor = buttonColor; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getPromotSource() { return promotSource; }
    public void setPromotSource(String promotSource) { this.promotSource = promotSource; }
    public String getSceneLabel() { return sceneLabel; }
    public void setSceneLabel(String sceneLabel) { this.sceneLabel = sceneLabel; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getEnableLandingPageTitle() { return enableLandingPageTitle; }
    public void setEnableLandingPageTitle(int enableLandingPageTitle) { this.enableLandingPageTitle = enableLandingPageTitle; }
    /** "1" turns the rotation of the ad's materials on. */
    public String getRotationMode() { return rotationMode; }
    public void setRotationMode(String rotationMode) { this.rotationMode = rotationMode; }
    /** Seconds between two rotation materials. */
    public int getRotationAL() { return rotationAL; }
    public void setRotationAL(int rotationAL) { this.rotationAL = rotationAL; }
    public List<RotationInfo> getRotation() { return rotation; }
    public void setRotation(List<RotationInfo> rotation) { this.rotation = rotation; }
    public ClickInfo getClickInfo() { return clickInfo; }
    public void setClickInfo(ClickInfo clickInfo) { this.clickInfo = clickInfo; }
    public CreativeInfo getCreative() { return creative; }
    public void setCreative(CreativeInfo creative) { this.creative = creative; }
    public FloatAdLocInfo getFenmeNixLocInfo() { return fenmeNixLocInfo; }
    public void setFenmeNixLocInfo(FloatAdLocInfo fenmeNixLocInfo) { this.fenmeNixLocInfo = fenmeNixLocInfo; }
    public DownloadInfo getDownloadInfo() { return downloadInfo; }
    public void setDownloadInfo(DownloadInfo downloadInfo) { this.downloadInfo = downloadInfo; }
    public ExtjInfo getExtjInfo() { return extjInfo; }
    public void setExtjInfo(ExtjInfo extjInfo) { this.extjInfo = extjInfo; }
    public TradeInfo getTradeInteraction() { return tradeInteraction; }
    public void setTradeInteraction(TradeInfo tradeInteraction) { this.tradeInteraction = tradeInteraction; }
    public StreamingAdPositionInfo getStreamingAdPositionInfo() { return streamingAdPositionInfo; }
    public void setStreamingAdPositionInfo(StreamingAdPositionInfo info) { this.streamingAdPositionInfo = info; }
    public PoliticsInfo getPoliticsInfo() { return politicsInfo; }
    public void setPoliticsInfo(PoliticsInfo politicsInfo) { this.politicsInfo = politicsInfo; }
    public EventMonitorInfo getEventMonitor() { return eventMonitor; }
    public void setEventMonitor(EventMonitorInfo eventMonitor) { this.eventMonitor = eventMonitor; }
    /** Time ranges in which the ad reacts, of the caller's own type. */
    public List<Object> getActionInfo() { return actionInfo; }
    public void setActionInfo(List<Object> actionInfo) { this.actionInfo = actionInfo; }
    public ArrayList<ExposureInfo> getStartMonitorList() { return startMonitorList; }
    public void setStartMonitorList(ArrayList<ExposureInfo> list) { this.startMonitorList = list; }
    public ArrayList<ExposureInfo> getPlayMonitorList() { return playMonitorList; }
    public void setPlayMonitorList(ArrayList<ExposureInfo> list) { this.playMonitorList = list; }
    public ArrayList<ExposureInfo> getEndMonitorList() { return endMonitorList; }
    public void setEndMonitorList(ArrayList<ExposureInfo> list) { this.endMonitorList = list; }
    public ArrayList<ExposureInfo> getClickMonitorList() { return clickMonitorList; }
    public void setClickMonitorList(ArrayList<ExposureInfo> list) { this.clickMonitorList = list; }
    public ArrayList<ExposureInfo> getVideoPosMonitorList() { return videoPosMonitorList; }
    public void setVideoPosMonitorList(ArrayList<ExposureInfo> list) { this.videoPosMonitorList = list; }

    public Map<String, String> getExtend() { return extend; }
    public void setExtend(Map<String, String> extend) { this.extend = extend; }

    public String getExtend(String key) {
        return extend == null ? null : extend.get(key);
    }

    public void putExtend(String key, String value) {
        putExtend(key, value, false);
    }

    /** With expire set, the value lasts only until the next clearExpiredExtend. */
    public void putExtend(String key, String value, boolean expire) {
        if (extend == null) {
            extend = new HashMap<>();
        }
        extend.put(key, value);
        if (expiringExtendKeys == null) {
            expiringExtendKeys = new HashSet<>();
        }
        if (expire) {
            expiringExtendKeys.add(key);
        } else {
            expiringExtendKeys.remove(key);
        }
    }

    /** Drops the extend values that were put with expire set. */
    public void clearExpiredExtend() {
        if (expiringExtendKeys == null || expiringExtendKeys.isEmpty()) {
            return;
        }
        if (extend != null) {
            for (String key : expiringExtendKeys) {
                extend.remove(key);
            }
        }
        expiringExtendKeys.clear();
    }

    public Object getExtra(String key) {
        return extra == null ? null : extra.get(key);
    }

    public void putExtra(String key, Object value) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put(key, value);
    }

    /** The app to download when the ad offers one. */
    public static class DownloadInfo implements Serializable {
        private String appName;
        private String appVersion;
        private String appDeveloperName;
        private String appUpdateTime;
        private String appPrivacyUrl;
        private String appPermissionInfo;
        private String downloadUrl;
        public String getAppName() { return appName; }
        public void setAppName(String appName) { this.appName = appName; }
        public String getAppVersion() { return appVersion; }
        public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
        public String getAppDeveloperName() { return appDeveloperName; }
        public void setAppDeveloperName(String appDeveloperName) { this.appDeveloperName = appDeveloperName; }
        public String getAppUpdateTime() { return appUpdateTime; }
        public void setAppUpdateTime(String appUpdateTime) { this.appUpdateTime = appUpdateTime; }
        public String getAppPrivacyUrl() { return appPrivacyUrl; }
        public void setAppPrivacyUrl(String appPrivacyUrl) { this.appPrivacyUrl = appPrivacyUrl; }
        public String getAppPermissionInfo() { return appPermissionInfo; }
        public void setAppPermissionInfo(String appPermissionInfo) { this.appPermissionInfo = appPermissionInfo; }
        public String getDownloadUrl() { return downloadUrl; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    }

    /** Extra json of the ad. */
    public static class ExtjInfo implements Serializable {
        private com.alibaba.fastjson.JSONObject adm;
        public com.alibaba.fastjson.JSONObject getAdm() { return adm; }
        public void setAdm(com.alibaba.fastjson.JSONObject adm) { this.adm = adm; }
    }

    /** Where a streaming ad sits in the stream. */
    public static class StreamingAdPositionInfo implements Serializable {
        private String sceneId;
        private int startTime;
        public String getSceneId() { return sceneId; }
        public void setSceneId(String sceneId) { this.sceneId = sceneId; }
        public int getStartTime() { return startTime; }
        public void setStartTime(int startTime) { this.startTime = startTime; }
    }

    /** Whether the ad may show on politically sensitive content. */
    public static class PoliticsInfo implements Serializable {
        private int adFlag;
        public int getAdFlag() { return adFlag; }
        public void setAdFlag(int adFlag) { this.adFlag = adFlag; }
    }
}
