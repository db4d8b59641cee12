/*
 * Counts calls to the identifier getters; once the count reaches Long.MAX_VALUE it resets to 0,
 * and the increment then makes it 1.
 */
package device.identifiers;

public class Counter {
    public static long count;

    public static synchronized void increment() {
        if (count >= Long.MAX_VALUE) {
            count = 0;
        }
        count++;
    }
}
