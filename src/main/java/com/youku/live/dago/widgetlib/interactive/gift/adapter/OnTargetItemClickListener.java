package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftTargetInfoBean;

/** Told when the user taps a gift target (a receiver) in an {@link AbsTargetAdapter}'s list. */
public interface OnTargetItemClickListener {
    void onItemClick(int position, GiftTargetInfoBean target);
}
