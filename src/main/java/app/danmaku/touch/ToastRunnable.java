package app.danmaku.touch;

import app.core.service.ServiceLocator;
import app.danmaku.host.TipsService;

/** Shows a tip for the touch interceptor; posted to its main-thread handler. */
public class ToastRunnable implements Runnable {
    public final DanmakuTouchInterceptor controller;
    public final String text;

    public ToastRunnable(DanmakuTouchInterceptor controller, String text) {
        this.controller = controller;
        this.text = text;
    }

    @Override
    public void run() {
        ServiceLocator.get(TipsService.class).showTips(text);
    }
}
