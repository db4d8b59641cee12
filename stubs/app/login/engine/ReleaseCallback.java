// Stand-in for the mini-game engine SDK's screen recorder of a running game. This build bundles no
// game runtime, so a recorder is never valid: it records nothing and start/stop do nothing.
package app.login.engine;

public class ReleaseCallback {
    private boolean recording;

    /** No runtime: there is no game surface to record. */
    public boolean isValid() {
        return false;
    }

    public boolean isRecording() {
        return recording;
    }

    /** No runtime: nothing is recorded, so the recorder stays idle. */
    public void start(String savePath) {
    }

    public void stop() {
        recording = false;
    }
}
