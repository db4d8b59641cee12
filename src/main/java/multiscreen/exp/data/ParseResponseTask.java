/*
 * Posted by ExpResponseCallback to turn the raw JSON body into tabs. It descends through data,
 * then 2019030100, then data, and passes that last level to MultiScreenExpDataManager.parseTabs. A
 * missing level down to the container exits multi-screen mode, and so does any exception during
 * parsing. A missing innermost data object is passed on as null, and parseTabs then hides the
 * entrance.
 */
package multiscreen.exp.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.debug.api.config.DebugConfig;

public class ParseResponseTask implements Runnable {
    public final MultiScreenExpDataManager manager;
    public final String rawJson;
    public final MultiScreenExpRequestBean requestBean;

    public ParseResponseTask(MultiScreenExpDataManager manager, String rawJson
            , MultiScreenExpRequestBean requestBean) {
        this.manager = manager;
        this.rawJson = rawJson;
        this.requestBean = requestBean;
    }

    @Override
    public void run() {
        try {
            JSONObject response = JSON.parseObject(rawJson);
            if (response == null) {
                MultiScreenUtils.exitMultiScreen();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            if (data == null) {
                MultiScreenUtils.exitMultiScreen();
                return;
            }

            JSONObject container = data.getJSONObject("2019030100");
            if (container == null) {
                MultiScreenUtils.exitMultiScreen();
                return;
            }
            JSONObject data2 = container.getJSONObject("data");
            MultiScreenExpDataManager.parseTabs(manager, data2, requestBean);
        } catch (Exception e) {
            // The stack trace is printed only while debug config is enabled, but the exit happens
            // either way.
            if (DebugConfig.isEnabled()) {
                e.printStackTrace();
            }
            MultiScreenUtils.exitMultiScreen();
        }
    }
}
