/*
 * Base for boot work units: each instance wraps its run() in a scheduler node whose h() logs start
 * and end, records timing with the printer manager, and catches any Throwable so a failed task is
 * logged and queued for error reporting. The node's priority, thread and display name are copied
 * from the constructor, and the process label is resolved once.
 */
package app.boot.task;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.CurrentProcess;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.boot.printer.PrinterManager;

import app.common.helpers.MiscUtils;
import app.system.util.NetworkUtils;
import c.a.d.a.l_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BootTask implements Runnable {
    public final l_2 node;
    public final String taskName;
    public int priority;
    public String processName = "other";
    public ExecuteThread executeThread = ExecuteThread.WORK;
    /**
     * Looked up in BootGraph's taskMap when this task is added; they must be registered by then.
     */
    public Set<String> predecessors = new HashSet<String>();

    public BootTask() {
        this("", 0, ExecuteThread.WORK);
    }
    public BootTask(String name) {
        this(name, 0, ExecuteThread.WORK);
    }

    public BootTask(String name, int priority, ExecuteThread execThread) {
        // Always the runtime class name; the name argument only feeds the log label, printer
        // entries and node.i.
        this.taskName = this.getClass().getName();
        this.priority = priority;
        this.executeThread = execThread;
        // The label stays "other" when not the main process and the boot manager reports no
        // process or MAIN.
        if (NetworkUtils.isMainProcess()) {
            this.processName = "main";
        } else {
            YkBootManager bootManager = YkBootManager.instance;
            if (bootManager.currentProcess() != null && bootManager.currentProcess() != CurrentProcess.MAIN) {
                this.processName = bootManager.currentProcess().toString();
            }
        }
        this.node = new l_2(this.taskName) {
            @Override
            public void h() {
                String threadName = Thread.currentThread().getName();
                // With the no-arg constructor name is "", so logs show the simple class name while
                // node.i and printer entries stay empty.
                String taskSimpleName = TextUtils.isEmpty(name) ? BootTask.this.getClass().getSimpleName() : name;
                StringBuilder sb = new StringBuilder();
                MiscUtils.appendAll(sb,BootTask.this.processName," ",threadName," ");
                MiscUtils.appendPairAndLog(sb, taskSimpleName, " st", "ykBoot");
                // Reading this field initialises the registry, registering the monitor point
                // before the task body runs.
                CopyOnWriteArrayList<Runnable> runnables = BootMonitorRegistry.tasks;
                long startTime = SystemClock.uptimeMillis();
                // End time -1 marks the start entry; the end entry below carries the real uptime.
                PrinterManager.instance.addPrinterTask(name, threadName, startTime, -1L);
                try {
                    BootTask.this.run();
                } catch (Throwable e) {
                    Log.e("ykBoot", MiscUtils.newBuilder("启动任务 ").append(BootTask.this.taskName).append(" 执行失败!").toString(), e);
                    HashMap<String, String> data = new HashMap<>();
                    data.put("process", BootTask.this.processName);
                    data.put("task", TextUtils.isEmpty(BootTask.this.taskName) ? "unknow" : BootTask.this.taskName);
                    // queue a copy of the failure data for later reporting
                    BootMonitorRegistry.tasks.add(new ExceptionReportTask(new HashMap<>(data), e));
                }
                PrinterManager.instance.addPrinterTask(name, threadName, startTime, SystemClock.uptimeMillis());
                sb = new StringBuilder();
                MiscUtils.appendAll(sb,BootTask.this.processName," ",threadName," ");
                MiscUtils.appendPairAndLog(sb, taskSimpleName, " ed", "ykBoot");
            }
        };
        // Copied once, so later changes to priority or executeThread do not reach the node.
        this.node.c_4 = this.priority;
        this.node.f = this.executeThread;
        this.node.i = name;
    }
}
