package app.evnelor.trumpet.mtop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.youku.evnelor.view.newtrumpet.BaseAlveniaTrumpetView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.util.Iterator;

import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * Answer of the pre-request a trumpet sends for its dynamic parameters: the "model" of the reply
 * is merged into the material JSON, then the trumpet is inflated on the main thread. A failed or
 * malformed reply closes the trumpet.
 */
public class DynamicObtainCallback implements MtopCallback {

    public final BaseAlveniaTrumpetView trumpetView;

    public DynamicObtainCallback(BaseAlveniaTrumpetView trumpetView) {
        this.trumpetView = trumpetView;
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        final BaseAlveniaTrumpetView view = trumpetView;
        boolean merged = false;
        MtopResponse response = result == null ? null : result.response;
        if (response != null && response.isApiSuccess() && view.xspaceConfigItem != null) {
            try {
                org.json.JSONObject model = response.getDataJsonObject().getJSONObject("model");
                XspaceConfigBaseItem.MaterialInfo info = view.xspaceConfigItem.materialInfo;
                org.json.JSONObject material = new org.json.JSONObject(info.materialValue);
                Iterator<String> keys = model.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    material.put(key, model.getString(key));
                }
                info.materialValue = material.toString();
                info.formatMaterialValue = JSON.parseObject(info.materialValue, XspaceConfigBaseItem.MaterialInfo.MaterialValue.class);
                view.materialValue = info.formatMaterialValue;
                merged = true;
            } catch (Exception e) {
                merged = false;
            }
        }
        final boolean show = merged;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    view.inflateContainer();
                } else {
                    view.dismissWithAnimation();
                }
            }
        });
    }
}
