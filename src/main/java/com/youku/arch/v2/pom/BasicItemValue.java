/*
 * Turns the JSON data of a feed item into a BasicItemValue with typed fields for text, images,
 * colors, ranking, feedback, ads and nested property objects. formatBasicItemValue(Node) takes the
 * node's JSONObject and hands it to the two-argument overload. That overload tests each known key
 * with containsKey and writes only the fields whose keys are present. Plain strings, ints and
 * booleans go through the DebugModule option readers with a fallback value, nested objects go
 * through each property type's own static format method, and a few maps and ad objects are bound
 * directly by fastjson. Absent keys leave fields alone, so passing an existing instance as reuse
 * merges new data over old values instead of resetting them.
 */
package com.youku.arch.v2.pom;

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
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.pom.feed.property.RankPointDTO;
import com.youku.arch.v2.pom.feed.property.RankTagDTO;
import com.youku.arch.v2.pom.feed.property.RecInfoExtraDTO;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.feed.property.SubInfoDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Activity;
import com.youku.arch.v2.pom.property.Call;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.Go;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.pom.property.RankInfo;
import com.youku.arch.v2.pom.property.Rating;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.Score;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.pom.property.Trend;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.pom.property.Welcome;
import com.youku.oneadsdk.model.AdvItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Public mutable fields are filled either key by key in formatBasicItemValue or by fastjson field
 * binding, as happens for the nested itemData entries. A field the formatter does not read keeps
 * its Java default unless other code sets it.
 */
public class BasicItemValue extends ItemValue {

    /**
     * Read as a string, while paletteColor below is read as an int with 0 as the fallback passed
     * to optInt.
     */
    public String absorbColor;
    public int paletteColor;
    public String moreDesc;
    public String title;
    /**
     * alternateNames lets fastjson binding accept either spelling of the key. formatBasicItemValue
     * handles the two spellings by hand and prefers "subtitle" when both are present.
     */
    @JSONField(alternateNames = {"subTitle", "subtitle"})
    public String subtitle;
    public String desc;

    public String img;
    public String imgV2;
    public String gifImg;

    /**
     * icon and iconV2 are read from separate keys, so iconV2 is not derived from icon.
     */
    public String icon, iconV2;

    public Trend trend;

    public Score score;

    public Popularity popularity;

    public String summary;
    public String summaryType;
    public CategoryDTO category;

    public Comment comment;

    public Rating rating;

    public CircleDTO topCircle;

    public String componentTag;
    public String businessKey;
    public boolean showing;
    public Mark mark;
    public Mark lTop;
    public FavorDTO track;
    public FavorDTO trackShow;

    public FollowDTO follow;
    public UploaderDTO uploader;
    public LikeDTO like;

    public Go go;
    public Action action;
    public TalvoTiaDTO talvoTia;
    public PreviewDTO preview;

    /**
     * Filled from the "imgs" JSON array through DebugModule.toStringList.
     */
    public List<String> imgs;

    /**
     * feedback and feedbackV2 come from separate arrays but are built by the same
     * FeedBackDTO.formatFeedBackDTOs call.
     */
    public List<FeedBackDTO> feedback;
    public List<FeedBackDTO> feedbackV2;
    public List<ComplainDTO> complain;
    /**
     * Set only when the "reasons" array exists and holds at least one element, so an empty array
     * leaves any earlier value in place.
     */
    public ArrayList<Reason> reasons;
    public Reason reason;

    public NegativeFeedbackInfo negativeFeedbackInfo;
    public SeriesDTO series;
    public ReserveDTO reserve;
    public Guidance guidance;

    public CircleDTO circle;//圈子
    public OuterCommentDTO outerComment;

    public FavorDTO favor;
    /**
     * Uses the same two spellings as subtitle, but the formatter reads both keys one after the
     * other instead of using else-if. When both are given, "subtitleColor" is read last and
     * overwrites "subTitleColor".
     */
    @JSONField(alternateNames = {"subTitleColor", "subtitleColor"})
    public String subTitleColor;
    public String liveState;
    /**
     * formatBasicItemValue always writes this field. It is 1 when the key is absent and 1 is also
     * the fallback passed to optInt, so a reused instance is reset to 1 for data without the key.
     */
    public int useColor;

    public String ratio;

    public String state;
    public String hasPlayback;
    public TextItem mEnterText;
    public TextItem mChangeText;

    public TitleIcon titleIcon;

    public WaterMark watermark;// 水印组件
    public String cardBg;

    /**
     * Built by re-serializing the "extend" object and parsing it with fastjson into a map with
     * String values. extraExtend and timeLine use the same round trip with Serializable values.
     */
    public Map<String, String> extend;
    public Map<String, Serializable> extraExtend;
    //时间轴
    public Map<String, Serializable> timeLine;
    public String rankReason;// 排行榜推荐理由
    /**
     * Parsed by fastjson into Integer keys and nested BasicItemValue objects. These nested items
     * are bound by field name and annotations, not by formatBasicItemValue, so the useColor
     * default of 1 and the score type check do not apply to them.
     */
    public Map<Integer, BasicItemValue> itemData;
    public String word;

    public boolean changeColor;

    public boolean rankInvolved;//是否是排行榜的item
    public boolean horizontalRankInvolved;

    public boolean recentPlayed;

    public boolean isChecked;

    public RankInfo rankInfo;// 排行榜信息

    public String label;

    public String labelColor;

    public String showName;

    public String titleColor;

    public String videoTitle;//视频标题
    public String verticalImg;//竖图
    public String publishTimeDesc;//发布时间

    public RecInfoDTO recInfo;
    public RecInfoExtraDTO recInfo_extra;

    public Call call;

    public Activity activity;
    /**
     * Starts at 0 and is not read from JSON by formatBasicItemValue.
     */
    public int lastDanmuPos = 0;// 上一次弹幕播放位置


    /**
     * Int flag read with 0 as the optInt fallback.
     */
    public int hideSubtitle;

    public int displayNum;

    /**
     * Not read by formatBasicItemValue.
     */
    public String coverImg;

    public String filterType;

    public String bgImg;
    public String titleImg;
    /**
     * Built from the color and title of the "recommendTag" object, with null passed as the
     * fallback for both.
     */
    public RecommendTag recommendTag;

    /**
     * -1 is passed as the optInt fallback when the key exists. When the key is absent the field
     * keeps its prior value, which is 0 for a new instance.
     */
    public int liveType;

    /**
     * Not read by formatBasicItemValue.
     */
    public BasicComponentValue backupBasicComponentValue;

    /**
     * Like reasons and lbTexts, set only from a non-empty array.
     */
    public ArrayList<DanmuInfo> danmus;
    public List<TextDTO> lbTexts;
    public SceneInfoDTO sceneInfo;

    public RankTagDTO tag;
    public RankPointDTO sortElement;

    /**
     * Int read with 0 as the optInt fallback.
     */
    public int enableLongTouchPreview;

    public String reservation_type;

    public String today;

    public String bgColor;
    public String bgType;
    public String frontImg;

    public SubInfoDTO subinfo;

    /**
     * Bound by fastjson getObject directly from the "bid" value, with no custom format method.
     */
    public BidDTO bid;

    /**
     * Parsed from the string form of the "ad" value, so fastjson rebuilds an AdvItem from its
     * text.
     */
    public AdvItem ad;

    /**
     * Kept as the JSONObject taken from the source data rather than mapped to a type. unifyAdvItem
     * below is not set by formatBasicItemValue.
     */
    public JSONObject unifyAd;

    public AdvItem unifyAdvItem;

    public String interact;
    public String participate;

    public Welcome welcome;//欢迎语
    /**
     * Not read by formatBasicItemValue.
     */
    public String isTop;
    public Poster poster;

    /**
     * Filled only when the "recommendTag" value is an object. Either field may be null when that
     * object lacks the key, because null is the fallback passed to optString.
     */
    public static class RecommendTag implements Serializable {
        public String color;
        public String title;
    }


    /**
     * Used by formatBasicItemValue when no reuse instance is given, and needed by fastjson to bind
     * itemData entries.
     */
    public BasicItemValue(){
    }

    /**
     * Passes the node to the ItemValue constructor without filling any of this class's fields from
     * it. Call formatBasicItemValue to populate them.
     */
    public BasicItemValue(Node e) {
        super(e);
    }

    /**
     * A null node, or a node whose data is null, yields null. Otherwise a fresh instance is built,
     * since no reuse object is passed.
     */
    public static BasicItemValue formatBasicItemValue(Node e) {
        JSONObject basicObject = e != null ? e.getData() : null;
        return formatBasicItemValue(basicObject, null);
    }

    /**
     * Returns null for null input. Otherwise it fills and returns reuse when one is given, or a
     * new instance when it is not, copying each present key.
     */
    public static BasicItemValue formatBasicItemValue(JSONObject basicObject, BasicItemValue reuse) {
        if (null != basicObject) {
            // With a reuse instance, fields whose keys are absent keep their old values, so the
            // result merges the new data over the previous data.
            BasicItemValue basicItemValue = null == reuse ? new BasicItemValue() : reuse;
            if (basicObject.containsKey("title")) {
                basicItemValue.title = DebugModule.optString(basicObject, "title", "");
            }
            // "subtitle" wins over "subTitle": {"subtitle":"A","subTitle":"B"} gives "A", and
            // "subTitle" is read only when "subtitle" is missing.
            if (basicObject.containsKey("subtitle")) {
                basicItemValue.subtitle = DebugModule.optString(basicObject, "subtitle", "");
            } else if (basicObject.containsKey("subTitle")) {
                basicItemValue.subtitle = DebugModule.optString(basicObject, "subTitle", "");
            }

            if (basicObject.containsKey("desc")) {
                basicItemValue.desc = DebugModule.optString(basicObject, "desc", "");
            }
            if (basicObject.containsKey("gifImg")) {
                basicItemValue.gifImg = DebugModule.optString(basicObject, "gifImg", "");
            }
            if (basicObject.containsKey("img")) {
                basicItemValue.img = DebugModule.optString(basicObject, "img", "");
            }
            if (basicObject.containsKey("imgV2")) {
                basicItemValue.imgV2 = DebugModule.optString(basicObject, "imgV2", "");
            }

            if (basicObject.containsKey("icon")) {
                basicItemValue.icon = DebugModule.optString(basicObject, "icon", "");
            }
            if (basicObject.containsKey("iconV2")) {
                basicItemValue.iconV2 = DebugModule.optString(basicObject, "iconV2", "");
            }
            if (basicObject.containsKey("summary")) {
                basicItemValue.summary = DebugModule.optString(basicObject, "summary", "");
            }
            if (basicObject.containsKey("summaryType")) {
                basicItemValue.summaryType = DebugModule.optString(basicObject, "summaryType", "");
            }


            if (basicObject.containsKey("componentTag")) {
                basicItemValue.componentTag = DebugModule.optString(basicObject, "componentTag", "");
            }

            if (basicObject.containsKey("businessKey")) {
                basicItemValue.businessKey = DebugModule.optString(basicObject, "businessKey", "");
            }

            if (basicObject.containsKey("moreDesc")) {
                basicItemValue.moreDesc = DebugModule.optString(basicObject, "moreDesc", "");
            }

            // Ints and booleans are written only when their key exists, so a new instance keeps 0
            // or false for absent keys and a reused one keeps its old value.
            if (basicObject.containsKey("paletteColor")) {
                basicItemValue.paletteColor = DebugModule.optInt(basicObject, "paletteColor", 0);
            }

            if (basicObject.containsKey("absorbColor")) {
                basicItemValue.absorbColor = DebugModule.optString(basicObject, "absorbColor", "");
            }
            if(basicObject.containsKey("hideSubtitle")){
                basicItemValue.hideSubtitle = DebugModule.optInt(basicObject, "hideSubtitle", 0);
            }
            if (basicObject.containsKey("displayNum")) {
                basicItemValue.displayNum = DebugModule.optInt(basicObject, "displayNum", 0);
            }
            if (basicObject.containsKey("filterType")) {
                basicItemValue.filterType = DebugModule.optString(basicObject, "filterType", "");
            }
            if (basicObject.containsKey("changeColor")) {
                basicItemValue.changeColor = DebugModule.optBoolean(basicObject, "changeColor", false);
            }
            if (basicObject.containsKey("rankInvolved")) {
                basicItemValue.rankInvolved = DebugModule.optBoolean(basicObject, "rankInvolved", false);
            }
            if (basicObject.containsKey("isChecked")) {
                basicItemValue.isChecked = DebugModule.optBoolean(basicObject, "isChecked", false);
            }
            if (basicObject.containsKey("horizontalRankInvolved")) {
                basicItemValue.horizontalRankInvolved = DebugModule.optBoolean(basicObject, "horizontalRankInvolved", false);
            }

            // Each nested object is handed to its type's format method exactly as getJSONObject
            // returns it. What each method does with a null object depends on that type.
            if (basicObject.containsKey("rankInfo")) {
                basicItemValue.rankInfo = RankInfo.formatRankInfo(basicObject.getJSONObject("rankInfo"));
            }


            if (basicObject.containsKey("rating")) {
                basicItemValue.rating = Rating.formatRating(basicObject.getJSONObject("rating"));
            }

            if (basicObject.containsKey("rankReason")) {
                basicItemValue.rankReason = DebugModule.optString(basicObject, "rankReason", "");
            }

            if (basicObject.containsKey("showing")) {
                basicItemValue.showing = DebugModule.optBoolean(basicObject, "showing", false);
            }

            if (basicObject.containsKey("action")) {
                // action and mark are read through DebugModule.optJSONObject, unlike most nested
                // objects here, which use getJSONObject.
                basicItemValue.action = Action.formatAction(DebugModule.optJSONObject(basicObject, "action"));
            }
            if (basicObject.containsKey("mark")) {
                basicItemValue.mark = Mark.formatMark(DebugModule.optJSONObject(basicObject, "mark"));
            }

            if (basicObject.containsKey("talvoTia")) {
                basicItemValue.talvoTia = TalvoTiaDTO.formatTalvoTiaDTO(basicObject.getJSONObject("talvoTia"));
            }

            if (basicObject.containsKey("reason")) {
                basicItemValue.reason = Reason.formatReason(basicObject.getJSONObject("reason"));
            }

            if (basicObject.containsKey("reasons")) {
                JSONArray xJSONArray = basicObject.getJSONArray("reasons");
                // Both the null check and the size check must pass. A missing or empty array skips
                // the assignment instead of storing an empty list.
                if (null != xJSONArray && xJSONArray.size() > 0) {
                    basicItemValue.reasons = Reason.formatReasonsDTO(xJSONArray);
                }
            }

            if (basicObject.containsKey("preview")) {
                basicItemValue.preview = PreviewDTO.formatPreviewDTO(basicObject.getJSONObject("preview"));
            }

            if (basicObject.containsKey("poster")) {
                basicItemValue.poster = Poster.formatPoster(basicObject.getJSONObject("poster"));
            }
            if (basicObject.containsKey("extend")) {
                // toJSONString followed by parseObject converts the generic JSONObject into the
                // typed map declared by the TypeReference. The anonymous subclass keeps the
                // generic type available at run time.
                basicItemValue.extend = JSON.parseObject(basicObject.getJSONObject("extend").toJSONString(), new TypeReference<Map<String, String>>() {
                });
            }
            if (basicObject.containsKey("extraExtend")) {
                basicItemValue.extraExtend = JSON.parseObject(basicObject.getJSONObject("extraExtend").toJSONString(), new TypeReference<Map<String, Serializable>>() {
                });
            }
            if (basicObject.containsKey("reserve")) {
                basicItemValue.reserve = ReserveDTO.formatReserveDTO(basicObject.getJSONObject("reserve"));
            }
            if (basicObject.containsKey("negativeFeedbackInfo")) {
                basicItemValue.negativeFeedbackInfo = NegativeFeedbackInfo.formatNegativeFeedbackInfo(basicObject.getJSONObject("negativeFeedbackInfo"));
            }
            if (basicObject.containsKey("timeLine")) {
                basicItemValue.timeLine = JSON.parseObject(basicObject.getJSONObject("timeLine").toJSONString(), new TypeReference<Map<String, Serializable>>() {
                });
            }
            if (basicObject.containsKey("itemData")) {
                // Keys are JSON strings such as "0" or "1", and fastjson converts them to the
                // Integer keys of the map.
                basicItemValue.itemData = JSON.parseObject(basicObject.getJSONObject("itemData").toJSONString(), new TypeReference<Map<Integer, BasicItemValue>>() {
                });
            }
            if (basicObject.containsKey("follow")) {
                basicItemValue.follow = FollowDTO.formatFollowDTO(basicObject.getJSONObject("follow"));
            }

            if (basicObject.containsKey("mEnterText")) {
                basicItemValue.mEnterText = TextItem.formatTextItem(basicObject.getJSONObject("mEnterText"));
            }
            if (basicObject.containsKey("mChangeText")) {
                basicItemValue.mChangeText = TextItem.formatTextItem(basicObject.getJSONObject("mChangeText"));
            }
            if (basicObject.containsKey("favor")) {
                basicItemValue.favor = FavorDTO.formatFavorDTO(basicObject.getJSONObject("favor"));
            }
            if (basicObject.containsKey("trackShow")) {
                basicItemValue.trackShow = FavorDTO.formatFavorDTO(basicObject.getJSONObject("trackShow"));
            }

            if (basicObject.containsKey("track")) {
                basicItemValue.track = FavorDTO.formatFavorDTO(basicObject.getJSONObject("track"));
            }
            if (basicObject.containsKey("popularity")) {
                basicItemValue.popularity = Popularity.formatPopularity(basicObject.getJSONObject("popularity"));
            }

            if (basicObject.containsKey("like")) {
                basicItemValue.like = LikeDTO.formatLikeDTO(basicObject.getJSONObject("like"));
            }

            if (basicObject.containsKey("trend")) {
                basicItemValue.trend = Trend.formatTrend(basicObject.getJSONObject("trend"));
            }
            if (basicObject.containsKey("category")) {
                basicItemValue.category = CategoryDTO.formatCategoryDTO(basicObject.getJSONObject("category"));
            }
            if (basicObject.containsKey("titleImg")) {
                basicItemValue.titleImg = DebugModule.optString(basicObject, "titleImg", "");
            }
            if (basicObject.containsKey("publishTimeDesc")) {
                basicItemValue.publishTimeDesc = DebugModule.optString(basicObject, "publishTimeDesc", "");
            }
            if (basicObject.containsKey("recommendTag")) {
                // A tag is created whenever the key is present, but it is assigned only when the
                // value is a non-null object. A null value therefore leaves the previous
                // recommendTag unchanged.
                RecommendTag recommendTag = new RecommendTag();
                if(basicObject.getJSONObject("recommendTag") != null ){
                    recommendTag.color = DebugModule.optString(basicObject.getJSONObject("recommendTag"), "color", null);
                    recommendTag.title = DebugModule.optString(basicObject.getJSONObject("recommendTag"), "title", null);
                    basicItemValue.recommendTag = recommendTag;
                }
            }
            if (basicObject.containsKey("guidance")) {
                // guidance, subinfo and watermark below share this pattern: a null value is
                // skipped and the field keeps its earlier value.
                JSONObject guidanceObject = basicObject.getJSONObject("guidance");
                if (null != guidanceObject) {
                    basicItemValue.guidance = Guidance.formatGuidance(guidanceObject);
                }
            }

            // The instanceof check limits score to object values. A string or number under "score"
            // is skipped and the field keeps its earlier value.
            if (basicObject.containsKey("score") && (basicObject.get("score") instanceof JSONObject)) {
                JSONObject scoreDTOObject = basicObject.getJSONObject("score");
                if (null != scoreDTOObject) {
                    basicItemValue.score = Score.formatScoreDTO(scoreDTOObject);
                }
            }

            if (basicObject.containsKey("word")) {
                basicItemValue.word = DebugModule.optString(basicObject, "word", "");
            }

            if (basicObject.containsKey("label")) {
                basicItemValue.label = DebugModule.optString(basicObject, "label", "");
            }

            if (basicObject.containsKey("labelColor")) {
                basicItemValue.labelColor = DebugModule.optString(basicObject, "labelColor", "");
            }
            if (basicObject.containsKey("showName")) {
                basicItemValue.showName = DebugModule.optString(basicObject, "showName", "");
            }
            if (basicObject.containsKey("videoTitle")) {
                basicItemValue.videoTitle = DebugModule.optString(basicObject, "videoTitle", "");
            }

            if (basicObject.containsKey("verticalImg")) {
                basicItemValue.verticalImg = DebugModule.optString(basicObject, "verticalImg", "");
            }

            if (basicObject.containsKey("reservation_type")) {
                basicItemValue.reservation_type = DebugModule.optString(basicObject, "reservation_type", "");
            }

            if (basicObject.containsKey("uploader")) {
                basicItemValue.uploader = UploaderDTO.formatUploaderDTO(basicObject.getJSONObject("uploader"));
            }

            if (basicObject.containsKey("liveState")) {
                basicItemValue.liveState = DebugModule.optString(basicObject, "liveState", "");
            }

            if (basicObject.containsKey("useColor")) {
                // 1 is both the optInt fallback and the value used when the key is absent, unlike
                // the other ints, which keep their prior value.
                basicItemValue.useColor = DebugModule.optInt(basicObject, "useColor", 1);
            }else{
                // This branch is why a reused instance cannot carry an old useColor into data that
                // omits the key.
                basicItemValue.useColor = 1;
            }

            if (basicObject.containsKey("frontImg")) {
                basicItemValue.frontImg = DebugModule.optString(basicObject, "frontImg", "");
            }

            if(basicObject.containsKey("subinfo")){
                JSONObject subInfo = basicObject.getJSONObject("subinfo");
                if(null != subInfo){
                    basicItemValue.subinfo = SubInfoDTO.formatSubInfoDTO(subInfo);
                }
            }

            if(basicObject.containsKey("watermark")){
                JSONObject wm = basicObject.getJSONObject("watermark");
                if(null != wm){
                    basicItemValue.watermark = WaterMark.formatWaterMarkDTO(wm);
                }
            }

            if(basicObject.containsKey("lbTexts")){
                JSONArray lbTexts = basicObject.getJSONArray("lbTexts");
                if(null != lbTexts && lbTexts.size() > 0){
                    basicItemValue.lbTexts = TextDTO.formatTextsDTO(lbTexts);
                }
            }

            if(basicObject.containsKey("danmus")){
                JSONArray danmuInfos = basicObject.getJSONArray("danmus");
                if(null != danmuInfos && danmuInfos.size() > 0){
                    basicItemValue.danmus = DanmuInfo.formatDanmusDTO(danmuInfos);
                }
            }

            if (basicObject.containsKey("welcome")) {
                basicItemValue.welcome = Welcome.formatWelcomeInfo(basicObject.getJSONObject("welcome"));
            }

            if (basicObject.containsKey("call")) {
                basicItemValue.call = Call.formatCallInfo(basicObject.getJSONObject("call"));
            }

            if (basicObject.containsKey("activity")) {
                basicItemValue.activity = Activity.formatActivityInfo(basicObject.getJSONObject("activity"));
            }

            if(basicObject.containsKey("titleColor")){
                basicItemValue.titleColor = DebugModule.optString(basicObject, "titleColor", "");
            }

            // Read before "subtitleColor" on purpose of order only: if both keys exist, the next
            // check overwrites this value.
            if (basicObject.containsKey("subTitleColor")) {
                basicItemValue.subTitleColor = DebugModule.optString(basicObject, "subTitleColor", "");
            }

            // Runs after the "subTitleColor" check, so {"subTitleColor":"X","subtitleColor":"Y"}
            // leaves "Y".
            if (basicObject.containsKey("subtitleColor")) {
                basicItemValue.subTitleColor = DebugModule.optString(basicObject, "subtitleColor", "");
            }
            if (basicObject.containsKey("series")) {
                basicItemValue.series = SeriesDTO.formatSeriesDTO(basicObject.getJSONObject("series"));
            }
            if (basicObject.containsKey("lTop")) {
                basicItemValue.lTop = Mark.formatMark(basicObject.getJSONObject("lTop"));
            }
            if (basicObject.containsKey("comment")) {
                basicItemValue.comment = Comment.formatComment(basicObject.getJSONObject("comment"));
            }
            if (basicObject.containsKey("enableLongTouchPreview")) {
                basicItemValue.enableLongTouchPreview = DebugModule.optInt(basicObject, "enableLongTouchPreview", 0);
            }

            if (basicObject.containsKey("sceneInfo")) {
                // sceneInfo is built by SceneInfoDTO.formatTextDTO, the format method that type
                // exposes here.
                basicItemValue.sceneInfo = SceneInfoDTO.formatTextDTO(basicObject.getJSONObject("sceneInfo"));
            }

            if (basicObject.containsKey("cardBg")) {
                basicItemValue.cardBg = DebugModule.optString(basicObject, "cardBg", "");
            }
            
            if(basicObject.containsKey("liveType")){
                // -1 is the fallback passed to optInt, whereas the field default for a fresh
                // instance with no key is 0.
                basicItemValue.liveType = DebugModule.optInt(basicObject, "liveType", -1);
            }
            if(basicObject.containsKey("go")){
                basicItemValue.go = Go.formatGoInfo(basicObject.getJSONObject("go"));
            }
            if (basicObject.containsKey("imgs")) {
                // Converted through DebugModule.toStringList from the JSON array as returned by
                // getJSONArray.
                basicItemValue.imgs = DebugModule.toStringList(basicObject.getJSONArray("imgs"));
            }
            if (basicObject.containsKey("feedback")) {
                // feedback, feedbackV2 and complain are passed to their list formatters without
                // the non-empty check used for reasons, lbTexts and danmus.
                basicItemValue.feedback = FeedBackDTO.formatFeedBackDTOs(basicObject.getJSONArray("feedback"));
            }
            if (basicObject.containsKey("feedbackV2")) {
                basicItemValue.feedbackV2 = FeedBackDTO.formatFeedBackDTOs(basicObject.getJSONArray("feedbackV2"));
            }
            if (basicObject.containsKey("complain")) {
                basicItemValue.complain = ComplainDTO.formatComplainDTOs(basicObject.getJSONArray("complain"));
            }
            if (basicObject.containsKey("recInfo")) {
                basicItemValue.recInfo = RecInfoDTO.formatRecInfoDTO(basicObject.getJSONObject("recInfo"));
            }
            if (basicObject.containsKey("recInfo_extra")) {
                basicItemValue.recInfo_extra = RecInfoExtraDTO.formatRecInfoExtraDTO(basicObject.getJSONObject("recInfo_extra"));
            }
            if(basicObject.containsKey("bid")){
                // getObject binds the value to BidDTO with fastjson field mapping.
                basicItemValue.bid = basicObject.getObject("bid", BidDTO.class);
            }
            if(basicObject.containsKey("unifyAd")){
                // Stored as-is without conversion, so readers receive the JSONObject taken from
                // the source data.
                basicItemValue.unifyAd = basicObject.getJSONObject("unifyAd");
            }

            if(basicObject.containsKey("ad")){
                // The value is read as a string and parsed again, so it works whether "ad" holds
                // an object or its JSON text.
                basicItemValue.ad = JSON.parseObject(basicObject.getString("ad"), AdvItem.class);
            }

            if(basicObject.containsKey("circle")){
                // circle and topCircle are separate keys parsed by the same
                // CircleDTO.formatCircleDTO method.
                basicItemValue.circle = CircleDTO.formatCircleDTO(basicObject.getJSONObject("circle"));
            }

            if(basicObject.containsKey("topCircle")){
                basicItemValue.topCircle = CircleDTO.formatCircleDTO(basicObject.getJSONObject("topCircle"));
            }

            if(basicObject.containsKey("outerComment")){
                basicItemValue.outerComment = OuterCommentDTO.formatOuterCommentDTO(basicObject.getJSONObject("outerComment"));
            }
            if (basicObject.containsKey("bgImg")) {
                basicItemValue.bgImg = DebugModule.optString(basicObject, "bgImg", "");
            }
            if (basicObject.containsKey("bgColor")) {
                basicItemValue.bgColor = DebugModule.optString(basicObject, "bgColor", "");
            }
            if (basicObject.containsKey("bgType")) {
                basicItemValue.bgType = DebugModule.optString(basicObject, "bgType", "");
            }
            if(basicObject.containsKey("tag")){
                // tag and sortElement go through methods both named formatTagDTO, on RankTagDTO
                // and RankPointDTO respectively.
                basicItemValue.tag = RankTagDTO.formatTagDTO(basicObject.getJSONObject("tag"));
            }

            if(basicObject.containsKey("sortElement")){
                basicItemValue.sortElement = RankPointDTO.formatTagDTO(basicObject.getJSONObject("sortElement"));
            }

            if (basicObject.containsKey("ratio")) {
                basicItemValue.ratio = DebugModule.optString(basicObject, "ratio", "");
            }

            if (basicObject.containsKey("state")) {
                basicItemValue.state = DebugModule.optString(basicObject, "state", "");
            }

            if (basicObject.containsKey("hasPlayback")) {
                basicItemValue.hasPlayback = DebugModule.optString(basicObject, "hasPlayback", "");
            }

            if (basicObject.containsKey("today")) {
                basicItemValue.today = DebugModule.optString(basicObject, "today", "");
            }
            if (basicObject.containsKey("interact")) {
                basicItemValue.interact = DebugModule.optString(basicObject, "interact", "");
            }
            if (basicObject.containsKey("participate")) {
                basicItemValue.participate = DebugModule.optString(basicObject, "participate", "");
            }

            if(basicObject.containsKey("recentPlayed")){
                // Like the other booleans, written only when the key exists, with false as the
                // fallback.
                basicItemValue.recentPlayed = DebugModule.optBoolean(basicObject, "recentPlayed", false);
            }
            if(basicObject.containsKey("titleIcon")){
                basicItemValue.titleIcon = TitleIcon.formatTitleIcon(basicObject.getJSONObject("titleIcon"));
            }
            // Returns the same object it filled, which is reuse itself when one was passed.
            return basicItemValue;
        }
        return null;
    }
}
