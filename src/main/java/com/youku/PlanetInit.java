package com.youku;

/**
 * One-time start-up of the comment ("planet") module. Pages that show comments call
 * initPlanet() before they build their views; only the first call does the work, later calls
 * return at once.
 */
public class PlanetInit {

    private static volatile PlanetInit instance;

    private volatile boolean inited;

    public static PlanetInit getInstance() {
        if (instance == null) {
            synchronized (PlanetInit.class) {
                if (instance == null) {
                    instance = new PlanetInit();
                }
            }
        }
        return instance;
    }

    public synchronized void initPlanet() {
        if (inited) {
            return;
        }
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }
}
