/*
 * Timer task, scheduled by VideoNode.process2, that saves the node's play history on each run.
 */
package app.interact.node;

import app.interact.engine.EngineContext;

import java.util.TimerTask;

public class SaveProgressTask extends TimerTask {
    
    public final VideoNode videoNode;
    public final EngineContext context;
    
    public SaveProgressTask(VideoNode node, EngineContext context) {
        super();
        this.videoNode = node;
        this.context = context;
    }
    
    @Override
    public void run() {
        TimerTask timer = this.videoNode.progressTimer;
        // onExit2 cancels and nulls progressTimer, so a run that starts after the exit skips the
        // save.
        if (timer != null) {
            // 保存播放记录
            this.videoNode.savePlayHistory2(context);
        }
    }
}
