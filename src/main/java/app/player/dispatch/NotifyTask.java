package app.player.dispatch;

public class NotifyTask implements Runnable {
    public final PlayerService service;
    public final String key;
    public final Object value;

    public NotifyTask(PlayerService service, String key, Object value) {
        this.service = service;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        service.player.putExtra(key, value);
    }

}
