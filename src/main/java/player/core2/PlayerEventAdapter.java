package player.core2;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

/**
 * Base of the player event listeners that handle only some events: the listener interface already
 * gives every event an empty default, so a subclass overrides just the ones it needs.
 */
public abstract class PlayerEventAdapter implements InternalPlayerEventListener {
}
