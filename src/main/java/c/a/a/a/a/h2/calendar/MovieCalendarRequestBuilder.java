/*
 * Builds the request for the movie-calendar node from defaults that an optional Extra in the
 * params can override. It packs the node query into a JSON string under "params", next to system
 * info and the module codes. The Request it returns carries only data params and no ecode or
 * session.
 */
package c.a.a.a.a.h2.calendar;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.RequestBuilder;
import app.core.base.common.debug.ToastUtil2;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.RequestConstants;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.Map;

public class MovieCalendarRequestBuilder implements RequestBuilder {
    @Override
    public void setRequestParams(Map<String, Object> requestParams) {
    }

    @Override
    public IRequest build(Map<String, Object> requestParams) {
        Extra extra = (Extra) requestParams.get("extra_data");
        String apiName = YkKeyCenterConstant.getHomeReqApiName();
        String msCode = YkKeyCenterConstant.getHomeReqMsCodesRelease();
        // Device type 2 selects the backup Plato biz key. Every other type uses the normal one.
        String bizKey = DeviceUtils.getDeviceType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY;
        String nodeKey = "MOVIE_CALENDAR";
        // Each Extra field replaces its default only when it is non-empty. A missing Extra, or
        // empty strings in it, leave the defaults as they are, for example nodeKey stays
        // "MOVIE_CALENDAR".
        if (extra != null) {
            if (!TextUtils.isEmpty(extra.apiName)) {
                apiName = extra.apiName;
            }
            if (!TextUtils.isEmpty(extra.mscode)) {
                msCode = extra.mscode;
            }
            if (!TextUtils.isEmpty(extra.bizKey)) {
                bizKey = extra.bizKey;
            }
            if (!TextUtils.isEmpty(extra.nodeKey)) {
                nodeKey = extra.nodeKey;
            }
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // These node-query values are sent as one serialized JSON string under "params", not as
        // separate data params. They ask for the first page with sub-nodes requested and the node
        // list not shown.
        Map<String, Object> mtopParams = MiscUtils.newHashMap("bizKey", bizKey, "nodeKey", nodeKey);
        mtopParams.put("gray", ToastUtil2.getGrayFlag(0));
        mtopParams.put("pageNo", 1);
        mtopParams.put("reqSubNode", 1);
        mtopParams.put("showNodeList", 0);
        paramsMap.put("system_info", new SystemInfo().toString());
        // This is the same msCode that MovieCalendarDelegate hands to the response handler, which
        // reads the response under this key.
        paramsMap.put("ms_codes", msCode);
        paramsMap.put("params", JSON.toJSONString(mtopParams));
        Request.Builder builder = new Request.Builder();
        builder.apiName = apiName;
        builder.needEcode = false;
        builder.needSession = false;
        builder.dataParams = paramsMap;
        builder.version = "1.0";
        return new Request(builder);
    }
}
