package app.main.designate.mode.callback;

import org.json.JSONObject;

import app.mivefen.adolescent.AdolescentModeManager;
import app.network.mtop.call.MtopCallback;

import com.youku.phone.designatemode.service.AdolescentModeService;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The youth mode server message for the usage timer: takes the server time from the answer, then
 * has the service restore the day's used time by it. On failure the next tick asks again.
 */
public class YouthServerCallback implements MtopCallback {
    public final AdolescentModeService service;

    public YouthServerCallback(AdolescentModeService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
        if (response == null || !response.isApiSuccess()) {
            return;
        }
        JSONObject data = response.getDataJsonObject();
        JSONObject result = data == null ? null : data.optJSONObject("result");
        if (result == null || !result.has("timeStamp")) {
            return;
        }
        AdolescentModeManager.lastServerTimestamp = result.optLong("timeStamp");
        AdolescentModeManager.isTimeEndShown = true;
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                if (service.usedTimeMs == 0) {
                    service.restoreUsage();
                }
            }
        });
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
    }
}
