package app.api;

/**
 * Where the SDK's own log lines go; the host app plugs in its logger.
 */
public interface ApiLogger {
    void logError(String fileName, String content);

    void logInfo(String fileName, String content);
}
