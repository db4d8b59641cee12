/*
 * Parses one area header card from a search result JSON object into display and tracking fields.
 * parseJson first fills shared tracking data through parseBase and copyUtEntity. It then reads the
 * title, subtitle, time, right title and link fields and builds a single subtitle line. Finally it
 * sets the tracking params through updateUtInfo and appends itself to the output list.
 */
package app.search.card;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;

import java.util.List;

public class AreaResult extends BaseSearchResult {
    public String areaTitle;
    public String areaSubtitle;
    public String areaTime;
    public String subtitleText;
    public String rightTitle;
    public String cateIds;
    public String playlistId;
    public String tabName;
    public String h5Url;
    public String feedUrl;

    public AreaResult() {
        // 1003 matches this class's key in BaseSearchResult.typeMap, so parseList creates it for
        // entries with view_type 1003.
        this.itemType = 1003;
    }

    @Override
    public void parseJson(JSONObject result,String key, BaseSearchResult parent, SearchResultUTEntity pTut, List<BaseSearchResult> datas) {
        // Tracking setup runs before the fields below. parseBase fills view type, node type and
        // session from this JSON, then copyUtEntity overwrites the search-level fields with those
        // of the parent tracking entity when one is given.
        this.utEntity.objectNum = ("0");
        this.parseBase(result);
        if (pTut != null) {
            this.copyUtEntity(pTut);
        }

        if (result.containsKey("area_title")) {
            this.areaTitle = result.getString("area_title");
        }

        if (result.containsKey("area_left_img")) {
            result.getString("area_left_img");
        }

        if (result.containsKey("area_left_img_scale")) {
            result.getString("area_left_img_scale");
        }

        if (result.containsKey("area_subtitle")) {
            this.areaSubtitle = result.getString("area_subtitle");
        }

        if (result.containsKey("area_time")) {
            this.areaTime = result.getString("area_time");
        }

        // Subtitle and time are joined as subtitle, spaced slash, time. If only one is present it
        // is used alone, and if neither is, subtitleText stays null.
        if (!TextUtils.isEmpty(this.areaSubtitle)) {
            if (!TextUtils.isEmpty(this.areaTime)) {
                TextPaint p = new TextPaint();
                p.setAntiAlias(true);
                p.setColor(Color.BLACK);
                p.setStyle(Paint.Style.FILL);
                // Only the text size affects measureText, so the time suffix is measured at the
                // resourceOffset12 size.
                p.setTextSize(ResCacheUtil.getInstance().resourceOffset12);
                float timeWidth = p.measureText("  /  " + this.areaTime);
                // The subtitle is cut to the width left after both side margins and the measured
                // time suffix. For example, with a screen width of 1080, resourceOffset9 of 30 and
                // a suffix measuring 120, the subtitle gets 1080 - 60 - 120 = 900 pixels.
                this.subtitleText = ListUtils.ellipsizeText(this.areaSubtitle, p, ResCacheUtil.getInstance().screenWidth - ResCacheUtil.getInstance().resourceOffset9 * 2 - timeWidth);
                this.subtitleText = this.subtitleText + "  /  " + this.areaTime;
            } else {
                this.subtitleText = this.areaSubtitle;
            }
        } else if (!TextUtils.isEmpty(this.areaTime)) {
            this.subtitleText = this.areaTime;
        }

        if (result.containsKey("area_right_title")) {
            this.rightTitle = result.getString("area_right_title");
        }

        if (result.containsKey("cate_ids")) {
            this.cateIds = result.getString("cate_ids");
        }

        if (result.containsKey("pl_type")) {
            result.getString("pl_type");
        }

        if (result.containsKey("type")) {
            result.getIntValue("type");
        }

        if (result.containsKey("playlistid")) {
            this.playlistId = result.getString("playlistid");
        }

        if (result.containsKey("jump_type")) {
            result.getString("jump_type");
        }

        if (result.containsKey("h5_url")) {
            this.h5Url = result.getString("h5_url");
        }

        if (result.containsKey("feed_url")) {
            this.feedUrl = result.getString("feed_url");
        }

        if (result.containsKey("tab")) {
            this.tabName = result.getString("tab");
        }

        this.parent = parent;
        if (parent != null) {
            parent.parent = this;
        }

        // Every branch of updateUtInfo sets object_title, so the card is already tracked when it
        // enters the list.
        this.updateUtInfo();
        datas.add(this);
    }

    /**
     * Picks the tracked title from the first non-empty field in the order tab, feed URL, playlist
     * ID, category IDs, H5 URL. Tab, feed and playlist use the localized view-more string.
     * Category IDs and the fallback use the right title, and H5 uses the area title. Only the feed
     * and H5 branches also set object_type 108 and call reset, in that order.
     */
    @Override
    public void updateUtInfo() {
        String title = this.rightTitle;
        if (!TextUtils.isEmpty(this.tabName)) {
            this.utEntity.putTrackParam("object_title", HomeUtils.application.getResources().getString(R.string.soku_view_more_txt));
        } else if (!TextUtils.isEmpty(this.feedUrl)) {
            this.utEntity.putTrackParam("object_type", "108");
            this.utEntity.reset();
            this.utEntity.putTrackParam("object_title", HomeUtils.application.getResources().getString(R.string.soku_view_more_txt));
        } else if (!TextUtils.isEmpty(this.playlistId)) {
            this.utEntity.putTrackParam("object_title", HomeUtils.application.getResources().getString(R.string.soku_view_more_txt));
        } else if (!TextUtils.isEmpty(this.cateIds)) {
            this.utEntity.putTrackParam("object_title", title);
        } else if (!TextUtils.isEmpty(this.h5Url)) {
            this.utEntity.putTrackParam("object_type", "108");
            this.utEntity.reset();
            this.utEntity.putTrackParam("object_title", this.areaTitle);
        } else {
            this.utEntity.putTrackParam("object_title", title);
        }

    }
}
