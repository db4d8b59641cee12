/*
 * Contract for floating ad controllers: lifecycle callbacks plus player, ad and visibility events.
 * BaseFenmeNix supplies most methods but leaves onData and onPause to subclasses, and its resets
 * all call onPause.
 */
package fenmenix.detail;

import com.youku.xadsdk.playerad.model.AdEvent;

import app.ad.listener.LifecycleCallbacks;

/**
 * 悬浮层广告控制接口
 */

public interface FenmeNixController extends LifecycleCallbacks {

    void onData(Object event);

    boolean isShowing();

    void onAdStart();

    void onHide();

    void onAdEnd();

    void onReset();

    void onResume();

    void onPause();

    void setEnable(boolean enable);

    void onAdEvent(AdEvent event);

    void onSizeChanged(int width, int height);

    void onPreparing();

    void onRealVideoStart();

    void destroy();

    /**
     * In BaseFenmeNix this only sets canShow and changes no view directly.
     */
    void setVisible(boolean visible);

    void onDestroyState();
}
