package upload.core.store;

/**
 * Settings of the upload SDK set by its host: where multipart checkpoint records are kept, the file
 * size from which OSS uploads go in parts, and the size limit for hashing.
 */
public class ConfigStore {

    /** Directory for resumable-upload records; null keeps none. */
    public static String recordDir;

    /** Files below this many bytes are sent in one request. */
    public static long multipartThreshold = 5L * 1024 * 1024;

    /** Files of this many MB or more are not hashed; 0 or less hashes every file. */
    public static int maxHashSizeMb;
}
