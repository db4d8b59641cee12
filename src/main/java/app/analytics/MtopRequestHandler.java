/*
 * Carries out network API requests for the game engine. It parses a JSON parameter string, builds
 * an MtopRequest that has device info added to its data, and reports the outcome to an
 * IMtopResponseListener through MtopHelper. Bad input, API failures and empty bodies all become
 * failure responses. Two files in the app files directory can make a successful body get dumped to
 * disk or replaced before the listener sees it.
 */
package app.analytics;

import android.text.TextUtils;

import app.context.AppContext;
import app.feed.player.util.FeedPlayerUtils;
import app.helper.LogHelper;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.gameadapter.YkMockMtopResponse;
import com.youku.gameengine.adapter.IMtopResponseListener;
import com.youku.gameengine.adapter.MtopHelper;

import game.adapter.GameLog;

import java.io.File;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public class MtopRequestHandler implements MtopHelper.RequestDelegate {

    /**
     * Every key maps to the same fixed instance id. The key is only logged.
     */
    @Override
    public String getInstanceId(String instanceId) {
        if (GameLog.enabled) {
            LogHelper.logTagged("getInstanceId() - key:", instanceId, "GA>>>MtopHelper");
        }
        return "default-instance";
    }

    @Override
    public void request(String params, final IMtopResponseListener listener) {
        if (GameLog.enabled) {
            GameLog.trace("GA>>>MtopHelper", "request() - params:" + params
                    + " listener:" + listener);
        }
        // Empty input, JSON that does not parse, and a missing api or v all end in the same
        // failure response before any request is built.
        if (TextUtils.isEmpty(params)) {
            GameLog.error("GA>>>MtopHelper", "request() - failed to parse params");
            MtopHelper.notifyListenerFailure(listener, MtopHelper.composeFailureResponse(null, null, null, "无效参数"));
            return;
        }
        JSONObject object = JSON.parseObject(params);
        if (object == null) {
            GameLog.error("GA>>>MtopHelper", "request() - failed to parse params");
            MtopHelper.notifyListenerFailure(listener, MtopHelper.composeFailureResponse(null, null, null, "无效参数"));
            return;
        }
        final String apiName = object.getString("api");
        final String version = object.getString("v");
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(version)) {
            GameLog.error("GA>>>MtopHelper", "request() - api name or api version is empty");
            MtopHelper.notifyListenerFailure(listener, MtopHelper.composeFailureResponse(null, null, null, "无效参数"));
            return;
        }
        // Only the exact string 1 turns on ecode or session. Values such as 0, true or a missing
        // field leave them off.
        boolean ecode = TextUtils.equals("1", object.getString("ecode"));
        boolean sid = TextUtils.equals("1", object.getString("session"));
        // A missing data object becomes an empty one, so the device fields below can still be
        // added.
        JSONObject dataObject = object.getJSONObject("data");
        if (dataObject == null) {
            dataObject = new JSONObject();
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(version);
        request.setNeedSession(sid);
        request.setNeedEcode(ecode);
        SystemInfo2 systemInfo = new SystemInfo2();
        // Device info and its deviceId are written into data, replacing any system_info or utdid
        // keys the caller supplied.
        dataObject.put("system_info", systemInfo.toString());
        dataObject.put("utdid", systemInfo.deviceId);
        request.setData(dataObject.toJSONString());
        MtopBuilder builder = MtopProvider.getBuilderFactory().build(request,
                MtopProvider.getEnvConfig());
        // With no builder or no listener, the method returns silently. The request is not sent and
        // nothing is notified.
        if (builder == null || listener == null) {
            return;
        }
        builder.b(new MtopCallback() {
            @Override
            public void onFinished(MtopResult response, Object o) {
                GameLog.trace("GA>>>MtopHelper", "onFinished()");
                MtopResponse result = response.response;
                if (result == null) {
                    GameLog.error("GA>>>MtopHelper", "onFinished() - no response");
                    MtopHelper.notifyListenerFailure(listener, MtopHelper.composeFailureResponse(apiName, version, "noResponse", "没有返回response对象"));
                    return;
                }
                // An API-level failure forwards the server body as it is. When there is no body, a
                // substitute JSON is built from the api, the v and a ret entry such as
                // FAIL::message.
                if (!result.isApiSuccess()) {
                    byte[] failureBytes = result.getBytedata();
                    String failureResponse;
                    if (failureBytes == null || failureBytes.length <= 0) {
                        // 请求失败时本地构造一个默认的结构体
                        YkMockMtopResponse mockResponse = new YkMockMtopResponse();
                        mockResponse.api = result.getApi();
                        mockResponse.v = result.getV();
                        mockResponse.ret = new String[] { result.getRetCode() + "::" + result.getRetMsg() };
                        mockResponse.data = "";
                        failureResponse = JSON.toJSONString(mockResponse);
                    } else {
                        failureResponse = new String(failureBytes);
                    }
                    LogHelper.logTaggedDetail("onFinished() - failure response:", failureResponse, "GA>>>MtopHelper");
                    MtopHelper.notifyListenerFailure(listener, failureResponse);
                    return;
                }
                byte[] successBytes = result.getBytedata();
                // A successful call with an empty body is still reported as a failure, with the
                // code noData.
                if (successBytes == null || successBytes.length == 0) {
                    GameLog.error("GA>>>MtopHelper", "onFinished() - no data");
                    MtopHelper.notifyListenerFailure(listener, MtopHelper.composeFailureResponse(apiName, version, "noData", "没有返回数据"));
                    return;
                }
                File filesDir = AppContext.getAppContext().getFilesDir();
                String dumpDataPath = new File(filesDir, "cc-mtop-dump-data.json").getPath();
                // The body is written to cc-mtop-dump-data.json only when that file already exists
                // in the files directory, so creating the file turns dumping on.
                if (new File(dumpDataPath).exists()) {
                    FeedPlayerUtils.saveBytesToFile(dumpDataPath, successBytes);
                }
                String mockPath = new File(filesDir, "cc-mtop-mock.json").getPath();
                // If cc-mtop-mock.json exists, its bytes replace the real body handed to the
                // listener. This happens after the real body may have been dumped above.
                if (new File(mockPath).exists()) {
                    successBytes = FeedPlayerUtils.readFileBytes(mockPath);
                }
                if (listener != null) {
                    // The bytes are decoded with the platform default charset.
                    listener.onSuccess(new String(successBytes));
                }
            }
        });
        builder.e();
    }

    /**
     * Ignores the instance id and sends s1 as the params string through the two-argument request.
     */
    @Override
    public void request(String s, String s1, IMtopResponseListener iMtopResponseListener) {
        if (GameLog.enabled) {
            GameLog.trace("GA>>>MtopHelper", LogHelper.newLabelledBuilder(
                    "request() - instanceId:", s, " params:", s1, " listener:")
                    .append(iMtopResponseListener).toString());
        }
        request(s1, iMtopResponseListener);
    }

}
