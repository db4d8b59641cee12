package app.core.live.module.seckill;

/**
 * The seckill gift state of the gift board, kept for the app run: the gift waiting to be
 * unlocked (pendingGiftId), whether it must be and was unlocked, and whether the user went to
 * recharge from the board.
 */
public class SecKillState {
    public static volatile String pendingGiftId;
    public static volatile boolean unlocked;
    public static volatile boolean needUnlock = true;
    public static volatile boolean rechargeRequested;

    /** Forgets the pending gift after an unlock; the next seckill gift must be unlocked again. */
    public static void clear() {
        pendingGiftId = null;
        unlocked = false;
        needUnlock = true;
        rechargeRequested = false;
    }
}
