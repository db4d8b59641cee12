package com.youku.live.dago.widgetlib.interactive.gift.callback;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;

import java.util.List;
import java.util.Map;

/**
 * What the gift board's view asks of its owner: open and close, sends of gifts and props,
 * recharge and exchange, links, the prop tab and refreshes.
 */
public interface IGiftBoardCallback {
    void openExchangeBroad();

    void close(Map<String, Object> params);

    void clickLink(String url);

    void openUserCard(String param);

    void switchToProp(boolean complete);

    void refresh(boolean fetchPack);

    void onViewVisiable(boolean show);

    void onGestureBoardAppear();

    void onGestureBoardDisappear();

    void onSendGift(long count, GiftInfoBean giftInfo, List<GiftTargetInfoBean> giftTargetList, String floor,
                    String tabNum, String tabName, String pageNum);

    void onDoMission(GiftPropBean prop);

    void onRecharge(boolean closeAndRecharge);

    void open(Map<String, Object> params);

    void morePropBtnClick();

    void onSendProp(long count, GiftPropBean prop, List<GiftTargetInfoBean> giftTargetList);
}
