/*
 * A serializable jump descriptor with a jump type, a link in value, tracking data in report and
 * pass-through extra text. The static nav checks its inputs, logs the action and hands off to the
 * private nav, which picks a route by type. For native jumps it first tries navToLandingPage and
 * falls back to Nav; mini-app and H5 jumps go straight to Nav. Any other type, including
 * JUMP_TO_WEEX, returns false. The two navForContinuePlay variants route a copy of the action
 * whose language query parameter is emptied and whose report is dropped.
 */
package com.renvomex.searchsdk.new_arch.dto;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.action.ActionRouter2;
import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import core.helper.text.builder.StringHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.Set;

public class Action implements Serializable {

    public static final String JUMP_TO_NATIVE = "JUMP_TO_NATIVE";
    /**
     * These type constants are private instance fields; JUMP_TO_WEEX is read only by toString.
     */
    private final String JUMP_TO_H5 = "JUMP_TO_H5";
    private final String JUMP_TO_WEEX = "JUMP_TO_WEEX";
    private final String JUMP_TO_MINI_APP = "JUMP_TO_MINI_APP";

    public String type = "";//跳转类型,app原生、H5
    public String value = "";//跳转链接
    /**
     * Defaults to an empty Report so generateTrackInfoStr finds a trackInfo; copies made by
     * navForContinuePlay set it to null.
     */
    public Report report = new Report();
    public String extra = "";//额外的扩展，透传

    public boolean isJumpH5() {
        return JUMP_TO_H5.equals(type);
    }

    /**
     * Only a non-null action with a non-empty value counts; type is not checked, so an action that
     * nav would reject for its type still returns true.
     */
    public static boolean isJump(Action action) {
        return action != null && !TextUtils.isEmpty(action.value);
    }

    /**
     * 从action中 生成trackInfoStr
     *
     * @param action 跳转的action
     * @return 返回trackInfoStr，没有则为""
     */
    public static String generateTrackInfoStr(Action action) {
        String trackInfoStr = "";
        // Each link is checked because report can be null, as on the copies made by
        // navForContinuePlay.
        if (action != null && action.report != null && action.report.trackInfo != null) {
            trackInfoStr = action.report.trackInfo.toJSONString();
        }
        return trackInfoStr;
    }


    /**
     * Navigates with a copy of the action whose "language" query parameter is cleared.
     *
     * @param action
     * @param context
     */
    public static boolean navForContinuePlay(Action action, Context context) {
        if (action == null || context == null) {
            return false;
        }
        if (TextUtils.isEmpty(action.value)) {
            return false;
        }
        Action action1 = new Action();
        action1.type = action.type;
        action1.extra = action.extra;
        // The copy carries no tracking data.
        action1.report = null;
        action1.value = replaceUriParameter(Uri.parse(action.value), "language", "").toString();
        return action1.nav(context);
    }


    /**
     * Returns false on a null action or context without logging; otherwise logs the action's
     * toString and returns the private nav's result.
     */
    public static boolean nav(Action action, Context context) {
        if (action == null || context == null) {
            return false;
        }
        SearchLog.log("nave action:" + action.toString());
        return action.nav(context);
    }

    private boolean nav(Context context) {
        try {
            // An empty link is rejected before any type check.
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            // Native links try the landing-page paths first; when no path matches, the link goes
            // to Nav's k method and its result is returned.
            if (JUMP_TO_NATIVE.equals(type)) {
                boolean ret = navToLandingPage(context);
                if (ret) {
                    return true;
                }
                Nav nav = new Nav(context);
                return nav.k(this.value);
            } else if (JUMP_TO_MINI_APP.equals(type)) {
                Nav nav = new Nav(context);
                return nav.k(this.value);
            } else if (JUMP_TO_H5.equals(type)) {
                Nav nav = new Nav(context);
                Uri uri = Uri.parse(this.value);
                // The H5 branch copies the noDownload query flag into a bundle and passes it to
                // nav.l before calling k; for example, noDownload=true gives true and a missing
                // flag gives false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("noDownload", uri.getBooleanQueryParameter("noDownload", false));
                nav.l(bundle);
                return nav.k(this.value);
            }
            // Any other type, including an empty one, is not navigated.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds the query with every name from getQueryParameterNames, setting key to newValue and
     * keeping the others. A name repeated in the query keeps only its first value, because
     * getQueryParameter returns one value per name.
     */
    private static Uri replaceUriParameter(Uri uri, final String key, final String newValue) {
        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (final String param : params) {
            newUri.appendQueryParameter(param, param.equals(key) ? newValue
                : uri.getQueryParameter(param));
        }
        return newUri.build();
    }

    /**
     * Returns -1 when the type parameter is missing or not numeric, since parseInt throws and the
     * exception is caught.
     */
    private int getTypeParam(Uri uri) {
        int type = -1;
        try {
            type = Integer.parseInt(uri.getQueryParameter("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Maps the link's path to a SearchUtils page. It returns true only for /outsite, /cache or
     * /dataDetail, so for any other path the native branch falls back to Nav.
     */
    private boolean navToLandingPage(Context context) {
        try {
            Uri uri = Uri.parse(this.value);
            String action = uri.getPath();
            if (action == null) {
                return false;
            }

            // showid is read first and showId is the fallback; when both are missing, id stays
            // null and is passed on as null.
            String id = uri.getQueryParameter("showid");
            if (TextUtils.isEmpty(id)) {
                id = uri.getQueryParameter("showId");
            }

            switch (action) {
                case "/outsite": {
                    final String idStr = uri.getQueryParameter("outSourceSiteId");
                    // The site id is 0 when the parameter is absent; a non-numeric value throws,
                    // which is caught below and returns false, so Nav handles the link.
                    int outSiteId = 0;
                    if (!TextUtils.isEmpty(idStr)) {
                        outSiteId = Integer.valueOf(idStr);
                    }
                    SearchUtils.openVideoPage(context,
                            uri.getQueryParameter("title"),
                            id,
                            uri.getQueryParameter("thumbUrl"),
                            uri.getQueryParameter("desc"),
                            outSiteId,
                            ListUtils.decodeParam(uri.getQueryParameter("url")));
                    return true;
                }

                case "/cache":
                    SearchUtils.openCache(context, id, uri.getQueryParameter("cats"));
                    return true;

                case "/dataDetail":
                    SearchUtils.openDataDetail(context,
                            id,
                            uri.getQueryParameter("title"),
                            ListUtils.decodeParam(uri.getQueryParameter("vThumbUrl")));
                    return true;
                default:
                    return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Tracking fields for a jump; all are empty strings except arg1, which defaults to
     * "defaultArg1".
     */
    public static class Report implements Serializable {
        public String scmAB = "";//scm AB段
        public String scmC = "";//scm C段
        public String scmD = "";//scm D段
        public String spmAB = "";//spm AB段
        public String spmC = "";//spm C段
        public String spmD = "";//spm D段
        public String spm = "";//spm 完整
        public String scm = "";//scm完整
        public String pageName = "";//SPM PageName
        public String arg1 = "defaultArg1";//arg1
        public JSONObject trackInfo = new JSONObject();

        @Override
        public String toString() {
            // Builds a Report{...} string with the quoted fields and trackInfo, which
            // Action.toString embeds in the log line written by the static nav.
            StringBuilder sb = StringHelper.newBuilder("Report{scmAB='");
            StringHelper.appendField(sb, scmAB, '\'', ", scmC='");
            StringHelper.appendField(sb, scmC, '\'', ", scmD='");
            StringHelper.appendField(sb, scmD, '\'', ", spmAB='");
            StringHelper.appendField(sb, spmAB, '\'', ", spmC='");
            StringHelper.appendField(sb, spmC, '\'', ", spmD='");
            StringHelper.appendField(sb, spmD, '\'', ", spm='");
            StringHelper.appendField(sb, spm, '\'', ", scm='");
            StringHelper.appendField(sb, scm, '\'', ", pageName='");
            StringHelper.appendField(sb, pageName, '\'', ", arg1='");
            StringHelper.appendField(sb, arg1, '\'', ", trackInfo=");
            sb.append(trackInfo);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Returns null for a null action or empty extra; otherwise fastjson parses extra, and
     * malformed JSON makes parseObject throw, uncaught here.
     */
    public static JSONObject getExtraJSONObject(Action action) {
        if (action != null && !TextUtils.isEmpty(action.extra)) {
            return JSON.parseObject(action.extra);
        }
        return null;
    }

    /**
     * This is the text the static nav logs; it includes the type constants as well as the field
     * values.
     */
    @Override
    public String toString() {
        final StringBuilder sb = StringHelper.newBuilder("Action{");
        sb.append("JUMP_TO_NATIVE='").append(JUMP_TO_NATIVE).append('\'');
        sb.append(", JUMP_TO_H5='").append(JUMP_TO_H5).append('\'');
        sb.append(", JUMP_TO_WEEX='").append(JUMP_TO_WEEX).append('\'');
        sb.append(", type='");
        StringHelper.appendField(sb, type, '\'', ", value='");
        StringHelper.appendField(sb, value, '\'', ", report=");
        sb.append(report);
        sb.append(", extra='");
        return StringHelper.appendFieldToString(sb, extra, '\'', '}');
    }

    /**
     * This variant takes the framework's Action type and routes the emptied-language copy through
     * ActionRouter2 with the given service. It returns silently on a null action or empty value.
     */
    public static void navForContinuePlay(IService iService, com.youku.arch.v2.pom.property.Action action) {
        if (action == null) {
            return;
        }
        if (TextUtils.isEmpty(action.value)) {
            return;
        }
        com.youku.arch.v2.pom.property.Action action1 = new com.youku.arch.v2.pom.property.Action();
        action1.type = action.type;
        action1.extra = action.extra;
        action1.report = null;
        action1.value = replaceUriParameter(Uri.parse(action.value), "language", "").toString();
        ActionRouter2.route(iService, action1);
    }

}
