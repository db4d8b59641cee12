package common.core.child.base.mrp.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import common.core.child.base.mrp.MrpParams;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;
import wallpaper.egg.dialog.InteractQueryCallback;
import wallpaper.egg.dialog.ResponseListener;

/**
 * The award (MRP) claim of a child-channel activity: sends the activity's ename, asac, promotion
 * and scene to the award gateway (the same "doAwardByScene" call the wallpaper egg makes) and
 * tells the callback how it ended.
 */
public class MrpRequest {
    public static final String AWARD_API = "mtop.youku.mrp.award.doAwardByScene";
    public static final String VERSION = "1.0";

    /** How a claim ended: the response data on success, the server's code and message on failure. */
    public interface Callback {
        void onFailure(String errorCode, String errorMessage);

        void onSuccess(Object result);
    }

    public static void send(MrpParams params, final Callback callback) {
        MtopRequest request = MiscUtils.newMtopRequest(AWARD_API, VERSION);
        Map<String, String> data = new HashMap<>();
        data.put("ename", params.ename);
        data.put("asac", params.asac);
        data.put("promotion", params.promotion);
        data.put("scene", params.scene);
        if (!TextUtils.isEmpty(params.actEname)) {
            JSONObject extra = new JSONObject();
            extra.put("act_ename", params.actEname);
            data.put("extra", extra.toString());
        }
        request.setData(ReflectUtil.convertMapToDataStr(data));
        request.setNeedEcode(true);
        MtopBuilder builder = MtopProvider.getInstance().build(request, MtopProvider.getConfig());
        builder.reqMethod(MethodEnum.POST);
        builder.b(new ResponseListener(new InteractQueryCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String message) {
                if (callback != null) {
                    callback.onFailure(null, message);
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailure(null, null);
                }
            }
        }));
        builder.e();
    }
}
