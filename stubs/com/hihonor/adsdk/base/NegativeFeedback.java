// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base): the reasons a user can give for not
// wanting an ad, each with its reason code and the text shown for it.
package com.hihonor.adsdk.base;

public enum NegativeFeedback {
    NOT_INTERESTED(0, "不感兴趣"),
    POOR_QUALITY(1, "质量差"),
    POOR_CANCEL(2, "取消");

    private final int reason;
    private final String desc;

    NegativeFeedback(int reason, String desc) {
        this.reason = reason;
        this.desc = desc;
    }

    public int getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }

    /** The reason shown with this text, or null when no reason has it. */
    public static NegativeFeedback getNegativeFeedbackByDesc(String desc) {
        for (NegativeFeedback feedback : values()) {
            if (feedback.desc.equals(desc)) {
                return feedback;
            }
        }
        return null;
    }
}
