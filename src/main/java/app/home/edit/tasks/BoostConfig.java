/*
 * Shared static holders: two fixed component type codes and an initially null PreloadManager.
 */
package app.home.edit.tasks;

import app.melrovik.ups.PreloadManager;

public class BoostConfig {

    public static final int[] componentTypes = new int[]{
            14001,
            14027
    };

    public static PreloadManager boostTask = null;
}
