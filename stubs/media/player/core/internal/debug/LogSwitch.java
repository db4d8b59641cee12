// Stand-in for the game engine's debug switch: whether the engine writes its debug log.
package media.player.core.internal.debug;

public class LogSwitch {
    public static volatile boolean enabled;
}
