package com.renvomex.searchsdk.new_arch.utils;

import com.hihonor.youku.video.R;

/** Constants of the search pages. */
public class SearchNewArchConstants {

    /**
     * Where a light search was opened from, by the "source" its link carries; the type is the
     * number its history entries are saved with. SEARCH_TYPE_NO (last) stands for an unknown or
     * missing source.
     */
    public enum SEARCH_SOURCE_TYPE {
        SEARCH_TYPE_PLAYER("player", 1),
        SEARCH_TYPE_DETAIL("detail", 2),
        SEARCH_TYPE_SHORT_VIDEO("shortvideo", 3),
        SEARCH_TYPE_FEED("feed", 4),
        SEARCH_TYPE_CHANNEL("channel", 5),
        SEARCH_TYPE_PLANET("planet", 6),
        SEARCH_TYPE_NO("", 0);

        private final String searchSource;
        private final int searchType;

        SEARCH_SOURCE_TYPE(String searchSource, int searchType) {
            this.searchSource = searchSource;
            this.searchType = searchType;
        }

        public String getSearchSource() {
            return searchSource;
        }

        public int getSearchType() {
            return searchType;
        }

        /** The appScene a default (pre-search) page request names: the search default page. */
        public String getDefaultPageAppScene() {
            return "default_page";
        }

        /** The appScene a result page request names: the multi-result search page. */
        public String getResultPageAppScene() {
            return "mobile_multi";
        }

        /** The search box hint shown for this source. */
        public int getHintResId() {
            return R.string.soku_search_video_hint;
        }
    }
}
