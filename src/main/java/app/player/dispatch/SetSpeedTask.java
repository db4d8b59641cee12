package app.player.dispatch;

public class SetSpeedTask implements Runnable {

    public final PlayerService service;
    public final float speed;

    public SetSpeedTask(PlayerService service, float speed) {
        this.service = service;
        this.speed = speed;
    }

    @Override
    public void run() {
        service.player.setPlaySpeed(speed);
    }

}
