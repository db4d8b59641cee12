// Stand-in for the Alibaba uploader SDK (com.uploader.export): the upload service; uploads and
// cancels run through its tasks and their listeners.
package com.uploader.export;

import android.os.Handler;

public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);

    boolean cancelAsync(IUploaderTask task);
}
