/*
 * Sets the contract a PK progress bar must meet so callers can drive battle updates, timers,
 * animations and task state without knowing which concrete bar is showing. setPKBar selects the
 * variant from PKBarType, and getView exposes the Android view to attach.
 */
package com.youku.live.laifengcontainer.wkit.component.pk;

import android.view.View;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.PkBattle;

public interface PKBar {
    void setBoxShowOnAnimEnd();

    void updateBattle(PkBattle battle, long startTime);

    void setBoxHideOnAnimStart();

    void startSmokeBombAnim();

    void updateBattleWithAnchor(PkBattle battle, boolean updateUIFlag, long startTime);

    void increaseTime(int sec);

    void stopSmokeBombAnim();

    boolean getGoldTaskState();

    boolean getSliverTaskState();

    void release();

    void setAnchor(boolean anchor);

    /**
     * The three bar variants that setPKBar can choose between.
     */
    enum PKBarType {
        Common,
        Funny,
        GAME
    }

    void setPKBar(PKBarType pkBarType);

    void setRoomId(String roomId);

    void setPlayerHeight(int height);

    View getView();
}
