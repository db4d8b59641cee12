package app.middleware.upload;

/**
 * The video upload service, loaded by class name
 * (com.youku.middlewareservice_impl.provider.videoupload.VideoUploadProviderImpl): it uploads one
 * local video file and tells the callback how it went.
 */
public interface VideoUploadProvider {

    /** Prepares the upload of params' file; nothing is sent before the handle is started. */
    VideoUploadHandle create(VideoUploadParams params, Callback callback);

    /** One upload. */
    interface VideoUploadHandle {
        void start();

        void cancel();
    }

    /** Hears the end of an upload. */
    interface Callback {
        void onUploadFinished(boolean success);
    }
}
