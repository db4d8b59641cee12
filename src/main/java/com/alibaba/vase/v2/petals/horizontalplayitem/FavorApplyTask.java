/*
 * Runnable that copies the callback's isFavor flag into the presenter model's FavorDTO, then
 * redraws the item's buttons from the model's showing flag, reserve and favor values.
 */
package com.alibaba.vase.v2.petals.horizontalplayitem;

import com.youku.arch.pom.item.property.FavorDTO;

public class FavorApplyTask implements Runnable {

    public final FavorCallback callback;

    public FavorApplyTask(FavorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 更新UI状态
        FavorDTO favor = callback.presenter.mModel.getFavor();
        favor.isFavor = callback.isFavor;
        callback.presenter.mView.updateButtons(callback.presenter.mModel.isShowing(), callback.presenter.mModel.getReserve(), callback.presenter.mModel.getFavor());
    }
}
