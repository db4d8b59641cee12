/*
 * A shared Random; randomInt returns 0 to bound minus one and throws for a bound that is not
 * positive.
 */
package app.clue;

import java.util.Random;

public final class RandomUtil {
    public static final Random random = new Random();

    public static int randomInt(int bound) {
        return random.nextInt(bound);
    }


}
