package app.main.planet.upload.api;

/**
 * The progress of one upload, as handed to its listener.
 */
public abstract class Engine {
}
