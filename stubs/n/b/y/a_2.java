// Stand-in for the Honor ID SDK (obfuscated names kept as the caller uses them): argument checks.
package n.b.y;

public class a_2 {
    /** Throws NullPointerException with the message when the value is null. */
    public static <T> T b(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
