// Stand-in for the image library's task events (image.loader, an outside image SDK): what a
// preload task reports when it ends.
package image.loader.event;

public class TaskEvent extends Event2 {
    /** The business module the task loaded for. */
    public final String module;

    public TaskEvent(String module) {
        super(null);
        this.module = module;
    }
}
