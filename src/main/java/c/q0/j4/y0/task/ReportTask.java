/*
 * Sends one task-action report when run. The constructor packs the node and task ids, node code
 * and extra data into a TaskForm. run hands that form to AppUtils2.reportAction with this as the
 * listener. handleResponse then publishes the response as EVENT_ACTION_REPORT_RESPONSE.
 */
package c.q0.j4.y0.task;

import android.content.Context;

import app.main.base.framework.event.TaskEventCenter;
import app.main.base.framework.net.mtop.BaseMtopListener;
import app.task.util.AppUtils2;

import com.taobao.tao.log.TLog;
import com.youku.phone.task.report.vo.TaskForm;
import com.youku.phone.task.server.api.data.ReportActionResPO;

import net.mtop.callback.MtopResult;

public class ReportTask extends BaseMtopListener implements Runnable {

    public Context context;
    public TaskForm form;

    public ReportTask(Context context, long nodeId, long taskId, String nodeCode, String extData) {
        this.context = context;
        form = new TaskForm(nodeId, taskId, nodeCode, extData);
    }

    @Override
    public void handleResponse(MtopResult event, Object response) {
        // The cast assumes the listener only receives a ReportActionResPO. Unlike the init task,
        // the event is posted without a null check.
        ReportActionResPO reportActionResPO = (ReportActionResPO) response;
        String reportReason = "onFinished: " + reportActionResPO + " mtopFinishEvent: " + event;
        TaskEventCenter.getInstance().post("EVENT_ACTION_REPORT_RESPONSE", reportActionResPO);
    }

    @Override
    public void run() {
        try {
            TLog.logd("REPORT_MANAGER", "ReportThread.run: " + form);
            // Any exception from sending is printed and swallowed, so the thread running this task
            // never sees it.
            AppUtils2.reportAction(form, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
