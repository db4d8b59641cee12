package com.youku.newdetail.data.dto;

import android.text.TextUtils;

/**
 * What a detail page request asks for: the video, show or play list, the play mode and where the
 * user came from.
 */
public class DetailPageParams implements java.io.Serializable {
    public String videoId;
    public String showId;
    public String playlistId;
    public String playMode;
    public String scgId;
    public String albumId;
    public String billboardId;
    public String searchKey;
    public String fromTabType;
    public String sourceContext;
    public String lianBoScgId;
    public String lianBoSortField;
    public String lianBoPlaySource;
    public int lianBoVideoNum;
    public int lianBoItemIndex;
    public boolean isExternal;
    public String outStationSiteId;
    public String refer;
    private String source;
    private String actionInfo;

    public DetailPageParams() {
    }

    public DetailPageParams(String videoId, String showId, String playlistId, String playMode,
                            boolean isExternal, String outStationSiteId, String sourceContext, String scgId) {
        this.videoId = videoId;
        this.showId = showId;
        this.playlistId = playlistId;
        this.playMode = playMode;
        this.isExternal = isExternal;
        this.outStationSiteId = outStationSiteId;
        this.sourceContext = sourceContext;
        this.scgId = scgId;
    }

    /** The params of the page the player intent opened: its video, show, play list and play mode. */
    public static DetailPageParams buildPageParams(PlayerIntentData intentData) {
        DetailPageParams params = new DetailPageParams();
        if (intentData == null) {
            return params;
        }
        params.videoId = intentData.id;
        params.showId = intentData.showId;
        params.playlistId = intentData.playListId;
        params.playMode = intentData.playMode;
        params.isExternal = intentData.isExternal;
        return params;
    }

    /** True when no id names what to load: no video, show, play list or scg id. */
    public boolean isAllVideoIdEmpty() {
        return TextUtils.isEmpty(videoId) && TextUtils.isEmpty(showId) && TextUtils.isEmpty(playlistId)
                && TextUtils.isEmpty(scgId);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }
}
