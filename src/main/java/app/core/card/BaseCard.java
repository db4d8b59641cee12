package app.core.card;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A card's layout inflated ahead of time on a background thread, so the page that shows the card
 * later takes the ready view instead of inflating it. Subclasses say which card type they are.
 */
public abstract class BaseCard {

    public final int layoutId;
    public boolean debug;
    private volatile View preparedView;

    public BaseCard(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract int getCardType();

    /** Inflates the layout resId against parent off the main thread. */
    public void prepare(final Context context, final ViewGroup parent, final int resId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    preparedView = LayoutInflater.from(context).inflate(resId, parent, false);
                } catch (Throwable e) {
                    if (debug) {
                        Log.e("BaseCard", "prepare failed: cardType = " + getCardType(), e);
                    }
                }
            }
        }, "card-prepare-" + resId).start();
    }

    /** Drops the view inflated so far. */
    public void release() {
        preparedView = null;
    }
}
