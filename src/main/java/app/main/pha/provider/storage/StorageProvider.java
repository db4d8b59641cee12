package app.main.pha.provider.storage;

/** Gives key-value storage to PHA pages; the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class StorageProvider {
}
