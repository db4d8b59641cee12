// Stand-in for the Flutter embedding's platform view registry (io.flutter.plugin.platform): the
// factories of platform views by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Returns false when a factory is already registered for viewTypeId. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
