package app.upassword.layer;

import android.app.Activity;

import com.youku.upassword.bean.UPasswordBean;

import java.lang.ref.WeakReference;

/** Shows an "activity" result's layer when run (posted with the home page's delay). */
public class ActivityLayerTask implements Runnable {
    public final UPasswordLayerManager layerManager;
    public final WeakReference<Activity> activityRef;
    public final UPasswordBean bean;

    public ActivityLayerTask(UPasswordLayerManager layerManager, Activity activity, UPasswordBean bean) {
        this.layerManager = layerManager;
        this.activityRef = new WeakReference<>(activity);
        this.bean = bean;
    }

    @Override
    public void run() {
        layerManager.showLayer(activityRef.get(), bean);
    }
}
