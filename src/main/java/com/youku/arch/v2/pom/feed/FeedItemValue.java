/*
 * Maps one feed item's JSON object onto a flat holder of public fields. The Node entry point first
 * fills the inherited basic fields with formatBasicItemValue and then runs the feed parser. The
 * feed parser tests each known key with containsKey and hands nested objects and arrays to the
 * matching DTO's static formatter. A key that is absent leaves its field untouched, so a reused
 * value keeps earlier data. Some keys hold whole feed items and are parsed by calling the same
 * parser again. A few later steps read or overwrite fields set earlier in the same pass, so the
 * order of the blocks matters.
 */
package com.youku.arch.v2.pom.feed;

import android.text.Layout;
import android.text.TextUtils;

import app.layer.data.card.CardExtra;
import app.layer.data.card.CardPlaceholder;
import app.layer.data.card.CardTag;
import app.layer.data.card.feed.item.model.Engine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.BidDTO;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.FolderDTO;
import com.youku.arch.pom.item.property.HotCommentDTO;
import com.youku.arch.pom.item.property.HotCommentListDTO;
import com.youku.arch.pom.item.property.MoreDTO;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.AdReqDTO;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.arch.v2.pom.feed.property.BillBoardInfoDTO;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.feed.property.BlankDTO;
import com.youku.arch.v2.pom.feed.property.ChildModeDTO;
import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.pom.feed.property.CircleItemDTO;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.pom.feed.property.DecorateDTO;
import com.youku.arch.v2.pom.feed.property.DetailDTO;
import com.youku.arch.v2.pom.feed.property.DisplayLabelDTO;
import com.youku.arch.v2.pom.feed.property.FeedChannelDTO;
import com.youku.arch.v2.pom.feed.property.FeedPack;
import com.youku.arch.v2.pom.feed.property.GameTagDTO;
import com.youku.arch.v2.pom.feed.property.HotWatchingDTO;
import com.youku.arch.v2.pom.feed.property.InteractiveVideoInfo;
import com.youku.arch.v2.pom.feed.property.InterestDTO;
import com.youku.arch.v2.pom.feed.property.LiveHeat;
import com.youku.arch.v2.pom.feed.property.LiveInfo;
import com.youku.arch.v2.pom.feed.property.OuterCommentDTO;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.RankDTO;
import com.youku.arch.v2.pom.feed.property.RawDTO;
import com.youku.arch.v2.pom.feed.property.ReasonDTO;
import com.youku.arch.v2.pom.feed.property.RedPacketDTO;
import com.youku.arch.v2.pom.feed.property.ReforgeImageDTO;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.feed.property.ShowFollowCard;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.feed.property.StickerDTO;
import com.youku.arch.v2.pom.feed.property.SubscribeDTO;
import com.youku.arch.v2.pom.feed.property.TagDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.pom.feed.property.VideoViewDTO;
import com.youku.arch.v2.pom.feed.property.VipMaskDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Activity;
import com.youku.arch.v2.pom.property.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasicItemValue, so one instance carries both the basic item fields and the feed fields
 * below. The fastjson JSONField annotations on some fields let bean binding read JSON keys whose
 * names differ from the field names.
 */
public class FeedItemValue extends BasicItemValue {

    /**
     * No-argument constructor used by the parsers below to create fresh instances.
     */
    public FeedItemValue() {
    }

    /**
     * Hands the node to BasicItemValue; nothing here reads the node's data, which is the job of
     * the static formatters.
     */
    public FeedItemValue(Node holder){
        super(holder);
    }

    /**
     * Returns null when the node or its data is null. Otherwise basic fields are filled before
     * feed fields, and the titleSeqPrefix step depends on that order because it prepends to a
     * title that formatBasicItemValue has already stored.
     */
    public static FeedItemValue formatFeedItemValue(Node nodeHolder) {
        FeedItemValue itemValue = null;
        if (nodeHolder != null && nodeHolder.getData() != null) {
            JSONObject jsonObj = nodeHolder.getData();
            itemValue = new FeedItemValue();
            formatBasicItemValue(jsonObj, itemValue);
            formatFeedItemValue(jsonObj, itemValue);
        }
        return itemValue;
    }

    /**
     * Fills value from jsonData and returns it, or returns null without touching value when
     * jsonData is null. When value is null a fresh instance is made, but only the feed keys are
     * read into it. Callers that also need the basic fields must run formatBasicItemValue first,
     * as the Node overload and the coolCommentItem block do.
     */
    public static FeedItemValue formatFeedItemValue(JSONObject jsonData,
                                            FeedItemValue value){
        if (jsonData == null) return null;

        if (value == null) {
            value = new FeedItemValue();
        }

        if (jsonData.containsKey("folder")) {
            value.folder = FolderDTO.formatFolderDTO(jsonData.getJSONObject("folder"));
        }

        if (jsonData.containsKey("showRecommend")) {
            value.showRecommend = ShowRecommend.formatShowRecommend(jsonData.getJSONObject("showRecommend"));
        }

        // show, showRecommend and topic share the ShowRecommend formatter but come from separate
        // keys and land in separate fields.
        if (jsonData.containsKey("show")) {
            value.show = ShowRecommend.formatShowRecommend(jsonData.getJSONObject("show"));
        }

        if (jsonData.containsKey("hotComment")) {
            value.hotComment = HotCommentDTO.formatHotCommentDTO(jsonData.getJSONObject("hotComment"));
        }

        // List keys are read with getJSONArray and passed whole to the DTO list formatter, so a
        // key present with a JSON null reaches that formatter as null.
        if (jsonData.containsKey("tags")) {

            value.tags = TagDTO.formatTagDTOs(jsonData.getJSONArray("tags"));
        }
        if (jsonData.containsKey("topics")) {
            value.topics = TopicDTO.formatTopicDTOs(jsonData.getJSONArray("topics"));
        }
        if (jsonData.containsKey("displayLabels")) {
            value.displayLabels = DisplayLabelDTO.formatDisplayLabelDTOs(jsonData.getJSONArray("displayLabels"));
        }
        if (jsonData.containsKey("hotComments")) {
            value.hotComments = HotCommentListDTO.formatHotCommentListDTO(jsonData.getJSONObject("hotComments"));
        }
        if (jsonData.containsKey("recReasons")) {
            value.recReasons = ReasonDTO.formatReasonDTOs(jsonData.getJSONArray("recReasons"));
        }
        if (jsonData.containsKey("shareInfo")) {
            value.shareInfo = ShareInfoDTO.formatShareInfoDTO(jsonData.getJSONObject("shareInfo"));
        }

        if (jsonData.containsKey("videoStatus")) {
            // Scalar keys go through the DebugModule helpers with an explicit fallback as the last
            // argument, and only when the key is present.
            value.videoStatus = DebugModule.optString(jsonData, "videoStatus", "");
        }

        if (jsonData.containsKey("favor")) {
            value.favor = FavorDTO.formatFavorDTO(jsonData.getJSONObject("favor"));
        }

        // trackShow is parsed with the same FavorDTO formatter as favor.
        if (jsonData.containsKey("trackShow")) {
            value.trackShow = FavorDTO.formatFavorDTO(jsonData.getJSONObject("trackShow"));
        }

        if (jsonData.containsKey("comments")) {
            value.comments = CommentsDTO.formatCommentsDTO(jsonData.getJSONObject("comments"));
        }

        if (jsonData.containsKey("more")) {
            value.more = MoreDTO.formatMoreDTO(jsonData.getJSONObject("more"));
        }

        if (jsonData.containsKey("blank")) {
            value.blank = BlankDTO.formatBlankDTO(jsonData.getJSONObject("blank"));
        }

        if (jsonData.containsKey("ad")) {
            value.ad = DebugModule.optString(jsonData, "ad", "");
        }
        
        if (jsonData.containsKey("key")) {
            value.key = DebugModule.optString(jsonData, "key", "");
        }

        if (jsonData.containsKey("videoUrl")) {
            value.videoUrl = DebugModule.optString(jsonData, "videoUrl", "");
        }

        if (jsonData.containsKey("hasRecommend")) {
            value.hasRecommend = DebugModule.optBoolean(jsonData, "hasRecommend", false);
        }

        // origiItem, playLater and extraInfoItem are nested items parsed by recursion with a null
        // target. Each therefore gets a new instance holding only feed fields, and the recursion
        // goes as deep as these keys nest in the JSON.
        if (jsonData.containsKey("origiItem")) {
            value.origiItem = FeedItemValue.formatFeedItemValue(jsonData.getJSONObject("origiItem"), null);
        }

        if (jsonData.containsKey("contId")) {
            value.contId = DebugModule.optString(jsonData, "contId", "");
        }

        if (jsonData.containsKey("shareLink")) {
            value.shareLink = DebugModule.optString(jsonData, "shareLink", "");
        }

        if (jsonData.containsKey("length")) {
            value.length = DebugModule.optString(jsonData, "length", "");
        }

        // point is the only field read as an int with a fallback of 0 among the first block of
        // scalar keys.
        if (jsonData.containsKey("point")) {
            value.point = DebugModule.optInt(jsonData, "point", 0);
        }

        if (jsonData.containsKey("content")) {
            value.content = DebugModule.optString(jsonData, "content", "");
        }
        if (jsonData.containsKey("playLink")) {
            value.playLink = DebugModule.optString(jsonData, "playLink", "");
        }
        if (jsonData.containsKey("showId")) {
            value.showId = DebugModule.optString(jsonData, "showId", "");
        }

        if (jsonData.containsKey("imgs")) {
            value.imgs = DebugModule.toStringList(jsonData.getJSONArray("imgs"));
        }

        // channel and moreButton both use the FeedChannelDTO formatter, from different keys.
        if (jsonData.containsKey("channel")) {
            value.channel = FeedChannelDTO.formatFeedChannelDTO(jsonData.getJSONObject("channel"));
        }

        if (jsonData.containsKey("playLater")) {
            value.playLater = FeedItemValue.formatFeedItemValue(jsonData.getJSONObject("playLater"), null);
        }

        if (jsonData.containsKey("goShow")) {
            value.goShow = BaseFeedDTO.formatBaseFeedDTO(jsonData.getJSONObject("goShow"));
        }

        // ucad and titleLayout are bound by fastjson getObject to the named class instead of going
        // through a hand-written formatter.
        if (jsonData.containsKey("ucad")) {
            value.ucad = jsonData.getObject("ucad", BidDTO.class);
        }

        if (jsonData.containsKey("subscribe")) {
            value.subscribe = SubscribeDTO.formatSubscribeDTO(jsonData.getJSONObject("subscribe"));
        }

        if (jsonData.containsKey("titleLayout")) {
            value.titleLayout = jsonData.getObject("titleLayout", Layout.class);
        }

        if (jsonData.containsKey("playCount")) {
            value.playCount = DebugModule.optString(jsonData, "playCount", "");
        }

        if (jsonData.containsKey("size")) {
            value.size = DebugModule.optString(jsonData, "size", "");
        }

        if (jsonData.containsKey("reBindHasPlayed")) {
            value.reBindHasPlayed = DebugModule.optBoolean(jsonData, "reBindHasPlayed", false);
        }

        if (jsonData.containsKey("upsStream")) {
            value.upsStream = UpsStreamDTO.formatUpsStreamDTO(jsonData.getJSONObject("upsStream"));
        }

        if (jsonData.containsKey("player")) {
            value.player = PlayerDTO.formatPlayerDTO(jsonData.getJSONObject("player"));
        }

        if (jsonData.containsKey("hotWatching")) {
            value.hotWatching = HotWatchingDTO.formatHotWatchingDTO(jsonData.getJSONObject("hotWatching"));
        }

        if (jsonData.containsKey("redPacket")) {
            value.redPacket = RedPacketDTO.formatRedPacketDTO(jsonData.getJSONObject("redPacket"));
        }

        if (jsonData.containsKey("uniqueKey")) {
            value.uniqueKey = DebugModule.optString(jsonData, "uniqueKey", "");
        }

        if (jsonData.containsKey("history")) {
            value.history = DebugModule.optString(jsonData, "history", "");
        }

        if (jsonData.containsKey("interest")) {
            value.interest = InterestDTO.formatInterestDTOs(jsonData.getJSONArray("interest"));
        }

        if (jsonData.containsKey("name")) {
            value.name = DebugModule.optString(jsonData, "name", "");
        }

        if (jsonData.containsKey("videoCount")) {
            value.videoCount = DebugModule.optString(jsonData, "videoCount", "");
        }

        if (jsonData.containsKey("raw")) {
            value.raw = RawDTO.formatRawDTO(jsonData.getJSONObject("raw"));
        }

        if (jsonData.containsKey("topic")) {
            value.topic = ShowRecommend.formatShowRecommend(jsonData.getJSONObject("topic"));
        }

        if (jsonData.containsKey("rankList")) {
            value.rankList = DebugModule.toStringList(jsonData.getJSONArray("rankList"));
        }

        if (jsonData.containsKey("state")) {
            value.state = DebugModule.optString(jsonData, "state", "");
        }

        if (jsonData.containsKey("isSelf")) {
            value.isSelf = DebugModule.optBoolean(jsonData, "isSelf", false);
        }

        // flags is assigned only for a non-empty array. A null or empty array leaves the previous
        // value, which is null on a fresh instance.
        if (jsonData.containsKey("flags")) {
            JSONArray flags = jsonData.getJSONArray("flags");
            if (flags != null && flags.size() > 0) {
                value.flags = formatFlags(flags);
            }
        }

        // vv falls back to "0", unlike the other string keys, which fall back to the empty string.
        if (jsonData.containsKey("vv")) {
            value.vv = DebugModule.optString(jsonData, "vv", "0");
        }
        if (jsonData.containsKey("isMicro")) {
            value.isMicro = DebugModule.optBoolean(jsonData, "isMicro", false);
        }

        if (jsonData.containsKey("shareState")) {
            value.shareState = DebugModule.optString(jsonData, "shareState", "");
        }
        if (jsonData.containsKey("cart")) {
            value.cart = DebugModule.optString(jsonData, "cart", "");
        }

        if (jsonData.containsKey("cornerSign")) {
            value.cornerSign = CornerSignDTO.formatCornerSign(jsonData.getJSONObject("cornerSign"));
        }

        if (jsonData.containsKey("vipMark")) {
            value.vipMark = VipMaskDTO.format(jsonData.getJSONObject("vipMark"));
        }

        if (jsonData.containsKey("liveHeat")) {
            value.liveHeat = LiveHeat.format(jsonData.getJSONObject("liveHeat"));
        }

        if (jsonData.containsKey("videoType")) {
            value.videoType = DebugModule.optInt(jsonData, "videoType", 0);
        }

        if (jsonData.containsKey("heavyFollowTipsSec")) {
            value.heavyFollowTipsSec = DebugModule.optInt(jsonData, "heavyFollowTipsSec", 0);
        }

        if (jsonData.containsKey("lightFollowTipsSec")) {
            value.lightFollowTipsSec = DebugModule.optInt(jsonData, "lightFollowTipsSec", 0);
        }

        if (jsonData.containsKey("localSave")) {
            value.localSave = DebugModule.optInt(jsonData, "localSave", 0);
        }

        if (jsonData.containsKey("dataSource")) {
            value.dataSource = DebugModule.optString(jsonData, "dataSource", "");
        }

        if (jsonData.containsKey("detail")) {
            value.detail = DetailDTO.formatDetailDTO(jsonData.getJSONObject("detail"));
        }

        if (jsonData.containsKey("videoView")) {
            value.videoView = VideoViewDTO.formatVvDTO(jsonData.getJSONObject("videoView"));
        }

        if (jsonData.containsKey("pictures")) {
            value.pictures = PictureDTO.formatPictureListDTO(jsonData.getJSONArray("pictures"));
        }

        if (jsonData.containsKey("extraInfoItem")) {
            value.extraInfoItem = FeedItemValue.formatFeedItemValue(jsonData.getJSONObject("extraInfoItem"), null);
        }

        // The recReason object is reduced to a CardTag whose text is its title, and its other keys
        // are ignored. A JSON null sets recFollowReason to null, and an object without title gives
        // a tag with null text.
        if (jsonData.containsKey("recReason")) {
            JSONObject obj = jsonData.getJSONObject("recReason");
            CardTag tag = null;
            if (obj != null) {
                tag = new CardTag();
                if (obj.containsKey("title")) {
                    tag.text = obj.getString("title");
                }
            }
            value.recFollowReason = tag;
        }

        // Unlike the other object keys, the decorate formatter receives the whole item JSON, not
        // the nested decorate object.
        if (jsonData.containsKey("decorate")) {
            value.decorate = DecorateDTO.formatDecorateDTO(jsonData);
        }

        if (jsonData.containsKey("moreButton")) {
            value.moreButton = FeedChannelDTO.formatFeedChannelDTO(jsonData.getJSONObject("moreButton"));
        }
        if (jsonData.containsKey("rank")) {
            value.rank = RankDTO.formatRankDTO(jsonData.getJSONObject("rank"));
        }
        if (jsonData.containsKey("hotSeries")) {
            value.hotSeries = SeriesDTO.formatSeriesDTO(jsonData.getJSONObject("hotSeries"));
        }

        // alveNiaComponent is stored as the raw JSONObject without any formatter.
        if (jsonData.containsKey("alveNiaComponent")) {
            value.alveNiaComponent = jsonData.getJSONObject("alveNiaComponent");
        }
        // The singular key taskType fills the list field taskTypes.
        if (jsonData.containsKey("taskType")) {
            value.taskTypes = DebugModule.toStringList(jsonData.getJSONArray("taskType"));
        }
        if (jsonData.containsKey("circle")) {
            value.circle = CircleDTO.formatCircleDTO(jsonData.getJSONObject("circle"));
        }
        if (jsonData.containsKey("topCircle")) {
            value.topCircle = CircleDTO.formatCircleDTO(jsonData.getJSONObject("topCircle"));
        }
        if (jsonData.containsKey("outerComment")) {
            value.outerComment = OuterCommentDTO.formatOuterCommentDTO(jsonData.getJSONObject("outerComment"));
        }
        if (jsonData.containsKey("isTop")) {
            value.isTop = DebugModule.optBoolean(jsonData, "isTop", false);
        }
        if (jsonData.containsKey("liveInfo")) {
            value.liveInfo = LiveInfo.formatLiveInfo(jsonData.getJSONObject("liveInfo"));
        }
        if (jsonData.containsKey("gameTag")) {
            value.gameTag = GameTagDTO.formatGameTagDTO(jsonData.getJSONObject("gameTag"));
        }

        // As with flags, multiComments is assigned only for a non-empty array.
        if (jsonData.containsKey("multiComments")) {
            JSONArray array = jsonData.getJSONArray("multiComments");
            if (array != null && array.size() > 0) {
                value.multiComments = Comment.formatMultiComment(array);
            }
        }

        if (jsonData.containsKey("circleItem")) {
            value.circleItem = CircleItemDTO.formatCircleItemDTO(jsonData.getJSONObject("circleItem"));
        }
        if (jsonData.containsKey("reforgeImage")) {
            value.reforgeImage = ReforgeImageDTO.formatReforgeImageDTO(jsonData.getJSONObject("reforgeImage"));
        }

        if (jsonData.containsKey("scene")) {
            value.scene = DebugModule.optString(jsonData, "scene", "");
        }

        if (jsonData.containsKey("showFollowCard")) {
            value.showFollowCard = ShowFollowCard.formatShowFollowCard(jsonData.getJSONObject("showFollowCard"));
        }

        if (jsonData.containsKey("adReq")) {
            value.adReq = AdReqDTO.formatTagDTO(jsonData.getJSONObject("adReq"));
        }

        if (jsonData.containsKey("exclusiveUploaderIcon")) {
            value.exclusiveUploaderIcon = DebugModule.optString(jsonData, "exclusiveUploaderIcon", "");
        }

        if (jsonData.containsKey("votes")) {
            value.votes = VoteVO.formatVoteVO(jsonData.getJSONObject("votes"));
        }

        if (jsonData.containsKey("interactiveVideoInfo")) {
            value.interactiveVideoInfo = InteractiveVideoInfo.formatInteractiveVideoInfoDTO(jsonData.getJSONObject("interactiveVideoInfo"));
        }

        if (jsonData.containsKey("playShare")) {
            value.playShare = PlayShareDTO.formatPlayShareInfo(jsonData.getJSONObject("playShare"));
        }

        if (jsonData.containsKey("billboardInfo")) {
            value.billboardInfo = BillBoardInfoDTO.formatBillBoardInfoDTO(jsonData.getJSONObject("billboardInfo"));
        }

        if (jsonData.containsKey("childMode")) {
            value.childMode = ChildModeDTO.formatChildModeDTO(jsonData.getJSONObject("childMode"));
        }

        // Only the first bizArea decides the extra fields. This block runs after the cart, goShow
        // and gameTag keys, so its result replaces theirs. For example, with a first entry whose
        // bizType is "cart" and whose bizObj is {"n":1}, cart becomes the text {"n":1}, whatever
        // the top-level cart key held. Other bizType values set only bizAreas.
        if (jsonData.containsKey("bizAreas")) {
            JSONArray array = jsonData.getJSONArray("bizAreas");
            if (array != null && array.size() > 0) {
                value.bizAreas = BizAreaDTO.formatBizAreaDTOs(array);

                BizAreaDTO areaDTO = value.bizAreas.get(0);
                String bizType = areaDTO.bizType;
                JSONObject bizObj = areaDTO.bizObj;
                if (bizType.equals("activity")) {
                    value.activity = Activity.formatActivityInfo(bizObj);
                } else if (bizType.equals("cart")) {
                    value.cart = bizObj.toJSONString();
                } else if (bizType.equals("goShow")) {
                    value.goShow = BaseFeedDTO.formatBaseFeedDTO(bizObj);
                } else if (bizType.equals("game")) {
                    value.gameTag = GameTagDTO.formatGameTagDTO(bizObj);
                }
            }
        }

        // Must run after the title is set, because it prepends to what formatBasicItemValue
        // stored. With prefix "3." and title "Clip", the title becomes "3.Clip". Nothing is added
        // when either value is empty, and each further call on the same value prepends again.
        if (jsonData.containsKey("titleSeqPrefix")) {
            String seq = jsonData.getString("titleSeqPrefix");
            if (!TextUtils.isEmpty(seq) && !TextUtils.isEmpty(value.title)) {
                value.title = seq + value.title;
            }
        }

        if (jsonData.containsKey("benefitActivityEnable")) {
            value.benefitActivityEnable = DebugModule.optBoolean(jsonData, "benefitActivityEnable", false);
        }

        // The mediumShow object is parsed by formatEngine below and stored in mediumShowDTO.
        if (jsonData.containsKey("mediumShow")) {
            value.mediumShowDTO = formatEngine(jsonData.getJSONObject("mediumShow"));
        }

        if (jsonData.containsKey("activityData")) {
            value.activityData = ActivityData.formatActivityData(jsonData.getJSONObject("activityData"));
        }

        if(jsonData.containsKey("feedPack")){
            value.feedPack = FeedPack.formatFeedPack(jsonData.getJSONObject("feedPack"));
        }
        // Unlike the other nested items, coolCommentItem gets both the basic and the feed fields,
        // in the same order as the Node overload.
        if (jsonData.containsKey("coolCommentItem")) {
            JSONObject obj = jsonData.getJSONObject("coolCommentItem");
            value.coolCommentItem = new FeedItemValue();
            formatBasicItemValue(obj, value.coolCommentItem);
            formatFeedItemValue(obj, value.coolCommentItem);
        }

        if(jsonData.containsKey("riskMarkInfo")){
            value.riskMarkInfo = DebugModule.optString(jsonData, "riskMarkInfo", "");
        }
        return value;
    }

    /**
     * Builds an Engine from the mediumShow object, copying each known key that is present, and
     * returns null for a null object. id is read as a long and videoCollected as an int.
     */
    private static Engine formatEngine(JSONObject jsonObject) {
        Engine engine = null;
        if (jsonObject != null) {
            engine = new Engine();
            if (jsonObject.containsKey("id")) {
                engine.id = DebugModule.optLong(jsonObject, "id", 0L);
            }
            if (jsonObject.containsKey("title")) {
                engine.title = DebugModule.optString(jsonObject, "title", "");
            }
            if (jsonObject.containsKey("subtitle")) {
                engine.subtitle = DebugModule.optString(jsonObject, "subtitle", "");
            }
            if (jsonObject.containsKey("showSourceTitle")) {
                engine.showSourceTitle = DebugModule.optString(jsonObject, "showSourceTitle", "");
            }
            if (jsonObject.containsKey("img")) {
                engine.img = DebugModule.optString(jsonObject, "img", "");
            }
            if (jsonObject.containsKey("iconFont")) {
                engine.iconFont = DebugModule.optString(jsonObject, "iconFont", "");
            }
            if (jsonObject.containsKey("isMediumShow")) {
                engine.isMediumShow = DebugModule.optBoolean(jsonObject, "isMediumShow", false);
            }
            if (jsonObject.containsKey("videoCollected")) {
                engine.videoCollected = DebugModule.optInt(jsonObject, "videoCollected", 0);
            }
            if (jsonObject.containsKey("showSourceSubtitle")) {
                engine.showSourceSubtitle = DebugModule.optString(jsonObject, "showSourceSubtitle", "");
            }
            // The nested action goes through Action's own formatter.
            if (jsonObject.containsKey("action")) {
                engine.action = Action.formatAction(jsonObject.getJSONObject("action"));
            }
            if (jsonObject.containsKey("categoryTitle")) {
                engine.categoryTitle = DebugModule.optString(jsonObject, "categoryTitle", "");
            }
        }

        return engine;
    }
    
    /**
     * Returns null for a null or empty array. Otherwise it returns a list with one placeholder per
     * non-null object entry, so an array like [{...}, null] gives one element.
     */
    private static List<CardPlaceholder> formatFlags(JSONArray array) {

        List<CardPlaceholder> flags = null;

        if (array != null && array.size() > 0) {
            flags = null;
            if (array.size() > 0) {
                flags = new ArrayList<CardPlaceholder>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    if (obj != null) {
                        CardPlaceholder flag = formatFlagsItem(obj);
                        flags.add(flag);
                    }
                }
            }
        }
        return flags;
    }

    // Reads the flag keys without keeping their values
    private static CardPlaceholder formatFlagsItem(JSONObject obj) {
        CardPlaceholder flag = new CardPlaceholder();
        DebugModule.optString(obj, "bgColor", null);
        DebugModule.optString(obj, "label", null);
        DebugModule.optString(obj, "type", null);
        DebugModule.optString(obj, "textColor", null);
        return flag;
    }

    public List<InterestDTO> interest;

    public List<DisplayLabelDTO> displayLabels;

    public List<TopicDTO> topics;

    public List<TagDTO> tags;

    public List<ReasonDTO> recReasons;

    public HotCommentDTO hotComment;

    public HotCommentListDTO hotComments;

    public FolderDTO folder;

    public ShowRecommend showRecommend;

    public ShowRecommend show;

    public ShareInfoDTO shareInfo;

    public String videoStatus;

    public BidDTO ucad;

    public CommentsDTO comments;

    public MoreDTO more;

    public BlankDTO blank;

    public String ad;

    public String key;

    public String videoUrl;

    public boolean hasRecommend;

    public List<String> imgs;

    public String videoCount;

    public String playCount;

    public String size;

    public String history;

    public String name;

    public PlayerDTO player;

    public UpsStreamDTO upsStream;

    /**
     * Feed item under the origiItem key, parsed recursively without the basic fields.
     */
    public FeedItemValue origiItem;

    public String contId;

    public String shareLink;

    public String length;

    public int point;

    public String content;

    public String playLink;

    public String showId;

    public FeedChannelDTO moreButton;

    public FeedChannelDTO channel;

    public FeedItemValue playLater;

    public HotWatchingDTO hotWatching;

    public SubscribeDTO subscribe;

    /**
     * Set from the goShow key, then replaced when the first bizArea has bizType goShow.
     */
    public BaseFeedDTO goShow;

    /**
     * transient keeps this Android Layout out of Java serialization. The parser fills it from the
     * titleLayout key by fastjson binding.
     */
    public transient Layout titleLayout;

    public String uniqueKey;

    public boolean reBindHasPlayed;

    /**
     * Holds the cart key text, or the JSON text of the first bizArea object when its bizType is
     * cart.
     */
    public String cart;

    //  数据源描述
    public String dataSource;

    public CornerSignDTO cornerSign;

    public RedPacketDTO redPacket;

    public VipMaskDTO vipMark;

    public int videoType;

    public DecorateDTO decorate;

    public LiveHeat liveHeat;

    public int heavyFollowTipsSec;

    public int lightFollowTipsSec;

    public int localSave;

    public DetailDTO detail;

    public VideoViewDTO videoView;

    public List<PictureDTO> pictures;

    public FeedItemValue extraInfoItem; // 卡片内部其他视频信息

    /**
     * fastjson bean binding maps the recReason key here, and the hand parser also fills this field
     * from recReason but keeps only the title.
     */
    @JSONField(name = "recReason")
    public CardTag recFollowReason;

    public List<String> rankList; // 分类榜单标题

    public RankDTO rank;

    public String state;

    /**
     * One placeholder per non-null object in the flags array, or null when none were read.
     */
    public List<CardPlaceholder> flags;

    public CardExtra cardlayout;

    /**
     * Kept as a string; it falls back to "0" when the key is present but unreadable.
     */
    public String vv;

    public boolean isMicro;

    public ShowRecommend topic;

    public String shareState;

    public JSONObject alveNiaComponent;

    public SeriesDTO hotSeries;

    public RawDTO raw;

    public boolean isSelf;

    public List<String> taskTypes; // 用List标记任务类型

    public boolean isTop;

    public LiveInfo liveInfo;

    /**
     * Set from the gameTag key, then replaced when the first bizArea has bizType game.
     */
    public GameTagDTO gameTag;

    // 梗图
    public ReforgeImageDTO reforgeImage;

    public CircleItemDTO circleItem;

    public String scene;

    public ShowFollowCard showFollowCard;

    public List<Comment> multiComments;

    public AdReqDTO adReq;

    public String exclusiveUploaderIcon;

    public VoteVO votes;

    public InteractiveVideoInfo interactiveVideoInfo;

    public PlayShareDTO playShare;

    public BillBoardInfoDTO billboardInfo;

    //青少年
    public ChildModeDTO childMode;

    /**
     * fastjson bean binding maps the JSON key pasterInfo into this field.
     */
    @JSONField(name = "pasterInfo")
    public StickerDTO stickerInfo;

    public FeedPack feedPack;

    /**
     * Nested item that carries both basic and feed fields, unlike origiItem, playLater and
     * extraInfoItem.
     */
    public FeedItemValue coolCommentItem;

    /**
     * Parsed list of business areas, of which only the first entry drives the activity, cart,
     * goShow or gameTag override.
     */
    public List<BizAreaDTO> bizAreas;

    public boolean benefitActivityEnable;

    /**
     * fastjson binding maps the mediumShow key here, and the hand parser fills it through
     * formatEngine.
     */
    @JSONField(name = "mediumShow")
    public Engine mediumShowDTO;

    public ActivityData activityData;

    /**
     * Bean accessor for the public reBindHasPlayed field, which the parser fills from the key of
     * the same name.
     */
    public boolean isReBindHasPlayed() {
        return reBindHasPlayed;
    }

    public void setReBindHasPlayed(boolean reBindHasPlayed) {
        this.reBindHasPlayed = reBindHasPlayed;
    }

    /**
     * Filled by the last step of the parser from riskMarkInfo, with an empty-string fallback.
     */
    public String riskMarkInfo;
}
