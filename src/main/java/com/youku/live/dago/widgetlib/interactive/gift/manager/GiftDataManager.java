package com.youku.live.dago.widgetlib.interactive.gift.manager;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gift board's data of the current room: who gifts can be sent to and the props in the
 * user's package.
 */
public class GiftDataManager {
    private static final GiftDataManager INSTANCE = new GiftDataManager();

    private final List<GiftTargetInfoBean> giftTargetList = new CopyOnWriteArrayList<>();
    private final List<GiftPropBean> giftPropList = new CopyOnWriteArrayList<>();

    public static GiftDataManager getInstance() {
        return INSTANCE;
    }

    public List<GiftTargetInfoBean> getGiftTargetList() {
        return giftTargetList;
    }

    public List<GiftPropBean> getGiftPropList() {
        return giftPropList;
    }
}
