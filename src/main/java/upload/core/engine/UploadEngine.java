package upload.core.engine;

import android.util.Log;

import android.text.TextUtils;

import app.upload.task.UploadTaskGroups;
import upload.core.config.UploadConfig;
import upload.core.task.NormalUploadTask;
import upload.core.task.TaskInfo;
import upload.core.task.UploadContext;
import upload.step.FinishStep;
import upload.step.StartToken;
import upload.step.StepChain;
import upload.step.UploadStep;
import upload.step.impl.CompleteStep;
import upload.step.impl.CreateStep;
import upload.step.impl.SaveStep;
import upload.step.impl.StsStep;
import upload.step.impl.ThumbUploadStep;
import upload.step.impl.ValidateStep;
import upload.step.impl.VideoUploadStep;

/**
 * Runs one upload through its steps: validate, create, credentials, thumbnail (when the task has
 * one), video, save, complete, finish. Each step skips itself once its stage was reached, so a
 * restarted engine resumes where the task stopped. The run goes on the upload thread group.
 */
public class UploadEngine implements Runnable {

    public final UploadContext<NormalUploadTask> context;
    public final StepChain chain;

    public UploadEngine(TaskInfo info, UploadConfig config) {
        if (config != null) {
            config.apply();
        }
        context = new UploadContext<>(info.task, info.listener);
        chain = buildChain(info.task);
    }

    static StepChain buildChain(NormalUploadTask task) {
        StepChain first = new StepChain(new ValidateStep());
        StepChain last = first;
        last = link(last, new CreateStep());
        last = link(last, new StsStep());
        if (!TextUtils.isEmpty(task.thumbUri)) {
            last = link(last, new ThumbUploadStep());
        }
        last = link(last, new VideoUploadStep());
        last = link(last, new SaveStep());
        last = link(last, new CompleteStep());
        last = link(last, new FinishStep(new StartToken()));
        // The last link has no successor: it only ends the chain.
        link(last, null);
        return first;
    }

    static StepChain link(StepChain last, UploadStep step) {
        StepChain next = new StepChain(step);
        last.next = next;
        return next;
    }

    public void start() {
        context.cancelled = false;
        UploadTaskGroups.postUpload(this);
    }

    /** Stops the run before its next step. */
    public void cancel() {
        context.cancelled = true;
    }

    @Override
    public void run() {
        try {
            chain.dispatch(context);
        } catch (Exception e) {
            Log.e("YKUploadSDK", Log.getStackTraceString(e));
            if (context.listener != null) {
                context.listener.onError(e);
            }
        }
    }
}
