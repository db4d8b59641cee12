package com.youku.live.laifengcontainer.wkit.component.pk.view;

import android.content.Context;

/**
 * The PK bar of a funny link (linked-mic entertainment) battle. It shows the same battle
 * (PkBattle) with the same states, timers, boxes and ranks as the common bar, so it is the common
 * bar under its own type for PKBarImpl.
 */
public class FannyLinkPKBar extends CommonPKBar {

    public FannyLinkPKBar(Context context) {
        super(context);
    }
}
