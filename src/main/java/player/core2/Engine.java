package player.core2;

/**
 * Marks a player engine. Its users cast it to the player service for the calls they make.
 */
public interface Engine {
}
