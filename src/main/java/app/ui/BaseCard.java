package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A card layout inflated ahead of time, off the main thread, so the page that shows it later does
 * not pay for the inflation. Subclasses name the layout.
 */
public abstract class BaseCard {
    public final int type;
    public boolean debugMode;
    public final List<View> preparedViews = new ArrayList<>();

    public BaseCard(int type) {
        this.type = type;
    }

    public abstract int getLayoutId();

    /** Inflates count views of the layout on a background thread. */
    public void prepare(final Context context, final ViewGroup parent, final int count) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(context);
                for (int i = 0; i < count; i++) {
                    try {
                        View view = inflater.inflate(getLayoutId(), parent, false);
                        synchronized (preparedViews) {
                            preparedViews.add(view);
                        }
                    } catch (Throwable e) {
                        if (debugMode) {
                            Log.e("BaseCard", "prepare failed: type = " + type, e);
                        }
                        return;
                    }
                }
            }
        }, "card-prepare-" + type).start();
    }

    /**
     * Takes one of the prepared views when this card inflates layoutId; null when it inflates
     * another layout or none is ready yet.
     */
    public View obtainView(int layoutId) {
        if (layoutId != getLayoutId()) {
            return null;
        }
        synchronized (preparedViews) {
            return preparedViews.isEmpty() ? null : preparedViews.remove(0);
        }
    }

    /** Drops the views inflated so far. */
    public void release() {
        synchronized (preparedViews) {
            preparedViews.clear();
        }
    }
}
