package app.main.immr.flow;

import com.youku.android.oneimmrflow.ItemCard;

/** Hears which card of an immersive flow became the current one. */
public interface CardListener {
    void onCardShown(int position, ItemCard<?> card);
}
