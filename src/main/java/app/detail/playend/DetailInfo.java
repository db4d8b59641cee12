/*
 * Holds one detail page's video info: its ids, flags, share data and the player-side data parsed
 * from the page's global block. create builds an instance from a page key and an extra block.
 * setGlobalJson hands the global block to parseJson, which keeps it as playerJson and derives
 * hideReservationTip, live, likeData, followData and followGuideData from it. setExtraJson derives
 * the share fields from the extra block. The id setters write both this class's fields and the
 * base DetailVideoInfo fields of the same names, so after them either set of fields reads the same
 * ids.
 */
package app.detail.playend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.player.goplay.Language;

import java.util.ArrayList;

import app.module.detail.playend.model.FollowDataImpl;
import app.module.detail.playend.model.FollowGuideDataImpl;
import app.module.detail.playend.model.LikeDataImpl;
import app.detail.data.DetailVideoInfo;
import app.module.service.detail.info.FollowData;
import app.module.service.detail.info.LikeData;
import detail.util.CommonUtil;

public class DetailInfo extends DetailVideoInfo {
    public boolean playEnabled;
    public boolean hidden;

    /**
     * The global block last passed to parseJson. DetailExtraParser.parse reads the same
     * PLAYER_FUNCTION and DETAIL_PLAYER_FOLLOW_GUIDE blocks from it.
     */
    public JSONObject playerJson;
    public String spm;
    public JSONObject extraJson;
    public String shareUrl;
    public boolean locked;
    public boolean paid;
    public int type;
    public String playListId;
    public String shareTitle;
    public String showId;
    public String scm;
    public String scmExtra;
    /**
     * Built by parseJson from the FOLLOW item of PLAYER_FUNCTION. It is null when a non-empty
     * items array has no FOLLOW item, and unchanged when the block or its items are missing.
     */
    public FollowData followData;
    public String playType;
    /**
     * The uploader of DETAIL_PLAYER_FOLLOW_GUIDE as a FollowGuideDataImpl, left unchanged when
     * that block or its uploader is missing.
     */
    public FollowData followGuideData;
    public boolean autoPlay;
    public String title;
    public boolean vertical;

    public String langCode;
    public String videoId;

    public String coverUrl;

    public String trackInfo;

    public String spmPre;

    /**
     * From the LIKE item of PLAYER_FUNCTION, with the same replace rules as followData.
     */
    public LikeData likeData;

    public VideoCacheConfig cacheConfig;

    public boolean preloadEnabled;
    public boolean newPage;
    /** Whether the page asks the player not to offer the reservation tip near the video's end. */
    public boolean hideReservationTip;
    /** The video is a live broadcast. */
    public boolean live;

    @Override
    public VideoCacheConfig getCacheConfig() {
        return cacheConfig;
    }

    @Override
    public JSONObject getPlayerJson() {
        return playerJson;
    }

    @Override
    public String getSpm() {
        return spm;
    }

    @Override
    public String getScm() {
        return scm;
    }

    @Override
    public String getTrackInfo() {
        return trackInfo;
    }

    @Override
    public boolean isPlayEnabled() {
        return playEnabled;
    }

    @Override
    public String getPlayListId() {
        return playListId;
    }

    @Override
    public String getShowId() {
        return showId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public ArrayList<Language> getLanguages() {
        return null;
    }

    @Override
    public String getLangCode() {
        return langCode;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setCacheConfig(VideoCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /** False on pages without the copyright to play (the no-copyright page mode). */
    public boolean hasCopyright = true;
    /** The page's type, from the page data's "data" block. */
    public int pageType;
    /** The kind of the video ("正片" for the feature, else a trailer, clip ...), from the page's extra block. */
    public String videoType;
    /** The page's global block as text, as it came. */
    public String globalString;

    /** The page info of a loaded page: its ids and page key from the page's extra block. */
    public static DetailInfo create(String pageKey, com.youku.newdetail.data.dto.DetailExtraData extra) {
        DetailInfo info = new DetailInfo();
        info.videoKey = pageKey;
        // With a null extra block only the page key is set, and the ids and videoType stay null.
        if (extra != null) {
            info.setVideoId(extra.videoId);
            info.setShowId(extra.showId);
            info.setPlaylistId(extra.playlistId);
            info.videoType = extra.videoType;
        }
        return info;
    }

    /** Sets the id here and in the base info, which keeps its own copy. */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        ((DetailVideoInfo) this).videoId = videoId;
    }

    /**
     * As in setVideoId, the cast reaches the base class's own showId, which the field here hides,
     * so both copies get the value.
     */
    public void setShowId(String showId) {
        this.showId = showId;
        ((DetailVideoInfo) this).showId = showId;
    }

    /**
     * Same two-copy write, for the playlist id.
     */
    public void setPlaylistId(String playlistId) {
        this.playListId = playlistId;
        ((DetailVideoInfo) this).playListId = playlistId;
    }

    public void setHasCopyright(boolean hasCopyright) {
        this.hasCopyright = hasCopyright;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** Takes the page's global block: the player functions and follow guide are read from it. */
    public void setGlobalJson(JSONObject global) {
        parseJson(global);
    }

    public void setGlobalString(String globalString) {
        this.globalString = globalString;
    }

    /**
     * Only a non-null block changes the derived fields. A null block is stored as null and leaves
     * canShare, showName, shareImage and listTitle as they were.
     */
    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        if (extraJson != null) {
            // Example: {} gives true, {"shareEnable":false} gives false and {"shareEnable":true}
            // gives true.
            canShare = !extraJson.containsKey("shareEnable") || extraJson.getBooleanValue("shareEnable");
            showName = extraJson.getString("showName");
            shareImage = extraJson.getString("shareImage");
            listTitle = extraJson.getString("listTitle");
        }
    }

    /** From the page's extra block: sharing is allowed unless "shareEnable" is false; the show's name, the share image and the playlist's title. */
    public boolean canShare = true;
    public String showName;
    public String shareImage;
    public String listTitle;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    @Override
    public boolean isVertical() {
        return vertical;
    }

    @Override
    public String getPlayType() {
        return playType;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean isNewPage() {
        return newPage;
    }

    /**
     * Reads the global block in two passes, PLAYER_FUNCTION first and then
     * DETAIL_PLAYER_FOLLOW_GUIDE. The second pass reads followData, so this order must stay.
     */
    public void parseJson(JSONObject json) {
        playerJson = json;
        // Both flags are false when their key is absent.
        hideReservationTip = CommonUtil.getBooleanOrDefault(json, "hideReservationTip", false);
        live = CommonUtil.getBooleanOrDefault(json, "isLive", false);
        JSONObject pfJson = json;
        // pfJson is narrowed step by step into nested blocks, so later reads go back to
        // playerJson.
        if ((pfJson = CommonUtil.getJsonObject(pfJson, "PLAYER_FUNCTION")) != null) {
            JSONArray items = CommonUtil.getJsonArray(pfJson, "items");
            if (items != null && items.size() != 0) {
                int size = items.size();
                LikeDataImpl like = null;
                FollowDataImpl report = null;
                // When several items share a type the last one wins, and items of other types are
                // skipped.
                for (int i = 0; i < size; i++) {
                    JSONObject object = items.getJSONObject(i);
                    String type = CommonUtil.getStringOrDefault(object, "type", null);
                    if (TYPE_LIKE.equals(type)) {
                        // LikeDataImpl takes the whole item and reads its own fields from it.
                        like = new LikeDataImpl(object);
                    } else if (TYPE_FOLLOW.equals(type)) {
                        // FOLLOW keys map onto FollowDataImpl fields of the same names, and the
                        // action is parsed into an ActionBean when present.
                        report = new FollowDataImpl();
                        report.checked = CommonUtil.getBooleanOrDefault(object, "checked", false);
                        report.avatar = CommonUtil.getStringOrDefault(object, "avatar", null);
                        report.ownerUid = CommonUtil.getStringOrDefault(object, "ownerUid", null);
                        report.sourceFrom = CommonUtil.getStringOrDefault(object, "sourceFrom", null);
                        report.liveStatus = CommonUtil.getIntOrDefault(object, "liveStatus", 0);
                        report.liveId = CommonUtil.getStringOrDefault(object, "liveId", null);
                        report.title = CommonUtil.getStringOrDefault(object, "title", null);
                        pfJson = CommonUtil.getJsonObject(object, "action");
                        if (pfJson != null) {
                            report.action = ActionBean.parserActionBean(pfJson);
                        }
                    }
                }
                // Both are replaced together, so a non-empty items array with only a LIKE item
                // clears followData.
                this.followData = report;
                likeData = like;
            }
        }
        if (playerJson != null) {
            // Re-read from playerJson, because pfJson now points inside PLAYER_FUNCTION.
            if ((pfJson = CommonUtil.getJsonObject(playerJson, "DETAIL_PLAYER_FOLLOW_GUIDE")) != null) {
                if ((pfJson = CommonUtil.getJsonObject(pfJson, "uploader")) != null) {
                    {
                        FollowGuideDataImpl object = new FollowGuideDataImpl();
                        {
                            try {
                                // An exception here leaves hasInfo as the new object had it.
                                boolean bool = pfJson.containsKey("info");
                                object.hasInfo = bool;
                            } catch (Exception e) {
                            }
                        }
                        {
                            String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "icon", null);
                            object.icon = stringOrDefault;
                        }
                        {
                            String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "id", null);
                            object.id = stringOrDefault;
                        }
                        {
                            String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "name", null);
                            object.name = stringOrDefault;
                        }
                        {
                            String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "sourceFrom", null);
                            object.sourceFrom = stringOrDefault;
                        }
                        {
                            int stringOrDefault = CommonUtil.getIntOrDefault(pfJson, "liveStatus", 0);
                            object.liveStatus = stringOrDefault;
                        }
                        {
                            String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "liveId", null);
                            object.liveId = stringOrDefault;
                        }
                        {
                            // pfJson moves into the action block, which is why this is the last
                            // read from the uploader.
                            if ((pfJson = CommonUtil.getJsonObject(pfJson, "action")) != null) {
                                object.action = ActionBean.parserActionBean(pfJson);
                            }
                        }
                        // the follow state from PLAYER_FUNCTION takes precedence when present
                        if (followData != null) {
                            object.hasInfo = followData.isFollowed();
                        }
                        followGuideData = object;
                    }
                }
            }
        }
    }
    public static final String TYPE_LIKE = "LIKE";
    private static final String TYPE_FOLLOW = "FOLLOW";

}
