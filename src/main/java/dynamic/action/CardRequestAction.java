/*
 * Turns a card-request action into a cold Observable that, on each subscription, posts a refresh
 * request for the card held by a ModuleComponent. It rejects calls that are not a ModuleComponent,
 * arrive too soon after the previous one, or lack "zalnoRixCardParams"; each rejection errors the
 * stream. The params are copied into a Bundle with a computed "gray" flag and wrapped for the
 * OneArch request builder. The module is told it is loading, and the container request is answered
 * by a CardResponseCallback that gets the component, the "uiCardAction" object and the builder.
 */
package dynamic.action;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import c.q0.g4.util.AppUtils2;
import app.main.dynamic.core.request.onearch.CardResponseCallback;
import app.main.dynamic.core.request.onearch.OneArchRequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.BasicRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CardRequestAction extends BaseAction {
    @Override
    public Observable createObservable(final JSONObject jsonObject, final Object object, final Context context) {
        // The body runs again for every subscriber, so each subscription repeats the checks and
        // may send its own request.
        ObservableOnSubscribe<String> ret = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                ModuleComponent component = null;
                if (object instanceof ModuleComponent) {
                    component = (ModuleComponent) object;
                } else {
                    Logger2.log("YKDynamic", "YKZalnoRixCardRequestProvider IItem null");
                    e.onError(new Throwable());
                    return;
                }

                // a request repeated within 800 ms of the previous one is rejected
                boolean tooFrequent;
                if (component != null && component.getProperty() != null && component.getProperty().getRawJson() != null) {
                    // fastjson getLongValue yields 0 when the key is absent, so the first request
                    // always passes the interval check.
                    long lastRequestTime = component.getProperty().getRawJson().getLongValue("n02LastRequestTime");
                    long currentTimeMillis = System.currentTimeMillis();
                    // The timestamp is stored before the check, so a rejected call still resets
                    // the window: calls at 0, 500 and 1000 ms see gaps of 500 and 500, and both
                    // later calls are rejected.
                    component.getProperty().getRawJson().put("n02LastRequestTime", currentTimeMillis);
                    tooFrequent = currentTimeMillis - lastRequestTime <= 800;
                } else {
                    tooFrequent = false;
                }
                if (tooFrequent) {
                    MiscUtils.emitError(e);
                    return;
                }
                JSONObject requestParams = jsonObject.getJSONObject("zalnoRixCardParams");
                if (null == requestParams) {
                    MiscUtils.emitError(e);
                    return;
                }
                JSONObject uiCardAction = jsonObject.getJSONObject("uiCardAction");
                if (component != null && null != component.getPageContext()) {
                    BasicRequestBuilder builder = new OneArchRequestBuilder(component.getPageContext(), requestParams);
                    Bundle bundle = new Bundle();
                    Set<String> keys = requestParams.keySet();
                    Iterator<String> iter = keys.iterator();

                    while (iter.hasNext()) {
                        String key = iter.next();
                        // "msCodes" stays out of the Bundle, but the builder still received the
                        // full requestParams in its constructor.
                        if ("msCodes".equals(key)) {
                            continue;
                        }
                        // getString gives each value in string form, so nested objects arrive as
                        // JSON text.
                        bundle.putString(key, requestParams.getString(key));
                    }
                    // gray
                    String shortVideoGray = AppUtils2.getShortVideoGrayConfig();
                    long gray = 0;
                    // A config of "0" or "1" forces the flag; any other value, null included,
                    // picks 0 on low-end devices and 1 elsewhere.
                    if ("0".equals(shortVideoGray)) {
                        gray = 0;
                    } else if ("1".equals(shortVideoGray)) {
                        gray = 1;
                    } else {
                        gray = DeviceUtils.isLowEndDevice() ? 0 : 1;
                    }
                    bundle.putLong("gray", gray);
                    Map<String, Object> reqParams = new HashMap<>();
                    reqParams.put("params", bundle);
                    builder.setRequestParams(reqParams);
                    IRequest request = builder.build(new HashMap<>());
                    IModule module = component.getModule();
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("isLoading", true);
                    // The loading state is set before the request goes out.
                    module.onMessage("setLoadingState", map);
                    component.getContainer().request(request, new CardResponseCallback(component, uiCardAction, builder));
                } else {
                    MiscUtils.emitError(e);
                }
            }
        };
        return new ObservableCreate<>(ret);
    }
}
