package app.dlna.proj.model;

/**
 * Why the play-info check of a cast was rejected: the service's error code and message.
 */
public class CastError {
    public int code;
    public String msg;
}
