package com.youku.phone.boot.printer;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records the start-up tasks (name, thread, start and end) so that the boot sequence can be
 * printed, and so that a crash report can tell which tasks were running. Also times named
 * sections of the start-up.
 */
public class PrinterManager {
    private static final String TAG = "BootPrinter";

    public static final PrinterManager instance = new PrinterManager();

    private final Map<String, PrinterTask> tasks = new LinkedHashMap<>();
    private final Map<String, Long> traceStarts = new LinkedHashMap<>();
    private final boolean printEnabled = Log.isLoggable(TAG, Log.DEBUG);

    /** Records a task; endTime -1 marks it as started, a later call with its end time finishes it. */
    public synchronized void addPrinterTask(String name, String threadName, long startTime, long endTime) {
        tasks.put(name, new PrinterTask(name, threadName, startTime, endTime));
    }

    /** The tasks that have started but not finished. */
    public synchronized Collection<PrinterTask> currentBootTask() {
        Collection<PrinterTask> running = new ArrayList<>();
        for (PrinterTask t : tasks.values()) {
            if (t.endTime < 0) {
                running.add(t);
            }
        }
        return running;
    }

    /** Whether the boot sequence is to be printed (log tag "BootPrinter" at DEBUG). */
    public boolean needPrint() {
        return printEnabled;
    }

    public void print() {
        StringBuilder sb = new StringBuilder("boot tasks at ").append(SystemClock.uptimeMillis()).append(":");
        synchronized (this) {
            for (PrinterTask t : tasks.values()) {
                sb.append("\n  ").append(t);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /** Starts timing a named section of the start-up. */
    public synchronized void startTrace(String section) {
        traceStarts.put(section, SystemClock.uptimeMillis());
    }

    /** Ends a section: logs how long it took since its start, or since the first section started. */
    public synchronized void stopTrace(String section) {
        Long start = traceStarts.remove(section);
        if (start == null && !traceStarts.isEmpty()) {
            start = traceStarts.values().iterator().next();
        }
        if (start != null) {
            Log.i(TAG, section + " took " + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }
}
