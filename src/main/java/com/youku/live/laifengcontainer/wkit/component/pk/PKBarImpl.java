/*
 * Implements PKBar as a FrameLayout that holds one instance of each bar variant and forwards every
 * call to whichever one is active. setPKBar picks the variant from the map, swaps its view in as
 * the only child and pushes the stored room id, anchor flag and player height into it. Those three
 * setters only record values, so they must be called before setPKBar to reach the selected bar.
 * Before any bar is selected, every forwarded call logs and returns, and the two getters return
 * false.
 */
package com.youku.live.laifengcontainer.wkit.component.pk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.logging.core.Logger2;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.PkBattle;
import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;
import com.youku.live.laifengcontainer.wkit.component.pk.view.FannyLinkPKBar;
import com.youku.live.laifengcontainer.wkit.component.pk.view.GamePKBar;

import java.util.HashMap;
import java.util.Map;

public class PKBarImpl extends FrameLayout implements PKBar {

    /**
     * Filled once in the constructor with one bar per type, so switching types reuses the same
     * instances instead of creating new ones.
     */
    public Map<PKBarType, PKBar> pkBarMap = new HashMap<>();
    public PKBar currentPKBar;
    public String roomId;
    public int playerHeight = 0;
    public boolean anchor;

    public PKBarImpl(Context context) {
        super(context);
        removeAllViews();
        pkBarMap.put(PKBarType.Common, new CommonPKBar(context));
        pkBarMap.put(PKBarType.Funny, new FannyLinkPKBar(context));
        pkBarMap.put(PKBarType.GAME, new GamePKBar(context));
    }

    @Override
    public void setBoxShowOnAnimEnd() {
        // With no bar selected, the call is logged and skipped instead of throwing.
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> setBoxShowOnAnimEnd");
            return;
        }
        currentPKBar.setBoxShowOnAnimEnd();
    }

    @Override
    public void updateBattle(PkBattle battle, long startTime) {

        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> update 2");
            return;
        }
        currentPKBar.updateBattle(battle, startTime);
    }

    @Override
    public void setBoxHideOnAnimStart() {

        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> setBoxHideOnAnimStart");
            return;
        }
        currentPKBar.setBoxHideOnAnimStart();
    }

    @Override
    public void startSmokeBombAnim() {
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> startSmokeBomAnim");
            return;
        }
        currentPKBar.startSmokeBombAnim();
    }

    @Override
    public void updateBattleWithAnchor(PkBattle battle, boolean updateUIFlag, long startTime) {
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> update 3");
            return;
        }
        currentPKBar.updateBattleWithAnchor(battle, updateUIFlag, startTime);
    }

    @Override
    public void increaseTime(int sec) {
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> increaseTime");
            return;
        }
        currentPKBar.increaseTime(sec);
    }

    @Override
    public void stopSmokeBombAnim() {
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> stopSmokeBomAnim");
            return;
        }
        currentPKBar.stopSmokeBombAnim();
    }

    @Override
    public boolean getGoldTaskState() {
        // Returns false when no bar is selected, so callers cannot tell that case apart from a
        // task that is not done.
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> getGoldTaskState");
            return false;
        }
        return currentPKBar.getGoldTaskState();
    }

    @Override
    public boolean getSliverTaskState() {
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> getSliverTaskState");
            return false;
        }
        return currentPKBar.getSliverTaskState();
    }

    @Override
    public void release() {
        // Only the active bar is released; the other variants in the map are left untouched.
        if (currentPKBar == null) {
            Logger2.i("PKBarImpl", "mBattleType is Null-> release");
            return;
        }
        currentPKBar.release();
    }

    @Override
    public void setAnchor(boolean anchor) {
        // Stored only; it reaches a bar at the next setPKBar call, not the one already showing.
        this.anchor = anchor;
    }

    @Override
    public void setPKBar(PKBarType pkBarType) {
        PKBar mPKBar = pkBarMap.get(pkBarType);
        // currentPKBar is assigned before the null check, so a type missing from the map turns
        // later calls into no-ops while the old child view stays attached.
        currentPKBar = mPKBar;
        if (mPKBar == null) {
            Logger2.i("PKBarImpl", "mPKBar is Null-> setPKBar");
            return;
        }
        // Removing all children first keeps exactly one bar view inside this layout.
        removeAllViews();
        addView(currentPKBar.getView());

        // Replays the stored settings so a newly selected bar starts with the current room, anchor
        // flag and player height.
        currentPKBar.setRoomId(roomId);
        currentPKBar.setAnchor(anchor);
        currentPKBar.setPlayerHeight(playerHeight);

        Logger2.log("PKBarImpl", "setPKBar is " + currentPKBar.getClass().getSimpleName());
    }


    @Override
    public void setPlayerHeight(int height) {
        // Stored only, like setRoomId and setAnchor, and forwarded on the next setPKBar call.
        this.playerHeight = height;
    }

    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public View getView() {
        // The container itself is the view that callers attach, not the inner bar.
        return this;
    }
}
