/*
 * Runnable that hands one params map to MMDog's report call when the executor runs it.
 */
package app.apm.init;

import com.youku.arch.mm.MMDog;

import java.util.Map;

public class ReportTask implements Runnable {
    public final Map params;

    public ReportTask(MemoryInit memoryInit, Map params) {
        this.params = params;
    }

    @Override
    public void run() {
        MMDog.INSTANCE.doReport(params);
    }
}
