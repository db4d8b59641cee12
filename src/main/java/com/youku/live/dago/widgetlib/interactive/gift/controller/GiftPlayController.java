package com.youku.live.dago.widgetlib.interactive.gift.controller;

import android.content.Context;

import com.youku.live.dago.model.gift.LiveGiftBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the live room's gift effect player (the effect renderer is not part of this
 * build): it keeps the room's playable gifts by id and the queue of gifts to play, the user's own
 * sends ahead of everyone else's. Changing the room or clearing drops what is queued.
 */
public class GiftPlayController {

    private static volatile GiftPlayController instance;

    public final Context context;
    public String currentRoomId;
    public final Map<String, LiveGiftBean> gifts = new ConcurrentHashMap<>();
    public final List<PlayTask> selfTasks = new ArrayList<>();
    public final List<PlayTask> otherTasks = new ArrayList<>();

    private GiftPlayController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static GiftPlayController getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftPlayController.class) {
                if (instance == null) {
                    instance = new GiftPlayController(context);
                }
            }
        }
        return instance;
    }

    /** The room's gift by id: the ones kept here, else the gift config's (GiftCache). */
    public LiveGiftBean findGiftById(String giftId) {
        if (giftId == null) {
            return null;
        }
        LiveGiftBean gift = gifts.get(giftId);
        return gift != null ? gift : c.q0.j2.e.d.gift.GiftCache.getInstance().getGift(giftId);
    }

    /** Queues the user's own send of giftId (count num, combo comboNum) to the targets. */
    public synchronized void playGiftFormSelf(String giftId, int num, int comboNum, List<GiftTargetInfoBean> targets) {
        if (giftId == null) {
            return;
        }
        selfTasks.add(new PlayTask(giftId, num, comboNum, targets));
    }

    /**
     * Queues the user's own play of a gift given as a bean (an effect with its show config, such as
     * a web page's "everybody say" effect), with the sender's name and face, the targets and extra
     * tracking values.
     */
    public synchronized void playGiftAnimFromSelf(String giftId, LiveGiftBean bean, int num, int comboNum, String senderName,
                                                  String senderFace, List<GiftTargetInfoBean> targets, Map<String, String> extra) {
        if (bean == null) {
            return;
        }
        PlayTask task = new PlayTask(giftId, num, comboNum, targets);
        task.bean = bean;
        task.senderName = senderName;
        task.senderFace = senderFace;
        task.extra = extra;
        selfTasks.add(task);
    }

    public synchronized void setCurrentRoomId(String roomId) {
        if (roomId != null && !roomId.equals(currentRoomId)) {
            selfTasks.clear();
            otherTasks.clear();
        }
        currentRoomId = roomId;
    }

    public synchronized void clearTotalGiftTask() {
        selfTasks.clear();
        otherTasks.clear();
    }

    public synchronized void clearOtherGiftTask() {
        otherTasks.clear();
    }

    /** One queued gift play. */
    public static class PlayTask {
        public final String giftId;
        public final int num;
        public final int comboNum;
        public final List<GiftTargetInfoBean> targets;
        /** The gift itself when it is not one of the room's gifts (null otherwise). */
        public LiveGiftBean bean;
        public String senderName;
        public String senderFace;
        public Map<String, String> extra;

        public PlayTask(String giftId, int num, int comboNum, List<GiftTargetInfoBean> targets) {
            this.giftId = giftId;
            this.num = num;
            this.comboNum = comboNum;
            this.targets = targets;
        }
    }
}
