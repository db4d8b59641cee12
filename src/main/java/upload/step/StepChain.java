/*
 * A singly linked chain of upload steps. dispatch runs a node's step and hands it the following
 * node, and the step continues through that node's advanceTo. A node with no successor runs
 * nothing. A cancelled context throws error 1001 before the step starts.
 */
package upload.step;

import com.youku.android.uploader.model.UploadException;

import upload.core.task.UploadContext;

public class StepChain {

    public UploadStep step;
    public StepChain next;

    public StepChain(UploadStep step) {
        this.step = step;
    }

    public void dispatch(UploadContext context) throws Exception {
        if (next == null) {
            return;
        }

        // a cancelled task stops the chain
        if (context.cancelled) {
            throw new UploadException("1001");
        }

        step.execute(next, context);
    }

    public void advanceTo(UploadContext context, int stage) throws Exception {
        // remember the furthest stage reached
        if (context.stage < stage) {
            context.stage = stage;
            // Listeners hear only of a rise, such as 2 to 3, not of repeats.
            context.notifyProgress();
        }
        dispatch(context);
    }

}
