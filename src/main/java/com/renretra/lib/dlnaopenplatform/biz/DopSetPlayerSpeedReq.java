package com.renretra.lib.dlnaopenplatform.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;

/**
 * Asks the TV's player to play at another speed.
 */
public class DopSetPlayerSpeedReq extends DopComDef$BaseDopReq {
    /** The speed, as the player's speed code (a positive number). */
    public int speed;

    public DopSetPlayerSpeedReq() {
        DOP_API_NAME = "setPlayerSpeed";
        DOP_VERSION = 1;
    }

    @Override
    public boolean checkValid() {
        return super.checkValid() && speed > 0;
    }
}
