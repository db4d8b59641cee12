package app.commercial.banner.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;

import app.format.PlanetUtils;
import app.shortvideo.util.ShortVideoUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * What the commercial banner strip under a feed video shows for the item's first business area
 * (bizArea): a title with an icon, the report spmD and map, and what a tap does. The subclasses
 * (app.commercial.banner.item) differ in their spmD and in where title and icon are read from.
 * A ratio above 0 means the banner waits (it is shown later, at that share of the play).
 */
public class BannerData {
    public final WeakReference<Context> contextRef;
    public final FeedItemValue itemValue;
    public final Map<String, String> utMap;
    public final BizAreaDTO bizArea;
    public final JSONObject bizObj;
    public String title;
    public String iconUrl;
    public int titleColor = Color.WHITE;
    public float ratio;
    public String spmD;

    public BannerData(Context context, FeedItemValue itemValue, Map<String, String> utMap, String spmD) {
        this.contextRef = new WeakReference<>(context);
        this.itemValue = itemValue;
        this.utMap = utMap;
        this.spmD = spmD;
        this.bizArea = PlanetUtils.getFirstBizArea(itemValue);
        this.bizObj = bizArea == null ? null : bizArea.bizObj;
        if (bizObj != null) {
            title = firstString(bizObj, "title", "text", "name");
            iconUrl = firstString(bizObj, "icon", "img", "iconUrl");
            String color = bizObj.getString("titleColor");
            if (!TextUtils.isEmpty(color)) {
                try {
                    titleColor = Color.parseColor(color);
                } catch (IllegalArgumentException ignored) {
                    // keeps white
                }
            }
            ratio = bizObj.getFloatValue("ratio");
        }
    }

    /** The first non-empty text under one of the keys, or null. */
    protected static String firstString(JSONObject json, String... keys) {
        if (json == null) {
            return null;
        }
        for (String key : keys) {
            String value = json.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSpmD() {
        return spmD;
    }

    public Map<String, String> getUtMap() {
        return utMap;
    }

    public float getRatio() {
        return ratio;
    }

    /** A tap opens what the business area points to (as a tap on the area in the feed card). */
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = contextRef.get();
                ShortVideoUtils.handleBizArea(itemValue, context != null ? context : v.getContext(), utMap);
            }
        };
    }
}
