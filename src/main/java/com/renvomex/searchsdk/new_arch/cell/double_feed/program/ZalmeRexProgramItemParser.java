/*
 * Fills a ZalmeRexProgramDTO in a fixed order. parseNode runs commonParse, then parseJson.
 * parseJson copies the scalar fields, deserialises the nested blocks, preloads the poster image
 * and only then runs the text and measurement helpers, which read the fields it has just set.
 * handleBlockTrackInfo runs last, once every nested block exists, and hands each block the
 * finished DTO. All measurements use shared sizes read from ResCacheUtil.getInstance().
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import app.dimen.ResCacheUtil;
import app.dimen.GlobalConfig2;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import search.ui.callbacks.CenteredImageSpan;
import search.ui.callbacks.TagDrawable;
import app.home.util.HomeUtils;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.CommonTextDTO;
import com.renvomex.searchsdk.new_arch.dto.DetailPageEnterDTO;
import com.renvomex.searchsdk.new_arch.dto.DoubleProgramBtnDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.ProgramCateDTO;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a node's JSON into a ZalmeRexProgramDTO. It also precomputes the spans, title layout and
 * notice line count at parse time.
 */
public class ZalmeRexProgramItemParser extends BaseItemParser<ZalmeRexProgramDTO> {

    /**
     * Builds the highlighted title layout only once: it returns at once if mHighlightTitle is
     * already set, and leaves the field null when there is no titleDTO. displayName is overwritten
     * with the tag-free text as a side effect.
     */
    private static void handleTitleLayout(ZalmeRexProgramDTO dto) {
        if (dto.mHighlightTitle != null) {
            return;
        }
        if (dto.titleDTO != null) {
            String displayName = dto.titleDTO.displayName;
            // The text paint uses the module_headline size token and the primary info color, so
            // the layout is measured at that size.
            int textSize = SizeTokens.getIntTokenFromSource(GlobalConfig2.appContext, "module_headline");
            // 创建文本画笔
            final TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(SearchUtils.getPrimaryInfoColor());
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(textSize);
            // Ranges are extracted from the still-tagged string first. After the tags are
            // stripped, they could no longer be located.
            List highlightRanges = ListUtils.extractHighlights(displayName);
            dto.titleDTO.displayName = ListUtils.stripHighlightTags(dto.titleDTO.displayName);
            SpannableString spannableString = new SpannableString(ListUtils.stripHighlightTags(displayName));
            // The layout is built at titleWidth and capped at two lines. The highlight ranges
            // taken earlier are then attached to it.
            dto.mHighlightTitle = ListUtils.attachHighlights(
                    ListUtils.buildLayout(spannableString, textPaint, ResCacheUtil.getInstance().titleWidth, 2),
                    highlightRanges);
        }
    }

    /**
     * Builds the source-name line only for UGC supply items with a non-empty sourceName. Otherwise
     * mSourceNameSpan is left untouched.
     */
    private static void handleUgcSupplyText(ZalmeRexProgramDTO dto) {
        if (dto.isUgcSupply() && !TextUtils.isEmpty(dto.sourceName)) {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(ResCacheUtil.getInstance().smallTextSize);
            String suffix = "    刚刚更新";
            float uploadTimeWidth = paint.measureText(suffix);
            // The width left for the source name is the content width minus the measured suffix
            // and four gaps. For example, 500 px of content, a 120 px suffix and 10 px gaps leave
            // 340 px. A longer name is cut with an ellipsis to that width before the suffix is
            // appended.
            float curSourceWidth = ResCacheUtil.getInstance().contentWidth - uploadTimeWidth - ResCacheUtil.getInstance().gapWidth * 4;
            String ellipsis = ListUtils.truncateWithEllipsis(dto.sourceName, paint, curSourceWidth);
            dto.mSourceNameSpan = new SpannableString(MiscUtils.appendSuffix(ellipsis, suffix));
        }
    }

    /**
     * Bolds and colors parts of the publish text as listed in publishHilights. Both strings must
     * be non-empty, or mPublishSpan is left unchanged.
     */
    private static void handlePublishText(ZalmeRexProgramDTO dto) {
        if (!TextUtils.isEmpty(dto.publish) && !TextUtils.isEmpty(dto.publishHilights)) {
            if (TextUtils.isEmpty(dto.publish)) {
                dto.mPublishSpan = new SpannableString("");
            } else {
                dto.mPublishSpan = new SpannableString(dto.publish);
                // A non-numeric entry or a range past the end of the text throws and ends the
                // whole loop. Spans applied for earlier entries stay in place.
                try {
                    if (!TextUtils.isEmpty(dto.publishHilights)) {
                        // publishHilights is a list of start,length pairs separated by semicolons.
                        // For example, 0,3;8,2 styles characters 0 to 2 and 8 to 9.
                        String[] publishLayers = dto.publishHilights.split(";");
                        if (publishLayers != null && publishLayers.length > 0) {
                            for (int i = 0; i < publishLayers.length; i++) {
                                String setLayerInfo = publishLayers[i];
                                String[] layerInfo = setLayerInfo.split(",");
                                // Entries with no length part are skipped.
                                if (layerInfo == null || layerInfo.length <= 1) {
                                    continue;
                                }
                                int workStpe = Integer.valueOf(layerInfo[0]);
                                // The end index is exclusive and equals start plus length, so the
                                // entry 8,2 gives start 8 and end 10.
                                int workEndStep = Integer.valueOf(layerInfo[0]) + Integer.valueOf(layerInfo[1]);
                                dto.mPublishSpan.setSpan(new StyleSpan(Typeface.BOLD), workStpe, workEndStep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dto.mPublishSpan.setSpan(new ForegroundColorSpan(HomeUtils.application.getResources().getColor(R.color.cb_1)), workStpe, workEndStep, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets noticeLines to 2 when the notice, measured at the small text size, is wider than
     * contentWidth, and to 1 otherwise, including for a null or empty notice. For example, a
     * notice measuring 420 px against a 300 px content width gets 2 lines.
     */
    private static void handleNoticeLines(ZalmeRexProgramDTO dto) {
        if (!TextUtils.isEmpty(dto.notice)) {
            int width = 0;

            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(ResCacheUtil.getInstance().smallTextSize);
            paint.setColor(0xff000000);

            width = (int) (paint.measureText(dto.notice));
            if (width > ResCacheUtil.getInstance().contentWidth) {
                dto.noticeLines = 2;
            } else {
                dto.noticeLines = 1;
            }
        } else {
            dto.noticeLines = 1;
        }
    }

    /**
     * Builds a rounded tag span for the category. It returns null when cateDTO, its text or its
     * bgColor is missing, or when Color.parseColor rejects bgColor.
     */
    private static ImageSpan getCateSpan(ZalmeRexProgramDTO dto) {
        ImageSpan span = null;
        if (dto.cateDTO != null && !TextUtils.isEmpty(dto.cateDTO.text)
                && !TextUtils.isEmpty(dto.cateDTO.bgColor)) {
            int bgColor;
            try {
                bgColor = Color.parseColor(dto.cateDTO.bgColor);
            } catch (Exception e) {
                return span;
            }

            TagDrawable.TagDrawableBuilder builder = TagDrawable.obtainBuilder();

            builder.textSize = ResCacheUtil.getInstance().tagTextSize;
            // -1 is the color int 0xFFFFFFFF, which is opaque white.
            builder.textColor = -1;
            builder.backgroundColor = bgColor;
            builder.bold = false;
            builder.height = ResCacheUtil.getInstance().tagHeight;
            builder.padding = ResCacheUtil.getInstance().tagPadding;
            float radius = ResCacheUtil.getInstance().tagRadius;
            builder.cornerRadius = radius;
            // All eight corner radii are equal, so every corner is rounded the same. The null
            // inset and inner radii make it a solid filled shape.
            builder.shape = new RoundRectShape(new float[]{radius, radius, radius, radius,
                    radius, radius, radius, radius}, null, null);
            builder.text = dto.cateDTO.text;

            final TagDrawable tagDrawable = new TagDrawable(builder, null);
            tagDrawable.setBounds(0, ResCacheUtil.getInstance().tagRadius, tagDrawable.width, ResCacheUtil.getInstance().tagHeight);
            // The span wraps the drawable with the bounds set just above.
            span = new CenteredImageSpan(tagDrawable);
        }
        return span;
    }

    /**
     * Calls generateTrackInfo, with the DTO as the argument, on every non-null nested block and on
     * each entry of the recommend, language and button lists. Null or empty lists are skipped.
     */
    private void handleBlockTrackInfo(ZalmeRexProgramDTO dto) {
        if (dto.posterDTO != null) {
            dto.posterDTO.generateTrackInfo(dto);
        }
        if (dto.titleDTO != null) {
            dto.titleDTO.generateTrackInfo(dto);
        }
        if (dto.recommendDTO != null) {
            dto.recommendDTO.generateTrackInfo(dto);
        }

        if (dto.recommendDTO != null) {
            if (!(dto.recommendDTO.recommends == null || dto.recommendDTO.recommends.isEmpty())) {
                for (BlockDTO recommend : dto.recommendDTO.recommends) {
                    recommend.generateTrackInfo(dto);
                }
            }
        }

        if (!(dto.languageDTO == null || dto.languageDTO.isEmpty())) {
            for (BlockDTO dubbingLanguage : dto.languageDTO) {
                dubbingLanguage.generateTrackInfo(dto);
            }
        }
        if (dto.detailPageEnterDTO != null) {
            dto.detailPageEnterDTO.generateTrackInfo(dto);
        }
        if (!(dto.buttonArrayDTO == null || dto.buttonArrayDTO.isEmpty())) {
            for (ButtonDTO btnDto : dto.buttonArrayDTO) {
                btnDto.generateTrackInfo(dto);
            }
        }
        if (dto.reserve != null) {
            dto.reserve.generateTrackInfo(dto);
        }
        if (dto.buttonDTO != null) {
            dto.buttonDTO.generateTrackInfo(dto);
        }
        if (dto.rightButtonDTO != null) {
            dto.rightButtonDTO.generateTrackInfo(dto);
        }
        if (dto.thumbnailButtonDTO != null) {
            dto.thumbnailButtonDTO.generateTrackInfo(dto);
        }
        if (dto.leftButtonDTO != null) {
            dto.leftButtonDTO.generateTrackInfo(dto);
        }
    }

    /**
     * Does nothing when data is null. Scalar fields change only when their key is present, so
     * values already in dto, such as those from commonParse, survive a missing key. Blocks read
     * with getObject are assigned every time and become null when their key is absent.
     */
    public static void parseJson(ZalmeRexProgramDTO dto, JSONObject data) {
        if (null == data) {
            return;
        }

        if (data.containsKey("feature")) {
            dto.feature = data.getString("feature");
        }
        if (data.containsKey("year")) {
            dto.year = data.getString("year");
        }
        if (data.containsKey("area")) {
            dto.area = data.getString("area");
        }
        if (data.containsKey("updateInfo")) {
            dto.updateInfo = data.getString("updateInfo");
        }
        if (data.containsKey("reputation")) {
            dto.reputation = data.getString("reputation");
        }
        if (data.containsKey("director")) {
            dto.director = data.getString("director");
        }
        if (data.containsKey("notice")) {
            dto.notice = data.getString("notice");
        }
        if (data.containsKey("showId")) {
            dto.showId = data.getString("showId");
        }
        if (data.containsKey("playlistId")) {
            dto.playlistId = data.getString("playlistId");
        }
        if (data.containsKey("ugcSupply")) {
            // getIntValue yields 0 for a null value, so a key that is present but null reads as 0.
            dto.ugcSupply = data.getIntValue("ugcSupply");
        }
        if (data.containsKey("programDowngrade")) {
            dto.programDowngrade = data.getIntValue("programDowngrade");
        }
        if (data.containsKey("onlyOneSeriesCompleted")) {
            dto.onlyOneSeriesCompleted = data.getIntValue("onlyOneSeriesCompleted");
        }
        if (data.containsKey("allVipEpisode")) {
            dto.allVipEpisode = data.getIntValue("allVipEpisode");
        }
        if (data.containsKey("tips")) {
            dto.tips = data.getString("tips");
        }
        if (data.containsKey("episodeTotal")) {
            dto.episodeTotal = data.getIntValue("episodeTotal");
        }
        if (data.containsKey("isYouku")) {
            dto.isYouku = data.getIntValue("isYouku");
        }
        if (data.containsKey("desc")) {
            dto.desc = data.getString("desc");
        }
        if (data.containsKey("info")) {
            dto.info = data.getString("info");
        }
        if (data.containsKey("publish")) {
            dto.publish = data.getString("publish");
        }
        if (data.containsKey("publishHilights")) {
            dto.publishHilights = data.getString("publishHilights");
        }
        if (data.containsKey("sourceId")) {
            dto.sourceId = data.getIntValue("sourceId");
        }
        if (data.containsKey("sourceName")) {
            dto.sourceName = data.getString("sourceName");
        }
        if (data.containsKey("sourceImg")) {
            dto.sourceImg = data.getString("sourceImg");
        }
        if (data.containsKey("videoId")) {
            dto.videoId = data.getString("videoId");
        }
        if (data.containsKey("hasYouku")) {
            dto.hasYouku = data.getIntValue("hasYouku");
        }
        if (data.containsKey("videoSymbolTypeIconUrl")) {
            dto.videoSymbolTypeIconUrl = data.getString("videoSymbolTypeIconUrl");
        }

        dto.posterDTO = data.getObject("posterDTO", PosterDTO.class);
        dto.titleDTO = data.getObject("titleDTO", BlockDTO.class);
        dto.cateDTO = data.getObject("cateDTO", ProgramCateDTO.class);
        dto.recommendDTO = data.getObject("recommendDTO", RecommendDTO.class);
        dto.languageDTO = JSON.parseArray(data.getString("languageDTO"), BlockDTO.class);
        dto.buttonDTO = data.getObject("buttonDTO", DoubleProgramBtnDTO.class);
        // buttonArrayDTO is replaced only by a non-empty array, whose elements go through
        // ButtonDTO.parse in order. An absent or empty array leaves the field as it was.
        JSONArray arr = data.getJSONArray("buttonArrayDTO");
        if (arr != null && arr.size() > 0) {
            int count = arr.size();
            dto.buttonArrayDTO = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                JSONObject json = arr.getJSONObject(i);
                ButtonDTO btnDto = ButtonDTO.parse(json);
                dto.buttonArrayDTO.add(btnDto);
            }
        }
        dto.leftButtonDTO = data.getObject("leftButtonDTO", DoubleProgramBtnDTO.class);
        dto.rightButtonDTO = data.getObject("rightButtonDTO", BlockDTO.class);
        dto.thumbnailButtonDTO = data.getObject("thumbnailButtonDTO", BlockDTO.class);
        dto.detailPageEnterDTO = data.getObject("detailPage", DetailPageEnterDTO.class);
        dto.reserve = ReserveDTO.parse(data.getJSONObject("reserve"));
        dto.featureDTO = data.getObject("featureDTO", CommonTextDTO.class);

        if (dto.posterDTO != null) {
            // stripe_bottom takes precedence over stripeBottom when both keys exist.
            if (data.containsKey("stripe_bottom")) {
                dto.posterDTO.rightBottomText = data.getString("stripe_bottom");
            } else {
                dto.posterDTO.rightBottomText = data.getString("stripeBottom");
            }
        }
        if (data.containsKey("recTags")) {
            dto.recTags = JSON.parseArray(data.getString("recTags"), String.class);
        }
        // newImgInfo's vThumbUrl is preloaded in preference to the poster's own vThumbUrl. At most
        // one image is preloaded.
        if (dto.posterDTO != null &&
                dto.posterDTO.newImgInfo != null && !TextUtils.isEmpty(dto.posterDTO.newImgInfo.vThumbUrl)) {
            DebugModule.preloadImage(dto.posterDTO.newImgInfo.vThumbUrl, false, 0, 0);
        } else if (dto.posterDTO != null && !TextUtils.isEmpty(dto.posterDTO.vThumbUrl)) {
            DebugModule.preloadImage(dto.posterDTO.vThumbUrl, false, 0, 0);
        }
        //处理文本
        handlePublishText(dto);
        //处理文本
        handleUgcSupplyText(dto);
        //处理文本
        handleTitleLayout(dto);
        //处理暂无播放信息展示去高度
        handleNoticeLines(dto);
    }

    @Override
    public ZalmeRexProgramDTO parseNode(Node node) {
        // A DTO is always returned. With a null node, only handleBlockTrackInfo runs on the
        // freshly constructed object.
        ZalmeRexProgramDTO dto = new ZalmeRexProgramDTO();
        if (node != null) {
            JSONObject sourceData = node.getData();
            commonParse(dto, sourceData);
            parseJson(dto, sourceData);
        }
        // Runs after parsing so that every nested block is in place when tracking data is
        // generated.
        handleBlockTrackInfo(dto);
        return dto;
    }
}
