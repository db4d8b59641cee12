package com.youku.live.dago.widgetlib.interactive.gift.manager;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.seckill.SecKillGiftInfoModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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

    private final List<GiftCategoryBean> giftCategoryList = new CopyOnWriteArrayList<>();
    private final Map<String, GiftInfoBean> giftInfoMap = new ConcurrentHashMap<>();
    private volatile Map<String, SecKillGiftInfoModel.SecKillGiftInfoBean> secKillGiftInfoMap = new ConcurrentHashMap<>();
    private volatile Map<String, String> spm;
    private volatile boolean usingLaifengCoin;

    /** The board's tabs of gifts. */
    public List<GiftCategoryBean> getGiftCategoryList() {
        return giftCategoryList;
    }

    public GiftInfoBean getGiftInfo(String giftId) {
        return giftId == null ? null : giftInfoMap.get(giftId);
    }

    public Map<String, GiftInfoBean> getGiftInfoMap() {
        return giftInfoMap;
    }

    /** Replaces the room's gifts (by id) with the given ones. */
    public void updateGiftInfoMap(Map<String, GiftInfoBean> gifts) {
        giftInfoMap.clear();
        if (gifts != null) {
            giftInfoMap.putAll(gifts);
        }
    }

    /** The room's seckill gifts by gift id; empty until they are fetched. */
    public Map<String, SecKillGiftInfoModel.SecKillGiftInfoBean> getSecKillGiftInfoMap() {
        return secKillGiftInfoMap;
    }

    public void setSecKillGiftInfoMap(Map<String, SecKillGiftInfoModel.SecKillGiftInfoBean> map) {
        Map<String, SecKillGiftInfoModel.SecKillGiftInfoBean> copy = new ConcurrentHashMap<>();
        if (map != null) {
            copy.putAll(map);
        }
        secKillGiftInfoMap = copy;
    }

    /** The tracking parameters the board's events carry. */
    public Map<String, String> getSpm() {
        return spm;
    }

    public void setSpm(Map<String, String> spm) {
        this.spm = spm;
    }

    /** Whether prices are in laifeng coins. */
    public boolean isUsingLaifengCoin() {
        return usingLaifengCoin;
    }

    public void setUsingLaifengCoin(boolean usingLaifengCoin) {
        this.usingLaifengCoin = usingLaifengCoin;
    }
}
