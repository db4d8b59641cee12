/*
 * Receives a value through OPRUtils.ValueCallback and stores it in the manager's modelDir,
 * replacing any earlier value.
 */
package app.opr.model;

import com.youku.android.utils.OPRUtils;

/**
 * 模型目录回调
 */
public class ModelPathCallback implements OPRUtils.ValueCallback {

    public final PixelAIModelManager manager;

    public ModelPathCallback(final PixelAIModelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onValue(String dir) {
        manager.modelDir = dir;
    }
}
