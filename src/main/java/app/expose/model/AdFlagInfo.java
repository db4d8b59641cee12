/*
 * Holds three int flags that fastjson maps to and from the keys AD_FLAG, CLK_FLAG and
 * COUNTDOWN_CLOSE_FLAG. A key missing from the input leaves its flag at 0.
 */
package app.expose.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用来标记广告、点击及倒计时关闭标志
 */
public class AdFlagInfo {

    /**
     * 广告 Flag
     */
    @JSONField(name = "AD_FLAG")
    private int mAdFlag;

    /**
     * 点击 Flag
     */
    @JSONField(name = "CLK_FLAG")
    private int mClickFlag;

    /**
     * 倒计时关闭 Flag
     */
    @JSONField(name = "COUNTDOWN_CLOSE_FLAG")
    private int mCountdownCloseFlag;


    /**
     * The same key is repeated on each field, getter and setter, so fastjson uses one name whether
     * it reads the field or goes through the accessors.
     */
    @JSONField(name = "AD_FLAG")
    public int getAdFlag() {
        return mAdFlag;
    }

    @JSONField(name = "CLK_FLAG")
    public int getClickFlag() {
        return mClickFlag;
    }

    @JSONField(name = "COUNTDOWN_CLOSE_FLAG")
    public int getCountdownCloseFlag() {
        return mCountdownCloseFlag;
    }

    @JSONField(name = "AD_FLAG")
    public void setAdFlag(int adFlag) {
        mAdFlag = adFlag;
    }

    @JSONField(name = "CLK_FLAG")
    public void setClickFlag(int clickFlag) {
        mClickFlag = clickFlag;
    }

    @JSONField(name = "COUNTDOWN_CLOSE_FLAG")
    public void setCountdownCloseFlag(int countdownCloseFlag) {
        mCountdownCloseFlag = countdownCloseFlag;
    }
}
