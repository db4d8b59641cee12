package app.vic.engine.model.preload;

/** One resource a script preloads: its key and the id of the stage it serves. */
public class VICPreloadVO {
    public String key;
    public String id;
}
