/*
 * A title module that builds detail-page request parameters from its own data. It sets the id from
 * bizContext.trackInfo.pvv_vid, chooses a biz name by environment type and a preference, and adds
 * an adolescent flag, a scene, a play mode and page-param context. Finally it renames "session" to
 * "nextSession".
 */
package detail.feed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.newdetail.data.dto.DetailPageParams;

import app.core.debug.api.config.DebugConfig;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.device.api.util.DeviceUtils;
import app.module.title.TitleModule;
import app.core.video.util.VideoIdUtils;

public class DetailParamsModule extends TitleModule {

    public DetailParamsModule(IContext iContext, Node node) {
        super(iContext, node);
    }

    @Override
    public void initProperties(Node node) {
        // The parser is assigned before super.initProperties, so that call runs with it already in
        // place.
        mModuleParser = new BasicModuleParser();
        super.initProperties(node);
        ModuleValue property = this.mProperty;
        // mscode is written only when a property exists. The cast requires that property to be a
        // BasicModuleValue.
        if (property != null) {
            ((BasicModuleValue) property).mscode = "2023082500";
        }
    }

    @Override
    public void adjustRequestParams(JSONObject params) {
        try {
            // A missing bizContext or trackInfo throws, which ends up in the catch below. Any
            // parameters put before that point remain.
            JSONObject bizContext = mProperty.getData().getJSONObject("bizContext");
            JSONObject trackInfo = bizContext.getJSONObject("trackInfo");
            String vid = trackInfo.getString("pvv_vid");
            // A null id, or one that is not a show id, is put under "videoId", even when it is
            // null.
            if ((vid != null) && VideoIdUtils.isShowId(vid)) {
                params.put("showId", vid);
            } else {
                params.put("videoId", vid);
            }
            //获取配置 使用phonetest测试环境
            boolean isPhoneTest;
            int appMode = DeviceUtils.getEnvType();
            // Only environment types 1 and 2 read the phone-test preference; every other type uses
            // the normal biz.
            if (appMode == 1 || appMode == 2) {
                isPhoneTest = VideoIdUtils.getBooleanPref("DETAIL_DEVICE_PHONE_TEST", false);
            } else {
                isPhoneTest = false;
            }
            if (isPhoneTest) {
                params.put("biz", "new_detail_phonetest");
            } else {
                params.put("biz", "new_detail_android");
            }
            //是否青少年模式
            boolean isAdolescent = MiveFenManager.isAdolescentMode(DebugConfig.getAppContext());
            params.put("isAdolescent", isAdolescent ? "1" : "0");
            params.put("componentVersion", "54");
            // Takes the scene from the "session" object and falls back to "page" when that object
            // is absent.
            if (mProperty.getData().getJSONObject("session") != null) {
                params.put("scene", mProperty.getData().getJSONObject("session").getString("scene"));
            } else {
                params.put("scene", "page"); // 作为一种容错
            }
            params.put("playMode", "pugv");
            // Copies "session" into "nextSession"; "session" is removed below.
            params.put("nextSession", params.getString("session"));
            DetailPageParams pageParams = (DetailPageParams) getPageContext().getBundle().get("pageParams");
            if (pageParams != null) {
                if (!TextUtils.isEmpty(pageParams.sourceContext)) {
                    params.put("source_context", pageParams.sourceContext);
                }
                if (!TextUtils.isEmpty(pageParams.getActionInfo())) {
                    params.put("actionInfo", pageParams.getActionInfo());
                }
            }
            // Removal runs last, so an earlier exception leaves "session" in the parameters.
            params.remove("session");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
