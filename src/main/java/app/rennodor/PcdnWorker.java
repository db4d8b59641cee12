/*
 * Runs the shared engine's upgrade check after sleeping delaySeconds; delays of 200 or less do
 * nothing.
 */
package app.rennodor;

import app.common.helpers.MiscUtils;

public class PcdnWorker implements Runnable {
    public long delaySeconds = 0;
    @Override
    public void run() {
        try {
            // For example, 300 sleeps 300000 ms.
            if ( delaySeconds > 200){
                // Wait for the delay period before running the check
                Thread.sleep(delaySeconds * 1000);
                PcdnApi.engine.checkUpgrade();
            }
        }catch (Throwable t){
            MiscUtils.logError(t, MiscUtils.builder("MyThread catch exception:"), "PCDN_TAG");
        }
    }
}
