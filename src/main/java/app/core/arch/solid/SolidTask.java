package app.core.arch.solid;

/**
 * A unit of work of the native library loader.
 */
public abstract class SolidTask {
}
