package app.plugin.core;

/** A player plug-in as other plug-ins look it up by name (AbsPlugin is one). */
public interface Plugin2 {
    boolean isEnable();
}
