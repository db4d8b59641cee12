package app.live.widget.mix.gesture;

import live.widget.registry.WidgetHolder;
import mix.player.MixStreamPlayer;

/**
 * The holder of the mixed-stream (gesture) player in a host's widget registry; one shared config
 * stands for the mixed-stream player in every host, which makes it on first use.
 */
public class GestureConfig extends WidgetHolder<MixStreamPlayer> {

    /** A new mixed-stream player; it must be init'ed with an activity before it plays. */
    public MixStreamPlayer createPlayer() {
        return new MixStreamPlayer();
    }
}
