/*
 * Supplies PreloadTask instances; PreloadRegistry.getTask calls it on every lookup.
 */
package app.feed.preload2;

/**
 * 定义了一个对象的创造方式，单例或非单例？
 */
public interface InstanceProvider<T extends PreloadTask> {
    T getInstance();
}
