/*
 * Continues the chain without doing any work; advancing to -1 never changes a recorded stage of -1
 * or more.
 */
package upload.step;

import upload.core.task.UploadContext;

public class FinishStep implements UploadStep {

    public FinishStep(StartToken s) {
    }

    @Override
    public void execute(StepChain chain, UploadContext context) throws Exception {
        chain.advanceTo(context, -1);
    }
}
