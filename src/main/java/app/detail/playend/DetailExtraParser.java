/*
 * Reads a detail page's player JSON into end-of-play data. parse fills playerFunction with the
 * FOLLOW report and the LIKE praise from the PLAYER_FUNCTION block. It fills followGuide with the
 * uploader from the DETAIL_PLAYER_FOLLOW_GUIDE block. VideoMetaHolder holds a video's ids, title,
 * language code and image url behind the PlayEndInfoAccessor setters and getters. parse expects a
 * DetailInfo, whose playerJson it reads.
 */
package app.detail.playend;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import app.detail.data.DetailVideoInfo;
import app.core.debug.api.config.DebugConfig;
import detail.util.CommonUtil;

public class DetailExtraParser {
    public final Activity activity;
    /**
     * FOLLOW and LIKE data from the last parse, as ActionInfoPair(report, like). It is null when
     * the input, PLAYER_FUNCTION or its items are missing.
     */
    public ActionInfoPair playerFunction;
    public VideoMetaHolder loader;
    /**
     * The uploader from DETAIL_PLAYER_FOLLOW_GUIDE, or null when that block or its uploader is
     * missing.
     */
    public OwnerInfo followGuide;
    /**
     * The info last given to parse, stored even when it is null.
     */
    public DetailVideoInfo detailInfo;

    public DetailExtraParser(Activity activity) {
        this.activity = activity;
    }

    public static class VideoMetaHolder implements PlayEndInfoAccessor  {
        public final Activity activity;

        public String showId;
        public String title;
        public String playListId;
        public String videoId;
        public String langCode;
        public String imgUrl;

        public VideoMetaHolder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void setShowId(String showId) {
            DebugConfig.isDebug();
            this.showId = showId;
        }

        @Override
        public void setVideoId(String videoId) {
            DebugConfig.isDebug();
            this.videoId = videoId;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            DebugConfig.isDebug();
            this.title = title;
        }

        @Override
        public void setOwnerUid(String ownerUid) {
            DebugConfig.isDebug();
            title = ownerUid;
        }

        @Override
        public void setSubtitle(String uploaderAvatar) {
            DebugConfig.isDebug();
            videoId = uploaderAvatar;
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
        public String getVideoId() {
            return videoId;
        }

        @Override
        public void setPlayListId(String playListId) {
            DebugConfig.isDebug();
            this.playListId = playListId;
        }

        @Override
        public String getLangCode() {
            return langCode;
        }

        @Override
        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        @Override
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }


    }

    /**
     * The argument must be a DetailInfo, because playerJson is read through a cast.
     */
    public void parse(DetailVideoInfo detailInfo) {
        if (DebugConfig.isDebug()) {
            JSON.toJSONString(detailInfo);
        }
        this.detailInfo = detailInfo;
        {
            // Cleared first, so a parse that finds no items leaves null rather than the previous
            // pair.
            playerFunction = null;
            // do/while(false) lets the null check break past both blocks. On null input,
            // playerFunction is already cleared but followGuide keeps its earlier value.
            do {
                if (detailInfo == null) {
                    break;
                }

                OwnerInfo guide = null;
                JSONObject pfJson = ((DetailInfo) detailInfo).playerJson;
                if (pfJson != null) {
                    if ((pfJson = CommonUtil.getJsonObject(pfJson, "PLAYER_FUNCTION")) != null) {
                        JSONArray items = CommonUtil.getJsonArray(pfJson, "items");
                        // An empty or missing items array leaves playerFunction null.
                        if (items != null && items.size() != 0) {
                            int size = items.size();
                            ReportInfo report = null;
                            PraiseInfo like = null;
                            // A later item of the same type replaces an earlier one, and items of
                            // other types are skipped.
                            for (int i = 0; i < size; i++) {
                                JSONObject object = items.getJSONObject(i);
                                String type = CommonUtil.getStringOrDefault(object, "type", null);
                                if (TYPE_LIKE.equals(type)) {
                                    like = new PraiseInfo();
                                    like.count = CommonUtil.getIntOrDefault(object, "count", 0);
                                    like.praised = CommonUtil.getBooleanOrDefault(object, "checked", false);
                                    like.uid = CommonUtil.getStringOrDefault(object, "assignId", null);
                                    // pfJson is reused for the action. The loop reads only object,
                                    // so this does not disturb it.
                                    pfJson = CommonUtil.getJsonObject(object, "action");
                                    if (pfJson != null) {
                                        like.action = ActionBean.parserActionBean(pfJson);
                                    }
                                } else if (TYPE_FOLLOW.equals(type)) {
                                    // A FOLLOW item maps checked to enabled, avatar to subtitle,
                                    // sourceFrom to url, liveStatus to selectedState, liveId to
                                    // iconUrl, and ownerUid and title to fields of the same names.
                                    report = new ReportInfo();
                                    report.enabled = CommonUtil.getBooleanOrDefault(object, "checked", false);
                                    report.subtitle = CommonUtil.getStringOrDefault(object, "avatar", null);
                                    report.ownerUid = CommonUtil.getStringOrDefault(object, "ownerUid", null);
                                    report.url = CommonUtil.getStringOrDefault(object, "sourceFrom", null);
                                    report.selectedState = CommonUtil.getIntOrDefault(object, "liveStatus", 0);
                                    report.iconUrl = CommonUtil.getStringOrDefault(object, "liveId", null);
                                    report.title = CommonUtil.getStringOrDefault(object, "title", null);
                                    pfJson = CommonUtil.getJsonObject(object, "action");
                                    if (pfJson != null) {
                                        report.action = ActionBean.parserActionBean(pfJson);
                                    }
                                }
                            }
                            // Either side may be null; for example, items holding only LIKE give
                            // ActionInfoPair(null, like).
                            playerFunction = new ActionInfoPair(report, like);
                        }
                    }
                }
                // Reset from playerJson, because pfJson was narrowed into PLAYER_FUNCTION or an
                // action block.
                pfJson = ((DetailInfo) detailInfo).playerJson;
                if (pfJson != null) {
                    if ((pfJson = CommonUtil.getJsonObject(pfJson, "DETAIL_PLAYER_FOLLOW_GUIDE")) != null) {
                        if ((pfJson = CommonUtil.getJsonObject(pfJson, "uploader")) != null) {
                            {
                                // The guide gets the uploader's "id" as ownerUid and, when
                                // present, its parsed "action".
                                OwnerInfo object = new OwnerInfo();
                                {
                                    try {
                                        boolean bool = pfJson.containsKey("info");
                                    } catch (Exception e) {
                                    }
                                }
                                {
                                    String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "icon", null);
                                }
                                {
                                    String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "id", null);
                                    object.ownerUid = stringOrDefault;
                                }
                                {
                                    String name = CommonUtil.getStringOrDefault(pfJson, "name", null);
                                }
                                {
                                    String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "sourceFrom", null);
                                }
                                {
                                    int stringOrDefault = CommonUtil.getIntOrDefault(pfJson, "liveStatus", 0);
                                }
                                {
                                    String stringOrDefault = CommonUtil.getStringOrDefault(pfJson, "liveId", null);
                                }
                                {
                                    // This narrows pfJson to the action block, so it has to be the
                                    // last read from the uploader.
                                    if ((pfJson = CommonUtil.getJsonObject(pfJson, "action")) != null) {
                                        object.action = ActionBean.parserActionBean(pfJson);
                                    }
                                }
                                guide = object;
                            }
                        }
                    }
                }
                // guide stays null unless playerJson, DETAIL_PLAYER_FOLLOW_GUIDE and uploader all
                // exist.
                followGuide = guide;
            } while (false);
        }
    }
    /**
     * Matched with equals against each item's "type", so case matters.
     */
    public static final String TYPE_LIKE = "LIKE";
    private static final String TYPE_FOLLOW = "FOLLOW";
}
