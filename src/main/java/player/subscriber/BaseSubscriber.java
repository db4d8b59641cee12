/*
 * Empty base class that the player event subscriber classes extend.
 */
package player.subscriber;

public class BaseSubscriber {
}
