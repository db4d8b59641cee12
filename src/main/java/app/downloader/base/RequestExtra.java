package app.downloader.base;

/**
 * The caller's tag on a file download request (Request.D); it carries nothing but its identity.
 */
public class RequestExtra {
}
