package app.download.task.listener;

/**
 * Hears packages come and go on the device.
 */
public interface PackageEventListener {
    void onPackageInstalled(String packageName);

    /** The package was removed: its downloads are cancelled. */
    void cancelTaskByPackage(String packageName);
}
