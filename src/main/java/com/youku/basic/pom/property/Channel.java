package com.youku.basic.pom.property;

import com.youku.arch.pom.base.ShowStage;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A channel (a tab of a node page) as the page data describes it. */
public class Channel implements Serializable {
    public long channelId;
    public long parentChannelId;
    public long indexSubChannelId;
    public String channelKey;
    public String indexSubChannelKey;
    public String nodeKey;
    public String bizKey;
    public String bizContext;
    /** The scene the toolbar's edit mode opens for this channel's tab. */
    public String editModeScene;
    public String session;
    public String apiName;
    public String mscode;
    public String category;
    public String type;
    public String title;
    public String searchKey;
    public List<String> searchKeys;
    public List<com.youku.arch.v2.pom.property.TextItem> filters;
    /** The page's position slots (JSON objects with positionTag and materialInfoList). */
    public List indexPositionResult;
    public String img;
    public String refreshImg;
    public String selectedImg;
    public String unselectedImg;
    public String topRightIcon;
    public String icon;
    public String mark;
    public String emptyTip;
    public Action action;
    public boolean isChecked;
    public boolean isSelection;
    public List<String> rankNames;
    public List<Category> categories;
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
    public String pageName;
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
