package com.youku.laifeng.sdk.home.view.data;

/** One navigation tab (category) of the laifeng home, as the server sends it. */
public class NavigationInfoModel {
    /** The category id the tab's feed is asked for under. */
    public String id;
    public String title;
}
