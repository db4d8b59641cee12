package app.sdk.zenmero.accs;

import android.text.TextUtils;

import com.taobao.accs.base.TaoBaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.accs.callback.ServiceCallback;
import app.logging.core.Logger2;
import app.zenmero.config.MultiKeyConfigCallback;
import app.zenmero.config.PatchConfigNotifier;
import app.zenmero.config.ZenmeRoConfigManager;
import app.zenmero.mtop.PatchConfigFetchManager;

/**
 * Hears the CRM pushes. A push means the CRM configuration has changed, so the configs of every
 * scene registered for change callbacks are fetched again in one batch; PatchConfigNotifier then
 * tells the callbacks of the scenes whose config differs from the cached one.
 */
public class AccsCrmPushListener implements ServiceCallback {

    @Override
    public String getServiceId() {
        return "YKSmartCRMService";
    }

    @Override
    public void onMessage(String service, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        List<String> sceneCodes = new ArrayList<>();
        for (Object code : ZenmeRoConfigManager.registeredCallbacks.keySet()) {
            sceneCodes.add(String.valueOf(code));
        }
        Logger2.info("ZenmeRoSDK-MainApi", "AccsCrmPushListener onMessage: refetch scenes = " + sceneCodes);
        if (sceneCodes.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("touch_point_codes", TextUtils.join(",", sceneCodes));
        if (PatchConfigFetchManager.instance == null) {
            PatchConfigFetchManager.instance = new PatchConfigFetchManager();
        }
        MultiKeyConfigCallback callback = new MultiKeyConfigCallback(new String[]{""},
                new PatchConfigNotifier(sceneCodes, "CRM"), sceneCodes.toArray(new String[0]));
        PatchConfigFetchManager.instance.new PatchConfigFetchThread(params, callback).start();
    }

    @Override
    public void onBindResult(String service, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onResponse(String service, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onSendResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }

    @Override
    public void onUnbindResult(int errorCode, TaoBaseService.ExtraInfo extraInfo) {
    }
}
