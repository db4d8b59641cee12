/*
 * Pay callback that, on success, reads the player's VIP pay info, finds the first scene named
 * "bubble", and for each button component with text shows that text in the top view and stores the
 * component's action on the presenter. Failure does nothing.
 */
package app.player.overlay2;

import android.app.Activity;

import app.player2.Player;
import player.interact.vip.PayCallback;

import com.alibaba.fastjson.JSON;
import com.youku.android.paysdk.payManager.entity.Scene;
import com.youku.android.paysdk.payManager.entity.VipPayInfoResult;

public class VipPayInfoCallback implements PayCallback {
    public final FullScreenTopPresenter layer;

    public VipPayInfoCallback(FullScreenTopPresenter fullScreenTopPresenter) {
        this.layer = fullScreenTopPresenter;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess() {
        FullScreenTopPresenter fullScreenTopPresenter = this.layer;
        // Starts from an empty result so that missing media info, missing pay info or a parse
        // failure falls through to the scene checks without throwing.
        VipPayInfoResult vipPayInfoResult2 = new VipPayInfoResult();
        Player player = fullScreenTopPresenter.player;
        if (!(player == null || player.getMediaInfo() == null || fullScreenTopPresenter.player.getMediaInfo().getVipPayInfo() == null)) {
            try {
                JSON json = fullScreenTopPresenter.player.getMediaInfo().getVipPayInfo().getPayInfo();
                if (json != null) {
                    // Round-trips the JSON through its string form; a null parse result is handled
                    // by the check below.
                    vipPayInfoResult2 = JSON.parseObject(json.toString(), VipPayInfoResult.class);
                }
            } catch (Exception e) {
            }
        }
        if (!(vipPayInfoResult2 == null || vipPayInfoResult2.pay_scenes == null || vipPayInfoResult2.pay_scenes.scenes == null)) {
            for (Scene scene : vipPayInfoResult2.pay_scenes.scenes) {
                // Only the first bubble scene is used; the method returns after it whether or not
                // it had components.
                if (scene != null && "bubble".equalsIgnoreCase(scene.scene)) {
                    if (scene.components != null) {
                        for (int i = 0; i < scene.components.length; i++) {
                            // Every matching button posts its own text update, so with several
                            // buttons the last posted text and the last action with params are the
                            // ones that remain.
                            if (scene.components[i] != null && scene.components[i].type != null && scene.components[i].type.equals("button") && scene.components[i].text != null && !scene.components[i].text.isEmpty()) {
                                FullScreenTopPresenter presenter = this.layer;
                                String text = scene.components[i].text;
                                Activity activity = presenter.activity;
                                if (activity != null) {
                                    activity.runOnUiThread(new BubbleTextRunnable(presenter, text));
                                }
                                if (scene.components[i].action != null && scene.components[i].action.params != null) {
                                    // Stored even when there is no activity to show the text on.
                                    layer.payAction = scene.components[i].action;
                                    layer.payParam = scene.components[i].action.params;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
            }
        }
    }
}
