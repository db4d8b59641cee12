package speech.search;

/**
 * Shows one voice volume reading on the panel (main thread).
 */
public class VolumeUiTask implements Runnable {
    public final HolderSpeechCallback callback;
    public final int volume;

    public VolumeUiTask(HolderSpeechCallback callback, int volume) {
        this.callback = callback;
        this.volume = volume;
    }

    @Override
    public void run() {
        callback.holder.showVolume(volume);
    }
}
