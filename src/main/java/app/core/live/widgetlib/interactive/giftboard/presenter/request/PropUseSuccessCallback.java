package app.core.live.widgetlib.interactive.giftboard.presenter.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.giftboard.api.packageuse.UsePackageResponseData;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

import java.util.Map;

import app.core.live.widgetlib.interactive.giftboard.presenter.GiftPresenter;
import app.live.room.core.monitor.AlarmReporter;

/**
 * The answer of a prop use (mtop.youku.live.package.use): its data goes to the board with the
 * request's parameters and the prop; an answer without data is reported as a failure.
 */
public class PropUseSuccessCallback implements IRequestCallback {

    public final GiftPresenter.GiftPackageCallback callback;
    public final Map<String, String> params;
    public final GiftPropBean prop;
    public final AlarmReporter reporter;

    public PropUseSuccessCallback(GiftPresenter.GiftPackageCallback callback, Map<String, String> params,
                                  GiftPropBean prop, AlarmReporter reporter) {
        this.callback = callback;
        this.params = params;
        this.prop = prop;
        this.reporter = reporter;
    }

    @Override
    public void onCallback(IResponse response) {
        UsePackageResponseData data = null;
        try {
            JSONObject body = JSON.parseObject(response.getSource());
            JSONObject dataObj = body == null ? null : body.getJSONObject("data");
            data = dataObj == null ? null : dataObj.toJavaObject(UsePackageResponseData.class);
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            AlarmReporter.reportFailure(reporter, "-1001", "errMsg: empty answer");
            PropSendThrottle.notifyFailure(callback, "");
            return;
        }
        if (reporter != null) {
            reporter.commitSuccess();
        }
        if (callback != null) {
            callback.onUsePackageResult(data, params, prop);
        }
    }
}
