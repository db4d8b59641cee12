package app.player.util4;

/**
 * Maps a value to a key, usually a string that represents it.
 */
public interface ValueMapper<T> {

    /**
     * Map a value to a (usu string) key.
     *
     * @param value the value
     * @return a string key which represents a value
     */
    String call(T value);
}
