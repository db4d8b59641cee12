package com.youku.phone.freeflow;

/**
 * Whether the user is in a carrier's free-flow try-out (a timed trial of free traffic), during
 * which features that need a free-flow order are not offered.
 */
public class FreeFlowTryOutStatus {
    public static boolean isInTryOut() {
        YKFreeFlowResult result = YoukuFreeFlowApi.getFreeFlowResult("onDemand");
        return result != null && result.isTimerTryout();
    }

    /** The kinds of try-out: a timed one for any video, or one directed at chosen videos. */
    public enum TryoutType {
        TIMER, ORIENT
    }

    /** The try-out running: directed when the interrupt config names directed try-outs, else timed. */
    public static TryoutType getTryoutType() {
        return app.core.player.plugin.cellular.data.CellularInterruptHelper.getOrientTryout() != null
                ? TryoutType.ORIENT : TryoutType.TIMER;
    }
}
