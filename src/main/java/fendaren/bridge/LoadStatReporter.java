/*
 * Runnable that commits one AppMonitor statistic for a script load, tagged with the remote flag,
 * template id, template version and page name held in its final fields.
 */
package fendaren.bridge;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class LoadStatReporter implements Runnable {
    public final String isRemote;
    public final String templateId;
    public final String templateVersion;
    public final String pageName;

    public LoadStatReporter(ReportManager owner, String isRemote, String templateId, String templateVersion, String pageName) {
        this.isRemote = isRemote;
        this.templateId = templateId;
        this.templateVersion = templateVersion;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        String tmpIsRemote = this.isRemote;
        String tmpTemplateId = this.templateId;
        String tmpTemplateVer = this.templateVersion;
        String tmpPageName = this.pageName;
        // Committing while holding the StatLock class monitor serialises commits from reporters
        // running on different threads.
        synchronized (StatLock.class) {
            try {
                DimensionValueSet demData = DimensionValueSet.create();
                demData.setValue("is_remote", tmpIsRemote);
                demData.setValue("template_id", tmpTemplateId);
                demData.setValue("template_version", tmpTemplateVer);
                demData.setValue("page_name", tmpPageName);
                // An empty MeasureValueSet is sent, so the record carries only dimensions, under
                // module discover_script_load and point discover_script_load_status.
                AppMonitor.Stat.commit("discover_script_load", "discover_script_load_status", demData, MeasureValueSet.create());
            } catch (Exception e) {
                // Failures are printed and swallowed, so a monitoring error does not break the
                // thread that runs this task.
                e.printStackTrace();
            }
        }
    }
}
