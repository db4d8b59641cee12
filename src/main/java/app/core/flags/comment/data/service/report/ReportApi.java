package app.core.flags.comment.data.service.report;

import app.core.flags.comment.menu.ReportCallback;

/** Reports a comment (or a post) to the comment service. */
public interface ReportApi {
    /**
     * targetId: the comment; reportedId: what is reported; reportType 1 comment, 5 post; source
     * where the report comes from; params the comment's request values (JSON).
     */
    void report(long targetId, long reportedId, int reportType, int source, String params, ReportCallback callback);
}
