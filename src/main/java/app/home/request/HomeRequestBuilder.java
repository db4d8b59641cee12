/*
 * Builds the home feed request on top of BasicRequestBuilder. It supplies the API name and an
 * environment-dependent code, and stores the API name in the context map once the request is
 * built. It fills the biz context JSON with channel settings, ad parameters, optional ytCode and
 * grade fields, a pre-fetch page number, a preload flag, a one-shot page count and the launch
 * URI's refer value. The constructor loads channel settings into HomeChannelTabManager, and
 * addExtraParams later sends the manager's keys, sort source and edit time. One shared instance is
 * exposed through two holder classes.
 */
package app.home.request;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.core.common.api.util.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.channel.home.HomeChannelTabManager;
import app.columbus.request.BasicRequestBuilder;
import app.main.feed.common.util.FeedUtils;
import app.kids.api.core.profile.grade.GradeManager;
import app.log3.Logger2;
import app.trace.log.TraceLog;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.boot.LaunchStatus;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.usercenter.passport.api.Passport;

/**
 * 处理首页接口请求
 *
 */
public class HomeRequestBuilder extends BasicRequestBuilder {

    /**
     * Read once when the class loads; both getApiName and onRequestBuilt use it.
     */
    public static final String apiName = YkKeyCenterConstant.getHomeReqApiName();

    /**
     * Holder idiom: the shared instance is created on first access, with no context and no
     * options.
     */
    public static class InstanceHolder {
        public static final HomeRequestBuilder instance = new HomeRequestBuilder(null, null);
    }

    /** The same shared builder, as the prefetch reaches it. */
    public static class Holder {
        public static final HomeRequestBuilder requestBuilder = InstanceHolder.instance;
    }

    public HomeRequestBuilder(IContext context, Options options) {
        super(null);
        HomeChannelTabManager manager = HomeChannelTabManager.getInstance();
        // 新存储中没有频道配置时，从旧的SharedPreferences迁移
        boolean found = false;
        // Each of the three keys found in LoginHelper's store is loaded on its own. If none is
        // there, all three are read from the "channel_config" SharedPreferences file and written
        // back to LoginHelper, so the next construction finds them. The defaults are "" for keys,
        // "0" for edit time and "RCMD" for sort type.
        if (LoginHelper.contains("channel_config", "channelkeys")) {
            manager.channelKeys = LoginHelper.getString("channel_config", "channelkeys");
            found = true;
        }
        if (LoginHelper.contains("channel_config", "lastChannelEditTimestamp")) {
            HomeChannelTabManager.lastEditTime = LoginHelper.getStringWithDefault("channel_config", "lastChannelEditTimestamp", "0");
            found = true;
        }
        if (LoginHelper.contains("channel_config", "nodeSortType")) {
            manager.source = LoginHelper.getStringWithDefault("channel_config", "nodeSortType", "RCMD");
            found = true;
        }
        if (!found) {
            try {
                SharedPreferences sharedPreferences = DebugConfig.getAppContext().getSharedPreferences("channel_config", 0);
                if (sharedPreferences != null) {
                    manager.channelKeys = sharedPreferences.getString("channelkeys", "");
                    HomeChannelTabManager.lastEditTime = sharedPreferences.getString("lastChannelEditTimestamp", "0");
                    manager.source = sharedPreferences.getString("nodeSortType", "RCMD");
                    LoginHelper.putString("channel_config", "channelkeys", manager.channelKeys);
                    LoginHelper.putString("channel_config", "lastChannelEditTimestamp", HomeChannelTabManager.lastEditTime);
                    LoginHelper.putString("channel_config", "nodeSortType", manager.source);
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
        }
        useBizKeyOverride = true;
    }

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public String getMsCode() {
        // Env type 2 selects the daily code set; any other value selects the release set.
        return DeviceUtils.getEnvType() == 2 ? YkKeyCenterConstant.getHomeReqMsCodesDaily() : YkKeyCenterConstant.getHomeReqMsCodesRelease();
    }

    @Override
    public void onRequestBuilt() {
        if (context != null && context.getConcurrentMap() != null) {
            context.getConcurrentMap().put("apiName", apiName);
            if (DebugConfig.isDebug())
                Logger2.logVerbose("HomeRequestBuilder", "setApiNameToBundle apiName: " + context.getConcurrentMap().get("apiName"));
        }
    }

    @Override
    public void addExtraParams(JSONObject bizContextJson) {
        HomeChannelTabManager manager = HomeChannelTabManager.getInstance();
        String channelKey = manager.getChannelKeys();
        // An empty channel key string is left out, while the edit time and sort source below are
        // always written.
        if (!TextUtils.isEmpty(channelKey)) {
            bizContextJson.put("userNodeKeys", channelKey);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeRequestBuilder", "userNodeKeys : " + channelKey);
        }
        bizContextJson.put("userNodeKeyLastTime", HomeChannelTabManager.lastEditTime);
        bizContextJson.put("nodeSortType", manager.source);

        // This step is gated by a LoginHelper boolean that defaults to false. Any failure here
        // only skips ytCode.
        if (LoginHelper.getBoolean("prefetch_homedata__params_ytid", "open", false)) {
            try {
                String encyrtedYtid = Passport.j(DebugConfig.getAppContext());
                if (DebugConfig.isDebug()) {
                    TraceLog.log("updateYtid", "get encryptedYtid " + encyrtedYtid);
                }
                TLog.loge("updateYtid", "get encryptedYtid, empty=" + TextUtils.isEmpty(encyrtedYtid));
                if (!TextUtils.isEmpty(encyrtedYtid))
                    bizContextJson.put("ytCode", encyrtedYtid);
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
        }


        // grade is added only in pure mode and when non-empty; a failure reading it is swallowed.
        if (ServiceFacade.isPureMode(DebugConfig.getAppContext())) {
            try {
                String grade = GradeManager.Holder.instance.grade;
                if (!TextUtils.isEmpty(grade)) {
                    bizContextJson.put("grade", grade);
                }
            } catch (Throwable e) {
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }

        }
        bizContextJson.put("mamaAdParams", ToastUtil2.getAdParams());
        FeedUtils.appendAdParams(bizContextJson);
        if (DebugConfig.isDebug()) {
            android.util.Log.e("apple", bizContextJson.toJSONString());
        }

        // This runs before the pre-fetch step, which reads ucAdParams back from the JSON. When
        // that object is absent, adsPageNo is not set.
        FeedUtils.appendUcAdParams(bizContextJson, "a2h04.8165646.");

        if (this.args != null && this.args.getBoolean("isPreFetch", false)) {
            JSONObject json = bizContextJson.getJSONObject("ucAdParams");
            if (json != null) {
                json.put("adsPageNo", 1);
            }
        }

        // index comes from params. A missing or non-Integer value, or a null map, leaves -1. Only
        // index 1 marks a preload refresh here and cdn_page_info in addBizParams.
        int index = -1;

        try {
            if (params.get("index") != null) {
                index = (Integer) params.get("index");
            }
        } catch (Exception e) {
        }

        if (index == 1) {
            bizContextJson.put("preloadRefresh", "1");
        }

        // total_pn is consumed: it is copied into ext_params and then removed, so only the next
        // request built carries it.
        if (context != null && context.getConcurrentMap() != null && context.getConcurrentMap().containsKey("total_pn")) {
            JSONObject pn = new JSONObject();
            pn.put("total_pn", context.getConcurrentMap().get("total_pn"));
            bizContextJson.put("ext_params", pn);
            context.getConcurrentMap().remove("total_pn");
        }

        // url refer处理
        String url = LaunchStatus.instance.getArouseUri();
        // A null arouse URI is parsed as an empty string. getQueryParameter throws on
        // non-hierarchical URIs; the catch then leaves refer as "".
        Uri uri = Uri.parse(url == null ? "" : url);
        String refer = "";
        try {
            refer = uri.getQueryParameter("refer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("HomeRequestBuilder", "dsp url = " + url + ", refer = " + refer);

        // An existing extParams object is kept and gets refer added; otherwise a new one is
        // created.
        if (!TextUtils.isEmpty(refer)) {
            JSONObject extParams = bizContextJson.getJSONObject("extParams");
            if(extParams == null){
                extParams = new JSONObject();
            }
            extParams.put("refer",refer);
            bizContextJson.put("extParams",extParams);
        }

        if (DebugConfig.isDebug()) {
            Log.e("bizContextJson", bizContextJson.toJSONString());
        }


    }

    @Override
    public void addBizParams(JSONObject bizContext) {

        if (this.params != null) {
            if (this.params.containsKey("request_stat_id")) {
                bizContext.put("request_stat_id", this.params.get("request_stat_id"));
            }

            int index = -1;
            // This cast sits outside any try, so a non-Integer index throws to the caller.
            if (this.params.get("index") != null) {
                index = (Integer) this.params.get("index");
            }

            if (index == 1) {
                bizContext.put("cdn_page_info", 1);
            }
        }

        // reportDataOpt is set only when experiment "1665" returns "3985"; otherwise the key is
        // left out.
        String abResult = ServiceFacade.hitAbTest("1665");
        boolean reportDataOpt = "3985".equals(abResult);
        if (reportDataOpt && bizContext != null) {
            bizContext.put("reportDataOpt", true);
        }


    }

    @Override
    public String getExtraBizContext() {
        // This is the same prefix that addExtraParams passes to appendUcAdParams.
        return "a2h04.8165646.";
    }


}
