// Stand-in for the image library's preload result (image.loader, an outside image SDK): whether
// every image of a preload task is now in the cache.
package image.loader.event;

public class PreloadResultEvent extends TaskEvent {
    public final boolean success;
    /** How many of the task's images loaded, and how many it had. */
    public final int loadedCount;
    public final int totalCount;

    public PreloadResultEvent(String module, boolean success, int loadedCount, int totalCount) {
        super(module);
        this.success = success;
        this.loadedCount = loadedCount;
        this.totalCount = totalCount;
    }
}
