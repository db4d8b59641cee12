package com.youku.arch.pom.base;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A channel (tab) of a page as the page framework carries it: ids and keys, titles and images,
 * its action, report parameters and display switches.
 */
public class Channel implements Serializable {
    public long channelId;
    public long parentChannelId;
    public long indexSubChannelId;
    public String channelKey;
    public String indexSubChannelKey;
    public String category;
    public String type;
    public String title;
    public String searchKey;
    public List<String> searchKeys;
    public List filters;
    public String img;
    public String refreshImg;
    public String icon;
    public String mark;
    public Action action;
    public boolean isChecked;
    public boolean isSelection;
    public List<String> rankNames;
    public String url;
    public String shareUrl;
    public String sportId;
    public String greatWorksId;
    public String abTest;
    public Map<String, String> extend;
    public Map<String, String> typeExtend;
    public Map<String, String> styleExtend;
    public Map<String, String> style;
    public Map<String, String> channelSDKParams;
    public ShowStage showStage;
    public String utParam;
    public String pageSpm;
    public String pageSpmA;
    public String pageSpmB;
    public boolean canPullRefresh;
    public String sdkPackage;
    public boolean fixed;
    public boolean isMutePlay;
    public String feedType;
    public boolean lightOff;
    public boolean hidePgcRec;
    public String uiStyle;
}
