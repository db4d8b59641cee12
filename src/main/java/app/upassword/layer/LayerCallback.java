package app.upassword.layer;

import android.app.Activity;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.upassword.bean.UPasswordBean;

import java.lang.ref.WeakReference;

/**
 * A "video" result's place in the pop-up queue: shows the layer when its turn comes, and frees the
 * manager when the queue drops it.
 */
public class LayerCallback extends PromptControlLayerStatusCallback {
    public final UPasswordLayerManager layerManager;
    public final WeakReference<Activity> activityRef;
    public final UPasswordBean bean;

    public LayerCallback(UPasswordLayerManager layerManager, Activity activity, UPasswordBean bean) {
        this.layerManager = layerManager;
        this.activityRef = new WeakReference<>(activity);
        this.bean = bean;
    }

    @Override
    public void onReady() {
        super.onReady();
        layerManager.showLayer(activityRef.get(), bean);
    }

    @Override
    public void onFail(PromptErrorCode code) {
        super.onFail(code);
        layerManager.layerInfo = null;
    }

    @Override
    public void onRemove(boolean removed) {
        super.onRemove(removed);
        layerManager.layerInfo = null;
    }
}
