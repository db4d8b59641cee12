/*
 * Turns one search-result JSON object into a card item with text already laid out for drawing.
 * parseJson copies the keys it knows into public fields and picks a tracking group id. It builds a
 * title layout, adding a colored source tag when the JSON has one, and derives a live-status label
 * from start and end times. It then lays out one summary line from the info and secondary texts.
 * It ends by calling updateUtInfo, which reads the parsed fields to choose tracking values, and by
 * adding the item to the caller's list, so updateUtInfo only sees complete data when it runs after
 * parsing.
 */
package app.search.card;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.RectShape;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.common.helpers.MiscUtils;
import app.api.ApiConfig;
import app.home.util.HomeUtils;
import search.ui.callbacks.CenteredImageSpan;
import search.ui.callbacks.TagDrawable;
import search.ui.callbacks.TagDrawable.TagDrawableBuilder;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.IconCorner;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.List;

/**
 * One search result backed by public fields. parseJson fills them, so a fresh instance holds only
 * defaults until it has parsed its JSON.
 */
public class SearchResultItem extends BaseSearchResult {

    /**
     * Single-line summary (info text plus secondary text) laid out at the end of parseJson. It
     * stays null when both texts are empty.
     */
    public Layout summaryLayout;
    /**
     * Built from keyword_label through ListUtils.buildKeywordSpan, and only when that key is
     * present.
     */
    public SpannableString keywordSpan;
    /**
     * Parsed from source_tag. It is drawn as a tag image in front of the title only when both
     * displayName and fontColor are non-empty.
     */
    public IconCorner sourceTagCorner;

    //------------------------------ 数据解析的属性-------------------------
    public String playUrl;
    public String videoId;
    public String showId;
    public String videoCount;
    public String userName;
    public String thumbUrl;
    public String sourceImg;
    public String cps;
    public String feedUrl;
    public String scgName;
    public String duration;
    public String description;
    public String cmd;
    public String totalVv;
    public String sourceName;
    public String keywordLabel;
    public String liveId;

    public String playlistId;
    /** The id of the site the result comes from ("site"). */
    public int siteId;
    /**
     * Default used by the tracking code in updateUtInfo when the JSON has no source_id.
     */
    public int sourceId = 14;
    public String publishTime;
    public long scgId;
    public long postId;
    public int cateId2;
    public int zbType;
    public long startTime;
    public long endTime;
    public String startDay;
    public String h5Url;
    public String statusText;
    public String infoText;
    public String secondaryText;
    public IconCorner upperRightCorner;
    public String directPlayUrl;
    public String title;

    /**
     * Title layout with ellipsized, tag-decorated text, wrapped to ugcTitleGap. It stays null when
     * the JSON has no non-empty title.
     */
    public Layout titleLayout;// 标题布局
    /**
     * Marks the item with type 1005 before any parsing happens.
     */
    public SearchResultItem() {
        this.itemType = 1005;
    }

    /**
     * Chooses the tracking code passed to utEntity.g along with the title, and in some branches
     * adds extra track params. The first matching test wins: a non-empty feedUrl beats a non-zero
     * postId, which beats the cateId-specific branches. For example, an item with both feedUrl and
     * postId 7 takes the "108" branch. A cateId that no branch covers leaves utEntity untouched.
     */
    @Override
    public void updateUtInfo() {
        String groupId = String.valueOf(postId);
        if (!TextUtils.isEmpty(feedUrl)) {
            utEntity.g("108", title, "");

        } else if (postId != 0) {
            utEntity.g("26", title, "");
            if (parent != null) {
                utEntity.putTrackParam("object_num", String.valueOf(utEntity.position));
            }

        } else if (cateId == -21 || cateId == 30) {
            if (!TextUtils.isEmpty(directPlayUrl)) {
                utEntity.g("108", title, "");
            } else if (!TextUtils.isEmpty(videoId)) {
                utEntity.g("101", title, "");
            } else if (!TextUtils.isEmpty(playUrl)) {
                utEntity.g("108", title, "");
                utEntity.putTrackParam("source_id", String.valueOf(sourceId));
            }
        } else if (cateId == -4) {
            if (!TextUtils.isEmpty(cmd)) {
                utEntity.g("26", title, "");
            } else if (!TextUtils.isEmpty(playUrl)) {
                utEntity.g("108", title, "");
            }
        } else if (cateId == -27 || cateId == 108) {
            if (!TextUtils.isEmpty(playUrl)) {
                utEntity.g("108", title, "");
                utEntity.putTrackParam("source_id", String.valueOf(sourceId));
                // The package lookup's result is discarded and any exception is swallowed, so
                // tracking goes on whether or not the lookup succeeds.
                try {
                    //可能会抛异常,这里catch了不会导致崩溃
                    HomeUtils.application.getPackageManager().getPackageInfo("com.UCMobile", 0);
                } catch (Exception e) {
                }
            }
        } else if (cateId == 32) {
            if (!TextUtils.isEmpty(liveId)) {
                utEntity.g("17", title, "");
            }
        } else if (cateId == 33) {
            if (zbType == 1) {
                utEntity.g("108", title, "");
            } else if (zbType == 3) {
                utEntity.g("10", title, "");
            }
        } else if (cateId == -23) {
            utEntity.g("10", title, "");
        }
    }


    /**
     * Fills this item from o, computes its layouts and labels, then calls updateUtInfo and appends
     * the item to list. The order matters: the tracking group id is overwritten by later keys, and
     * the status and summary texts read fields parsed earlier in the method. An exception raised
     * partway through means the item is never added to list. The keyword argument is not read.
     */
    @Override
    public void parseJson(JSONObject o, String keyword, BaseSearchResult parent, SearchResultUTEntity entity, List<BaseSearchResult> list) {

        // Reset before parseBase and copyUtEntity, so a copied entity can still replace the value.
        utEntity.objectNum = "0";

        this.parseBase(o);
        if (entity != null) {
            this.copyUtEntity(entity);
        }

        if (o.containsKey("time")) {
            String time = o.getString("time");
        }
        // Keys checked with containsKey keep their field defaults when absent, for example
        // sourceId stays 14.
        if (o.containsKey("source_id")) {
            sourceId = o.getIntValue("source_id");
        }
        if (o.containsKey("sp_id")) {
            String sp_id = o.getString("sp_id");
        }
        if (o.containsKey("thumburl")) {
            // The thumbnail URL is rewritten through SearchUtils.buildOssResizeUrl with the cached
            // screenshot width and height, not stored as received.
            thumbUrl = SearchUtils.buildOssResizeUrl(o.getString("thumburl"),
                    ResCacheUtil.getInstance().screenShotWidth, ResCacheUtil.getInstance().screenShotHeight);
        }
        if (o.containsKey("total_vv")) {
            totalVv = o.getString("total_vv");
        }
        if (o.containsKey("publish_time")) {
            publishTime = o.getString("publish_time");
        }
        if (o.containsKey("duration")) {
            duration = o.getString("duration");
        }
        // source_tag has to be parsed before title, because the title branch checks
        // sourceTagCorner to decide whether to add the tag image.
        if (o.containsKey("source_tag")) {
            JSONObject s = o.getJSONObject("source_tag");
            if (s != null) {
                IconCorner tag = new IconCorner();
                if (s.containsKey("display_name")) {
                    tag.displayName = s.getString("display_name");
                }
                if (s.containsKey("font_color")) {
                    tag.fontColor = s.getString("font_color");
                }
                sourceTagCorner = tag;
            }
        }
        // An empty or missing title leaves title, spannableTitle and titleLayout untouched.
        if (o.containsKey("title")) {
            String tempTitle = o.getString("title");
            if (!TextUtils.isEmpty(tempTitle)) {
                title = tempTitle;
                TextPaint titlePaint = new TextPaint();
                titlePaint.setAntiAlias(true);
                titlePaint.setColor(ListUtils.getColorRes("ykn_primaryInfo"));
                titlePaint.setStyle(Paint.Style.FILL);
                titlePaint.setTextSize(ResCacheUtil.getInstance().resourceOffset14);
                // Two title lines by default; screens 480 pixels wide or narrower get one.
                int maxLines = 2;
                if (ResCacheUtil.getInstance().screenWidth <= 480) {
                    // 小屏幕只显示一行
                    maxLines = 1;
                }
                if (sourceTagCorner != null && !TextUtils.isEmpty(sourceTagCorner.displayName) && !TextUtils.isEmpty(sourceTagCorner.fontColor)) {
                    // 需"   以便腾位置
                    if (!TextUtils.isEmpty(sourceTagCorner.displayName) && !TextUtils.isEmpty(sourceTagCorner.fontColor)) {
                        // Color.parseColor throws on a string it cannot read, which ends parseJson
                        // before the item reaches the list.
                        int color = Color.parseColor(sourceTagCorner.fontColor);
                        TagDrawableBuilder tagDrawableBuilder = TagDrawable.obtainBuilder();
                        tagDrawableBuilder.textSize = ResCacheUtil.getInstance().resourceOffset10;
                        tagDrawableBuilder.textColor = color;
                        tagDrawableBuilder.borderWidth = ResCacheUtil.getInstance().resourceOffset1;
                        tagDrawableBuilder.borderColor = color;
                        tagDrawableBuilder.solid = true;
                        tagDrawableBuilder.paddingLeft = ResCacheUtil.getInstance().resourceOffset4;
                        tagDrawableBuilder.paddingRight = ResCacheUtil.getInstance().resourceOffset4;
                        String tagManual = sourceTagCorner.displayName;
                        tagDrawableBuilder.shape = new RectShape();
                        tagDrawableBuilder.text = tagManual;
                        TagDrawable tag_source_drawable = new TagDrawable(tagDrawableBuilder);
                        // The tag is as wide as its own measured text and as tall as
                        // resourceOffset19, which sizes the image span.
                        tag_source_drawable.setBounds(0, 0, tag_source_drawable.width, ResCacheUtil.getInstance().resourceOffset19);
                        CenteredImageSpan tag_source = new CenteredImageSpan(tag_source_drawable);
                        List tagListUgcTitle = ListUtils.parseTagSpans(title);
                        title = ListUtils.stripTags(title);
                        // Tag markup is removed from title before three padded spaces are put in
                        // front. The first of those characters is then swapped for the tag image,
                        // and the rest leave room after it.
                        SpannableString spaceString = new SpannableString(MiscUtils.padText("   ").append(title).toString());
                        spaceString.setSpan(tag_source, 0, 1, 1);
                        // The text is ellipsized to maxLines at ugcTitleGap width with the padding
                        // included, so the tag's space counts toward the line length. The parsed
                        // tags are applied afterwards.
                        spannableTitle = ListUtils.applyTags(ListUtils.ellipsizeText(
                                spaceString, titlePaint,
                                ResCacheUtil.getInstance().ugcTitleGap, maxLines), tagListUgcTitle);
                        // The tag span is set again on the returned text, so the first character
                        // of what gets laid out carries the tag image whatever the helpers
                        // returned.
                        spannableTitle.setSpan(tag_source, 0, 1, 1);
                        // The layout is wrapped at the same ugcTitleGap width used for
                        // ellipsizing, with 1.1 line spacing and no extra padding, so the text
                        // fits within maxLines lines.
                        titleLayout = new StaticLayout(spannableTitle,
                                titlePaint, ResCacheUtil.getInstance().ugcTitleGap,
                                Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
                    }
                } else {
                    // Same pipeline without the tag: strip the tags, ellipsize to maxLines, then
                    // re-apply the parsed tag spans.
                    List tagListUgcTitle = ListUtils.parseTagSpans(title);
                    title = ListUtils.stripTags(title);
                    spannableTitle = new SpannableString(title);
                    spannableTitle = ListUtils.applyTags(ListUtils.ellipsizeText(
                            spannableTitle, titlePaint,
                            ResCacheUtil.getInstance().ugcTitleGap, maxLines), tagListUgcTitle);
                    titleLayout = new StaticLayout(spannableTitle,
                            titlePaint, ResCacheUtil.getInstance().ugcTitleGap,
                            Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, false);
                }

                if (titleLayout != null) {
                    // 预先绘制一次布局
                    titleLayout.draw(new Canvas());
                }
            }
        }
        if (o.containsKey("ugcPlaylist")) {
            try {
                JSONObject ugcPlaylist = o.getJSONObject("ugcPlaylist");
                String playlist = ugcPlaylist.getString("name");
            } catch (Exception e) {
            }

        }
        String video_title = o.getString("video_title");
        if (o.containsKey("videoid")) {
            videoId = o.getString("videoid");
        }
        // Several keys overwrite utEntity.groupId in this order: showid, playlistid, a non-zero
        // scgId, a non-zero post_id, then a cleared value for cateId -4 and -27, and finally
        // live_id. For example, showid "s1" with post_id 9 yields "9". live_id comes after the
        // clearing, so it still wins for cateId -4.
        if (o.containsKey("showid")) {
            showId = o.getString("showid");
            utEntity.groupId = showId;
        }
        if (o.containsKey("extid")) {
            String extId = o.getString("extid");
        }
        if (o.containsKey("playlistid")) {
            playlistId = o.getString("playlistid");
            utEntity.groupId = playlistId;
        }

        if (o.containsKey("feed_url")) {
            feedUrl = o.getString("feed_url");
        }
        if (o.containsKey("pl_type")) {
            String pl_type = o.getString("pl_type");
        }
        // A zero id leaves the previous group id in place.
        if (o.containsKey("scgId")) {
            scgId = o.getLong("scgId");
            if (scgId != 0) {
                utEntity.groupId = String.valueOf(scgId);

            }

        }

        if (o.containsKey("post_id")) {
            postId = o.getLong("post_id");
            if (postId != 0) {
                utEntity.groupId = String.valueOf(postId);

            }
        }

        if (o.containsKey("scgName")) {
            scgName = o.getString("scgName");
        }
        if (o.containsKey("type")) {
            String type = o.getString("type");
        }
        if (o.containsKey("userid")) {
            String user_id = o.getString("userid");
        }
        if (o.containsKey("recall_label")) {
            String recall_label = o.getString("recall_label");
        }
        if (o.containsKey("keyword_label")) {
            keywordLabel = o.getString("keyword_label");
            keywordSpan = ListUtils.buildKeywordSpan(keywordLabel);
        }
        if (o.containsKey("download_limit")) {
            int download_limit = o.getIntValue("download_limit");
        }
        if (o.containsKey("tag_type")) {
            int tag_type = o.getIntValue("tag_type");
        }
        if (o.containsKey("downloadStatus")) {
            int downloadStatus = o.getIntValue("downloadStatus");
        }
        if (o.containsKey("site")) {
            siteId = o.getIntValue("site");
        }
        if (o.containsKey("source_img")) {
            sourceImg = o.getString("source_img");
        }
        if (o.containsKey("source_name")) {
            sourceName = o.getString("source_name");
        }
        // Only upper-right corner fields that are present get copied; absent ones keep
        // IconCorner's defaults.
        if (o.containsKey("icon_upper_right")) {
            JSONObject s = o.getJSONObject("icon_upper_right");
            if (s != null) {
                IconCorner corner = new IconCorner();
                if (s.containsKey("display_name")) {
                    corner.displayName = s.getString("display_name");
                }
                if (s.containsKey("icon_type")) {
                    corner.iconType = s.getIntValue("icon_type");
                }
                if (s.containsKey("background_color")) {
                    corner.backgroundColor = s.getString("background_color");
                }
                if (s.containsKey("font_color")) {
                    corner.fontColor = s.getString("font_color");
                }
                upperRightCorner = corner;
            }
        }
        if (o.containsKey("icon_lower_left")) {
            JSONObject lowerRightCorner = o.getJSONObject("icon_lower_left");
            if (lowerRightCorner != null) {
                String lrcDisplay = lowerRightCorner.getString("display_name");
                String lrcFontColor = lowerRightCorner.getString("font_color");
                String lrcBgColor = lowerRightCorner.getString("background_color");
            }
        }
        if (o.containsKey("cmd")) {
            cmd = o.getString("cmd");
        }
        if (o.containsKey("desc")) {
            description = o.getString("desc");

        }
        if (o.containsKey("playurl")) {
            playUrl = o.getString("playurl");
        }
        if (o.containsKey("direct_playurl")) {
            directPlayUrl = o.getString("direct_playurl");
        }
        if (o.containsKey("user_bg")) {
            String user_bg = o.getString("user_bg");
        }
        if (o.containsKey("user_textcolor")) {
            String user_textcolor = o.getString("user_textcolor");
        }
        if (o.containsKey("user_face")) {
            String user_face = o.getString("user_face");
        }
        if (o.containsKey("username")) {
            userName = o.getString("username");
        }
        if (o.containsKey("user_name")) {
            String user_name = o.getString("user_name");
        }
        if (o.containsKey("user_sub_name")) {
            String user_sub_name = o.getString("user_sub_name");
        }
        if (o.containsKey("video_count")) {
            videoCount = o.getString("video_count");
        }
        // Clears whatever group id the earlier keys set, but only for these two categories.
        if (cateId == -4) {
            utEntity.groupId = "";
        } else if (cateId == -27) {
            utEntity.groupId = "";
        }
        // The parent is kept only for post items, and updateUtInfo checks this before adding
        // object_num.
        if (parent != null) {
            if (postId != 0) {
                this.parent = parent;
            }
        }
        if (o.containsKey("cate_id")) {
            cateId2 = o.getIntValue("cate_id");
        }
        if (o.containsKey("live_id")) {
            liveId = o.getString("live_id");
            utEntity.groupId = liveId;
        }
        if (o.containsKey("renum")) {
            String renum = o.getString("renum");

        }
        if (o.containsKey("person_count")) {
            String person_count = o.getString("person_count");
        }
        if (o.containsKey("remain_time")) {
            long remain_time = o.getLongValue("remain_time");
        }
        if (o.containsKey("start_day")) {
            startDay = o.getString("start_day");
        }
        if (o.containsKey("h5_url")) {
            h5Url = o.getString("h5_url");
        }
        if (o.containsKey("zb_type")) {
            zbType = o.getIntValue("zb_type");
        }
        if (o.containsKey("start_time")) {
            startTime = o.getLongValue("start_time");

        }
        if (o.containsKey("end_time")) {
            endTime = o.getLongValue("end_time");
        }
        if (o.containsKey("icon_type")) {
            int icon_type = o.getIntValue("icon_type");
        }

        // The live status uses cateId2, read from cate_id just above, and not the inherited
        // cateId. The current time in seconds is shifted by ApiConfig.serverTimeOffset before it
        // is compared with start_time and end_time.
        if (cateId2 == 33 || cateId2 == -23) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000 + ApiConfig.serverTimeOffset;
            // With no end time the item counts as live as soon as the clock passes startTime;
            // otherwise it is preparing.
            if (endTime == 0) {
                if (currentTimeSeconds <= startTime) {
                    statusText = "[准备中]";
                } else {
                    statusText = "[直播中]";
                }
            } else {

                // For example, with startTime 1000 and endTime 2000, a clock of 1500 gives live,
                // 2000 or more gives replay, and 1000 or less gives preparing. Exact equality with
                // startTime counts as preparing, and equality with endTime counts as replay.
                if (currentTimeSeconds > startTime && currentTimeSeconds < endTime) {
                    statusText = "[直播中]";
                } else if (currentTimeSeconds >= endTime) {
                    statusText = "[回看]";
                } else if (currentTimeSeconds <= startTime) {
                    statusText = "[准备中]";
                }
            }
        } else if (cateId2 == 32) {//直播
            statusText = "[直播中]";
        }

        // Only the preparing label gets the start day appended, separated by one space.
        if (!TextUtils.isEmpty(statusText) && "[准备中]".equals(statusText)) {
            if (!TextUtils.isEmpty(startDay)) {
                statusText = statusText + " " + startDay;
            }
        }
        if (o.containsKey("cps")) {
            cps = o.getString("cps");
        }
        // isLive tests the inherited cateId, while statusText was chosen from cateId2. If they
        // disagree, infoText can end up as a null statusText.
        boolean isLive = cateId == 32 || cateId == 33 || cateId == 3 || cateId == -23;
        if (isLive) {//直接显示statusText
            infoText = statusText;
        } else if (cateId == -4) {
            infoText = description;
        } else {
            // userName takes priority over sourceName. If both are empty, infoText stays unset.
            if (!TextUtils.isEmpty(userName)) {
                infoText = userName;
            } else if (!TextUtils.isEmpty(sourceName)) {
                infoText = sourceName;
            }
        }

        // The view count is preferred over the publish time as the secondary text.
        if (!TextUtils.isEmpty(totalVv)) {
            secondaryText = totalVv;
        } else if (!TextUtils.isEmpty(publishTime)) {
            secondaryText = publishTime;
        }
        // The summary reads as info text, then six spaces, then the secondary text. The space it
        // may take is the title width, minus resourceOffset20 when a source image is shown.
        String line1Text = "";
        String line1Padding = "      ";
        int titleLen = ResCacheUtil.getInstance().ugcTitleGap;
        if (!TextUtils.isEmpty(sourceImg)) {
            titleLen = titleLen - ResCacheUtil.getInstance().resourceOffset20;
        }
        TextPaint line1Paint = new TextPaint();
        line1Paint.setAntiAlias(true);
        line1Paint.setColor(ResCacheUtil.getInstance().textColorGray);
        line1Paint.setStyle(Paint.Style.FILL);
        line1Paint.setTextSize(ResCacheUtil.getInstance().resourceOffset12);
        float line1PaddingWidth = 0f;
        float line1Width = 0f;
        float line1SecondaryWidth = 0f;
        // The padding is measured only when both texts are present, because the separator is only
        // added in that case.
        if (!TextUtils.isEmpty(infoText)) {
            line1Width = line1Paint.measureText(infoText);
            line1PaddingWidth = 0;
            line1SecondaryWidth = 0;
            if (!TextUtils.isEmpty(secondaryText)) {
                line1PaddingWidth = line1Paint.measureText(line1Padding);
                line1SecondaryWidth = line1Paint.measureText(secondaryText);
            }
        } else if (!TextUtils.isEmpty(secondaryText)) {

            line1SecondaryWidth = line1Paint.measureText(secondaryText);
            line1Width = 0;
            line1PaddingWidth = 0;

        }
        // When the measured total is wider than titleLen, only the info text is shortened, so the
        // padding and the secondary text stay whole. For example, titleLen 300 with info 250,
        // padding 30 and secondary 60 totals 340, so the info is truncated to 300 - 30 - 60 = 210.
        line1Text = ListUtils.stripTags(infoText);
        if (line1Width + line1PaddingWidth + line1SecondaryWidth > titleLen) {
            line1Text = ListUtils.truncateText(line1Text, line1Paint, titleLen - line1PaddingWidth - line1SecondaryWidth);
        }
        // The padding is added only when both parts are non-empty. With just one part, that part
        // stands alone.
        StringBuilder info1 = new StringBuilder();
        if (!TextUtils.isEmpty(line1Text)) {
            info1.append(line1Text);
            if (!TextUtils.isEmpty(secondaryText)) {
                info1.append(line1Padding).append(secondaryText);
            }
        } else {
            if (!TextUtils.isEmpty(secondaryText)) {
                info1.append(secondaryText);
            }
        }
        // summaryLayout is built only when there is text, using the same width as the truncation
        // and 1.2 line spacing. Tag markup in the joined text is turned into spans.
        boolean isEmpty = TextUtils.isEmpty(info1.toString());
        if (!isEmpty) {
            List tagListSummary = ListUtils.parseTagSpans(info1.toString());
            CharSequence summaryText = ListUtils.applyTags(info1.toString(), tagListSummary);
            summaryLayout = new StaticLayout(summaryText,
                    line1Paint, titleLen,
                    Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
            summaryLayout.draw(new Canvas());
        }

        // Tracking runs last, because it depends on feedUrl, postId, parent and the category links
        // parsed above.
        updateUtInfo();
        // The item is added to the caller's list only after every step above has finished without
        // throwing.
        list.add(this);
    }
}
