/*
 * Runnable that passes its stored video id to the host delegate's update when run.
 */
package barrage.tips;

public class DelayedCallback implements Runnable {
  public final PendingTaskHost host;
  public final String videoId;

  public DelayedCallback(PendingTaskHost host, String videoId) {
    this.host = host;
    this.videoId = videoId;
  }

  @Override public void run() {
    this.host.delegate.update(videoId);
  }
}
