package app.core.player.audio;

import android.content.Context;

/**
 * Makes an audio focus request where it is run (posted to the main thread).
 */
public class RequestFocusTask implements Runnable {

    public final AudioFocusRequest request;
    public final Context context;

    public RequestFocusTask(AudioFocusRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        request.requestFocus(context);
    }
}
