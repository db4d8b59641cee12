package com.youku.live.dago.model.gift;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * A DIY gift the user just sent, handed to the room (data key "LFLWFDataCenterSendDiyGift") so it
 * plays it: the gift's play bean, how many, to whom, the sender's face and the combo count.
 */
public class LiveDiyGiftBean implements Serializable {
    public LiveGiftBean bean;
    public int num;
    public String giftId;
    public List<GiftTargetInfoBean> targets;
    public boolean diyGift;
    public String faceUrl;
    public int comboNum;
}
