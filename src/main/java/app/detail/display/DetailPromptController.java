/*
 * Opens the detail H5 prompt layer. Each openPrompt call creates a fresh manager and a layer with
 * a fixed id and a no-op callback, stores both in the public fields (replacing any earlier ones),
 * and asks the manager to try opening the layer.
 */
package app.detail.display;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.promptcontrol.interfaces.PromptControlManager;

import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.BrivoRixManagerImpl;

public class DetailPromptController {
    public PromptControlManager manager;
    public BrivoRixLayerInfo detailLayer;

    public void openPrompt(){
        manager = new BrivoRixManagerImpl();
        if (manager != null) {
            //根据id创建层
            String id = "LAYER_ID_DETAIL_H5";
            // The anonymous class overrides nothing, so it compiles only because every method of
            // the callback interface has a default, and those defaults are what run.
            PromptControlLayerStatusCallback callback = new PromptControlLayerStatusCallback() {
            };
            //创建层
            detailLayer = new BrivoRixLayerInfo(id, callback);

            //尝试是否可以打开层
            manager.tryOpen(detailLayer);
        }
    }
}
