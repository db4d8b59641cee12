package app.main.planet.upload.api;

/**
 * The result of one finished upload, as handed to its listener.
 */
public abstract class MaterialResult {
}
