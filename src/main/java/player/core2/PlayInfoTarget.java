package player.core2;

/**
 * Adds no members beyond Engine; it only marks a type.
 */
public interface PlayInfoTarget extends Engine {

}
