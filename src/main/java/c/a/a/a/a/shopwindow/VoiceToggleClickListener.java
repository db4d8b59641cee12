/*
 * Toggles sound by passing the negation of the current mute mode to enableVoice. It then reads
 * mute mode again, so setSoundEnabled follows the player's resulting state. Nothing happens
 * without a player manager.
 */
package c.a.a.a.a.shopwindow;

import android.view.View;

import com.alibaba.vase.v2.petals.shopwindow.view.ShopWindowView;

/**
 * description: 门窗静音
 */
public class VoiceToggleClickListener implements View.OnClickListener {
    public final ShopWindowView view;

    public VoiceToggleClickListener(ShopWindowView view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if (view.playerManager != null) {
            view.playerManager.enableVoice(!view.playerManager.isMuteMode());
            view.setSoundEnabled(!view.playerManager.isMuteMode());
        }
    }
}
