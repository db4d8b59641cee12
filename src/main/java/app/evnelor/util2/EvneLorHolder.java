/*
 * Declares only a static instance field and a static initializer.
 */
package app.evnelor.util2;

import java.util.HashMap;

public class EvneLorHolder {

    public static EvneLorHolder instance;

    static {
        new HashMap<>(2);
    }
}
