/*
 * Crash info callback that returns the current boot tasks from PrinterManager as text, or an empty
 * string when there are none.
 */
package app.crash.filter;

import com.youku.phone.boot.printer.PrinterManager;
import com.youku.phone.boot.printer.PrinterTask;

import java.util.Collection;
import java.util.concurrent.Callable;

public class BootTaskCallable implements Callable {
  public BootTaskCallable(CrashInfoUtil crashInfoUtil) {
  }

  @Override
  public Object call() throws Exception {
    Collection<PrinterTask> tasks = PrinterManager.instance.currentBootTask();
    return tasks != null ? tasks.toString() : "";
  }
}
