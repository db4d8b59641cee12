package com.youku.comment.business.egg_wallpaper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.postcard.vo.EggClickInteract;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;
import wallpaper.egg.dialog.InteractQueryCallback;
import wallpaper.egg.dialog.ResponseListener;

/**
 * The reward (MRP) query of an egg: how many times the user already took the reward of the egg's
 * activity (ename, asac, promotion, scene). The answer's "total" says it: above zero, taken.
 */
public class MRPRequest {
    public static final String QUERY_API = "mtop.youku.mrp.award.queryAwardByScene";
    public static final String VERSION = "1.0";

    /** The query's answer. */
    public static class QueryMrpResponseData {
        public String total;
    }

    /** Sends the query; the callback gets a QueryMrpResponseData, or the failure. */
    public static void query(EggClickInteract interact, final InteractQueryCallback callback) {
        if (interact == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        MtopRequest request = MiscUtils.newMtopRequest(QUERY_API, VERSION);
        Map<String, String> params = new HashMap<>();
        params.put("ename", interact.ename);
        params.put("asac", interact.asac);
        params.put("promotion", interact.promotion);
        params.put("scene", interact.scene);
        if (!TextUtils.isEmpty(interact.act_ename)) {
            JSONObject extra = new JSONObject();
            extra.put("act_ename", interact.act_ename);
            params.put("extra", extra.toString());
        }
        request.setData(ReflectUtil.convertMapToDataStr(params));
        request.setNeedEcode(true);
        MtopBuilder builder = MtopProvider.getInstance().build(request, MtopProvider.getConfig());
        builder.reqMethod(MethodEnum.POST);
        builder.b(new ResponseListener(new InteractQueryCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback == null) {
                    return;
                }
                QueryMrpResponseData data = new QueryMrpResponseData();
                if (result instanceof org.json.JSONObject) {
                    data.total = ((org.json.JSONObject) result).optString("total", "0");
                } else {
                    data.total = "0";
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }));
        builder.e();
    }
}
