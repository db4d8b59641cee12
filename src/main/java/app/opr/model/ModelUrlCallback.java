/*
 * Receives a value through OPRUtils.ValueCallback and stores it in the manager's modelUrl,
 * replacing any earlier value.
 */
package app.opr.model;

import com.youku.android.utils.OPRUtils;

/**
 * 模型网络地址回调
 */
public class ModelUrlCallback implements OPRUtils.ValueCallback {

    public final PixelAIModelManager manager;

    public ModelUrlCallback(final PixelAIModelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onValue(String url) {
        manager.modelUrl = url;
    }
}
