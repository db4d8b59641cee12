/*
 * Carries a player and a voice type so that player.enableVoice(voiceType) can run later on
 * whichever thread the runnable is handed to.
 */
package app.player.pip;

import app.player2.Player;

public class VoiceEnableTask implements Runnable {
    public final Player player;
    public final int voiceType;

    public VoiceEnableTask(PlayerOperator controller, Player player, int voiceType) {
        this.player = player;
        this.voiceType = voiceType;
    }

    @Override
    public void run() {
        player.enableVoice(voiceType);
    }
}
