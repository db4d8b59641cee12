/*
 * Receives the SMART_ONLY lookup started by AntiShareConfigCallback and hands a SMART reply to
 * that callback's parseSmartConfig, reusing its presenter and request.
 */
package player.plugin.preventshare;

import android.text.TextUtils;

import app.base.util.Logger;
import app.zenmero.config.ZenmeRoConfigManager;

import org.json.JSONObject;

public class SmartConfigCallback implements ZenmeRoConfigManager.SceneConfigCallback {
    public final AntiShareConfigCallback handler;

    public SmartConfigCallback(AntiShareConfigCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onConfigReady(String scene, JSONObject config) {
        if (Logger.DEBUG && config != null) {
            config.toString();
        }
        // A non-empty scene other than SMART is ignored. Only an empty scene or a null config
        // shows the error text.
        if (!TextUtils.isEmpty(scene) && config != null) {
            if ("SMART".equals(scene)) {
                this.handler.parseSmartConfig(config);
            }

        } else {
            this.handler.presenter.showErrorText(this.handler.request);
        }
    }

    @Override
    public void onFailed(String scene) {
        // 获取配置失败 走错误文案
        this.handler.presenter.showErrorText(this.handler.request);
    }


}
