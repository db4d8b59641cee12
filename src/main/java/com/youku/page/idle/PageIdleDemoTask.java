package com.youku.page.idle;

/**
 * The delayed work of the demo idle task: when it runs, the demo task is done with its idle turn.
 */
public class PageIdleDemoTask implements Runnable {
    public final PageIdleDemoHandler handler;

    public PageIdleDemoTask(PageIdleDemoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.finish();
    }
}
