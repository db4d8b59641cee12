/*
 * Builds a boot task graph in its constructor and keeps the resulting scheduler. A subclass
 * defines tasks through configure, then each BootTask in the list is added and linked to its named
 * predecessors through the shared taskMap. The last added task is then flushed the way addTask
 * flushes earlier ones, the builder's map is detached, and the scheduler is finalised with
 * listeners that start the unblocking project and report project finish.
 */
package app.boot.task;

import android.util.Log;

import com.youku.phone.boot.BootProcessHandler;
import com.youku.phone.boot.YkBootManager;

import app.common.helpers.MiscUtils;
import app.system.util.NetworkUtils;
import c.a.d.a.i_2;
import c.a.d.a.j_2;
import c.a.d.a.k_2;
import c.a.d.a.l_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BootGraph {
    public final String processName;
    public final k_2 scheduler;
    public Map<String, l_2> taskMap;
    public List tasks;

    public BootGraph(boolean priorityEnabled, String pn, String projectName, List tasks, BootListener listener) {
        this.taskMap = new ConcurrentHashMap<>();
        this.processName = pn;
        this.tasks = tasks;
        BootGraphBuilder builder = new BootGraphBuilder(priorityEnabled,taskMap);
        // configure runs inside this superclass constructor, so subclass instance fields are still
        // at their defaults; processName and tasks are already set.
        configure(builder);
        if (this.tasks != null && this.tasks.size() != 0) {
            for (Object aTask : this.tasks) {
                if (aTask instanceof BootTask) {
                    BootTask task = (BootTask) aTask;
                    MiscUtils.appendAndLog(MiscUtils.newBuilder("ready to add config task -> "), task.taskName, "ykBoot");
                    builder.addTask(task.node);
                    Set<String> predecessors = task.predecessors;
                    // Each name must already be in taskMap, from configure or an earlier list
                    // entry; an unknown or later name gives null, which a() ignores, so that
                    // dependency is dropped silently.
                    for (String predecessor : predecessors) {
                        l_2 node = this.taskMap.get(predecessor);
                        builder.a(node);
                        Log.e("ykBoot","predecessor task: " + predecessor);
                    }
                }
            }
        }
        builder.f.h = pn;
        String network = NetworkUtils.getNetworkType();
        i_2 graphCallback = new i_2() {
        };
        k_2 graphScheduler = builder.f;
        graphScheduler.s = graphCallback;
        j_2 callback = new j_2() {
            @Override
            public void a(String s) {

            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                // Only acts when a listener was passed, and it must be the boot manager's default
                // listener type or the cast throws ClassCastException.
                if (listener != null) {
                    Objects.requireNonNull((YkBootManager.DefaultBootListener) listener);
                    YkBootManager.instance.startUnBlockBootProject("", null);
                }
            }
        };
        graphScheduler.q.add(callback);
        // From here on addTask, addTaskByClass and removeTask on this builder throw
        // NullPointerException; taskMap keeps its entries.
        builder.tasksByName = null;
        // Same step addTask performs for the previous task, applied to the last one unless a
        // dependency call set c.
        if (!builder.c) {
            l_2 n = builder.a;
            if (n != null) {
                builder.e.e(n);
            }
        }
        k_2 scheduler = builder.f;
        builder.b();
        this.scheduler = scheduler;
        // The name argument is ignored; this only reports project finish to the process handler.
        this.scheduler.d(new l_2.b_2() {
            @Override
            public void a(String name) {
                BootProcessHandler.instance.projectFinish();
            }
        });
    }

    /**
     * Configures this boot graph.
     *
     * @param builder Builder used to define tasks, dependencies, etc
     */
    public abstract void configure(BootGraphBuilder builder);

}
