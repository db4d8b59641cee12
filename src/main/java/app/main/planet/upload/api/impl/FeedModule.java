package app.main.planet.upload.api.impl;

import app.main.planet.upload.api.Engine;

/**
 * Upload progress in percent (0 to 100).
 */
public class FeedModule extends Engine {
    public final int progress;

    public FeedModule(int progress) {
        this.progress = progress;
    }
}
