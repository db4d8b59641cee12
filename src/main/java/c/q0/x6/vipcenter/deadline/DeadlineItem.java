package c.q0.x6.vipcenter.deadline;

/**
 * 到期时间模块:
 */
public class DeadlineItem {

    // 文案
    public String title;
    // 是否是用卡 1:表示用卡 0:表示不是用卡
    public int usingCard;

}
