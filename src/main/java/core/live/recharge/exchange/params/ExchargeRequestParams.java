package core.live.recharge.exchange.params;

import com.alibaba.mtl.appmonitor.AppMonitor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What a failed request of the U-jewel exchange is reported with: the business, the API and its
 * version, the monitor point, and the request's arguments.
 */
public class ExchargeRequestParams {
    public final String bizType;
    public final String api;
    public final String version;
    public final String monitorPoint;
    public Map<String, String> params = new HashMap<>();

    public ExchargeRequestParams(String bizType, String api, String version, String monitorPoint) {
        this.bizType = bizType;
        this.api = api;
        this.version = version;
        this.monitorPoint = monitorPoint;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public void reportFailure(String errorCode, String errorMsg) {
        HashMap<String, String> args = new HashMap<>(params);
        args.put("api", api);
        args.put("version", version);
        args.put("bizType", bizType);
        AppMonitor.Alarm.commitFail("YoukuLiveAlarm", monitorPoint, new JSONObject(args).toString(),
                errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg);
    }
}
