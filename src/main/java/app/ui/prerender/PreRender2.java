package app.ui.prerender;

import android.graphics.Canvas;
import android.view.View;

import app.base.prerender.PreRender;

import com.youku.arch.v2.core.ItemValue;

/**
 * A card laid out ahead of time: it takes the item's data off the main thread (asyncPrepare,
 * asyncLayout), and is then drawn in one pass by a pre-render view.
 */
public interface PreRender2<I extends ItemValue> {
    /** Reads the item's data and creates the card's items. */
    void asyncPrepare(I itemValue);

    /** Measures the card and places its items. */
    void asyncLayout();

    /** Measures the card again, at the current width, after the width changed. */
    void resetSize();

    /** Builds the text that accessibility services read for the card. */
    void prepareContentDescription();

    String getContentDescription();

    int getWidth();

    int getHeight();

    /** Draws the card's items at their laid-out places. */
    void draw(Canvas canvas);

    /** The view that shows the card, so items can ask it to redraw; null detaches. */
    void attachView(View view);

    /** The topmost visible, clickable item with a click listener under (x, y), or null. */
    PreRender findClickTarget(int x, int y);
}
