package com.youku.player.accs.heartbeat;

/** The player heartbeat over the push channel (accs). */
public class HeartbeatAccsCore {

    /** Confirms a command the scheduler pushed: which data message, which command, its result. */
    public static class AccsConfirmCommandInfo {
        public int dataId;
        public String commandId;
        public String result;
        public long timestamp;
    }
}
