/*
 * Demo idle task named demo1 with priority 1; on an idle event it schedules a PageIdleDemoTask of
 * IO type after an 11-second delay and returns true.
 */
package com.youku.page.idle;

import app.main.service.api.task.TaskScheduler;
import app.core.page.idle.PageIdleEvent;
import app.core.page.idle.PageIdleTask;

import com.youku.middlewareservice.provider.task.TaskType;

public class PageIdleDemoHandler extends PageIdleTask {

    public PageIdleDemoHandler(PageIdleHelper helper) {

    }

    @Override
    public String getName() {
        return "demo1";
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean onIdle(PageIdleEvent event) {
        String msg = "addDemoHandler.onIdle: demo1, event=" + event;
        TaskScheduler.schedule(new PageIdleDemoTask(this), TaskType.IO, 11000L);
        return true;
    }
}
