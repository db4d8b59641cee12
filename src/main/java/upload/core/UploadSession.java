/*
 * Holds an UploadEngine built from the given task and config, reachable through a public field.
 */
package upload.core;

import upload.core.config.UploadConfig;
import upload.core.engine.UploadEngine;
import upload.core.task.TaskInfo;

public class UploadSession implements UploadTarget {

    public UploadEngine engine;


    public UploadSession(TaskInfo task, UploadConfig config) {
        engine = new UploadEngine(task, config);
    }

}
