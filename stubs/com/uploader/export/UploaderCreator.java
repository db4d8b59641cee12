// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

import android.os.Handler;

public class UploaderCreator {

    private static final IUploaderManager MANAGER = new LocalUploaderManager();

    public static IUploaderManager get() {
        return MANAGER;
    }

    /** Sends nothing: every task is reported to its listener as failed, on the handler when one is given. */
    static final class LocalUploaderManager implements IUploaderManager {
        @Override
        public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            final TaskError error = new TaskError();
            error.code = "UPLOAD_UNAVAILABLE";
            error.info = "uploads are not available in this build";
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(task, error);
                }
            };
            if (handler != null) {
                handler.post(report);
            } else {
                report.run();
            }
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            // Tasks end at once, so there is never a running one to cancel.
            return false;
        }
    }
}
