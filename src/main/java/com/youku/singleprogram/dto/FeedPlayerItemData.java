/*
 * Fills a feed player card's data object from a server JSON object by checking, one key at a time,
 * whether each known key is present and passing its value to a matching string, number, boolean or
 * DTO reader. parserAttr is the single entry point. It writes a set of public fields directly, and
 * it stores the action and mark through setters inherited from AnthologyMarkSource. A field is
 * written only when its key is present, so a key missing from the input leaves that field at its
 * earlier value. A second call on the same instance therefore merges into the earlier results.
 * Map-shaped sections are rebuilt through a JSON round trip so they come out as typed maps.
 */
package com.youku.singleprogram.dto;

import app.anthology.AnthologyMarkSource;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.CategoryDTO;
import com.youku.arch.pom.item.property.ComplainDTO;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.FeedBackDTO;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.pom.item.property.NegativeFeedbackInfo;
import com.youku.arch.pom.item.property.TalvoTiaDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.RecInfoDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.pom.feed.property.RankPointDTO;
import com.youku.arch.v2.pom.feed.property.RankTagDTO;
import com.youku.arch.v2.pom.feed.property.RecInfoExtraDTO;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.feed.property.SubInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Activity;
import com.youku.arch.v2.pom.property.Call;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.Go;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.pom.property.RankInfo;
import com.youku.arch.v2.pom.property.Rating;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.Score;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.pom.property.Trend;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.pom.property.Welcome;
import com.youku.newdetail.business.feed.guide.ui.FeedGuildTipsBean;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Instances start empty and are filled by parserAttr; every public field below is a reference type
 * and stays null until its key has been read.
 */
public class FeedPlayerItemData extends AnthologyMarkSource {

    /**
     * Entries of the "imgs" array, converted to a list of strings by DebugModule.toStringList.
     */
    public List<String> imgs;

    /**
     * Built from the "feedback" array by FeedBackDTO.formatFeedBackDTOs; feedbackV2 below uses the
     * same reader on the "feedbackV2" key, so the two lists share one element type and differ only
     * in their source key.
     */
    public List<FeedBackDTO> feedback;

    public List<FeedBackDTO> feedbackV2;

    /**
     * Built from the "complain" array by ComplainDTO.formatComplainDTOs.
     */
    public List<ComplainDTO> complain;

    /**
     * Holder for the "title" and "color" strings of a "recommendTag" object; parserAttr reads both
     * with null as the default value.
     */
    public static class RecommendTag implements Serializable {
        public String title;
        public String color;
    }

    /**
     * Filled by fastjson's getObject, which maps the "bid" value onto BidDTO's bean properties
     * instead of going through a hand-written format reader like the other DTOs.
     */
    public BidDTO bid;//广告数据

    /**
     * The alternateNames apply only when fastjson binds this class directly, where either spelling
     * can fill guideBean; parserAttr does not use them, filling guideBean from the "guide" key and
     * sending both subtitle spellings to the subtitle field.
     */
    @JSONField(alternateNames = {"subTitle", "subtitle"})
    public FeedGuildTipsBean guideBean;

    /**
     * Typed copy of the "extend" object with String values, produced by the JSON round trip in
     * parserAttr.
     */
    public Map<String, String> extend;

    /**
     * Same round trip as extend, but with Serializable values, read from "extraExtend"; timeLine
     * below follows the same pattern from the "timeLine" key.
     */
    public Map<String, Serializable> extraExtend;

    public Map<String, Serializable> timeLine;

    /**
     * Read from "itemData" with Integer keys: fastjson converts each string key of the JSON object
     * to an Integer and each value to a BasicItemValue bean, so {"3":{...}} yields an entry under
     * key 3.
     */
    public Map<Integer, BasicItemValue> itemData;

    /**
     * Backs the overridden getTitle and setTitle, so code using the AnthologyMarkSource accessors
     * reads and writes this field.
     */
    public String title;

    /**
     * Filled from "subtitle", or from "subTitle" only when "subtitle" is absent.
     */
    public String subtitle;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Filled from "summary"; summaryType below is read from the "summaryType" key in the same way.
     */
    public String summary;

    public String summaryType;

    /**
     * Filled from "img"; verticalImg below comes from the separate "verticalImg" key, and neither
     * key falls back to the other.
     */
    public String img;

    public String verticalImg;

    /**
     * Built from the "preview" object by PreviewDTO.formatPreviewDTO.
     */
    public PreviewDTO preview;

    /**
     * Read from "trackShow" with the same FavorDTO reader used for the "favor" key, which is why
     * the field has the FavorDTO type.
     */
    public FavorDTO trackShow;

    /** 标题色 */
    public String titleColor;

    /** 副标题色 */
    public String subTitleColor;

    /** 交互标签 */
    public List<String> interactionLabel;

    /**
     * Returns at once on null input and leaves every field untouched. Otherwise it walks the keys
     * in a fixed order, and each block is guarded by containsKey so that an absent key never
     * overwrites a field. Object and array values reach their readers even when the key maps to
     * JSON null, except in the blocks that test for null first, such as guide, extend, score and
     * the reasons array.
     */
    @Override
    public void parserAttr(JSONObject data) {

        if (data == null) {
            return;
        }

        if (data.containsKey("guide")) {
            // optJSONObject is used here; guideBean is replaced only when it yields a non-null
            // object, so a null "guide" value keeps any earlier guideBean.
            JSONObject guide = DebugModule.optJSONObject(data, "guide");
            if (null != guide) {
                guideBean = FeedGuildTipsBean.parserGuideBean(guide);
            }
        }

        if (data.containsKey("title")) {
            title = DebugModule.optString(data, "title", "");
        }

        // The lowercase key wins when both are present: {"subtitle":"A","subTitle":"B"} gives "A",
        // while {"subTitle":"B"} alone gives "B".
        if (data.containsKey("subtitle")) {
            subtitle = DebugModule.optString(data, "subtitle", "");
        } else if (data.containsKey("subTitle")) {
            subtitle = DebugModule.optString(data, "subTitle", "");
        }

        if (data.containsKey("desc")) {
            String desc = DebugModule.optString(data, "desc", "");
        }

        if (data.containsKey("gifImg")) {
            String gifImg = DebugModule.optString(data, "gifImg", "");
        }

        if (data.containsKey("img")) {
            this.img = DebugModule.optString(data, "img", "");
        }

        if (data.containsKey("imgV2")) {
            String imgV2 = DebugModule.optString(data, "imgV2", "");
        }

        if (data.containsKey("icon")) {
            String icon = DebugModule.optString(data, "icon", "");
        }

        if (data.containsKey("iconV2")) {
            String iconV2 = DebugModule.optString(data, "iconV2", "");
        }

        if (data.containsKey("summary")) {
            summary = DebugModule.optString(data, "summary", "");
        }

        if (data.containsKey("summaryType")) {
            summaryType = DebugModule.optString(data, "summaryType", "");
        }

        if (data.containsKey("componentTag")) {
            String componentTag = DebugModule.optString(data, "componentTag", "");
        }

        if (data.containsKey("businessKey")) {
            String businessKey = DebugModule.optString(data, "businessKey", "");
        }

        if (data.containsKey("moreDesc")) {
            String moreDesc = DebugModule.optString(data, "moreDesc", "");
        }

        if (data.containsKey("paletteColor")) {
            int paletteColor = DebugModule.optInt(data, "paletteColor", 0);
        }

        if (data.containsKey("hideSubtitle")) {
            int hideSubtitle = DebugModule.optInt(data, "hideSubtitle", 0);
        }

        if (data.containsKey("displayNum")) {
            int displayNum = DebugModule.optInt(data, "displayNum", 0);
        }

        if (data.containsKey("filterType")) {
            String filterType = DebugModule.optString(data, "filterType", "");
        }

        if (data.containsKey("changeColor")) {
            boolean changeColor = DebugModule.optBoolean(data, "changeColor", false);
        }

        if (data.containsKey("rankInvolved")) {
            boolean rankInvolved = DebugModule.optBoolean(data, "rankInvolved", false);
        }

        if (data.containsKey("isChecked")) {
            boolean isChecked = DebugModule.optBoolean(data, "isChecked", false);
        }

        if (data.containsKey("horizontalRankInvolved")) {
            boolean horizontalRankInvolved = DebugModule.optBoolean(data, "horizontalRankInvolved", false);
        }

        if (data.containsKey("rankInfo")) {
            JSONObject rankInfo = data.getJSONObject("rankInfo");
            RankInfo.formatRankInfo(rankInfo);
        }

        if (data.containsKey("rating")) {
            JSONObject rating = data.getJSONObject("rating");
            Rating.formatRating(rating);
        }

        if (data.containsKey("rankReason")) {
            String rankReason = DebugModule.optString(data, "rankReason", "");

        }

        if (data.containsKey("showing")) {
            boolean showing = DebugModule.optBoolean(data, "showing", false);
        }

        // The parsed ActionBean is stored through the inherited setAction instead of a field of
        // this class, so code working with the base type sees it.
        if (data.containsKey("action")) {
            ActionBean actionBean = ActionBean.parserActionBean(data.getJSONObject("action"));
            setAction(actionBean);
        }

        // The mark object is parsed by AnthologyMarkSource.Mark2.parseMark and stored through the
        // inherited setMark.
        if (data.containsKey("mark")) {
            setMark(AnthologyMarkSource.Mark2.parseMark(data.getJSONObject("mark")));
        }

        if (data.containsKey("talvoTia")) {
            JSONObject talvoTia = data.getJSONObject("talvoTia");
            TalvoTiaDTO.formatTalvoTiaDTO(talvoTia);
        }

        if (data.containsKey("reason")) {
            JSONObject reason = data.getJSONObject("reason");
            Reason.formatReason(reason);
        }

        if (data.containsKey("reasons")) {
            JSONArray jsonArray = data.getJSONArray("reasons");
            // The size check skips an empty "reasons" array as well as a null one, so
            // formatReasonsDTO sees only arrays with at least one element.
            if (null != jsonArray && jsonArray.size() > 0) {
                Reason.formatReasonsDTO(jsonArray);
            }
        }

        if (data.containsKey("preview")) {
            JSONObject preview = data.getJSONObject("preview");
            // preview is overwritten whenever the key exists, including with whatever
            // formatPreviewDTO returns for a JSON null value.
            this.preview = PreviewDTO.formatPreviewDTO(preview);
        }

        if (data.containsKey("poster")) {
            JSONObject poster = data.getJSONObject("poster");
            Poster.formatPoster(poster);
        }

        // getJSONObject runs twice, once for the null check and once for the copy. The object is
        // serialized to text and parsed back with an anonymous TypeReference because a generic Map
        // type cannot be passed as a plain Class argument. For example, {"a":"1"} becomes a Map
        // holding "a" to "1".
        if(data.containsKey("extend") && data.getJSONObject("extend") != null) {
            extend = JSON.parseObject(data.getJSONObject("extend").toJSONString(), new TypeReference<Map<String,String>>(){});
        }

        if(data.containsKey("extraExtend") && data.getJSONObject("extraExtend") != null) {
            extraExtend = JSON.parseObject(data.getJSONObject("extraExtend").toJSONString(), new TypeReference<Map<String,Serializable>>(){});
        }

        if(data.containsKey("reserve")) {
            ReserveDTO.formatReserveDTO(data.getJSONObject("reserve"));
        }

        if(data.containsKey("negativeFeedbackInfo")) {
            JSONObject feedback = data.getJSONObject("negativeFeedbackInfo");
            NegativeFeedbackInfo.formatNegativeFeedbackInfo(feedback);
        }

        if(data.containsKey("timeLine") && data.getJSONObject("timeLine") != null) {
            timeLine = JSON.parseObject(data.getJSONObject("timeLine").toJSONString(), new TypeReference<Map<String,Serializable>>(){});
        }

        // Same round trip as extend; the Integer key type in the TypeReference is what makes
        // fastjson convert the JSON object's string keys.
        if(data.containsKey("itemData") && data.getJSONObject("itemData") != null) {
            itemData = JSON.parseObject(data.getJSONObject("itemData").toJSONString(), new TypeReference<Map<Integer,BasicItemValue>>(){});
        }

        if(data.containsKey("follow")) {
            JSONObject follow = data.getJSONObject("follow");
            FollowDTO.formatFollowDTO(follow);
        }

        if(data.containsKey("mEnterText")) {
            JSONObject mEnterText = data.getJSONObject("mEnterText");
            TextItem.formatTextItem(mEnterText);
        }

        if(data.containsKey("mChangeText")) {
            JSONObject mChangeText = data.getJSONObject("mChangeText");
            TextItem.formatTextItem(mChangeText);
        }

        if(data.containsKey("favor")) {
            JSONObject favor = data.getJSONObject("favor");
            FavorDTO.formatFavorDTO(favor);
        }

        if (data.containsKey("trackShow")) {
            JSONObject trackShow = data.getJSONObject("trackShow");
            // trackShow takes whatever FavorDTO.formatFavorDTO returns for this object.
            this.trackShow = FavorDTO.formatFavorDTO(trackShow);
        }

        if(data.containsKey("popularity")) {
            JSONObject popularity = data.getJSONObject("popularity");
            Popularity.formatPopularity(popularity);
        }

        if(data.containsKey("like")) {
            JSONObject like = data.getJSONObject("like");
            LikeDTO.formatLikeDTO(like);
        }

        if(data.containsKey("trend")) {
            JSONObject trend = data.getJSONObject("trend");
            Trend.formatTrend(trend);
        }

        if(data.containsKey("category")) {
            JSONObject category = data.getJSONObject("category");
            CategoryDTO.formatCategoryDTO(category);
        }

        if (data.containsKey("titleImg")) {
            String titleImg = DebugModule.optString(data, "titleImg", "");
        }

        if (data.containsKey("publishTimeDesc")) {
            String publishTimeDesc = DebugModule.optString(data, "publishTimeDesc", "");
        }

        if(data.containsKey("recommendTag")) {
            RecommendTag recommendTag = new RecommendTag();
            if(data.getJSONObject("recommendTag") != null) {
                // getJSONObject is called again for each property on the same "recommendTag" value
                // that the null check above has already confirmed.
                recommendTag.color = DebugModule.optString(data.getJSONObject("recommendTag"), "color", null);
                recommendTag.title = DebugModule.optString(data.getJSONObject("recommendTag"), "title", null);
            }

        }

        if(data.containsKey("guidance")) {
            JSONObject guidance = data.getJSONObject("guidance");
            if(guidance != null) {
                Guidance.formatGuidance(guidance);
            }
        }

        // The instanceof test admits only an object value, so a "score" sent as a string or a
        // number never reaches getJSONObject or Score.formatScoreDTO.
        if(data.containsKey("score") && data.get("score") instanceof JSONObject) {
            JSONObject score = data.getJSONObject("score");
            if(score != null) {
                Score.formatScoreDTO(score);
            }
        }

        if(data.containsKey("word")) {
            String word = DebugModule.optString(data, "word", "");
        }

        if(data.containsKey("label")) {
            String label = DebugModule.optString(data, "label", "");

        }

        if(data.containsKey("labelColor")) {
            String labelColor = DebugModule.optString(data, "labelColor", "");
        }

        if(data.containsKey("showName")) {
            String showName = DebugModule.optString(data, "showName", "");
        }

        if(data.containsKey("videoTitle")) {
            String videoTitle = DebugModule.optString(data, "videoTitle", "");
        }

        if (data.containsKey("verticalImg")) {
            // Read with "" as the default, like img.
            this.verticalImg = DebugModule.optString(data, "verticalImg", "");
        }

        if(data.containsKey("reservation_type")) {
            String reservation_type = DebugModule.optString(data, "reservation_type", "");
        }

        if(data.containsKey("uploader")) {
            JSONObject uploader = data.getJSONObject("uploader");
            UploaderDTO.formatUploaderDTO(uploader);
        }

        if(data.containsKey("liveState")) {
            String liveState = DebugModule.optString(data, "liveState", "");
        }

        if (data.containsKey("useColor")) {
            int useColor = DebugModule.optInt(data, "useColor", 1);
        }


        if (data.containsKey("frontImg")) {
            String frontImg = DebugModule.optString(data, "frontImg", "");
        }

        if (data.containsKey("subinfo")) {
            JSONObject subinfo = data.getJSONObject("subinfo");
            if(subinfo != null) {
                SubInfoDTO.formatSubInfoDTO(subinfo);
            }
        }

        if (data.containsKey("watermark")) {
            JSONObject watermark = data.getJSONObject("watermark");
            if(watermark != null) {
                WaterMark.formatWaterMarkDTO(watermark);
            }
        }

        if (data.containsKey("lbTexts")) {
            JSONArray lbTexts = data.getJSONArray("lbTexts");
            // As with "reasons", a null or empty "lbTexts" array is skipped; the "danmus" block
            // below applies the same guard.
            if (null != lbTexts && lbTexts.size() > 0) {
                TextDTO.formatTextsDTO(lbTexts);
            }
        }

        if (data.containsKey("danmus")) {
            JSONArray danmus = data.getJSONArray("danmus");
            if (null != danmus && danmus.size() > 0) {
                DanmuInfo.formatDanmusDTO(danmus);
            }
        }

        if (data.containsKey("welcome")) {
            JSONObject welcome  = data.getJSONObject("welcome");
            Welcome.formatWelcomeInfo(welcome);
        }

        if (data.containsKey("call")) {
            JSONObject call  = data.getJSONObject("call");
            Call.formatCallInfo(call);
        }

        if (data.containsKey("activity")) {
            JSONObject activity  = data.getJSONObject("activity");
            Activity.formatActivityInfo(activity);
        }

        if (data.containsKey("titleColor")) {
            // Both colour fields use "" as the default and are written only when their own key is
            // present.
            this.titleColor = DebugModule.optString(data,"titleColor","");
        }

        if (data.containsKey("subTitleColor")) {
            this.subTitleColor = DebugModule.optString(data,"subTitleColor","");
        }

        if (data.containsKey("series")) {
            JSONObject series  = data.getJSONObject("series");
            SeriesDTO.formatSeriesDTO(series);
        }

        if (data.containsKey("lTop")) {
            AnthologyMarkSource.Mark2.parseMark(data.getJSONObject("lTop"));
        }

        // 交互标签数据
        if(data.containsKey("interactionLabel")) {
            // optJSONArray is used here instead of getJSONArray, and its array is turned into a
            // string list by DebugModule.toStringList.
            interactionLabel = DebugModule.toStringList(DebugModule.optJSONArray(data,"interactionLabel"));
        }

        if(data.containsKey("comment")) {
            JSONObject comment = data.getJSONObject("comment");
            Comment.formatComment(comment);
        }

        if (data.containsKey("enableLongTouchPreview")) {
            int enableLongTouchPreview = DebugModule.optInt(data,"enableLongTouchPreview",0);
        }

        if(data.containsKey("sceneInfo")) {
            JSONObject sceneInfo = data.getJSONObject("sceneInfo");
            SceneInfoDTO.formatTextDTO(sceneInfo);
        }

        if (data.containsKey("cardBg")) {
            String cardBg = DebugModule.optString(data, "cardBg", "");
        }

        if (data.containsKey("liveType")) {
            int liveType = DebugModule.optInt(data,"liveType", -1);
        }

        if (data.containsKey("go")) {
            JSONObject go = data.getJSONObject("go");
            Go.formatGoInfo(go);
        }

        if(data.containsKey("imgs")) {
            // imgs is replaced by the string list built from the "imgs" array whenever the key
            // exists.
            imgs = DebugModule.toStringList(data.getJSONArray("imgs"));
        }

        if(data.containsKey("feedback")) {
            // The list returned by the reader replaces any earlier feedback list; feedbackV2 and
            // complain below follow the same replace-on-present rule.
            feedback = FeedBackDTO.formatFeedBackDTOs(data.getJSONArray("feedback"));
        }

        if(data.containsKey("feedbackV2")) {
            feedbackV2 = FeedBackDTO.formatFeedBackDTOs(data.getJSONArray("feedbackV2"));
        }

        if(data.containsKey("complain")) {
            complain = ComplainDTO.formatComplainDTOs(data.getJSONArray("complain"));
        }

        if(data.containsKey("recInfo")) {
            RecInfoDTO.formatRecInfoDTO(data.getJSONObject("recInfo"));
        }

        if(data.containsKey("recInfo_extra")) {
            RecInfoExtraDTO.formatRecInfoExtraDTO(data.getJSONObject("recInfo_extra"));
        }

        if(data.containsKey("bid")) {
            // Unlike the format readers, getObject converts the value by reflection onto BidDTO,
            // so the "bid" object's keys must match BidDTO's property names to be filled.
            bid = data.getObject("bid", BidDTO.class);
        }

        if(data.containsKey("unifyAd")) {
            JSONObject unifyAd = data.getJSONObject("unifyAd");

        }

        if(data.containsKey("circle")) {
            CircleDTO.formatCircleDTO(data.getJSONObject("circle"));
        }

        if(data.containsKey("topCircle")) {
            // "topCircle" goes through the same CircleDTO reader as "circle" above.
            CircleDTO.formatCircleDTO(data.getJSONObject("topCircle"));
        }

        if(data.containsKey("outerComment")) {
            OuterCommentDTO.formatOuterCommentDTO(data.getJSONObject("outerComment"));
        }

        if(data.containsKey("bgImg")) {
            String bgImg = DebugModule.optString(data, "bgImg", "");
        }

        if(data.containsKey("bgColor")) {
            String bgColor = DebugModule.optString(data, "bgColor", "");
        }

        if(data.containsKey("bgType")) {
            String bgType = DebugModule.optString(data, "bgType", "");
        }

        if(data.containsKey("tag")) {
            JSONObject tag = data.getJSONObject("tag");
            RankTagDTO.formatTagDTO(tag);
        }

        if(data.containsKey("sortElement")) {
            JSONObject sortElement = data.getJSONObject("sortElement");
            // "sortElement" goes to RankPointDTO's reader, not the RankTagDTO reader used for
            // "tag" just above, even though both methods are named formatTagDTO.
            RankPointDTO.formatTagDTO(sortElement);
        }

        if(data.containsKey("ratio")) {
            String ratio = DebugModule.optString(data, "ratio", "");
        }

        if(data.containsKey("state")) {
            String state = DebugModule.optString(data, "state", "");
        }

        if(data.containsKey("hasPlayback")) {
            String hasPlayback = DebugModule.optString(data, "hasPlayback", "");
        }

        if(data.containsKey("today")) {
            String today = DebugModule.optString(data, "today", "");
        }

        if(data.containsKey("interact")) {
            String interact = DebugModule.optString(data, "interact", "");
        }

        if(data.containsKey("participate")) {
            String participate = DebugModule.optString(data, "participate", "");
        }

    }

}
