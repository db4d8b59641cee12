/*
 * Holds a call to the loading page's loadSpaceResources, with the background and audio addresses
 * fixed at construction, so the call can be handed off and run later as a Runnable.
 */
package app.elralor.view;

import com.youku.virtuallover.LoadingActivity;

/** 加载空间资源运行器 */
public final class LoadSpaceResourcesRunnable implements Runnable {

    /** 加载页 */
    public final LoadingActivity activity;

    /** 单聊空间页背景地址 */
    public final String spaceBgUrl;

    /** 单聊空间音频地址 */
    public final String spaceMpUrl;

    /** 构造函数 */
    public LoadSpaceResourcesRunnable(LoadingActivity activity, String spaceBgUrl, String spaceMpUrl) {
        this.activity = activity;
        this.spaceBgUrl = spaceBgUrl;
        this.spaceMpUrl = spaceMpUrl;
    }

    @Override public final void run() {activity.loadSpaceResources(spaceBgUrl, spaceMpUrl);}
}
