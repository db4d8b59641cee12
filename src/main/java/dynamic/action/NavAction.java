/*
 * Opens the page named by an action's target URI, then completes. It reads "action.value", adds
 * query parameters from "params" and then "extraParams", and sends the result through Nav. Keys
 * listed in "otherBizParamKeys" are looked up in the sibling "YKDynamicExtra" object, and the JSON
 * objects it holds are passed as the "customParams" extra. A missing action object or an empty
 * value errors the stream.
 */
package dynamic.action;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.main.dynamic.core.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NavAction extends BaseAction {
    @Override
    public Observable createObservable(final JSONObject jsonObject, final Object object, final Context context) {
        ObservableOnSubscribe<String> subscribe = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) {
                JSONObject actionJsonObject = jsonObject.getJSONObject("action");
                if (actionJsonObject == null) {
                    MiscUtils.emitError(e);
                    return;
                }
                String target = actionJsonObject.getString("value");
                if (TextUtils.isEmpty(target)) {
                    MiscUtils.emitError(e);
                    return;
                }

                // nav action params
                if (actionJsonObject.containsKey("params")) {
                    // The order matters: "params" entries come before "extraParams" entries in the
                    // query string.
                    target = appendParams(target, actionJsonObject.getJSONObject("params"));
                }
                // extra params
                if (actionJsonObject.containsKey("extraParams")) {
                    target = appendParams(target, actionJsonObject.getJSONObject("extraParams"));
                }
                boolean debug = Logger2.DEBUG;
                Bundle bundle = new Bundle();
                if (actionJsonObject.containsKey("otherBizParamKeys")) {
                    JSONArray keys = actionJsonObject.getJSONArray("otherBizParamKeys");
                    if (keys != null) {
                        Map<String, Object> params = new HashMap<>();
                        Map<String, Object> otherBizParams = new HashMap<>();
                        // Each key is handled in its own try block, so a failure on one key is
                        // logged and the rest are still read.
                        for (int i = 0; i < keys.size(); i++) {
                            try {
                                String key = keys.getString(i);
                                JSONObject extra = jsonObject.getJSONObject("YKDynamicExtra");
                                if (null != extra && extra.containsKey(key)) {
                                    // Only JSON-object values are kept; null results are skipped.
                                    JSONObject value = extra.getJSONObject(key);
                                    if (null != value) {
                                        otherBizParams.put(key, value);
                                    }
                                }
                            } catch (Exception e2) {
                                FileUtil.logException(e2);
                            }
                        }
                        // "customParams" is added only when at least one key matched, so otherwise
                        // the Bundle stays empty.
                        if (!otherBizParams.isEmpty()) {
                            params.putAll(otherBizParams);
                            bundle.putSerializable("customParams", (Serializable) params);
                        }
                    }
                }
                Nav nav = new Nav(context);
                nav.withExtras(bundle);
                nav.toUri(target);
                e.onNext("");
                e.onComplete();
            }
        };
        // subscribeOn runs the body, and so the navigation, on the Android main thread.
        return new ObservableCreate<>(subscribe).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static String appendParams(String target, JSONObject params) {
        try {
            if (!TextUtils.isEmpty(target) && null != params && !params.isEmpty()) {
                StringBuilder sb = new StringBuilder(target);
                boolean hasFirstParams = target.contains("?");

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (!hasFirstParams) {
                        sb.append("?");
                        hasFirstParams = true;
                    } else {
                        sb.append("&");
                    }

                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                }

                target = sb.toString();
            }
        } catch (Exception e) {
            // target is reassigned only after the loop ends, so an exception returns the value
            // that was passed in.
            FileUtil.logException(e);
        }

        return target;
    }
}
