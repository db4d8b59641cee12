/*
 * One upload stage; execute receives the following chain node to continue with.
 */
package upload.step;

import upload.core.task.UploadContext;

public interface UploadStep<T> {

    void execute(StepChain chain, UploadContext<T> context) throws Exception;
}
