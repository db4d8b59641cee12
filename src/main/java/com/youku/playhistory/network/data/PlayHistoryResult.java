/*
 * Plain fields that fastjson fills from a paged play-history response. Each @JSONField name gives
 * the JSON key that feeds its field. The top-level object holds Data, which carries the paging
 * figures, one BizExtMap and the list of NetHistoryInfo records. No methods are defined, so any
 * checks on missing or null values are left to the code that reads these objects.
 */
package com.youku.playhistory.network.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PlayHistoryResult {

    /**
     * The field stays null when the response has no "data" key, so readers need to check it before
     * going deeper.
     */
    @JSONField(name = "data")
    public Data data;

    /**
     * Holds the paging state and the records for one page, as returned for a single request.
     */
    public static class Data {
        @JSONField(name = "currentPage")
        public int currentPage;
        @JSONField(name = "complexCount")
        public int complexCount;
        /**
         * Like every primitive field here, this keeps its Java default (false, or 0 for numbers)
         * when the key is absent, so a missing key reads the same as an explicit false.
         */
        @JSONField(name = "hasMore")
        public boolean hasMore;
        @JSONField(name = "bizExtMap")
        public BizExtMap bizExtMap;
        /**
         * This list is null, not empty, when the key is absent.
         */
        @JSONField(name = "dataList")
        public List<NetHistoryInfo> dataList;
        @JSONField(name = "totalCount")
        public int totalCount;
        @JSONField(name = "pageSize")
        public int pageSize;
    }

    public static class BizExtMap {
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "displayTitle")
        public String displayTitle;
        /**
         * The JSON key "ext" fills a field named extras; the two names differ, so searches by key
         * must use the annotation value.
         */
        @JSONField(name = "ext")
        public String extras;
        /**
         * The JSON key "imgs" fills the field named images; the list stays null when the key is
         * absent.
         */
        @JSONField(name = "imgs")
        public List<String> images;
        /**
         * Declared as long, so the value is not truncated the way an int field would be.
         */
        @JSONField(name = "lastUpdate")
        public long lastUpdate;
    }

    /**
     * One history entry from dataList; each field is mapped one-to-one from the key in its
     * annotation.
     */
    public static class NetHistoryInfo {
        @JSONField(name = "completed")
        public int completed;
        /**
         * The initializer sets 1, which stays in place when the response omits the key. Every
         * other int field in this class defaults to 0 instead.
         */
        @JSONField(name = "isPlayable")
        public int isPlayable = 1;
        @JSONField(name = "folderVideoCount")
        public int folderVideoCount;
        @JSONField(name = "lastUpdate")
        public long lastUpdate;
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "imgHd")
        public String imgHd;
        @JSONField(name = "videoId")
        public String videoId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "subtitle")
        public String subtitle;
        @JSONField(name = "duration")
        public int duration;
        @JSONField(name = "ext")
        public String ext;
        @JSONField(name = "point")
        public int point;
        @JSONField(name = "paid")
        public int paid;
        /**
         * Declared as long, like lastUpdate, so large numeric values from the response fit without
         * overflow.
         */
        @JSONField(name = "pkOdshow")
        public long pkOdshow;
        @JSONField(name = "playPageSchemeLink")
        public String playPageSchemeLink;
        @JSONField(name = "source")
        public int source;
        @JSONField(name = "audioOnly")
        public int audioOnly;
        @JSONField(name = "ip")
        public String ip;
        @JSONField(name = "nlid")
        public String nlid;
        @JSONField(name = "spm")
        public String spm;
        @JSONField(name = "scm")
        public String scm;
        @JSONField(name = "tp")
        public int tp;
        @JSONField(name = "pubDate")
        public String pubDate;
        @JSONField(name = "lang")
        public int lang;
        @JSONField(name = "hwClass")
        public int hwClass;
        @JSONField(name = "captionLang")
        public String captionLang;
        /**
         * This list stays null when the key is absent, and it holds strings exactly as they appear
         * in the response.
         */
        @JSONField(name = "showKinds")
        public List<String> showKinds;
        @JSONField(name = "showId")
        public String showId;
        @JSONField(name = "deviceName")
        public String deviceName;
        @JSONField(name = "deviceNameReal")
        public String deviceNameReal;
        @JSONField(name = "rcTitle")
        public String rcTitle;
        @JSONField(name = "ugcTitle")
        public String ugcTitle;
        @JSONField(name = "showUpdateStatus")
        public String showUpdateStatus;
        @JSONField(name = "folderId")
        public String folderId;
        @JSONField(name = "cornerMark")
        public String cornerMark;
        @JSONField(name = "episodeLast")
        public String episodeLast;
        @JSONField(name = "episodeTotal")
        public int episodeTotal;
        @JSONField(name = "hd")
        public int hd;
        @JSONField(name = "category")
        public String category;
        @JSONField(name = "langName")
        public String langName;
        @JSONField(name = "dvdTitle")
        public String dvdTitle;
        @JSONField(name = "markColor")
        public String markColor;
        @JSONField(name = "displayTitle")
        public String displayTitle;
        @JSONField(name = "playPercent")
        public int playPercent;
        @JSONField(name = "cornerMarkColor")
        public String cornerMarkColor;
        /**
         * The only boolean in the record; an absent key reads as false.
         */
        @JSONField(name = "sameCategory")
        public boolean sameCategory;
        @JSONField(name = "folderOrder")
        public int folderOrder;
        @JSONField(name = "showVideoSeq")
        public int showVideoSeq;
        @JSONField(name = "folderPlace")
        public int folderPlace;
        @JSONField(name = "showSubTitle")
        public String showSubTitle;
        @JSONField(name = "cg")
        public String cg;
        @JSONField(name = "showName")
        public String showName;
        @JSONField(name = "showVideoType")
        public String showVideoType;
        @JSONField(name = "showVideoStage")
        public int showVideoStage;
        @JSONField(name = "videoOriginImg")
        public String videoOriginImg;
        @JSONField(name = "ogcVideo")
        public int ogcVideo;
        @JSONField(name = "showImg")
        public String showImg;
        @JSONField(name = "showVimg")
        public String showVimg;
        @JSONField(name = "showHasNext")
        public int showHasNext;
        @JSONField(name = "showVideoEp")
        public int showVideoEp;
    }

}
