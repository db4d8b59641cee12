/*
 * Builds the page-data request for a detail feed page. build merges values from the shared context
 * map (mediaId, nextSession), values from the caller's map (pageNo, scene, nextSession) and fixed
 * fields into one parameter map. Values from setRequestParams and, in debug mode, stored
 * preferences then override it. The result is serialized to JSON under "params" and wrapped in a
 * Request with a fixed API name, version and POST method; setRequestParams must be called before
 * build for its values to apply.
 */
package detail.feed.request;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.core.video.util.VideoIdUtils;
import app.core.config.AppConfig;
import app.core.arch.RequestBuilder;
import app.discover.util.DiscoverUtil;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.newdetail.data.http.mtop.builder.DetailBaseSystemInfo;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class FeedRequestBuilder implements RequestBuilder {
    /**
     * Extra parameters from setRequestParams; they are merged after the built ones, so they
     * replace any key they share.
     */
    public Map<String, Object> requestParams;
    public final IContext context;

    private static final String MS_CODES = "2023082500";
    private static final String VERSION = "1.0";
    private static final String API = "mtop.youku.columbus.gateway.new.execute";
    private static final String SCENE = "new_detail";

    public FeedRequestBuilder(IContext context) {
        this.context = context;
    }

    @Override
    public IRequest build(Map<String, Object> map) {
        // A null map yields no request at all.
        if (map == null) {
            return null;
        }
        boolean isHonor = LoginHelper.isHihonor();
        String biz = isHonor ? SCENE + "_hihonor" : SCENE + "_android";
        // In test environments or debug mode the preference alone picks between the phone-test and
        // android biz, replacing the isHihonor choice made above.
        if (AppConfig.envType == 1 || AppConfig.envType == 2 || DiscoverUtil.isDebugEnabled()) {
            biz = VideoIdUtils.getBooleanPref("DETAIL_DEVICE_PHONE_TEST", false) ? SCENE + "_phonetest" : SCENE + "_android";
        }
        int pageNo = 1;
        Object pageNoParam = map.get("pageNo");
        // Only a String pageNo is parsed; an unparsable string or any other type leaves page 1.
        if (pageNoParam instanceof String) {
            try{
                pageNo = Integer.valueOf((String)pageNoParam);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        // Values for these keys in the context map must be Strings, or the casts throw.
        String nextPage = (String) context.getConcurrentMap().get("nextSession");
        String mediaId = (String)context.getConcurrentMap().get("mediaId");
        Map<String, Object> parameterMap = new HashMap<>(16);
        // The id goes under showId or videoId depending on VideoIdUtils.isShowId, never under
        // both.
        if (VideoIdUtils.isShowId(mediaId)) {
            parameterMap.put("showId", mediaId);
        } else {
            parameterMap.put("videoId", mediaId);
        }

        // The context's session wins; the caller's value is used only when the context value is
        // null or empty.
        if (TextUtils.isEmpty(nextPage)) {
            nextPage = (String) map.get("nextSession");
        }

        parameterMap.put("scene", (String) map.get("scene"));
        parameterMap.put("biz", biz);
        parameterMap.put("componentVersion", "54");
        parameterMap.put("gray", 0);
        parameterMap.put("isAdolescent", MiveFenManager.isAdolescentMode(DebugConfig.getSettings())?"1":"0");
        parameterMap.put("device", "ANDROID");

        // Paging entries are added only for page 2 onward and only when a session exists, so page
        // 1 requests carry neither.
        if (pageNo > 1 && !TextUtils.isEmpty(nextPage)) {
            MiscUtils.putPagingParam(pageNo, parameterMap, "pageNo", "nextSession", nextPage);
        }

        // Applied after the fixed fields, so caller params can change biz, gray or scene; the
        // debug overrides below still win over them.
        if (requestParams != null) {
            parameterMap.putAll(requestParams);
        }

        if (DiscoverUtil.isDebugEnabled()) {
            String tempBiz = DetailPageDataRequestBuilder.getBizPreference();
            Logger2.logVerbose("tempBiz", MiscUtils.concatString("feed build: tempBiz = ", tempBiz));
            if (!TextUtils.isEmpty(tempBiz)) {
                parameterMap.put("biz", tempBiz);
            }
            int grayValue = DetailPageDataRequestBuilder.getGrayPreferenceValue();
            Logger2.logVerbose("tempBiz", MiscUtils.concatInt("feed build: grayValue = ", grayValue));
            // Only 0 or 1 is accepted; any other stored value, for example -1, leaves gray as it
            // was.
            if (grayValue == 1 || grayValue == 0) {
                parameterMap.put("gray", grayValue);
            }
        }

        HashMap<String, Object> extMap = new HashMap<>(3);
        // The whole parameter map travels as one JSON string built by fastjson.
        extMap.put("params", JSON.toJSONString(parameterMap));
        // Both branches send the same MS_CODES value.
        if (LoginHelper.isHihonor()) {
            extMap.put("ms_codes", MS_CODES);
        } else {
            extMap.put("ms_codes", MS_CODES);
        }
        extMap.put("system_info", new DetailBaseSystemInfo().toString());
        extMap.put("method", MethodEnum.POST);
        Request.Builder builder = new Request.Builder();
        // Each build gets a fresh id from IdGenerator, and neither login nor needWua is required.
        builder.requestId = IdGenerator.nextId();
        builder.apiName = API;
        builder.needLogin = false;
        builder.needWua = false;
        builder.dataParams = extMap;
        builder.version = VERSION;
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {
        requestParams = map;
    }
}
