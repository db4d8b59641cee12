package app.player.dispatch;

public class InfoTask implements Runnable {

    public final PlayerEventBridge bridge;
    public final int what;
    public final int extra;
    public final int arg;
    public final Object obj;

    public InfoTask(PlayerEventBridge bridge, int what, int extra, int arg, Object obj) {
        this.bridge = bridge;
        this.what = what;
        this.extra = extra;
        this.arg = arg;
        this.obj = obj;
    }

    @Override
    public void run() {
        if (bridge.service.eventListener != null) {
            bridge.service.eventListener.onInfo(what, extra, arg, obj);
        }
    }

}
