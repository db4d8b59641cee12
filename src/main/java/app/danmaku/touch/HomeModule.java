package app.danmaku.touch;

import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;

/** The same-style support the touch interceptor gives its interaction panel. */
public class HomeModule implements VoteUpDownPanel.SameStyleCallback {
    public final DanmakuTouchInterceptor controller;

    public HomeModule(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }
}
