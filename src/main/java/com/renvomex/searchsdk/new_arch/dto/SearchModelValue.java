/*
 * Holds the page-level part of a search response: paging and error fields, filters, entrance
 * cards, pop layers, and the action whose report carries tracking data. getTrackInfo reads that
 * tracking data through the action chain.
 */
package com.renvomex.searchsdk.new_arch.dto;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.base.model.BaseModelValue;
import com.renvomex.searchsdk.data.SearchResultFilters;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;

public class SearchModelValue extends BaseModelValue {

    /**
     * Defaults to -10, so it stays negative until a total is assigned.
     */
    public int total = -10;
    public int pz;
    public int pg;
    public int errorCode;
    public String status;
    public int isEnd;
    public BottomAiChatEntranceDTO bottomAiChatEntrance;//底部AI_chat入口卡片
    public PageInfoDTO pageInfoDTO;
    public SearchResultFilters mSearchFilters;
    public String engine;

    public String highlightword;

    public String sver;
    public Action action;
    public JSONObject mRightContainerNode;

    public List<NewFilter0407DTO> newFilters;
    public JSONObject globalTransmitParamsContext;
    public String qc_str;

    public ArrayList<EvneLorDTO> poplayers;
    public OperateEntranceDTO operateEntrance;

    /**
     * Walks action, then report, then trackInfo, and returns a new empty JSONObject when any link
     * is null, so callers always get a non-null object. Anything put into that empty object is not
     * kept on this model.
     */
    public JSONObject getTrackInfo() {
        if (action != null) {
            if (action.report != null) {
                if (action.report.trackInfo != null) {
                    return action.report.trackInfo;
                }
            }
        }
        return new JSONObject();
    }

    public SearchModelValue() {

    }

    public SearchModelValue(Node node) {
        super(node);
    }

    public static class BottomAiChatEntranceDTO extends SearchBaseDTO {
        public boolean isHideView; //是否需要隐藏这个view
        public int enableShowPageNumber;
        public ButtonDTO nextDTO;
        public String title;
        public String bgImg;
        public AvatarInfo avatarInfo;
        public ButtonDTO chatDTO;
    }

    public static class ButtonDTO extends SearchBaseDTO {
        public String title;
    }

    public static class AvatarInfo extends SearchBaseDTO {
        public String avatarImg;
    }

    public static class OperateEntranceDTO extends SearchBaseDTO {
        public String img;
        public String tipContent;
    }
}
