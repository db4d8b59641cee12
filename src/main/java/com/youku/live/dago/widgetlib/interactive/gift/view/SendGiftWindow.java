package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The gift board's send window: the panel that holds the balance bar, the gift grid and the send
 * bar, stacked top to bottom on a dark background. It can be made ahead of time (the gift plugin
 * preloads one for portrait rooms) and handed to the board.
 */
public class SendGiftWindow extends LinearLayout {

    public final boolean landscape;

    public SendGiftWindow(Context context, boolean landscape) {
        super(context);
        this.landscape = landscape;
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6000000);
    }
}
