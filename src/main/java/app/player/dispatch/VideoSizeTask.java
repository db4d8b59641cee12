package app.player.dispatch;

public class VideoSizeTask implements Runnable {

    public final PlayerService service;
    public final int width;
    public final int height;

    public VideoSizeTask(PlayerService service, int width, int height) {
        this.service = service;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        service.player.changeVideoSize(width, height);
    }

}
