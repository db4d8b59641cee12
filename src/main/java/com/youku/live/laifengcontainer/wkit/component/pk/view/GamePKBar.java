package com.youku.live.laifengcontainer.wkit.component.pk.view;

import android.content.Context;

/**
 * The PK bar of a game battle. It shows the same battle (PkBattle) with the same states, timers,
 * boxes and ranks as the common bar, so it is the common bar under its own type for PKBarImpl.
 */
public class GamePKBar extends CommonPKBar {

    public GamePKBar(Context context) {
        super(context);
    }
}
