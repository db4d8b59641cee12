/*
 * Builds position query requests for mock use. The no-argument constructor targets the default
 * position query API, and the other constructor takes any API name. buildMockParams starts from
 * the parent's request parameters, marks them gray and adds a systemInfo JSON string. That string
 * holds the system info, the mock request time and, when a user info provider exists, the user id.
 */
package app.xspace;

import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.userinfo.UserInfoProvider;
import app.evnelor.util.EvneLorUtils;
import app.popview.config.MtopPositionQuery;

import java.util.HashMap;

import org.json.JSONObject;

public class MockMtopRequest extends MtopPositionQuery {
    public MockMtopRequest() {
        this.apiName = "mtop.youku.xspace.evnelor.position.query";
    }

    @Override
    public HashMap<String, String> buildParams(String requestTime) {
        // Plain requests use type "3" with no source or payload, the same as startMock.
        return buildMockParams("3", null, null, requestTime);
    }

    public HashMap<String, String> buildMockParams(String type, String source, String payload, String requestTime) {
        HashMap<String, String> buildRequestParams = buildRequestParams(type, source, payload);
        buildRequestParams.put("gray", "true");
        String systemInfo = "";
        try {
            JSONObject systemInfoJson = new JSONObject(EvneLorUtils.getSystemInfoParams());
            systemInfoJson.put("mockRequestTime", requestTime);
            UserInfoProvider userInfoProvider = PopModuleHolder.instance.userInfo;
            if (userInfoProvider != null) {
                systemInfoJson.put("userId", userInfoProvider.getYoukuUserId());
            }
            systemInfo = systemInfoJson.toString();
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockMtop.mock.getSystemInfoParams.fail", e);
        }
        buildRequestParams.put("systemInfo", systemInfo);
        return buildRequestParams;
    }

    public MockMtopRequest(String apiName) {
        this.apiName = apiName;
    }
}
