package app.player.util4;

public class IdGenerator {
    public static int sequence;

    /**
     * Get a identifier
     *
     * @param prefix prefix
     * @return identifier
     */
    public static String nextId(String prefix) {
        // Builds prefix+sequence+millis: prefix "p" with sequence 0 gives "p+0+" followed by the
        // current time. The first id uses 0.
        String s = prefix + "+" + sequence + "+" + System.currentTimeMillis();
        sequence++;
        return s;
    }
}
