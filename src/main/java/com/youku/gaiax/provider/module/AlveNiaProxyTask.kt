/*
 * Hands each runnable from the template engine to the app's task scheduler as a high-priority IO
 * task under one fixed group and task name.
 */
package com.youku.gaiax.provider.module

import app.main.service.api.task.TaskScheduler
import com.youku.gaiax.api.proxy.IProxyTask
import com.youku.middlewareservice.provider.task.Priority
import com.youku.middlewareservice.provider.task.TaskType

class AlveNiaProxyTask: IProxyTask {

    companion object {
        const val ALVENIA_THREAD_GROUP = "ALVENIA_THREAD_GROUP"
        const val ALVENIA_TASK_NET_SYNC_TEMPLATES = "ALVENIA_TASK_NET_SYNC_TEMPLATES"
    }

    override fun executeTask(runnable: () -> Unit) {
        TaskScheduler.execute(
            ALVENIA_THREAD_GROUP,
            ALVENIA_TASK_NET_SYNC_TEMPLATES,
            TaskType.IO,
            Priority.HIGH,
            TaskRunnable(runnable)
        )
    }

    /**
     * Wraps the Kotlin function as a Runnable for the scheduler, calling it once per run.
     */
    class TaskRunnable(private val runnable :() -> Unit): Runnable {
        override fun run() {
            runnable()
        }
    }

}
