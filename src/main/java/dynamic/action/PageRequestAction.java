/*
 * Turns a page-request action into a cold Observable that sends a page request through the
 * component's container. It needs a ModuleComponent, a "zalnoRixPageParams" object, and non-empty
 * "nodeKey" and "session" strings; without them the stream errors. The request Bundle carries
 * session, the fixed bizKey "PGC", nodeKey and a computed "gray" flag. A successful response is
 * passed to DebugModule under the builder's msCode, and then the stream completes; a null or
 * failed response errors it.
 */
package dynamic.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import c.q0.g4.util.AppUtils2;
import app.main.dynamic.core.request.onearch.OneArchRequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.BasicRequestBuilder;
import cms.callback.ResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.Map;

public class PageRequestAction extends BaseAction {
    @Override
    public Observable createObservable(final JSONObject jsonObject, final Object object, final Context context) {
        ObservableOnSubscribe<String> ret = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                if (!(object instanceof ModuleComponent)) {
                    Logger2.log("YKDynamic", "YKZalnoRixCardRequestProvider IItem null");
                    e.onError(new Throwable());
                    return;
                }
                final ModuleComponent component = (ModuleComponent) object;

                // The content of "zalnoRixPageParams" is not sent; only its presence is required.
                JSONObject requestParams = jsonObject.getJSONObject("zalnoRixPageParams");
                if (null == requestParams) {
                    MiscUtils.emitError(e);
                    return;
                }
                ResponseListener requestCallback = new ResponseListener() {
                    @Override
                    public void onResponse(IResponse response) {
                        if (response != null && response.isSuccess()) {
                            // A fresh builder is made here only to read the msCode used as the
                            // parse key.
                            OneArchRequestBuilder builder = new OneArchRequestBuilder(component.getPageContext());
                            DebugModule.parseNodeWithKey(response.getJsonObject(), builder.getMsCode());
                            e.onNext("");
                            e.onComplete();
                        } else {
                            MiscUtils.emitError(e);
                        }
                    }
                };
                BasicRequestBuilder builder = new OneArchRequestBuilder(component.getPageContext());
                String nodeKey = jsonObject.getString("nodeKey");
                String session = jsonObject.getString("session");

                // A missing nodeKey or session logs and errors the stream, and no request is sent.
                if (TextUtils.isEmpty(nodeKey) || TextUtils.isEmpty(session)) {
                    Logger2.log("YKDynamic", "request  param error nodeKey=" + nodeKey + " session=" + session);
                    MiscUtils.emitError(e);
                } else {
                    boolean debug = Logger2.DEBUG;

                    Map<String, Object> reqParams = new HashMap<>();
                    // The Bundle carries the session and bizKey pair, and nodeKey is added next.
                    Bundle bundle = MiscUtils.buildBundle("session", session, "bizKey", "PGC");
                    bundle.putString("nodeKey", nodeKey);
                    // gray
                    String shortVideoGray = AppUtils2.getShortVideoGrayConfig();
                    long gray = 0;
                    // "0" and "1" force the flag; any other value, null included, gives 0 on
                    // low-end devices and 1 otherwise.
                    if ("0".equals(shortVideoGray)) {
                        gray = 0;
                    } else if ("1".equals(shortVideoGray)) {
                        gray = 1;
                    } else {
                        gray = DeviceUtils.isLowEndDevice() ? 0 : 1;
                    }
                    bundle.putLong("gray", gray);

                    reqParams.put("params", bundle);
                    builder.setRequestParams(reqParams);
                    IRequest request = builder.build(new HashMap<>());
                    component.getContainer().request(request, requestCallback);
                }
            }
        };
        return new ObservableCreate<>(ret);
    }
}
