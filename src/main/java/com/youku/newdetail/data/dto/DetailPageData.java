package com.youku.newdetail.data.dto;

import java.util.List;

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

        public DetailPageData build() {
            return new DetailPageData(this);
        }
    }
}
