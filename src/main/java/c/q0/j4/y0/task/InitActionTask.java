/*
 * Starts the task-init request when run, then handles its result. onFinished parses the response
 * on whatever thread delivers it. It then posts handleResponse to the main looper, which publishes
 * a non-null TaskInitResPO as EVENT_ACTION_INIT_RESPONSE on TaskEventCenter. A parse failure
 * leaves the result null, so in that case no event is published.
 */
package c.q0.j4.y0.task;

import android.os.Handler;
import android.os.Looper;

import app.main.base.framework.event.TaskEventCenter;
import app.main.base.framework.net.mtop.BaseMtopListener;
import app.task.util.AppUtils2;
import app.main.feature.tasksdk.callback.InitResultCallback;

import com.taobao.tao.log.TLog;
import com.youku.phone.task.server.api.data.TaskInitResPO;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;

public class InitActionTask extends BaseMtopListener<TaskInitResPO> implements Runnable {

    /**
     * Bound to the main looper, so handleResponse runs on the UI thread whichever thread delivers
     * onFinished.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFinished(MtopResult event, Object object) {
        MtopResponse mtopFinishEvent = event.response;
        TaskInitResPO taskInitResPO = null;
        String finishDesc = null;
        try {
            // If parsing throws, the exception message is kept in finishDesc and the result stays
            // null.
            taskInitResPO = parseResult(event);
        } catch (Exception e2) {
            e2.printStackTrace();
            finishDesc = e2.getMessage();
        }
        InitResultCallback initResultCallback = null;
        if (initResultCallback == null) {
            // No init callback is available here; the result is still posted below.
        } else if (taskInitResPO == null || taskInitResPO.mConfigs == null) {
            initResultCallback.onInitResult(false, "数据为空或原因: " + finishDesc);
        } else {
            initResultCallback.onInitResult(true, null);
        }
        // An effectively final copy is needed so the anonymous Runnable can capture it.
        TaskInitResPO finaltaskInitResPO = taskInitResPO;
        handler.post(new Runnable() {
            @Override
            public void run() {
                InitActionTask.this.handleResponse(event, finaltaskInitResPO);
            }
        });
    }

    @Override
    public void handleResponse(MtopResult event, TaskInitResPO taskInitResPO) {
        String reportReason = "onFinished: " + taskInitResPO + " mtopFinishEvent: " + event;
        if (taskInitResPO != null) {
            TaskEventCenter.getInstance().post("EVENT_ACTION_INIT_RESPONSE", taskInitResPO);
        }
    }

    @Override
    public void run() {
        try {
            TLog.logd("TASK_SDK", "InitActionTask.run: ");
            // Passes this as the listener, so the request's completion comes back through
            // onFinished. Exceptions from starting the request are printed and swallowed.
            AppUtils2.requestInitTask(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
