package upload.core.config;

import upload.core.store.ConfigStore;

/**
 * Settings of the upload SDK a session is started with; apply makes them the SDK's current ones.
 */
public class UploadConfig {

    /** Directory for resumable-upload records; null keeps none. */
    public String recordDir;
    /** Files below this many bytes go to OSS in one request; 0 or less keeps the default. */
    public long multipartThreshold;
    /** Files of this many MB or more are not hashed; 0 or less hashes every file. */
    public int maxHashSizeMb;

    public void apply() {
        ConfigStore.recordDir = recordDir;
        if (multipartThreshold > 0) {
            ConfigStore.multipartThreshold = multipartThreshold;
        }
        ConfigStore.maxHashSizeMb = maxHashSizeMb;
    }
}
