/*
 * Receives a value through OPRUtils.ValueCallback and stores it in the manager's modelName,
 * replacing any earlier value.
 */
package app.opr.model;

import com.youku.android.utils.OPRUtils;

/**
 * 模型名称回调
 */
public class ModelNameCallback implements OPRUtils.ValueCallback {

    public final PixelAIModelManager manager;

    public ModelNameCallback(final PixelAIModelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onValue(String name) {
        manager.modelName = name;
    }
}
