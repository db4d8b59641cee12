package app.main.media.upload.task;

/**
 * Upload session data shared by the upload tasks.
 */
public class UploadHelper {
    /** The id of the user the uploads are made for. */
    public static volatile String uid;
}
