package com.yunos.tvhelper.youku.dlna.biz.metadata;

/**
 * The trial state of a cast video, sent to the TV as JSON in the "trial_info" attribute of the cast
 * metadata: whether the VIP limit is on ("1"/"0"), whether the video is paid on the TV ("1"/"0")
 * and the trial type ("no_trial" without one).
 */
public class TrialInfo {
    public String vip_limit_switch;
    public String isSpPay;
    public String trialType;
}
