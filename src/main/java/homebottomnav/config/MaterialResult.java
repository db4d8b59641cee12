package homebottomnav.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import homebottomnav.util.AppMonitor2;

/**
 * Hears the elder-mode (phone_oldmodel) bottom-nav request: its bottomNavigate data is cached in
 * the elder-mode file, which loadData reads while the elder mode is on. Failures change nothing.
 */
public class MaterialResult implements MtopCallback {
    public final BottomNavManager manager;

    public MaterialResult(BottomNavManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        MtopResponse response = result.response;
        if (response == null || !response.isApiSuccess() || response.getBytedata() == null) {
            return;
        }
        JSONObject json = JSON.parseObject(new String(response.getBytedata()));
        JSONObject data = json == null ? null : json.getJSONObject("data");
        JSONObject model = data == null ? null : data.getJSONObject("model");
        JSONObject configInfo = model == null ? null : model.getJSONObject("configInfo");
        JSONObject bottomNavigate = configInfo == null ? null : configInfo.getJSONObject("bottomNavigate");
        JSONObject navData = bottomNavigate == null ? null : bottomNavigate.getJSONObject("data");
        if (navData != null) {
            AppMonitor2.saveString(BottomNavManager.appContext, BottomNavManager.CONFIG_OLD_FILENAME, navData.toString());
        }
    }
}
