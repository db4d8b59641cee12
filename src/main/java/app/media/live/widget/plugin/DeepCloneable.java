package app.media.live.widget.plugin;

/** A value that can make a deep copy of itself (no state shared with the original). */
public interface DeepCloneable {
    Object deepClone();
}
