/*
 * Runnable that captures its three arguments at construction and passes them to
 * FreeFlowStatReporter.reportStat when run, so the report can be handed to anything that runs
 * Runnables.
 */
package app.freeflow.prompt;

import app.player2.OPVideoInfoSink;
import app.player.freeflow3.BaseFreeFlowController;

import com.youku.kubus.Event;

public final class StatTask implements Runnable {
    public final OPVideoInfoSink playerContext;
    public final Event event;
    public final BaseFreeFlowController session;

    public StatTask(OPVideoInfoSink playerContext, Event event, BaseFreeFlowController session) {
        this.playerContext = playerContext;
        this.event = event;
        this.session = session;
    }

    @Override
    public void run() {
        // Any Throwable from the report is swallowed, so a failed stat never reaches the thread
        // running the task.
        try {
            FreeFlowStatReporter.reportStat(playerContext, event, session);
        } catch (Throwable e) {
        }
    }
}
