package com.youku.phone.boot.printer;

/** One start-up task as recorded for the boot trace: its name, thread and times (uptime ms). */
public class PrinterTask {
    public final String name;
    public final String threadName;
    public final long startTime;
    /** -1 while the task is still running. */
    public final long endTime;

    public PrinterTask(String name, String threadName, long startTime, long endTime) {
        this.name = name;
        this.threadName = threadName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return name + "@" + threadName + "[" + startTime + (endTime < 0 ? "..running" : ".." + endTime) + "]";
    }
}
