/*
 * Carries the display data for one program result card: buttons, poster, source, episode and
 * publish details, description texts and tags, plus spans for styled text. The boolean helpers
 * turn integer flags into true or false.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.text.SpannableString;

import java.util.List;

public class SearchResultProgramDTO extends SearchResultProgramButtonDTO {

    public ReserveDTO reserve;// 用于预约
    public BlockDTO thumbnailButtonDTO;
    public BlockDTO leftButtonDTO;
    public BlockDTO rightButtonDTO;
    public PosterDTO posterDTO;
    public String videoSymbolTypeIconUrl;

    public String playlistId; //专辑ID

    public String info;//影片描述

    public String sourceName;//来源
    public String sourceImg;
    public int sourceId;
    public int episodeTotal;//剧集总数
    public boolean hasVideo;
    public String publish;//发布时间
    public String publishHilights; //更新标记
    public String reputation;//评分
    public String tips;//搜索提示
    public String tailText;//尾部文案

    public String query;//搜索关键词
    public SpannableString mPublishSpan;
    public SpannableString mSourceNameSpan;

    public int onlyOneSeriesCompleted;//仅有一部剧且为完结的标记
    public int ugcSupply; //补充UGC视频标识，值为1时显示
    public int programDowngrade;
    public CommonTextDTO featureDTO;//特点，字符串富文本
    public String notice;//公告
    public int noticeLines; //公告行数
    public String feature; //特点
    public RecommendDTO recommendDTO;
    public String desc; //简介的内容
    public List<String> categories; // 影片标签
    public List<String> upUserPics; // 用户头像地址列表
    public List<String> upUserNames; // 用户名称列表
    /**
     * allVipEpisode is declared in a superclass. Like the two flags below, any value of 1 or more
     * counts as true.
     */
    public boolean isAllVip() {
        return allVipEpisode >= 1;
    }

    // 是否为仅有一部成剧集
    public boolean isOnlyOneSeriesCompleted() {
        return onlyOneSeriesCompleted >= 1;
    }

    public boolean isProgramDowngrade() {
        return programDowngrade >= 1;
    }

    /**
     * Unlike the other flags, only the exact value 1 counts, so 2 gives false here.
     */
    public boolean isUgcSupply() {
        return ugcSupply == 1;
    }

    public String director; // 导演

    public String displaySubName;
}
