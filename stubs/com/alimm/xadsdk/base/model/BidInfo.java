// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): one bid (ad) of an ad response. No ads
// are loaded, so these are only ever filled by callers.
package com.alimm.xadsdk.base.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidInfo {
    private AdItem adItem;
    private final Map<String, String> allExtend = new HashMap<>();
    private final Map<String, List<MonitorInfo>> monitors = new HashMap<>();
    private int creativeHeight;
    private int creativeWidth;
    private String creativeId;
    private String creativeUrl;
    private String creativePath;
    private String creativeType;
    private AdCreativeInfo creativeInfo;
    private String dspName;
    private int duration;
    private String groupId;
    private String impressionId;
    private int index;
    private InteractionInfo interactionInfo;
    private List<LandingInfo> landingInfo;
    private String landingInfoString;
    private long releaseStartTime;
    private long releaseEndTime;
    private com.alimm.xadsdk.base.model.SceneInfo sceneInfo;
    private String sspId;
    private int templateId;
    private int type;
    private String videoId;
    private boolean cacheable;
    private boolean exclusive;
    private boolean marketing;
    private boolean showCloseButton;

    public AdItem getAdItem() {
        return adItem;
    }

    public void setAdItem(AdItem adItem) {
        this.adItem = adItem;
    }

    public Map<String, String> getAllExtend() {
        return allExtend;
    }

    public String getExtend(String key) {
        return allExtend.get(key);
    }

    public void putExtend(String key, String value) {
        allExtend.put(key, value);
    }

    public void putExtend(String key, Object value) {
        allExtend.put(key, value == null ? null : String.valueOf(value));
    }

    /** The monitor (tracking) entries of one kind, e.g. impression or click; empty when none. */
    public List<MonitorInfo> getMonitorList(String kind) {
        List<MonitorInfo> list = monitors.get(kind);
        return list == null ? new ArrayList<MonitorInfo>() : list;
    }

    public int getCreativeHeight() {
        return creativeHeight;
    }

    public int getCreativeWidth() {
        return creativeWidth;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void setCreativePath(String creativePath) {
        this.creativePath = creativePath;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public AdCreativeInfo getCreativeInfo() {
        return creativeInfo;
    }

    public String getDspName() {
        return dspName;
    }

    public int getDuration() {
        return duration;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getIndex() {
        return index;
    }

    public BidInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public InteractionInfo getInteractionInfo() {
        return interactionInfo;
    }

    public List<LandingInfo> getLandingInfo() {
        return landingInfo;
    }

    public String getLandingInfoString() {
        return landingInfoString;
    }

    public long getReleaseStartTime() {
        return releaseStartTime;
    }

    public long getReleaseEndTime() {
        return releaseEndTime;
    }

    public com.alimm.xadsdk.base.model.SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public String getSspId() {
        return sspId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isMarketing() {
        return marketing;
    }

    public boolean needShowCloseButton() {
        return showCloseButton;
    }
}
