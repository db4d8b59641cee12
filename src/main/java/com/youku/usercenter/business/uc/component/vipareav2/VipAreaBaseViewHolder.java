/*
 * Base holder for the two card types. It loads shared stroke and corner sizes once, builds rounded
 * bordered backgrounds, resolves colours from a node's extraStyle with fixed fallbacks, builds
 * tracking params and opens a node's action. Subclasses implement bindData and call these helpers
 * while binding. Whether tracking params are filled depends on rawData, which this class reads but
 * never assigns.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import vip.action.VipActionHelper;
import app.core.util.common.JsonHelper;
import app.log3.ColorParser;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

import java.util.HashMap;
import java.util.Map;

public abstract class VipAreaBaseViewHolder extends RecyclerView.ViewHolder {
    /*************************  style *************************/
    public static int strokeWidth = -1;
    /**
     * Both sizes are static and shared by every holder; -1 marks them as not yet loaded, and the
     * first constructor fills them from resources.
     */
    public static int cornerRadius = -1;

    public Context context;
    /**
     * Module-level JSON read by getReportParams and isRemoteSource to decide whether tracking
     * params are filled.
     */
    public JSONObject rawData;

    /**
     * Binds one or two nodes; what index and layoutMode mean is up to each subclass.
     */
    abstract public void bindData(JSONObject data, JSONObject unsedData, int index, int layoutMode);

    public VipAreaBaseViewHolder(View view) {
        super(view);
        context = view.getContext();
        // Only strokeWidth is checked, so both statics load together on the first construction,
        // and later holders reuse the values from that first context's resources.
        if (strokeWidth == -1) {
            Resources resources = context.getResources();
            strokeWidth = resources.getDimensionPixelSize(R.dimen.resource_size_1);
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.resource_size_12);
        }
    }

    /**
     * Builds a rounded rectangle filled with the first colour and outlined with the second at
     * strokeWidth; it relies on the statics loaded by the constructor.
     */
    public Drawable createBackground(@ColorInt int bgCoolor, @ColorInt int boardColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(strokeWidth, boardColor);
        bg.setColor(bgCoolor);
        bg.setCornerRadius(cornerRadius);
        return bg;
    }

    /**
     * Each colour getter reads one extraStyle key from the node and returns a fixed default when
     * the string is missing or empty.
     */
    public int getBgColor(JSONObject data) {
        String bgColorStr = JsonHelper.getString(data, "data.extraStyle.bgColor");
        if (!TextUtils.isEmpty(bgColorStr)) {
            return ColorParser.parseColor(bgColorStr);
        } else {
            return Color.parseColor("#ffffff");
        }
    }

    public int getDarkBgColor(JSONObject data) {
        String bgColorStr = JsonHelper.getString(data, "data.extraStyle.darkBgColor");
        if (!TextUtils.isEmpty(bgColorStr)) {
            return ColorParser.parseColor(bgColorStr);
        } else {
            return Color.parseColor("#25252b");
        }
    }


    public int getDarkSubtitleColor(JSONObject data) {
        String subtitleColorStr = JsonHelper.getString(data, "data.extraStyle.darkSubtitleColor");
        if (!TextUtils.isEmpty(subtitleColorStr)) {
            return ColorParser.parseColor(subtitleColorStr);
        } else {
            return Color.parseColor("#999999");
        }
    }

    public int getDarkTitleColor(JSONObject data) {
        String titleColorStr = JsonHelper.getString(data, "data.extraStyle.darkTitleColor");
        if (!TextUtils.isEmpty(titleColorStr)) {
            return ColorParser.parseColor(titleColorStr);
        } else {
            return Color.parseColor("#eaeaea");
        }
    }

    public int getSubtitleColor(JSONObject data) {
        String subtitleColorStr = JsonHelper.getString(data, "data.extraStyle.subtitleColor");
        if (!TextUtils.isEmpty(subtitleColorStr)) {
            return ColorParser.parseColor(subtitleColorStr);
        } else {
            return Color.parseColor("#999999");
        }
    }

    public int getTitleColor(JSONObject data) {
        String titleColorStr = JsonHelper.getString(data, "data.extraStyle.titleColor");
        if (!TextUtils.isEmpty(titleColorStr)) {
            return ColorParser.parseColor(titleColorStr);
        } else {
            return Color.parseColor("#222222");
        }
    }

    /**
     * Returns an empty map unless rawData's force_send_ut is "remote" or the data source is
     * remote. cache_crm is "0" for remote data and "1" when only the force flag applies.
     */
    public Map<String, String> getReportParams(JSONObject action, int cardIndex) {
        HashMap<String, String> params = new HashMap<>();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("VipAreaBaseViewHolder", MiscUtils.newBuilder("getReportParams, isRemoteSource:").append(isRemoteSource()).append(",isForceSendUt():").append("remote".equals(JsonHelper.getString(rawData, "force_send_ut"))).toString());
        }
        if ("remote".equals(JsonHelper.getString(rawData, "force_send_ut")) || isRemoteSource()) {
            params.put("arg1", "vip");
            params.put("cache_crm", isRemoteSource() ? "0" : "1");
            params.put("spm", getSpm(action));
            // scm joins three report parts with dots, in the same way that getSpm builds spm.
            params.put("scm", MiscUtils.concat(JsonHelper.getString(action, "report.scmAB"), ".", JsonHelper.getString(action, "report.scmC"), ".", JsonHelper.getString(action, "report.scmD")));
            params.put("track_info", JsonHelper.getJsonString(action, "report.trackInfo"));
        }
        return params;
    }

    /**
     * Joins three report fields with dots, e.g. spmAB "a.b", spmC "c" and spmD "d" give "a.b.c.d".
     */
    public final String getSpm(JSONObject action) {
        return JsonHelper.getString(action, "report.spmAB") + "." + JsonHelper.getString(action, "report.spmC") + "." + JsonHelper.getString(action, "report.spmD");
    }

    public final boolean isRemoteSource() {
        return "remote".equals(JsonHelper.getString(rawData, "DATA_SOURCE"));
    }


    /**
     * Null data does nothing; otherwise the node's data.action object is passed to the action
     * helper with the card's context.
     */
    public void openAction(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject action = JsonHelper.optJSONObject(data, "data.action");
        VipActionHelper.handleAction(itemView.getContext(), action);
    }
}
