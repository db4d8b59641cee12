package app.core.arch.apm.judge.adapter;

import app.screen.judge.JudgeDebugHook;

/**
 * Connects the screen judge to APM.
 */
public class ApmJudgeAdapter {

    /** A judge hook that sends judge results as APM reports. */
    public interface Reporter extends JudgeDebugHook {
    }
}
