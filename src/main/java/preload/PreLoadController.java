package preload;

/** A preloading helper that can be told to stop (or go on with) its work. */
public interface PreLoadController {
    void setStopped(boolean stopped);
}
