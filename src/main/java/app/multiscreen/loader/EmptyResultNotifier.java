/*
 * Posted to the main thread by ModuleListLoader when no items were found. It only reads the
 * loader's host and, if set, casts it to RecommendDataForwarder.
 */
package app.multiscreen.loader;

import app.player.fullscreen.recommend.RecommendDataForwarder;

import java.util.Objects;

public class EmptyResultNotifier implements Runnable {
    public final ModuleListLoader loader;

    public EmptyResultNotifier(ModuleListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ModuleListLoader.Host host = loader.presenter;
        if (host != null) {
            Objects.requireNonNull((RecommendDataForwarder) host);
        }
    }
}
