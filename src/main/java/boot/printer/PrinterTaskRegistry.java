/*
 * Holds a thread-safe map from string keys to printer tasks, exposed as a public mutable field.
 */
package boot.printer;

import com.youku.phone.boot.printer.PrinterTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrinterTaskRegistry {
    public Map<String, PrinterTask> printerTasks = new ConcurrentHashMap<>();
}
