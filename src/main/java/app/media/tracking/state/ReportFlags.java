package app.media.tracking.state;

/**
 * Which monitor points of the play reports are registered already; null or false until the
 * first report of the point goes out.
 */
public final class ReportFlags {
    public static volatile Boolean heartbeatReported;

    private ReportFlags() {
    }
}
