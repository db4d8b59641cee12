package app.player.dispatch;

public class StopTask implements Runnable {

    public final PlayerService service;

    public StopTask(PlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.player.stopPlayback();
    }

}
