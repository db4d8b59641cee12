package app.danmaku.touch;

import android.view.View;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;

/**
 * Handles the items of the danmaku interaction panel for the touch interceptor that opened it.
 * Types are the panel's item keys: 0 like (after its animation), 6 bomb, 2 reply, 10 bomb and
 * reply, 3 copy, 4 same style, 5 report, 11 share.
 */
public class AvatarPresenter implements VoteUpDownPanel.PanelClickListener {
    public final DanmakuTouchInterceptor controller;

    public AvatarPresenter(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }

    @Override
    public void onPanelItemClick(View view, int type) {
        final BaseDanmaku danmaku = controller.selectedDanmaku;
        if (danmaku == null) {
            return;
        }
        switch (type) {
            case 0:
                // The panel already counted the like; the server hears it only from a logged-in user.
                if (!controller.isLogin2()) {
                    controller.goLogin2(controller.context);
                    return;
                }
                controller.sendLikeRequest(danmaku, true);
                controller.trackLikeDislikeClick(danmaku, true, danmaku.likeType);
                break;
            case 6:
                playBomb();
                break;
            case 10:
                playBomb();
                DanmakuTouchInterceptor.showRepayDialog(controller);
                controller.dismissPanel(null);
                break;
            case 2:
                DanmakuTouchInterceptor.showRepayDialog(controller);
                controller.dismissPanel(null);
                break;
            case 3:
                DanmakuTouchInterceptor.sendCopyDanmaku(controller, "danmucopyclk");
                controller.dismissPanel(null);
                break;
            case 4:
                DanmakuTouchInterceptor.processSameStyle(controller, "danmusamestyle");
                controller.dismissPanel(null);
                break;
            case 5: {
                final DanmakuEvent event = new DanmakuEvent("danmakubus://interact_panel/on_report_danmaku");
                event.mData = danmaku;
                controller.session.eventBus.post(event);
                controller.dismissPanel(null);
                break;
            }
            case 11:
                DanmakuTouchInterceptor.trackShareClick(controller, danmaku);
                controller.dismissPanel(null);
                break;
            default:
                break;
        }
    }

    /** Plays the panel's bomb animation; its end listener shows the bomb toast once. */
    private void playBomb() {
        final VoteUpDownPanel panel = controller.votePanel;
        if (panel == null || panel.bombAnimationView == null) {
            return;
        }
        panel.bombAnimationView.setVisibility(View.VISIBLE);
        panel.bombAnimationView.setProgress(0.0f);
        panel.bombAnimationView.playAnimation();
    }
}
