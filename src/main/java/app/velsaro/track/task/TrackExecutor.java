package app.velsaro.track.task;

import app.velsaro.job.TaskExecutor;

import velsaro.report.ErrorReporter;

/**
 * Runs the user-action track's work on the behaviour thread, in the order it was submitted; a
 * failure is reported with the action it was for.
 */
public class TrackExecutor {
    public static void submit(final Runnable work, final String bizId, final String actionType, final String pageUri) {
        if (work == null) {
            return;
        }
        TaskExecutor.getInstance().submit(new app.velsaro.job.BaseJob("track_" + actionType) {
            @Override
            public void run() {
                try {
                    work.run();
                } catch (Throwable e) {
                    ErrorReporter.reportExecuteError("UserActionTrack." + actionType, bizId, pageUri, "execute_error", String.valueOf(e));
                }
            }
        });
    }

    /** Runs the work on the behaviour thread, in order; a failure is reported as "execute". */
    public static void execute(Runnable work) {
        submit(work, "", "execute", "");
    }
}
