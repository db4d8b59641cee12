package app.base.playhistory2.data.loader;

import android.content.Context;

/**
 * Run when the user taps a card's network/empty view: the card's data is asked anew at once.
 */
public class ChatActionListener implements Runnable {
    public final Context context;
    public final String requestParam;

    public ChatActionListener(Context context, String requestParam) {
        this.context = context.getApplicationContext();
        this.requestParam = requestParam;
    }

    @Override
    public void run() {
        MaterialResult.setLastUpdate(requestParam, 0L);
        MaterialResult.request(context, requestParam, null);
    }
}
