package app.ad.bid2;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import fenmenix.detail.FenmeNixController;

public interface PasterPresenter extends FenmeNixController {

    /**
     * 展示广告
     * @param adIndex 广告位置，用来区别多个广告
     */
    void startAd(int adIndex);

    /**
     * @param currentPosition 当前倒计时
     */
    void onPlayProgress(int currentPosition);

    void onBidReady(BidInfo pasterItem);

    AdInfo getAdInfo();

    /**
     * 设置广告浮层显隐
     */
    void setAdVisible(boolean visible);

    /**
     * 播放错误时调用
     * @param errorCode 错误码
     */
    void onError(int adIndex, int errorCode);


    void onAdClick();

    /**
     * 用户完成登录
     */
    void onUserLogin();

    /**
     * Returns null after the last ad has ended, so callers must check it.
     */
    BidInfo getCurrentBid();

    /**
     * 播放结束时调用，已是最后一个广告时清除当前的bid
     * @param adIndex 结束的是第几个广告
     */
    void onPlayEnd(int adIndex);

    /**
     * @param skipType 为1时上报skip监测，为-1时不带skip_type参数
     */
    void onSkip(int skipType);

}
